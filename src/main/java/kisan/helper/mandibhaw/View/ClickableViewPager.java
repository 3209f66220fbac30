/*
 * Adds tap reporting to a ViewPager: the constructor routes touches through a GestureTouchListener
 * that feeds a GestureDetector using TapListener. Each confirmed single tap calls the registered
 * ClickListener if one is set.
 */
package kisan.helper.mandibhaw.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.animation.GestureTouchListener;

public class ClickableViewPager extends ViewPager {

    public ClickListener clickListener;
    public ClickableViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        // SimpleOnGestureListener confirms a single tap only after the double-tap timeout passes
        // without a second tap.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new TapListener());
        GestureTouchListener listener = new GestureTouchListener(this, gestureDetector);
        setOnTouchListener(listener);
    }

    public void setOnViewPagerClickListener(ClickableViewPager.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onViewPagerClick(ViewPager viewPager);
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if(clickListener != null) {
                clickListener.onViewPagerClick(ClickableViewPager.this);
            }
            // The tap counts as consumed even when no listener is set.
            return true;
        }
    }
}
