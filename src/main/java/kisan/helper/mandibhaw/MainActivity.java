/*
 * Splash screen that decides where the app goes after launch. onCreate binds the shared
 * preferences, records the device id and spins the logo. onStart posts the stored user id to the
 * version-check endpoint, and VersionCheckCallback handles the reply. LaunchTask waits one second,
 * then routes: a notification intent opens a home screen, a post fragment or a web page, and
 * otherwise session and user-name checks choose HomeActivity or a login profile form. The static
 * helpers let outside listener classes start location tracking, check GPS before launching, or
 * show the update prompt, all through the public fields.
 */
package kisan.helper.mandibhaw;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.AppUtils;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.LocationTracker;
import app.feed2.OpenPostFragment;
import app.profile.EditProfileFragment;
import app.ui.VersionCheckCallback;
import app.ui.UpdateNowDialogListener;
import app.ui.UpdateLaterDialogListener;
import app.ui.MainLocationListener;
import app.ui.LocationEnabledCallback;
import app.ui.LocationSettingsDialogListener;
import app.ui.RetryDialogListener;
import app.ui.MainToHomeNavigator;
import app.ui.HomeLaunchCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    public Activity activity;
    public ImageView logoView;
    public LocationTracker locationTracker;
    /**
     * Copy of the starting intent, taken before setIntent(null). onStop clears it, so a LaunchTask
     * that finishes after a stop follows the session path instead of notification routing.
     */
    public Intent launchIntent;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        launchIntent = getIntent();
        setIntent(null);
        rootView = getWindow().getDecorView().getRootView();

        // The static AppPrefs.prefs must be assigned before any AppPrefs read or the editor below.
        AppPrefs.prefs = getSharedPreferences(AppPrefs.PREFS_NAME, MODE_PRIVATE);
        if (AppPrefs.getPref(AppPrefs.KEY_DEVICE_ID, this) == "") {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID is written with apply(), which updates the in-memory preferences at once
            // and writes to disk in the background.
            SharedPreferences.Editor editor = AppPrefs.prefs.edit();
            editor.putString(AppPrefs.KEY_DEVICE_ID, deviceId);
            editor.apply();
        }
        logoView = findViewById(R.id.logo);
        // The logo turns half a turn, 0 to 180 degrees, over 1000 ms while launch work runs.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(logoView, "rotation", 0f, 180f);
        rotate.setDuration(1000);
        rotate.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no stored latitude, location tracking is set up first and the launch waits on
        // LocationEnabledCallback. Otherwise it launches straight away.
        if (requestCode == 2) {
            if (AppPrefs.getPref(AppPrefs.KEY_LATITUDE, activity).equals("")) {
                locationTracker = new LocationTracker(this, new MainLocationListener(this));
                FeedUtils.enableLocation(activity, new LocationEnabledCallback(this));
            } else {
                new LaunchTask().execute();
            }
        } else if (requestCode == AppPrefs.GPS_REQUEST_CODE) {
            // Only a cancelled GPS request launches from here; any other result code for that
            // request leaves the launch to other callbacks.
            if (resultCode == RESULT_CANCELED) {
                new LaunchTask().execute();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppPrefs.KEY_USER_ID, AppPrefs.getPref(AppPrefs.KEY_USER_ID, activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously, so the loading indicator is hidden right after it is
        // sent, not when the reply arrives.
        AppUtils.postJson(activity, AppPrefs.VERSION_CHECK_URL, jsonObject, new VersionCheckCallback(this));
        FeedUtils.showLoading(activity, false);
    }

    /**
     * Delays the route decision by one second off the main thread, then picks the next screen in
     * onPostExecute on the main thread. Every caller here creates a new LaunchTask before execute,
     * as an AsyncTask instance runs only once.
     */
    public class LaunchTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Outer activity reference exposed for HomeLaunchCallback, which receives this task rather
         * than the activity.
         */
        public final MainActivity mainActivity = MainActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Integer... integers) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // The result is null, so the Boolean passed to onPostExecute carries nothing and is
            // not read.
            return null;
        }

        @Override
        public void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);

            Intent i;
            // A launch intent with an item id comes from a notification and is routed by its type
            if (launchIntent != null && launchIntent.getStringExtra("item_id") != null) {
                String type = launchIntent.getStringExtra("type");
                String id = launchIntent.getStringExtra("item_id");
                // type is dereferenced without a null check, so an intent with item_id is expected
                // to carry type as well. Example: type "post" with item_id "42" opens
                // OpenPostFragment with post id "42".
                if (type.equals("tags")) {
                    i = new Intent(getApplicationContext(), HomeActivity.class);
                } else if (type.equals("post")) {
                    FragmentManager manager = getSupportFragmentManager();
                    // The post fragment replaces the whole content area and goes onto the back
                    // stack, and this activity is not finished, so back returns to the splash.
                    Fragment fragment = new OpenPostFragment(new MainToHomeNavigator(MainActivity.this));
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
                    transaction.addToBackStack(null);
                    Bundle args = new Bundle();
                    args.putString("connection", "online");
                    args.putString(AppPrefs.KEY_POST_ID, id);
                    fragment.setArguments(args);
                    transaction.replace(android.R.id.content, fragment);
                    transaction.commit();
                    return;
                } else if (type.equals("url")) {
                    // The item id is used as the address, and this path returns without finishing
                    // MainActivity.
                    i = new Intent(activity, WebActivity.class);
                    i.putExtra("url", id);
                    activity.startActivity(i);
                    return;
                } else {
                    i = new Intent(getApplicationContext(), HomeActivity.class);
                }
            } else {
                // Without notification data, an unsigned session goes home directly. A signed
                // session with an empty stored user name is sent to the "Login" profile form
                // first.
                boolean signed = FeedUtils.readSessionFlag(MainActivity.this);
                if (!signed) {
                    i = new Intent(getApplicationContext(), HomeActivity.class);
                } else {
                    String userName = AppPrefs.getPref(AppPrefs.KEY_USER_NAME, MainActivity.this);
                    if (!userName.equals(null)) {
                        if (!userName.equals("")) {
                            i = new Intent(getApplicationContext(), HomeActivity.class);
                        } else {
                            // HomeLaunchCallback gets the task, whose mainActivity field lets it
                            // reach this activity.
                            EditProfileFragment fragment = new EditProfileFragment("Login", new HomeLaunchCallback(this));
                            FragmentManager manager = getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
                            transaction.addToBackStack(null);
                            transaction.replace(android.R.id.content, fragment);
                            transaction.commit();
                            return;
                        }
                    } else {
                        EditProfileFragment fragment = new EditProfileFragment("Login", new HomeLaunchCallback(this));
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
                        transaction.addToBackStack(null);
                        transaction.replace(android.R.id.content, fragment);
                        transaction.commit();
                        return;
                    }
                }
            }
            // Only HomeActivity routes reach here. The scale-up starts at point (0, 560) of the
            // root view with a 1080 by 1100 pixel area, and finish() removes the splash from the
            // back stack.
            startActivity(i, ActivityOptionsCompat.makeScaleUpAnimation(rootView, 0, 560, 1080, 1100).toBundle());
            MainActivity.this.finish();
        }
    }

    public static void startLocationTracking(MainActivity mainActivity) {
        mainActivity.locationTracker = new LocationTracker(mainActivity, new MainLocationListener(mainActivity));
        FeedUtils.enableLocation(mainActivity.activity, new LocationEnabledCallback(mainActivity));
    }

    public static void checkGpsAndLaunch(MainActivity mainActivity) {
        LocationManager manager = (LocationManager) mainActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on does not count.
        // With GPS off, the dialog's two buttons go to LocationSettingsDialogListener and
        // RetryDialogListener.
        boolean gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gpsEnabled)
            mainActivity.new LaunchTask().execute();
        else
            FeedUtils.showAlertDialog(mainActivity, mainActivity.getString(R.string.app_name),
                    mainActivity.getString(R.string.gps_not_avl), mainActivity.getString(R.string.enable),
                    mainActivity.getString(R.string.cencel),
                    new LocationSettingsDialogListener(mainActivity),
                    new RetryDialogListener(mainActivity));
    }

    /**
     * "Yes" goes to UpdateNowDialogListener with url. A "No" button is added only when
     * isForced is false.
     */
    public static void showUpdateDialog(MainActivity mainActivity, boolean isForced, String url) {

        // Reads the activity field, so this must run after onCreate has set it.
        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(mainActivity.activity, R.style.AlertDialog));
        alert.setIcon(R.drawable.logo);
        // Set before the isForced branch, so the dialog ignores back presses and outside taps in
        // both cases; the forced branch only repeats it.
        alert.setCancelable(false);
        alert.setTitle("New Update");
        alert.setMessage("Please update app and get more new features");

        alert.setPositiveButton("Yes", new UpdateNowDialogListener(mainActivity, url));

        if (!isForced) {
            alert.setNegativeButton("No", new UpdateLaterDialogListener(mainActivity));
        } else {
            alert.setCancelable(false);
        }
        alert.create().show();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing both copies means that when the activity is shown again, it no longer sees the
        // notification extras.
        setIntent(null);
        launchIntent = null;
    }
}
