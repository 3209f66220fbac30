package app.daynight.toggle;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mahfa.dnswitch.DayNightSwitch;

import app.ui.NightModeTask;
import app.ui.HomeDayNightListener;

import java.util.Timer;
import java.util.TimerTask;

public class ToggleClickListener implements View.OnClickListener {
    public final DayNightSwitch dayNightSwitch;

    @Override
    public void onClick(View view) {


        // The click does nothing while animating is already true. Setting it first means a second click
        // cannot start another animation or dialog task; this listener never clears it.
        if(!dayNightSwitch.animating) {

            dayNightSwitch.animating = true;
            // The inverted isNight is stored back and also handed to the night-mode task, so both see the
            // same new value.
            boolean night= !dayNightSwitch.isNight;
            dayNightSwitch. isNight= night;

            ToggleListener listener=dayNightSwitch.toggleListener;


            if (listener != null) {
                // This cast assumes the toggle listener is a HomeDayNightListener. Any other ToggleListener
                // throws ClassCastException here.
                HomeDayNightListener homeListener= (HomeDayNightListener) listener;
                // runs once, one second after the click
                Timer timer = new Timer();
                TimerTask nightModeTask = new NightModeTask(homeListener,night);
                timer.schedule (nightModeTask, 1000L);
            }

            ValueAnimator animator= ValueAnimator.ofFloat(0f, 1f);

            // The animation runs 0 to 1 unless progress is exactly 1, in which case it runs 1 to 0. Any
            // other progress, such as 0.4, animates forward from 0.
            if(dayNightSwitch.progress == 1f){
                animator.setFloatValues(1f,0f);
            }
            animator.setDuration(dayNightSwitch.duration);
            // The switch itself gets the animator's start and end callbacks.
            animator.addListener(dayNightSwitch);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ToggleAnimatorUpdateListener(dayNightSwitch));
            animator.start();


        }
    }

    public ToggleClickListener(DayNightSwitch dayNightSwitch) {
        this.dayNightSwitch = dayNightSwitch;
    }
}
