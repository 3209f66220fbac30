/*
 * Shrinks a view's layout height linearly from initialHeight toward zero over the animation, then
 * hides the view with GONE on the final frame.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CollapseAnimation extends Animation {
    public final View view;
    public final int initialHeight;

    public CollapseAnimation(View view, int initialHeight) {
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1){
            view.setVisibility(View.GONE);
        } else {
            // Example: initialHeight 400 at time 0.25 gives 400 - 100 = 300 px; the final frame
            // only hides the view and leaves its height at the last value.
            view.getLayoutParams().height = initialHeight
                    - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
