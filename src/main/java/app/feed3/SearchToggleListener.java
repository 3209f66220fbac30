/*
 * Handles the search button, which either resets an active search or runs one from the typed text.
 * Both paths set page to 1, empty the shared markets list, show the shimmer and call loadMarkets,
 * so answers to earlier requests are dropped.
 */
package app.feed3;

import android.text.TextUtils;
import android.view.View;

import app.feed.FeedUtils;

import kisan.helper.mandibhaw.R;

public class SearchToggleListener implements View.OnClickListener {
    public final MarketFragment marketFragment;

    public SearchToggleListener(MarketFragment fragment) {
        this.marketFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // In search mode the click is a reset: the query and the field are emptied, the icon goes
        // back to search, and the first unfiltered page is loaded again.
        if (marketFragment.searching) {
            marketFragment.searching = false;
            marketFragment.page = 1;
            marketFragment.query = "";
            marketFragment.searchEditText.setText("");
            marketFragment.searchButton.setImageDrawable(marketFragment.activity.getDrawable(R.drawable.ic_search));
            marketFragment.markets.clear();
            marketFragment.marketAdapter.notifyDataSetChanged();
            marketFragment.shimmerProgress.setVisibility(View.VISIBLE);
            marketFragment.loadMarkets(marketFragment.query);
        } else {
            // Unlike the keyboard action, this path does not trim the text, so " wheat " is sent
            // with its spaces, and a text of only spaces still counts as non-empty.
            FeedUtils.hideKeyboardFromView(marketFragment.searchEditText, marketFragment.activity);
            marketFragment.query = marketFragment.searchEditText.getText().toString();
            if (!TextUtils.isEmpty(marketFragment.query)) {
                // Only a search that runs makes the next click a reset.
                marketFragment.searching = true;
                marketFragment.page = 1;
                marketFragment.searchButton.setImageDrawable(marketFragment.activity.getDrawable(R.drawable.ic_close));
                marketFragment.markets.clear();
                marketFragment.marketAdapter.notifyDataSetChanged();
                marketFragment.shimmerProgress.setVisibility(View.VISIBLE);
                marketFragment.loadMarkets(marketFragment.query);
            }
        }
    }
}
