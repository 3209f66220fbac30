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
 * {@link #j} between 0 (day) and 1 (night).
 */
public class DayNightSwitch extends View implements Animator.AnimatorListener {

    /** An animation runs. */
    public boolean d;
    /** Night is on. */
    public boolean k;
    /** Progress from day (0) to night (1). */
    public float j;
    /** Animation length in ms. */
    public long l = 400;
    public ToggleListener m;
    public ToggleCallback n;

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ToggleClickListener(this));
    }

    public void setListener(ToggleListener listener) {
        m = listener;
    }

    public void setIsNight(boolean night) {
        k = night;
        j = night ? 1f : 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Drawable sky = getContext().getDrawable(Drawables.dark_background);
        sky.setBounds(0, 0, w, h);
        sky.setAlpha(Math.round(80 + 175 * j));
        sky.draw(canvas);
        Drawable clouds = getContext().getDrawable(Drawables.img_clouds);
        clouds.setBounds(w / 2, h / 4, w - h / 4, h * 3 / 4);
        clouds.setAlpha(Math.round(255 * (1 - j)));
        clouds.draw(canvas);
        int left = Math.round(j * (w - h));
        Drawable body = getContext().getDrawable(j < 0.5f ? Drawables.img_sun : Drawables.img_moon);
        body.setBounds(left, 0, left + h, h);
        body.draw(canvas);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (n != null) n.onToggleStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        d = false;
        if (n != null) n.onToggleEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        d = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
