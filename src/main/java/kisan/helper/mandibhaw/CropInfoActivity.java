/*
 * Shows the details screen for one crop, whose title, id and image URL arrive as intent extras.
 * The image is loaded twice: once straight into the round view, and once as a bitmap whose sampled
 * pixel colour tints the view's background. The crop id, the stored user id and type "all" are
 * then posted to the crop info URL. The response goes to a CropInfoResponseHandler that is given
 * this activity, whose fields are public.
 */
package kisan.helper.mandibhaw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CropInfoResponseHandler;
import app.feed.AppPrefs;
import app.model2.CropInfoItem;

import app.feed.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CropInfoActivity extends AppCompatActivity {

    public Context context;
    public Intent intent;
    public CircleImageView cropImage;
    public TextView titleView;
    public RecyclerView recyclerView;
    public LinearLayout shimmerProgress, emptyLayout;
    public List<CropInfoItem> items = new ArrayList<>();
    public String cropId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_info);

        context = this;
        intent = getIntent();
        cropImage = findViewById(R.id.crop_img);
        titleView = findViewById(R.id.title_tv);
        shimmerProgress = findViewById(R.id.shimmer_progress);
        emptyLayout = findViewById(R.id.empty_lay);

        titleView.setText(intent.getStringExtra("title"));
        cropId = intent.getStringExtra("id");
        try {
            // The null callback means this load reports neither success nor error.
            Picasso.get().load(intent.getStringExtra("image")).into(cropImage, null);
            // This load delivers the bitmap used for the tint. Its failure and prepare callbacks
            // do nothing, so a failed load leaves the background untinted.
            Picasso.get().load(intent.getStringExtra("image")).into(new Target() {
                @Override
                public void onBitmapFailed(Exception e, Drawable drawable) {

                }

                @Override
                public void onPrepareLoad(Drawable errorDrawable) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    // Tint the image background with the colour of the pixel at (250, 250), or the nearest
                    // one in a smaller bitmap
                    int pixelColor = bitmap.getPixel(Math.min(250, bitmap.getWidth() - 1), Math.min(250, bitmap.getHeight() - 1));
                    // For a 200 by 100 bitmap the sample point is (min(250, 199), min(250, 99)) =
                    // (199, 99). The channels are split here and joined again with alpha kept.
                    int red = Color.red(pixelColor);
                    int green = Color.green(pixelColor);
                    int blue = Color.blue(pixelColor);
                    int alpha = Color.alpha(pixelColor);

                    int newColor = Color.argb(alpha, red, green, blue);

                    // mutate gives this view its own drawable state, so the tint does not spread
                    // to other users of the same background resource.
                    cropImage.getBackground().mutate().setTint(newColor);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = findViewById(R.id.recyclerView);

        // A JSONException here is only printed, and the request is still posted with whatever
        // fields were set.
        JSONObject params = new JSONObject();
        try {
            params.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, context));
            params.put(AppPrefs.KEY_CROP_ID, cropId);
            params.put(AppPrefs.KEY_TYPE, "all");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.postJson(context, AppPrefs.CROP_INFO_URL, params, new CropInfoResponseHandler(CropInfoActivity.this));

    }

    public void finish(View v) {
        finish();
    }
}
