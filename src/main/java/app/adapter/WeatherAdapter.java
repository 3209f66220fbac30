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

import app.model2.WeatherItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

/**
 * WeatherAdapter - handles the weather list display.
 * It takes forecast data (temperature, humidity, etc.) and turns it into a list of cards.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {
// The ViewHolder - knows where each piece of data (like the temperature text view) lives
    public class WeatherViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per created row here, so binding a recycled row only sets text
         * and images.
         */
        public TextView feelsLikeTv,windTv,humidityTv,pressureTv,descTv, dateTv;
        public ImageView imageView;
        public WeatherViewHolder(View itemView) {
            super(itemView);
            feelsLikeTv = itemView.findViewById(R.id.feels_like_tv); // Mapping temperature
            descTv = itemView.findViewById(R.id.desc_tv);            // Mapping status
            dateTv = itemView.findViewById(R.id.date_tv);            // Mapping time
            humidityTv = itemView.findViewById(R.id.humidity_tv);        // Mapping moisture
            windTv = itemView.findViewById(R.id.wind_tv);            // Mapping breeze
            pressureTv = itemView.findViewById(R.id.pressure_tv);             // Mapping atmospheric pressure
            ImageView backImage = itemView.findViewById(R.id.back_img); // Background image
            imageView = itemView.findViewById(R.id.image_view);       // Weather icon
        }

    }

    /**
     * Replaced by the constructor's list, so a null list passed in makes getItemCount throw.
     */
    public List<WeatherItem> items = new ArrayList<>();
    public Context context;

    public WeatherAdapter(List<WeatherItem> data, Context context, FragmentManager fm) {
        // Keeps the caller's list itself, not a copy, so later edits to it show up in getItemCount
        // and onBindViewHolder.
        this.items = data; // Keep the forecast list
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size(); // How many forecast entries
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherViewHolder holder, final int position) {
       WeatherItem weather = items.get(position); // Fetch the current forecast entry
       // 0x00B0 is the degree sign, so a feelsLike of 24 shows as "24°C".
       holder.feelsLikeTv.setText(weather.feelsLike+""+(char) 0x00B0+"C"); // Temperature in degrees Celsius
        // Speed 12 from 45 degrees shows as "12 km/h 45".
        holder.windTv.setText(weather.windSpeed+" km/h "+weather.windDeg); // Wind speed and direction
        holder.humidityTv.setText(weather.humidity+"%"); // Humidity
        holder.pressureTv.setText(weather.pressure+" hPa"); // Pressure
        holder.dateTv.setText(weather.date); // Day/time
        holder.descTv.setText(weather.description); // Weather description

       // Binding a recycled row starts a new request for the same ImageView, which replaces any
       // request still pending for it.
       RequestCreator creator = Picasso.get().load(weather.icon); // Load the weather icon
       creator.placeholder(R.drawable.loading_placehold); // Show a loading image first

           creator.into(holder.imageView, null);
    }

    @NonNull
    @Override
    public WeatherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with false takes the parent's layout params without attaching;
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_weather, parent, false); // Inflate the weather card
        return new WeatherViewHolder(view);
    }

}
