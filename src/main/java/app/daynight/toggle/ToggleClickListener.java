package app.daynight.toggle;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.mahfa.dnswitch.DayNightSwitch;

import app.ui.DelayedDialogTask;
import app.ui.HomeCallback;

import java.util.Timer;
import java.util.TimerTask;

public class ToggleClickListener implements View.OnClickListener {
    public final DayNightSwitch dayNightSwitch;

    @Override
    public void onClick(View view) {


        DayNightSwitch ds= dayNightSwitch;
        // The click does nothing while d is already true. Setting it first means a second click
        // cannot start another animation or dialog task; this listener never clears it.
        if(!ds.d) {

            ds.d = true;
            // The inverted k is stored back and also handed to the dialog task, so both see the
            // same new value.
            boolean mIsSuny= !ds.k;
            ds. k= mIsSuny;

            ToggleListener listener=ds.m;


            if (listener != null) {
                // This cast assumes the listener m is a HomeCallback. Any other ToggleListener
                // throws ClassCastException here.
                HomeCallback hcb= (HomeCallback) listener;
                // runs once, one second after the click
                Timer timer = new Timer();
                TimerTask hourlyTask = new DelayedDialogTask(hcb,mIsSuny);
                timer.schedule (hourlyTask, 1000L);
            }

            ValueAnimator tempAnimator= ValueAnimator.ofFloat(0f, 1f);

            // The animation runs 0 to 1 unless j is exactly 1, in which case it runs 1 to 0. Any
            // other j, such as 0.4, animates forward from 0.
            if(ds.j == 1f){
                tempAnimator.setFloatValues(1f,0f);
            }
            tempAnimator.setDuration(ds.l);
            // The switch itself gets the animator's start and end callbacks.
            tempAnimator.addListener(ds);
            tempAnimator.setInterpolator(new DecelerateInterpolator());
            tempAnimator.addUpdateListener(new ToggleAnimatorUpdateListener(ds));
            tempAnimator.start();


        }
    }

    public ToggleClickListener(DayNightSwitch dayNightSwitch) {
        this.dayNightSwitch = dayNightSwitch;
    }
}
