/*
 * Binds TagItem titles into rows inflated from a layout resource the caller chooses. Each tag's
 * text view gets a TagClickListener, which reads this adapter's context to start the tag screen.
 * The list is the caller's, kept by reference.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.TagItem;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<TagItem> tags = new ArrayList<>();

    public Context context;

    /**
     * Any layout passed here must contain a TextView with id tags_tv, since the holder looks it up
     * and bind writes the title into it.
     */
    public int layoutRes;

    public TagsAdapter(List<TagItem> items, Context context, int layoutRes, FragmentManager fragmentManager) {
        this.tags = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }


    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TagViewHolder viewHolder = (TagViewHolder) holder;
        TagItem item = tags.get(position);
        viewHolder.tagView.setText(item.title);

        // The listener sits on the text view rather than the whole row, so only taps on the tag
        // text open it.
        viewHolder.tagView.setOnClickListener(new TagClickListener(TagsAdapter.this, item));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the chosen layout's root params
        // are kept.
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new TagViewHolder(view);
    }


    public class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView tagView;

        public TagViewHolder(View view) {
            super(view);
            tagView = view.findViewById(R.id.tags_tv);
        }
    }
}
