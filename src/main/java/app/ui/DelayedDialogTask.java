package app.ui;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import app.feed.AppPrefs;

import java.util.TimerTask;

/**
 * Timer task that saves the dark mode choice and applies it on the UI thread.
 */
public class DelayedDialogTask extends TimerTask {

    private final HomeCallback owner;
    private final boolean isYes;
                    public DelayedDialogTask(HomeCallback owner, boolean isYes) {
                        this.owner = owner;
                        this.isYes = isYes;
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
                        if (isYes) {
                            activity = owner.activity;
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Saves "Yes" and then sets night mode 2; the other branch pairs
                                    // "No" with 1.
                                    AppPrefs.putString(owner.activity, AppPrefs.NIGHT_MODE, "Yes");
                                    AppCompatDelegate.setDefaultNightMode(2);
                                }
                            };
                        } else {
                            activity = owner.activity;
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    AppPrefs.putString(owner.activity, AppPrefs.NIGHT_MODE, "No");
                                    AppCompatDelegate.setDefaultNightMode(1);
                                }
                            };
                        }
                        activity.runOnUiThread(runnable);
                    }

                }
