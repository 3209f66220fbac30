package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model2.LinkItem;

import kisan.helper.mandibhaw.WebActivity;

/**
 * Opens the scheme in WebActivity as inline content. url is empty, and the item's imageUrl field
 * is sent as the page content.
 */
public class AgroSchemeClickListener implements View.OnClickListener {
    public final LinkItem item;
    public final AgroSchemeAdapter adapter;

    public AgroSchemeClickListener(AgroSchemeAdapter adapter, LinkItem model) {
        this.adapter = adapter;
        this.item = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent =
                new Intent(adapter.context, WebActivity.class);
        intent.putExtra("url", "");
        intent.putExtra("content", item.imageUrl);
        intent.putExtra("title", item.title);
        adapter.context.startActivity(intent);
    }
}
