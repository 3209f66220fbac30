package app.daynight.toggle;

import android.animation.ValueAnimator;

import com.mahfa.dnswitch.DayNightSwitch;

/**
 * Copies each animation frame's value into progress, reports it, and redraws the switch.
 */
public class ToggleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DayNightSwitch dayNightSwitch;

    public ToggleAnimatorUpdateListener(DayNightSwitch dayNightSwitch) {
        this.dayNightSwitch = dayNightSwitch;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes a float animator, as built by ValueAnimator.ofFloat in
        // ToggleClickListener.
        dayNightSwitch.progress = (float) valueAnimator.getAnimatedValue();
        ToggleCallback listener= dayNightSwitch.toggleCallback;

        if (listener != null) {
            listener.onToggleProgress(dayNightSwitch.progress);
        }

        // Invalidate runs after progress is updated, so the redraw uses this frame's value.
        dayNightSwitch.invalidate();
    }

}
