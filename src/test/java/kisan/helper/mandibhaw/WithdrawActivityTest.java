/*
 * Opens WithdrawActivity from the user's own profile, which ProfileActivityTest.open brings up
 * with the same id as viewer and owner, and the profile's withdraw link. A valid request must
 * lower both the shown and the stored balance by the chosen amount and leave a withdrawal record.
 * An invalid number must change neither balance. Balances are read from the server's users as
 * strings.
 */
package kisan.helper.mandibhaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.math.BigDecimal;

import kisan.helper.mandibhaw.Account.ProfileActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.start();
    }

    @Before
    public void picasso() {
        StandIn.picasso();
    }

    @After
    public void close() throws Exception {
        StandIn.close();
    }

    /** Signed in, the user's own profile (opened as its test opens it), and its withdraw link. */
    private WithdrawActivity open(String userId) throws Exception {
        // Passing userId twice makes the viewer the profile's owner; the withdraw link is used
        // below from that profile.
        ProfileActivity profile = ProfileActivityTest.open(userId, userId);
        profile.withdrawTv.performClick();
        return StandIn.next(profile, WithdrawActivity.class);
    }

    private static String balanceOf(String userId) {
        return StandIn.server.where("users", "fb_id", userId).optJSONObject(0).optString("balance");
    }

    @Test
    public void withdrawingTakesTheAmountEnteredToPaytm() throws Exception {
        String before = balanceOf("u1");
        WithdrawActivity activity = open("u1");
        TextView balance = activity.findViewById(R.id.balance_tv);
        assertEquals("₹ " + before, balance.getText().toString());
        ((TextView) activity.findViewById(R.id.number_et)).setText("9876543210");
        // The 100 button chooses the amount, which the withdrawal record below stores as "100".
        activity.findViewById(R.id.rs_100_btn).performClick();
        activity.findViewById(R.id.withdraw_btn).performClick();
        // BigDecimal keeps the balance's decimal form; a balance of "250.50" minus 100 gives
        // "150.50", and toPlainString never uses exponent notation.
        String after = new BigDecimal(before).subtract(new BigDecimal(100)).toPlainString();
        // The shown balance changes only after the server answers, so the test waits for the new
        // text.
        assertTrue(StandIn.waitFor(() -> balance.getText().toString().equals("₹ " + after)));
        assertEquals(after, balanceOf("u1"));
        JSONObject paid = StandIn.server.where("withdrawals", "fb_id", "u1").getJSONObject(0);
        assertEquals("9876543210", paid.getString("number"));
        assertEquals("100", paid.getString("amount"));
    }

    @Test
    public void aWrongPaytmNumberLeavesTheBalance() throws Exception {
        WithdrawActivity activity = open("u3");
        ((TextView) activity.findViewById(R.id.number_et)).setText("12345");
        activity.findViewById(R.id.withdraw_btn).performClick();
        // Nothing visible is expected to change, so the test cannot wait for a condition. It
        // sleeps, then runs the main looper so that any late answer would already have changed the
        // text before the checks.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("₹ 100", ((TextView) activity.findViewById(R.id.balance_tv)).getText().toString());
        // The server's stored balance for u3 must still be "100", matching the text on screen.
        assertEquals("100", balanceOf("u3"));
    }
}
