/*
 * Shows scheme cards, each with a title, an optional description and an image loaded by Picasso.
 * Binding reads from the list handed to the constructor, held by reference. Each row gets a
 * SchemeClickListener that opens the scheme's content.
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

public class SchemeAdapter extends RecyclerView.Adapter {

    public List<SchemeItem> items = new ArrayList<>();
    public Context context;

    public SchemeAdapter(List<SchemeItem> schemes, Context context, FragmentManager fm) {
        items = schemes;
        this.context = context;
    }

    public class SchemeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView descText;
        public ImageView imageView;

        public SchemeViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name_tv);
            descText = view.findViewById(R.id.desc_tv);
            imageView = view.findViewById(R.id.image_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_agro_bussiness_schemes, parent, false);
        return new SchemeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SchemeViewHolder schemeViewHolder = (SchemeViewHolder) holder;
        final SchemeItem item = items.get(position);
        schemeViewHolder.nameText.setText(item.title);
        // An empty description hides the text view instead of leaving a blank line; description
        // must be non-null, since equals is called on it.
        if (!item.description.equals("")) {
            schemeViewHolder.descText.setText(item.description);
            // a recycled holder may have been hidden for an empty description
            schemeViewHolder.descText.setVisibility(View.VISIBLE);
        }
        else
            schemeViewHolder.descText.setVisibility(View.GONE);
        // Any exception thrown while starting the load is caught and dropped, so one bad image
        // does not stop the row from binding.
        try {
            Picasso.get().load(item.imageUrl).placeholder(R.drawable.img_placeholder).into(schemeViewHolder.imageView, null);
        }
        catch (Exception e) {

        }

        // The listener reaches context through the adapter, so it uses the adapter's context at
        // click time.
        schemeViewHolder.itemView.setOnClickListener(new SchemeClickListener(SchemeAdapter.this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
