/*
 * A ViewPager that ignores all touch input, so pages change only through setCurrentItem. Both
 * overloads of setCurrentItem jump without smooth scrolling. The constructor uses reflection to
 * swap in a FixedScroller.
 */
package kisan.helper.mandibhaw.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field scrollerField;
            // The Scroller in the field mScroller is swapped for a FixedScroller. If the lookup
            // fails, the trace is printed and the default scroller stays.
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Scroller scroller = new FixedScroller(getContext());
            // The field is set on this instance only, and other ViewPagers keep their own
            // scrollers.
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class FixedScroller extends Scroller {
        public FixedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll started through this scroller lasts 350 ms, whatever duration the
            // caller asks for.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves swipe gestures unhandled, so the pager never drags between pages.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views receive every touch event.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Forcing false makes page changes jump instantly, even when a caller asks for a smooth
        // scroll.
        super.setCurrentItem(item, false);
    }
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, false);
    }
}
