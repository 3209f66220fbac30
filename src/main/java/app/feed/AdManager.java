/*
 * Wraps the ads SDK for one Context. createBannerAd builds a 50dp-high banner and starts loading
 * it. loadInterstitial replaces the held interstitial and can show it as soon as it loads.
 * showInterstitial shows a loaded interstitial and bumps a per-screen counter in AppPrefs. The two
 * interstitial methods share the interstitialAd field: loadInterstitial fills it and
 * showInterstitial reads it.
 */
package app.feed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdManager {

    public Context context;

    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new banner, overwrites bannerAd and starts loading before returning, so
     * the caller gets a view that fills in once the ad arrives; any earlier banner is not
     * destroyed here.
     */
    public AdView createBannerAd() {

        bannerAd = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerAd.loadAd();
        return bannerAd;
    }

    /**
     * Every call destroys interstitialAd and replaces it with a new instance. With show true, the
     * ad is shown as soon as it finishes loading.
     */
    public void loadInterstitial(boolean show) {

        // The old instance is destroyed first so it is released before the field points at the
        // replacement.
        if (interstitialAd != null) interstitialAd.destroy();
        interstitialAd = null;

        interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        InterstitialAdListener interstitialAdListener=new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // show is captured from the call, so a load started with false leaves the ad
                // loaded for a later showInterstitial. interstitialAd is read from the field when
                // the callback fires, so it names the instance the latest loadInterstitial call
                // created.
                if (show) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    public void showInterstitial(String placement) {

        // Nothing happens unless the ad has finished loading; the counter is bumped only after
        // show() was called.
        if (context != null && interstitialAd.isAdLoaded()) {

            interstitialAd.show();

            // Placement names are matched exactly, e.g. "Home" increments AppPrefs.homeAdCount; an
            // unknown name still shows the ad but updates no counter.
            if (placement.equals("Home")) {

                AppPrefs.homeAdCount++;

            } else if (placement.equals("OpenPost")) {
                AppPrefs.openPostAdCount++;

            } else if (placement.equals("VideoPlayer")) {

                AppPrefs.videoPlayerAdCount++;

            } else if (placement.equals("RatesActivity")) {

                AppPrefs.ratesAdCount++;
            }
        }
    }

}
