/*
 * Shows a list of image URLs from the "list" intent extra, with one large zoomable view above a
 * RecyclerView of the images. The first URL is loaded into the zoom view at start. ImageAdapter
 * reports a chosen image through PathCallback, and that path is then loaded into the same zoom
 * view.
 */
package kisan.helper.mandibhaw;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageAdapter;
import app.ui.record.PathCallback;

import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ZoomImageActivity extends AppCompatActivity {
    public TouchImageView zoomImage;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ImageAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        zoomImage = findViewById(R.id.zoom_imgview);
        recyclerView = findViewById(R.id.recyclerView);
        imageUrls = getIntent().getStringArrayListExtra("list");
        try {
            // An empty list makes get(0) throw. The catch logs it and leaves the zoom view blank
            // instead of closing the screen.
            Picasso.get().load(imageUrls.get(0)).into(zoomImage, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new ImageAdapter(imageUrls, this, new PathCallback() {
            @Override
            public void onPathReady(String path) {
                try {
                    // Each reported path replaces the image in the single shared zoom view.
                    Picasso.get().load(path).into(zoomImage, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The (View) signature lets a layout's android:onClick attribute close the screen.
     */
    public void finish(View view) {
        finish();
    }
}
