/*
 * Timer task that saves the night mode choice under AppPrefs.NIGHT_MODE and switches the app-wide
 * default night mode to match. The choice and the HomeDayNightListener are fixed at construction,
 * and the activity is read from the listener only when the task fires. The save and the mode
 * change both run on the UI thread, save first.
 */
package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import app.feed.AppPrefs;

import java.util.TimerTask;

/**
 * Timer task that saves the dark mode choice and applies it on the UI thread.
 */
public class NightModeTask extends TimerTask {

    private final HomeDayNightListener owner;
    private final boolean night;
                    public NightModeTask(HomeDayNightListener owner, boolean night) {
                        this.owner = owner;
                        this.night = night;
                    }

                    /**
                     * TimerTask runs on the timer's own thread, so the work is posted to the
                     * activity's UI thread.
                     */
                    @Override
                    public void run() {
                        Activity activity;
                        Runnable runnable;
                        // Both branches use the same activity. Only the saved value and the
                        // night mode differ.
                        if (night) {
                            activity = owner.activity;
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Saved before the mode change, so the stored choice is
                                    // already current if the change recreates running activities.
                                    AppPrefs.putString(owner.activity, AppPrefs.NIGHT_MODE, "Yes");
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                                }
                            };
                        } else {
                            activity = owner.activity;
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // "Yes" and "No" are the only values this task stores, so code
                                    // that reads NIGHT_MODE must compare against those exact
                                    // texts.
                                    AppPrefs.putString(owner.activity, AppPrefs.NIGHT_MODE, "No");
                                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                                }
                            };
                        }
                        // Called from the timer thread, this queues the runnable on the main
                        // thread, and run() returns before the mode changes.
                        activity.runOnUiThread(runnable);
                    }

                }
