/*
 * Binds a list of CropItem into crop tiles inflated from item_crop, each showing the title and an
 * image. Two Picasso loads of the same URL run per bind. One fills the image view with a
 * placeholder. The other hands the bitmap to CropBackgroundTarget, which tints the image view's
 * background. Each tile also gets a CropClickListener for taps.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.CropItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

/**
 * Crop tiles. CropItem.title is the shown name, and link is the image URL.
 */
public class CropAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so both share the same list object.
     */
    public List<CropItem> crops = new ArrayList<>();

    public Context context;

    public CropAdapter(List<CropItem> items, Context context, FragmentManager fragmentManager) {
        this.crops = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return crops.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CropViewHolder viewHolder = (CropViewHolder) holder;
        CropItem crop = crops.get(position);

        viewHolder.nameView.setText(crop.title);

        // Exceptions from starting either load are swallowed, so the click listener below is still
        // attached.
        try {

            Picasso.get()
                    .load(crop.imageUrl)
                    .placeholder(R.drawable.ic_crop_placeholder)
                    .into(viewHolder.imageView);
            // The second request goes to a Target rather than a view. Its bitmap only drives the
            // background tint; the foreground image comes from the first request.
            Picasso.get()
                    .load(crop.imageUrl)
                    .into(new CropBackgroundTarget(CropAdapter.this, viewHolder, crop));

        } catch (Exception ignored) {

        }
        viewHolder
                .itemView
                .setOnClickListener(new CropClickListener(CropAdapter.this, crop));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML root's layout params are
        // kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_crop, parent, false);
        return new CropViewHolder(view);
    }

    /**
     * Has no separate background view, so CropBackgroundTarget tints the background of imageView
     * itself.
     */
    public class CropViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ImageView imageView;

        public CropViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.name_tv);
            imageView = view.findViewById(R.id.image_view);

        }
    }
}
