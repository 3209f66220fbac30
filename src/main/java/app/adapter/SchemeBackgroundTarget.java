package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.model2.AgroSchemeItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that colours the scheme row's background from the loaded image. On failure it
 * falls back to a plain load into the foreground image.
 */
public class SchemeBackgroundTarget implements Target {
    public final AgroSchemeAdapter.AgroSchemeViewHolder holder;

    public final AgroSchemeItem item;

    public SchemeBackgroundTarget(AgroSchemeAdapter adapter, AgroSchemeAdapter.AgroSchemeViewHolder holder, AgroSchemeItem model) {
        this.holder = holder;
        this.item = model;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Background takes the colour of the pixel at (250, 250), or the nearest one in a smaller
        // bitmap.
        int pixel = bitmap.getPixel(Math.min(250, bitmap.getWidth() - 1), Math.min(250, bitmap.getHeight() - 1));
        int redValue = Color.red(pixel);
        int blueValue = Color.blue(pixel);
        int greenValue = Color.green(pixel);

        // Alpha comes from the sampled pixel, so a transparent pixel gives a transparent
        // background.
        int finalColor = Color.argb(Color.alpha(pixel), redValue, greenValue, blueValue);
        holder.bgImageView.setBackgroundColor(finalColor);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // On failure, the same image URL is loaded straight into the foreground image view.
        Picasso
                .get()
                .load(item.imageUrl)
                .into(holder.imageView);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
