/*
 * Handles the JSON reply of the startup version check. For code 200 it stores refer_money and
 * compares version_name with the installed app's versionName. A mismatch shows the update dialog,
 * forced or optional, with app_url. A match asks for location permission and, once it is granted,
 * goes to startLocationTracking when no latitude is saved and to LaunchTask when one is, the same
 * path UpdateLaterDialogListener takes.
 */
package app.ui;

import android.content.pm.PackageManager;

import app.feed.AppPrefs;
import app.feed.BooleanCallback;
import app.feed.FeedUtils;
import app.feed.StringCallback;

import kisan.helper.mandibhaw.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Version check response. A version mismatch shows the update dialog; otherwise it asks for
 * location and continues startup.
 */
public class VersionCheckCallback implements StringCallback {

    private final MainActivity activity;

    public VersionCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        // Hidden first, so the loading view goes away even when parsing or the package lookup
        // fails.
        FeedUtils.hideLoading();

        try {

            // A reply that is not a JSON object throws JSONException here; it is dropped below and
            // nothing further runs.
            JSONObject json = new JSONObject(response);
            // optString gives an empty string for a missing code and turns a numeric 200 into
            // "200", so both string and number forms reach the right branch.
            String code = json.optString("code");
            // If the package lookup fails, the switch is skipped and the error is only logged.
            String currentVersion = activity.activity
                    .getPackageManager()
                    .getPackageInfo(activity.activity.getPackageName(), 0)
                    .versionName;

            switch (code) {

                // Example: installed version 1.2 and reply version 1.10 differ as strings, so the
                // update dialog is shown.
                case "200":

                    // Stored on every 200 response, before the versions are compared.
                    AppPrefs.referMoney = json.optString("refer_money");
                    // Compared as plain strings, so any difference, older or newer, counts as an
                    // update.
                    String latestVersion = json.optString("version_name");

                    // Update available
                    if (!currentVersion.equals(latestVersion)) {

                        // Only the exact value "on" forces the update; any other value gives an
                        // optional one.
                        if (json.optString("update_force").equals("on")) {
                            // Both branches pass the same app_url, which becomes an empty string
                            // when missing; only the forced flag differs.
                            MainActivity.showUpdateDialog(activity, true, json.optString("app_url")
                            );
                        } else {
                            MainActivity.showUpdateDialog(activity, false, json.optString("app_url")
                            );
                        }

                    } else {

                        // No update → continue flow
                        FeedUtils.requestLocationPermission(
                                activity.activity,
                                FeedUtils.locationPermissions,
                                new BooleanCallback() {
                                    // Runs when the permission answer arrives, which can be well
                                    // after onResponse has returned.
                                    @Override
                                    public void onResult(boolean granted) {
                                        // When permission is denied, nothing further happens here.
                                        if (granted) {

                                            String lat = AppPrefs.getPref(
                                                    AppPrefs.KEY_LATITUDE,
                                                    activity.activity
                                            );

                                            // An empty saved latitude goes to startLocationTracking; a
                                            // stored one goes straight to LaunchTask.
                                            if (lat.equals("")) {

                                                MainActivity.startLocationTracking(activity);

                                            } else {

                                                // Example: a saved latitude of " " is not equal to
                                                // "", so it counts as stored and goes to LaunchTask.
                                                activity.new LaunchTask().execute();

                                            }
                                        }
                                    }
                                }
                        );
                    }

                    break;

                default:
                    // Non-200 codes do nothing beyond hiding the loading view.
                    break;
            }

        } catch (JSONException ignored) {
        } catch (PackageManager.NameNotFoundException e) {
            // Only the package lookup failure is logged; JSON errors are dropped without output.
            e.printStackTrace();
        }

    }

}
