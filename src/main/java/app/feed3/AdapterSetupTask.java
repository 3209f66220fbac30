package app.feed3;

import app.rates.adapter.MarketAdapter;

/**
 * Rebuilds the market adapter over the shared markets list and attaches the scroll listener. It
 * runs after every successful page.
 */
public class AdapterSetupTask implements Runnable {
    public final MarketFragment marketFragment;

    public AdapterSetupTask(MarketFragment fragment) {
        this.marketFragment = fragment;
    }

    @Override
    public void run() {
        marketFragment.marketAdapter = new MarketAdapter(marketFragment.activity, marketFragment.markets, marketFragment.getChildFragmentManager());
        marketFragment.marketList.setAdapter(marketFragment.marketAdapter);
        marketFragment.marketList.addOnScrollListener(marketFragment.scrollListener);
    }
}
