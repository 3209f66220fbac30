/*
 * Forwards every touch event on a view to a GestureDetector for gesture recognition, and leaves
 * the event unconsumed.
 */
package app.animation;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kisan.helper.mandibhaw.View.ClickableViewPager;

public class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public GestureTouchListener(ClickableViewPager pager, GestureDetector detector) {
        this.detector = detector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning false lets the view's own touch handling still receive the event.
        return false;
    }
}
