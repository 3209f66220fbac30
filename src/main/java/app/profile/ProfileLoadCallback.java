/*
 * Handles the reply to EditProfileFragment's profile load. On code "200" it copies the user fields
 * from "msg" into the static profileData and calls populateFields. Other codes toast the raw body,
 * and a parse error toasts the exception message.
 */
package app.profile;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feed.FeedUtils;
import app.feed.StringCallback;

public class ProfileLoadCallback implements StringCallback {
    public final EditProfileFragment fragment;

    public ProfileLoadCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String profileResponse) {

        Log.d("p-ress", profileResponse);
        FeedUtils.hideLoading();
        try {
            JSONObject object = new JSONObject(profileResponse);
            if (object.optString("code").equals("200")) {
                JSONArray array = object.getJSONArray("msg");
                // Each entry overwrites the same object, so with several entries the last one's
                // values remain. An empty array leaves profileData as it was, and populateFields
                // still runs.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject userJson = array.optJSONObject(i);

                    // optString gives "" for a missing key, so populateFields skips the address
                    // lookup and checks no gender button for absent fields.
                    EditProfileFragment.profileData.name = userJson.optString("name");
                    EditProfileFragment.profileData.bio = userJson.optString("bio");
                    EditProfileFragment.profileData.latitude = userJson.optString("latitude");
                    EditProfileFragment.profileData.longitude = userJson.optString("longitude");
                    EditProfileFragment.profileData.gender = userJson.optString("gender");
                    EditProfileFragment.profileData.number = userJson.optString("number");
                    EditProfileFragment.profileData.profilePic = userJson.optString("profile_pic");
                    EditProfileFragment.profileData.dateAdded = userJson.optString("date_added");
                }
                EditProfileFragment.populateFields(fragment);
            } else {
                Toast.makeText(fragment.activity, "" + profileResponse, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            Toast.makeText(fragment.activity, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
