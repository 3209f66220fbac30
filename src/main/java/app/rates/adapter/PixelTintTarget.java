/*
 * Picasso target that reads one pixel from a crop rate's loaded image and tints the view holder's
 * card background with that colour. The holder and rate are fixed at construction and used by both
 * callbacks. When the bitmap cannot be loaded, the rate's image is loaded again straight into
 * holder.imageView, and the card keeps its current tint.
 */
package app.rates.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.rates.model.CropRate;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

// Tints the image card with a pixel colour sampled from the loaded bitmap
public class PixelTintTarget implements Target {

    public final RatesAdapter.RateViewHolder holder;
    public final CropRate rate;

    public PixelTintTarget(RatesAdapter adapter, RatesAdapter.RateViewHolder holder, CropRate rate) {
        this.holder = holder;
        this.rate = rate;
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // On failure the same image string is passed again, this time with holder.imageView.
        Picasso.get().load(rate.image).into(holder.imageView, null);
    }

    /**
     * Example: a 600 by 400 bitmap is sampled at (250, 250), while a 100 by 80 one is clamped to
     * (99, 79), its bottom-right pixel.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The pixel at (250, 250), or the nearest one in a smaller bitmap.
        int color = bitmap.getPixel(Math.min(250, bitmap.getWidth() - 1), Math.min(250, bitmap.getHeight() - 1));
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int alpha = Color.alpha(color);
        // Rebuilt from its own channels, alpha included, so the card gets the sampled pixel colour
        // exactly.
        int newColor = Color.argb(alpha, r, g, b);

        holder.card.getBackground().setTint(newColor);
    }
}
