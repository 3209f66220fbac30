/*
 * Drives the phone-number sign-in screen under Robolectric against the server that StandIn.start
 * brings up once for the class, with StandIn.picasso called before every test. askCode and
 * typeCode are always used in that order. askCode submits a number, waits for the code entry and
 * its countdown animation, and returns the code recorded for that number. typeCode enters a code
 * and submits it. The three tests check what follows a code: a correct one signs in and goes home,
 * a wrong one changes nothing, and a number with no user yet goes through the invite-code dialog
 * to the profile fragment.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.feed.AppPrefs;
import app.profile.EditProfileFragment;

import com.goodiebag.pinview.Pinview;
import com.google.firebase.auth.PhoneAuthProvider;

import kisan.helper.mandibhaw.Account.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void picasso() {
        StandIn.picasso();
    }

    /** Types the number, presses its button and waits for the code's box and countdown; the code sent is returned. */
    private static String askCode(LoginActivity activity, String number) throws Exception {
        ((EditText) activity.findViewById(R.id.number_et)).setText(number);
        activity.findViewById(R.id.number_submit_btn).performClick();
        // The check is polled rather than made once, because the code layout becomes visible only
        // after the request for a code is answered.
        assertTrue(StandIn.waitFor(() -> activity.otpLayout.getVisibility() == View.VISIBLE));
        assertTrue(StandIn.waitFor(() -> activity.progressAnim.getComposition() != null)); // the countdown's animation
        // The code is looked up under the number with +91 in front, so the bare ten digits typed
        // on the screen must be passed in without it.
        return PhoneAuthProvider.lastSmsTo("+91" + number);
    }

    private static void typeCode(LoginActivity activity, String code) {
        ((Pinview) activity.findViewById(R.id.pinview)).setText(code);
        activity.findViewById(R.id.otp_submit_btn).performClick();
    }

    @Test
    public void signsInWithTheCodeSentAndGoesHome() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeCode(activity, askCode(activity, "9876543210"));
        SharedPreferences prefs = activity.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        // The screen finishing marks the end of sign-in, so the preferences are only asserted
        // after this wait succeeds.
        assertTrue(StandIn.waitFor(activity::isFinishing));
        assertTrue(prefs.getBoolean(AppPrefs.KEY_LOGGED_IN, false));
        // The user id stored is the server's id for this number, u1, and the name stored is that
        // user's name.
        assertEquals("u1", prefs.getString(AppPrefs.KEY_USER_ID, ""));
        assertEquals("रामू यादव", prefs.getString(AppPrefs.KEY_USER_NAME, ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeDoesNotSignIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = askCode(activity, "9876543211");
        // This always types a code different from the one sent: if 000000 was sent it types
        // 111111, and otherwise it types 000000.
        typeCode(activity, code.equals("000000") ? "111111" : "000000");
        assertTrue(StandIn.waitFor(() -> activity.getString(R.string.verification_faild).equals(ShadowToast.getTextOfLatestToast())));
        // The pin box is emptied after the failure, and the logged-in flag stays false.
        assertEquals("", activity.pinView.getValue());
        assertFalse(activity.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(AppPrefs.KEY_LOGGED_IN, false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNewNumberGetsTheInviteCodeThenTheProfileSetup() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeCode(activity, askCode(activity, "9000000001"));
        // codeDialog is null until the screen creates it, so the null check guards the isShowing
        // call while polling.
        assertTrue(StandIn.waitFor(() -> activity.codeDialog != null && activity.codeDialog.isShowing()));
        Dialog dialog = activity.codeDialog;
        ((TextView) dialog.findViewById(R.id.code_et)).setText("12345678");
        dialog.findViewById(R.id.submit_btn).performClick();
        // The profile fragment is looked up in android.R.id.content, the container the screen
        // places it in after the invite code is accepted.
        assertTrue(StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EditProfileFragment));
        assertFalse(dialog.isShowing());
        // The id written to the preferences is the fb_id of the new users row, so it is used to
        // find that row on the server.
        String fbId = activity.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE).getString(AppPrefs.KEY_USER_ID, "");
        // Invite code 12345678 leaves the new user a balance of 20 and records u1 as the inviter.
        assertEquals("20", StandIn.server.where("users", "fb_id", fbId).optJSONObject(0).optString("balance"));
        assertEquals("u1", StandIn.server.where("users", "fb_id", fbId).optJSONObject(0).optString("invited_by"));
    }
}
