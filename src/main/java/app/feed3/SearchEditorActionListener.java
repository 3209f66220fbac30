/*
 * Runs a new search when the keyboard's search action is pressed, restarting paging from page one
 * over an emptied list.
 */
package app.feed3;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kisan.helper.mandibhaw.R;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final MarketFragment marketFragment;

    public SearchEditorActionListener(MarketFragment fragment) {
        this.marketFragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            marketFragment.query = v.getText().toString().trim();
            // The trimmed text is stored in query before this check, even when it is blank and
            // nothing loads.
            if (!TextUtils.isEmpty(marketFragment.query)) {
                marketFragment.page = 1;
                marketFragment.searching = true;
                marketFragment.searchButton.setImageDrawable(marketFragment.activity.getDrawable(R.drawable.ic_close));
                // Clears the shared list and notifies before loading so the old rows vanish; the
                // new request number also makes any pending answer be dropped.
                marketFragment.markets.clear();
                marketFragment.marketAdapter.notifyDataSetChanged();
                marketFragment.shimmerProgress.setVisibility(View.VISIBLE);
                marketFragment.loadMarkets(marketFragment.query);
            }
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
