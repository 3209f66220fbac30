/*
 * Shows each SchemeItem as a row with its title, description and one image URL loaded by Picasso
 * twice, into a foreground view and a background view. onCreateViewHolder inflates the row layout
 * and wraps it in AgroBusinessViewHolder, which looks up the four views once. onBindViewHolder
 * then fills those views for a position and attaches an AgroBusinessClickListener. That listener
 * reads this adapter's context at tap time to start the web screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.model2.SchemeItem;
import kisan.helper.mandibhaw.R;

/**
 * Lists the caller's SchemeItem list as given. Each row has a foreground and a background image.
 */
public class AgroBusinessAdapter extends RecyclerView.Adapter {

    /**
     * The empty list is only a starting value, because the constructor replaces it with the
     * caller's list.
     */
    public List<SchemeItem> items = new ArrayList<>();
    public Context context;

    public AgroBusinessAdapter(List<SchemeItem> businesses, Context context, FragmentManager fm) {
        // The caller's list is stored by reference, so any changes the caller makes appear only
        // after the caller notifies the adapter.
        items = businesses;
        this.context = context;
    }

    public class AgroBusinessViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView descText;
        public ImageView imageView;
        public ImageView bgImageView;

        public AgroBusinessViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name_tv);
            descText = view.findViewById(R.id.desc_tv);
            imageView = view.findViewById(R.id.image_view);
            bgImageView = view.findViewById(R.id.bg_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params are applied while RecyclerView
        // itself attaches the row.
        View v = LayoutInflater.from(context).inflate(R.layout.item_agro_bussiness, parent, false);
        return new AgroBusinessViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AgroBusinessViewHolder businessViewHolder = (AgroBusinessViewHolder) holder;
        // position must be below items.size(), which getItemCount guarantees while the list is
        // unchanged.
        final SchemeItem item = items.get(position);
        businessViewHolder.nameText.setText(item.title);
        // description is shown as is, even when empty; this row is never hidden.
        businessViewHolder.descText.setText(item.description);
        // Both image views load the same URL with different placeholders. Any load error is
        // swallowed so binding continues.
        try {
            Picasso.get().load(item.imageUrl).placeholder(R.drawable.ic_crop_placeholder).into(businessViewHolder.imageView, null);
            Picasso.get().load(item.imageUrl).placeholder(R.drawable.banner).into(businessViewHolder.bgImageView, null);
        }
        catch (Exception e) {}

        // A fresh listener on each bind keeps the tap tied to the item now in this holder.
        businessViewHolder.itemView.setOnClickListener(new AgroBusinessClickListener(AgroBusinessAdapter.this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
