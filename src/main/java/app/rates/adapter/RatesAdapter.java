/*
 * Binds CropRate rows into item_rates cards, showing the title, a relative time from the date, the
 * minimum and maximum prices and the crop image. It also puts a CropInfoClickListener on the info
 * button. The list passed in is used as is, and RatesResponseHandler builds a new adapter over the
 * activity's list after each successful response.
 */
package app.rates.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedUtils;
import app.rates.model.CropRate;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

public class RatesAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CropRate> rates = new ArrayList<>();

    public RatesAdapter(Context context, List<CropRate> rates, FragmentManager manager) {
        this.context = context;
        this.rates = rates;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rates, parent, false);
        return new RateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RateViewHolder viewHolder = (RateViewHolder) holder;
        final CropRate currentItem = rates.get(position);

        viewHolder.nameView.setText(currentItem.title);
        // The raw date_added string is turned into relative-time text by FeedUtils.timeAgo.
        viewHolder.dateView.setText(FeedUtils.timeAgo(currentItem.date));
        // Prices stay as the strings from the response, so "1200" shows as "1200 रू.".
        viewHolder.maximumView.setText(currentItem.maximum + " रू.");
        viewHolder.minimumView.setText(currentItem.minimum + " रू.");

        try {
            // The image is requested twice: once into the image view with a placeholder, and once
            // into a PixelTintTarget that is given the adapter, holder and item.
            Picasso.get().load(currentItem.image)
                    .placeholder(R.drawable.ic_crop_placeholder)
                    .into(viewHolder.imageView, null);

            Picasso.get().load(currentItem.image).into(new PixelTintTarget(this, viewHolder, currentItem));
        } catch (Exception ignored) {
        }

        // Any exception from starting the image loads is dropped above, so the click listener is
        // still attached.
        viewHolder.cropInfoButton.setOnClickListener(new CropInfoClickListener(this, currentItem));
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }

    /**
     * Holds the views of one item_rates row that onBindViewHolder fills.
     */
    public class RateViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, cropInfoButton;
        public TextView nameView, dateView, maximumView, minimumView;
        public CardView card;

        public RateViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.img_view_card);
            imageView = itemView.findViewById(R.id.image_view);
            nameView = itemView.findViewById(R.id.name_tv);
            dateView = itemView.findViewById(R.id.date_tv);
            minimumView = itemView.findViewById(R.id.minimum_tv);
            maximumView = itemView.findViewById(R.id.maximum_tv);
            cropInfoButton = itemView.findViewById(R.id.crop_info_btn);
        }
    }
}
