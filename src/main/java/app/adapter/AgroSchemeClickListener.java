/*
 * AgroSchemeAdapter's rows use this listener. A tap builds a WebActivity intent from the item's
 * title and content and starts it through the adapter's context field.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model2.AgroSchemeItem;

import kisan.helper.mandibhaw.WebActivity;

/**
 * Opens the scheme in WebActivity as inline content. url is empty, and the item's content is sent
 * as the page content.
 */
public class AgroSchemeClickListener implements View.OnClickListener {
    public final AgroSchemeItem item;
    public final AgroSchemeAdapter adapter;

    public AgroSchemeClickListener(AgroSchemeAdapter adapter, AgroSchemeItem model) {
        this.adapter = adapter;
        this.item = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent =
                new Intent(adapter.context, WebActivity.class);
        // The keys are the same as in AgroBusinessClickListener, so WebActivity receives both
        // kinds of item in the same way.
        intent.putExtra("url", "");
        intent.putExtra("content", item.content);
        intent.putExtra("title", item.title);
        adapter.context.startActivity(intent);
    }
}
