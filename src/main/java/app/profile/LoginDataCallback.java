/*
 * Handles the login reply posted by OtpVerifyListener. On code "200" it copies the first user in
 * "msg" into the login activity's prefs editor, marks the user logged in and applies the changes,
 * then shows the code dialog or routes onward. Any other code toasts the server's "msg".
 */
package app.profile;

import android.widget.Toast;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;

import kisan.helper.mandibhaw.Account.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataCallback implements StringCallback {

    public final LoginActivity activity;

    public LoginDataCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String loginResponse) {
        FeedUtils.hideLoading();
        try {
            JSONObject object = new JSONObject(loginResponse);
            // The code is compared as text; optString turns a numeric 200 into "200", so that
            // matches too.
            if (object.optString("code").equals("200")) {
                // Only the first array entry is used. A missing or empty array throws
                // JSONException, caught below, so nothing is stored and no routing happens.
                JSONObject userObject = object.getJSONArray("msg").getJSONObject(0);
                activity.prefsEditor.putString(AppPrefs.KEY_USER_ID, userObject.optString(AppPrefs.KEY_USER_ID));
                activity.prefsEditor.putString(AppPrefs.KEY_USER_NAME, userObject.optString(AppPrefs.KEY_USER_NAME));
                activity.prefsEditor.putString(AppPrefs.KEY_PROFILE_PIC, userObject.optString(AppPrefs.KEY_PROFILE_PIC));
                activity.prefsEditor.putString(AppPrefs.KEY_BIO, userObject.optString(AppPrefs.KEY_BIO));
                activity.prefsEditor.putString(AppPrefs.KEY_PHONE, userObject.optString(AppPrefs.KEY_PHONE));
                activity.prefsEditor.putString(AppPrefs.KEY_FCM_TOKEN, userObject.optString(AppPrefs.KEY_FCM_TOKEN));
                activity.prefsEditor.putString(AppPrefs.KEY_STATE_NAME, userObject.optString(AppPrefs.KEY_STATE_NAME));
                activity.prefsEditor.putString(AppPrefs.KEY_USER_ROLE, userObject.optString(AppPrefs.KEY_USER_ROLE));
                activity.prefsEditor.putString(AppPrefs.KEY_DISTRICT_NAME, userObject.optString(AppPrefs.KEY_DISTRICT_NAME));
                activity.prefsEditor.putBoolean(AppPrefs.KEY_LOGGED_IN, true);
                // apply writes to disk in the background, but the in-memory prefs already hold
                // these values when the dialog or routing below reads them.
                activity.prefsEditor.apply();
                // A missing or empty role (a new user) gets the invite code dialog first; any other
                // value routes onward.
                if (userObject.optString(AppPrefs.KEY_USER_ROLE).equals("")) {
                    activity.showCodeDialog();
                } else {
                    activity.routeAfterLogin();
                }
            } else {
                Toast.makeText(activity, "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            // A malformed body is only printed; the loading indicator is already hidden and the
            // screen stays as it was.
            ex.printStackTrace();
        }
    }

}
