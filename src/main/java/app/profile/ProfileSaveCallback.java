/*
 * Handles the reply to EditProfileFragment's save request. It hides the loading indicator that the
 * save step showed, parses the reply, and writes the first returned user into shared preferences
 * through an editor it creates and keeps on the fragment.
 */
package app.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;

import kisan.helper.mandibhaw.HomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On code "200" it stores the returned user in prefs and marks the profile complete. With origin
 * "Login" it then opens HomeActivity; otherwise the fragment's callback gets the response.
 */
public class ProfileSaveCallback implements StringCallback {
    public final EditProfileFragment fragment;

    public ProfileSaveCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        FeedUtils.hideLoading();

        try {
            JSONObject object = new JSONObject(response);
            // Any other code only hides the loading indicator; no message is shown and the
            // fragment stays open.
            if (object.optString("code").equals("200")) {
                JSONArray array = object.getJSONArray("msg");
                // Only the first entry is used. A missing or empty array throws JSONException,
                // caught below, so nothing is stored.
                JSONObject userObject = array.getJSONObject(0);
                // Also points the static AppPrefs.prefs at the same file, opened with mode 0
                // (MODE_PRIVATE).
                SharedPreferences prefs = AppPrefs.prefs = fragment.activity.getSharedPreferences(AppPrefs.PREFS_NAME, 0);
                fragment.prefsEditor = prefs.edit();
                Toast.makeText(fragment.activity, "Profile success fully saved", Toast.LENGTH_SHORT).show();
                fragment.prefsEditor.putString(AppPrefs.KEY_USER_ID, userObject.optString(AppPrefs.KEY_USER_ID));
                // A non-empty stored user name is what lets the fragment's back button pass its
                // check.
                fragment.prefsEditor.putString(AppPrefs.KEY_USER_NAME, userObject.optString(AppPrefs.KEY_USER_NAME));
                fragment.prefsEditor.putString(AppPrefs.KEY_PROFILE_PIC, userObject.optString(AppPrefs.KEY_PROFILE_PIC));
                fragment.prefsEditor.putString(AppPrefs.KEY_BIO, userObject.optString(AppPrefs.KEY_BIO));
                fragment.prefsEditor.putString(AppPrefs.KEY_PHONE, userObject.optString(AppPrefs.KEY_PHONE));
                // The locality pref is filled from the reply's KEY_LOCATION_NAME field.
                fragment.prefsEditor.putString(AppPrefs.KEY_LOCALITY, userObject.optString(AppPrefs.KEY_LOCATION_NAME));
                fragment.prefsEditor.putBoolean(AppPrefs.KEY_LOGGED_IN, true);
                fragment.prefsEditor.apply();
                // Navigation comes after apply, so the new values are already in the in-memory
                // prefs when HomeActivity starts.
                if(fragment.origin.equals("Login")){
                    Intent intent = new Intent(fragment.activity, HomeActivity.class);
                    Bundle bundle = ActivityOptionsCompat.makeScaleUpAnimation(fragment.rootView, 0, 560, 1080, 1100).toBundle();
                    fragment.startActivity(intent, bundle);
                    fragment.getActivity().finish();
                } else if (fragment.callback != null) {
                    fragment.callback.onResponse(response);
                }
            }
        } catch (JSONException ex) {
            // A malformed reply is only printed, and the fragment stays open.
            ex.printStackTrace();
        }
    }


}
