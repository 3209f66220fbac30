/*
 * Binds a list of AgroSchemeItem into scheme tiles inflated from item_agro_schemes. Each bind sets
 * the title and starts two Picasso loads of the same image URL. The first goes into the foreground
 * image with a placeholder. The second goes to a SchemeBackgroundTarget, which sets the tile's
 * background view colour from the loaded bitmap. Each bind also attaches an
 * AgroSchemeClickListener for taps.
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

import app.model2.AgroSchemeItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

/**
 * Scheme tiles: each shows an AgroSchemeItem's title and image.
 */
public class AgroSchemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter and the caller share
     * one list object.
     */
    public List<AgroSchemeItem> schemes = new ArrayList<>();

    public Context context;

    public AgroSchemeAdapter(List<AgroSchemeItem> items, Context context, FragmentManager fragmentManager) {
        this.schemes = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return schemes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast holds because onCreateViewHolder only ever creates AgroSchemeViewHolder
        // instances.
        AgroSchemeViewHolder viewHolder = (AgroSchemeViewHolder) holder;
        AgroSchemeItem agroScheme = schemes.get(position);

        viewHolder.nameView.setText(agroScheme.title);

        // Any exception thrown while starting the loads is dropped, so the row still gets its
        // click listener below.
        try {


            Picasso.get()
                    .load(agroScheme.imageUrl)
                    .placeholder(R.drawable.ic_crop_placeholder)
                    .into(viewHolder.imageView);
            // The second request feeds the same URL to a Target instead of a view; the bitmap it
            // gets sets the colour of bgImageView.
            Picasso.get()
                    .load(agroScheme.imageUrl)
                    .into(new SchemeBackgroundTarget(AgroSchemeAdapter.this, viewHolder, agroScheme));

        } catch (Exception ignored) {

        }
        viewHolder
                .itemView
                .setOnClickListener(new AgroSchemeClickListener(AgroSchemeAdapter.this, agroScheme));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML root's layout params
        // apply while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_agro_schemes, parent, false);
        return new AgroSchemeViewHolder(view);
    }

    public class AgroSchemeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public ImageView imageView;

        /**
         * This view is not set during bind; SchemeBackgroundTarget gives it a colour once the
         * second load finishes.
         */
        public ImageView bgImageView;

        public AgroSchemeViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.name_tv);
            imageView = view.findViewById(R.id.image_view);

            bgImageView = view.findViewById(R.id.bg_image);
        }
    }
}
