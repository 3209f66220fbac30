/*
 * AgroBusinessAdapter creates one of these on each bind. A tap builds a WebActivity intent with
 * three string extras and starts it through the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model2.SchemeItem;
import kisan.helper.mandibhaw.WebActivity;

/**
 * Opens WebActivity for an agro item. url is always sent empty, and content and title come from
 * the item.
 */
public class AgroBusinessClickListener implements View.OnClickListener {
    public final AgroBusinessAdapter adapter;
    public final SchemeItem item;

    public AgroBusinessClickListener(AgroBusinessAdapter adapter, SchemeItem schemeItem) {
        this.adapter = adapter;
        item = schemeItem;
    }

    @Override
    public void onClick(View v) {
        // The context is read from the adapter at tap time. Starting an activity without
        // FLAG_ACTIVITY_NEW_TASK needs an Activity context.
        Intent intent = new Intent(adapter.context, WebActivity.class);
        intent.putExtra("url", "");
        intent.putExtra("content", item.content);
        intent.putExtra("title", item.title);
        adapter.context.startActivity(intent);
    }
}
