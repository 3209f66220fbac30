package app.feed3;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import common.util.StringUtil;

import app.adapter.BannerSliderAdapter;
import app.feed.StringCallback;
import app.model2.SliderItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Fills the banner slider from the slider reply and starts its auto-scroll.
 */
public class SliderLoadCallback
        implements StringCallback {
    public final HomeFeedFragment feed;
    public final ArrayList items;
    public final ScrollingPagerIndicator indicator;

    @Override
    public void onResponse(String response) {
        // The user has left the screen before the reply came.
        if (feed.getActivity() == null) return;
        // The shimmer is hidden first, so it goes away on success, on a non-200 code and on a
        // parse failure alike.
        feed.sliderShimmer.setVisibility(View.GONE);
        try {
            JSONObject jObj = new JSONObject(response);
            String code = jObj.optString("code");
            ArrayList<SliderItem> itemList = new ArrayList<>();
            // Only code "200" builds the slider. Any other reply is shown raw in a toast.
            if (code.equals("200")) {
                // getJSONArray throws if "msg" is missing, and that lands in the catch below.
                JSONArray msg = jObj.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++) {
                    JSONObject item = msg.optJSONObject(i);
                    SliderItem sliderItem = new SliderItem();
                    sliderItem.title = item.optString("title");
                    sliderItem.description = item.optString("description");
                    sliderItem.imageUrl = item.optString("image");
                    // Fields go into differently named SliderItem slots: item_id into price, type
                    // into date, url into location.
                    sliderItem.itemId = item.optString("item_id");
                    sliderItem.type = item.optString("type");
                    sliderItem.url = item.optString("url");
                    itemList.add(sliderItem);
                }
                // New items are appended to the caller's list, and the adapter is built over that
                // same list.
                items.addAll(itemList);
                BannerSliderAdapter sliderAdapter = new BannerSliderAdapter(feed.getContext(), items, feed.getParentFragmentManager());
                feed.sliderPager.setAdapter(sliderAdapter);
                indicator.attachToPager(feed.sliderPager);
                feed.sliderPager.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
                // The fragment's handler, whose steps stop when the view ends.
                final Handler handler = feed.sliderHandler;
                // Advances the slider every 3 seconds, going back to the start once past the end.
                final Runnable update = new Runnable() {
                    public void run() {
                        // The position runs from 0 up to the last slide and wraps after it.
                        // With 3 items the pages go 1, 2, 0, 1. With no items it stays at 0.
                        if (feed.sliderPosition >= items.size() - 1) {
                            feed.sliderPosition = 0;
                        } else {
                            feed.sliderPosition++;
                        }
                        feed.sliderPager.setCurrentItem(feed.sliderPosition);
                        // Reschedules itself every 3000 ms until the handler's steps are removed.
                        handler.postDelayed(this, 3000);
                    }
                };
                // The first step runs at once, not after 3 seconds.
                handler.post(update);
            } else {
                Toast.makeText(feed.getContext(), ""+response, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            StringUtil.showError(e, StringUtil.newBuilder(""), feed.getContext(), Toast.LENGTH_SHORT);
        }
    }

    public SliderLoadCallback(HomeFeedFragment feed, ArrayList items, ScrollingPagerIndicator indicator) {
        this.feed = feed;
        this.items = items;
        this.indicator = indicator;
    }
}
