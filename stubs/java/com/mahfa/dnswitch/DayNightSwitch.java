package com.mahfa.dnswitch;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.daynight.toggle.Drawables;
import app.daynight.toggle.ToggleCallback;
import app.daynight.toggle.ToggleClickListener;
import app.daynight.toggle.ToggleListener;

/**
 * Stand-in for the DayNightSwitch library (not served by any registry): a sun that slides into a
 * moon over a darkening sky. Its click path is the app's ToggleClickListener, which animates
 * {@link #progress} between 0 (day) and 1 (night).
 */
public class DayNightSwitch extends View implements Animator.AnimatorListener {

    /** An animation runs. */
    public boolean animating;
    /** Night is on. */
    public boolean isNight;
    /** Progress from day (0) to night (1). */
    public float progress;
    /** Animation length in ms. */
    public long duration = 400;
    public ToggleListener toggleListener;
    public ToggleCallback toggleCallback;

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * Takes the app's ToggleListener here; the library's setListener takes its own
     * DayNightSwitchListener, told onSwitch with the new state.
     */
    public void setListener(ToggleListener listener) {
        toggleListener = listener;
    }

    public void setIsNight(boolean night) {
        isNight = night;
        progress = night ? 1f : 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Drawable sky = getContext().getDrawable(Drawables.dark_background);
        sky.setBounds(0, 0, w, h);
        sky.setAlpha(Math.round(80 + 175 * progress));
        sky.draw(canvas);
        Drawable clouds = getContext().getDrawable(Drawables.img_clouds);
        clouds.setBounds(w / 2, h / 4, w - h / 4, h * 3 / 4);
        clouds.setAlpha(Math.round(255 * (1 - progress)));
        clouds.draw(canvas);
        int left = Math.round(progress * (w - h));
        Drawable body = getContext().getDrawable(progress < 0.5f ? Drawables.img_sun : Drawables.img_moon);
        body.setBounds(left, 0, left + h, h);
        body.draw(canvas);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (toggleCallback != null) toggleCallback.onToggleStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
        if (toggleCallback != null) toggleCallback.onToggleEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
