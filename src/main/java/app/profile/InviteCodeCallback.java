/*
 * Handles the server reply to an invite code entered at login. On code "200" it shows the message,
 * and for one exact message it also closes the code dialog and continues the login route. Any
 * other code only shows the message.
 */
package app.profile;

import android.widget.Toast;

import app.feed.FeedUtils;
import app.feed.StringCallback;

import kisan.helper.mandibhaw.Account.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteCodeCallback implements StringCallback {

    public final LoginActivity activity;

    public InviteCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Hidden first, so loading ends even when parsing fails.
        FeedUtils.hideLoading();
        try {
            JSONObject object = new JSONObject(response);
            // optString gives "" for a missing code, so such a reply takes the else branch.
            if (object.optString("code").equals("200")) {
                String msg = object.optString("msg");
                // Only the exact message "Successfull" closes the code dialog and routes onward.
                // The message is shown as a toast in every "200" case.
                if(msg.equals("Successfull")){
                    activity.codeDialog.dismiss();
                    activity.routeAfterLogin();
                }
                FeedUtils.showToast(activity.getApplicationContext(), object.optString("msg"));
            } else {
                Toast.makeText(activity.getApplicationContext(), "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            // A reply that is not JSON only prints a trace, and the user sees no message.
            ex.printStackTrace();
        }
    }

}
