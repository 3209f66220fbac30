/*
 * Binds CropInfoItem entries into rows made of a title and a WebView that renders the item's HTML
 * content. Long presses on the WebView are consumed by LongClickBlocker, and haptic feedback is
 * turned off. The list is the caller's own, kept by reference.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model2.CropInfoItem;

import java.util.ArrayList;
import java.util.List;

import kisan.helper.mandibhaw.R;

public class CropInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so both share one list object.
     */
    public List<CropInfoItem> infoItems = new ArrayList<>();

    public Context context;

    public CropInfoAdapter(List<CropInfoItem> infoItems, Context context, FragmentManager fragmentManager) {
        this.infoItems = infoItems;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return infoItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CropInfoViewHolder viewHolder = (CropInfoViewHolder) holder;
        CropInfoItem item = infoItems.get(position);

        viewHolder.titleView.setText(item.title);
        // These three settings are applied on every bind, so each reused holder's WebView gets
        // them whatever it showed before.
        viewHolder.webView.setLongClickable(false);
        viewHolder.webView.setOnLongClickListener(new LongClickBlocker(CropInfoAdapter.this));
        viewHolder.webView.setHapticFeedbackEnabled(false);
        // The description is raw HTML from the item and is reloaded on every bind. With a base URL
        // it is read as it is, so a '%' or '#' in it stays text.
        viewHolder.webView.loadDataWithBaseURL(null, item.content, "text/html","UTF-8", null);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the XML root's layout params are
        // kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_crop_info, parent, false);
        return new CropInfoViewHolder(view);
    }


    /**
     * Title and WebView are looked up once per created holder.
     */
    public class CropInfoViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public WebView webView;

        public CropInfoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title_tv);
            webView = view.findViewById(R.id.webView);

        }
    }
}
