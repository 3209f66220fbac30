/*
 * Shows images from a list of path strings. Paths starting with "http" load from the network and
 * hide the delete button; any other path loads as a local file and shows it. ImageDeleteListener
 * edits this adapter's list and notifies the PathCallback. ImageClickListener passes only remote
 * paths on to the same callback. Both listeners read the adapter's public paths and listener
 * fields.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.record.PathCallback;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import kisan.helper.mandibhaw.R;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference: ImageDeleteListener removes entries from it directly, so the caller's
     * list changes too.
     */
    public ArrayList<String> paths = new ArrayList<>();

    public Context context;
    public PathCallback listener;

    public ImageAdapter(ArrayList<String> paths, Context context, PathCallback listener) {
        this.paths = paths;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        String path = paths.get(position);


        try {
            // Remote images cannot be deleted; local ones are loaded from file.
            if (path.startsWith("http")) {
                // Visibility is set in both branches because holders are recycled; otherwise a
                // reused row would keep the previous path's button state.
                viewHolder.deleteButton.setVisibility(View.GONE);
                Picasso.get().load(path).into(viewHolder.imageView);
            } else {
                // Any path not starting with "http" is treated as a local file, which can be deleted.
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                Picasso.get().load(new File(path)).into(viewHolder.imageView);
            }
        } catch (Exception e) {
            paths.clear();
        }

        // The position is captured at bind time. It stays correct after a delete because
        // ImageDeleteListener makes every row rebind.
        viewHolder
                .deleteButton
                .setOnClickListener(new ImageDeleteListener(ImageAdapter.this, position));

        // The click listener gets the path itself and does nothing for local files.
        viewHolder
                .itemView
                .setOnClickListener(new ImageClickListener(ImageAdapter.this, path));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML root's layout params are
        // kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_images, parent, false);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageButton deleteButton;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            deleteButton = view.findViewById(R.id.delete_btn);
        }
    }
}
