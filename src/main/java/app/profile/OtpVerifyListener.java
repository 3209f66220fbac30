/*
 * Receives the result of a Firebase phone sign-in. On success with a current user, it posts the
 * uid, the phone, the FCM token and the stored location to the login URL, and LoginDataCallback
 * handles the reply. On failure it resets the login screen to number entry.
 */
package app.profile;

import android.content.Context;

import app.feed.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import app.feed.AppPrefs;
import app.feed.FeedUtils;

import kisan.helper.mandibhaw.Account.LoginActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerifyListener implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // The signed-in user is read from the auth instance, not from the task result. A null
            // user only gets a toast, and nothing is posted.
            FirebaseUser user = activity.firebaseAuth.getCurrentUser();
            Context context = activity.getApplicationContext();

            if (user != null) {
                FeedUtils.showToast(context, activity.getString(R.string.verifycationSuccess));
                FeedUtils.vibrate(activity, 200);
                FeedUtils.showLoading(activity, false);
                String userId = user.getUid();
                JSONObject jsonData = new JSONObject();
                try {
                    // The Firebase uid is sent as the app's user id.
                    jsonData.put(AppPrefs.KEY_USER_ID, userId);
                    jsonData.put(AppPrefs.KEY_PHONE, activity.phoneNumber);
                    // Token, coordinates and address are whatever prefs hold at this moment, so a
                    // location fix taken earlier is included.
                    jsonData.put(AppPrefs.KEY_FCM_TOKEN, AppPrefs.getPref(AppPrefs.KEY_FCM_TOKEN, activity));
                    jsonData.put(AppPrefs.KEY_LATITUDE, AppPrefs.getPref(AppPrefs.KEY_LATITUDE, activity));
                    jsonData.put(AppPrefs.KEY_LONGITUDE, AppPrefs.getPref(AppPrefs.KEY_LONGITUDE, activity));
                    jsonData.put(AppPrefs.KEY_ADDRESS, AppPrefs.getPref(AppPrefs.KEY_ADDRESS, activity));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                FeedUtils.showLoading(activity, false);
                AppUtils.postJson(activity, AppPrefs.URL_LOGIN, jsonData, new LoginDataCallback(activity));
            } else {
                FeedUtils.showToast(context, "User not found");
            }
        } else {
            // On failure the OTP layout collapses, the number layout expands and the pin is
            // cleared, so the user enters the number again.
            AppUtils.collapse(activity.otpLayout);
            AppUtils.expand(activity.numberLayout);
            activity.pinView.setValue("");
            FeedUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.verification_faild));
            FeedUtils.vibrate(activity, 200);
        }
    }

    public OtpVerifyListener(LoginActivity activity) {
        this.activity = activity;
    }
}
