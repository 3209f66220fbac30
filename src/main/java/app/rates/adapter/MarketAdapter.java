/*
 * Binds MarketItem rows into item_markets cards. Each bind reverse-geocodes the market's lat and
 * lon strings with a Hindi (India) locale and fills the name, district and state, distance and
 * initial views. It also attaches a MarketClickListener and tints the card with a random colour.
 * MarketClickListener later reads the shown name text back as the market's name.
 */
package app.rates.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppPrefs;
import app.rates.model.MarketItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import kisan.helper.mandibhaw.R;

/**
 * Lists markets, naming each one by reverse-geocoding its stored coordinates, or by its own name
 * where the geocoder has none.
 */
public class MarketAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The constructor replaces this list with the caller's, so the adapter shows and counts that
     * same list.
     */
    public List<MarketItem> markets = new ArrayList<>();

    public MarketAdapter(Context context, List<MarketItem> markets, FragmentManager manager) {
        this.context = context;
        this.markets = markets;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_markets, parent, false);
        return new MarketViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MarketViewHolder viewHolder = (MarketViewHolder) holder;
        final MarketItem currentItem = markets.get(position);

        // A new Geocoder is built on every bind, and it asks for at most one result.
        Locale locale = new Locale.Builder().setLanguage("hi").setRegion("IN").build();
        Geocoder geocoder = new Geocoder(context, locale);

        try {
            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(currentItem.lat), Double.parseDouble(currentItem.lon), 1);
            // A point that the geocoder knows no place for, or a place without a locality, is
            // named by the market's own name.
            Address address = addresses == null || addresses.isEmpty() ? new Address(locale) : addresses.get(0);
            if (address.getLocality() == null) address.setLocality(currentItem.name);

            // Example: locality "X" gives "X " followed by the market string. The district line
            // joins the sub-admin and admin areas with a comma, and the initial view shows the
            // locality's first character.
            viewHolder.nameView.setText(address.getLocality() + " " + context.getString(R.string.market));
            viewHolder.distStateView.setText(address.getSubAdminArea() + ", " + address.getAdminArea());
            viewHolder.distanceView.setText("दुरी " + currentItem.distance);
            viewHolder.initialView.setText(address.getLocality().substring(0, 1));
        } catch (IOException e) {
            // On an IOException only a toast is shown, so the four text views keep whatever they
            // held before this bind.
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // on click listener for every item
        viewHolder.itemView.setOnClickListener(new MarketClickListener(this, currentItem, viewHolder));

        // The index runs from 0 to 13, so only the first 14 entries of colorHexCodes are used,
        // each prefixed with "#". A fresh pick on each bind means a row's colour can change when
        // it scrolls back into view.
        int itemColor = new Random().nextInt(14);
        String colorHex = "#" + AppPrefs.colorHexCodes[itemColor];
        viewHolder.card.getBackground().setTint(Color.parseColor(colorHex));
        viewHolder.initialView.setTextColor(Color.parseColor(colorHex));
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }

    /**
     * Holds the card and the four text views that onBindViewHolder fills.
     */
    public class MarketViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, distanceView, initialView, distStateView;
        public CardView card;

        @SuppressLint("SetTextI18n")
        public MarketViewHolder(@NonNull View itemView) {
            super(itemView);

            ImageView marketImage = itemView.findViewById(R.id.image_view);
            card = itemView.findViewById(R.id.tv_card);
            ImageView bookmarkButton = itemView.findViewById(R.id.bookmark_btn);
            nameView = itemView.findViewById(R.id.name_tv);
            distStateView = itemView.findViewById(R.id.dist_state_tv);
            initialView = itemView.findViewById(R.id.dist_tv);
            distanceView = itemView.findViewById(R.id.distance_tv);
        }
    }
}
