/*
 * Receives a crop's loaded bitmap and tints the image view's background drawable with one sampled
 * pixel colour. If the load fails, it loads the same URL straight into the image view instead.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.model2.CropItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class CropBackgroundTarget implements Target {
    public final CropAdapter.CropViewHolder holder;

    public final CropItem item;

    public CropBackgroundTarget(CropAdapter adapter, CropAdapter.CropViewHolder holder, CropItem model) {
        this.holder = holder;
        this.item = model;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Background is tinted with the colour of the pixel at (250, 250), or the nearest one in a
        // smaller bitmap.
        int pixel = bitmap.getPixel(Math.min(250, bitmap.getWidth() - 1), Math.min(250, bitmap.getHeight() - 1));
        // The channels are split and rejoined in alpha, red, green, blue order, so finalColor
        // equals the sampled pixel. For example, a 100 by 80 bitmap is sampled at (99, 79).
        int redValue = Color.red(pixel);
        int blueValue = Color.blue(pixel);
        int greenValue = Color.green(pixel);

        int finalColor = Color.argb(Color.alpha(pixel), redValue, greenValue, blueValue);
        // mutate() gives this view its own drawable state, so the tint does not carry over to
        // other views that share the same background resource.
        holder.imageView.getBackground().mutate().setTint(finalColor);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // This retry has no placeholder and no Target, so no background tint is applied on this
        // path.
        Picasso
                .get()
                .load(item.imageUrl)
                .into(holder.imageView);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
