/*
 * Lists navigation drawer entries, each showing a title and icon, with the entry at selectedIndex
 * drawn in the selected color and the rest transparent. Each bound row gets a NavClickListener
 * carrying this adapter, the row position and its item. That listener writes selectedIndex and
 * reads listener to reach the home screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model2.NavItem;
import kisan.helper.mandibhaw.R;

public class NavAdapter extends RecyclerView.Adapter {
    public List<NavItem> items = new ArrayList<>();
    public Context context;
    /**
     * Starts at 0, so the first entry is highlighted until a click changes it; a new value shows
     * only after the adapter is notified.
     */
    public int selectedIndex = 0;
    public NavTabListener listener;

    public NavAdapter(List<NavItem> navItems, Context context, NavTabListener listener) {
        items = navItems;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Has no methods. NavClickListener casts it to HomeNavTabListener, so it must be one.
     */
    public interface NavTabListener {
    }

    public class NavViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconView;
        public RelativeLayout container;

        public NavViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title_tv);
            iconView = view.findViewById(R.id.icon_img);
            container = view.findViewById(R.id.main_lay);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_navigation_menu, parent, false);
        return new NavViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavViewHolder navViewHolder = (NavViewHolder) holder;
        final NavItem item = items.get(position);

        // Both branches set the color, because a recycled row may still carry the highlight from
        // the position it showed before.
        if (selectedIndex==position)
            navViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.nav_selected));
        else
            navViewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        navViewHolder.titleText.setText(item.title);
        navViewHolder.iconView.setImageResource(item.iconRes);

        // The position captured here is the value written to selectedIndex when the row is tapped.
        navViewHolder.itemView.setOnClickListener(new NavClickListener(NavAdapter.this, position, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
