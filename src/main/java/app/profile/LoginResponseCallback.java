package app.profile;

import android.widget.Toast;

import app.feed.FeedUtils;
import app.feed.StringCallback;

import kisan.helper.mandibhaw.Account.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseCallback implements StringCallback {

    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String loginResponse) {
        // Hidden first, so loading ends even when parsing fails.
        FeedUtils.hideLoading();
        try {
            JSONObject object = new JSONObject(loginResponse);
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
            ex.printStackTrace();
        }
    }

}
