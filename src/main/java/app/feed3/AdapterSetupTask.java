package app.feed3;

import app.rates.adapter.MarketAdapter;

/**
 * Builds the market adapter over the shared markets list and attaches the scroll listener once per
 * list view; after every later successful page it tells the adapter that the list has grown.
 */
public class AdapterSetupTask implements Runnable {
    public final MarketFragment marketFragment;

    public AdapterSetupTask(MarketFragment fragment) {
        this.marketFragment = fragment;
    }

    @Override
    public void run() {
        if (marketFragment.marketList.getAdapter() != null) {
            marketFragment.marketAdapter.notifyDataSetChanged();
            return;
        }
        marketFragment.marketAdapter = new MarketAdapter(marketFragment.activity, marketFragment.markets, marketFragment.getChildFragmentManager());
        marketFragment.marketList.setAdapter(marketFragment.marketAdapter);
        marketFragment.marketList.addOnScrollListener(marketFragment.scrollListener);
    }
}
