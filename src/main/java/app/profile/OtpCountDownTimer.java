/*
 * Counts down before an OTP can be resent. Each tick decrements and shows the activity's
 * resendCountdown, and the finish shows the resend button and hides the timer.
 */
package app.profile;

import android.os.CountDownTimer;
import android.view.View;

import kisan.helper.mandibhaw.Account.LoginActivity;

public class OtpCountDownTimer extends CountDownTimer {
    public final LoginActivity activity;

    public OtpCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The counter moves once per tick and is not derived from millisUntilFinished.
        activity.resendCountdown--;
        activity.resendTimeView.setText("OTP दुबारा भेजे " + activity.resendCountdown + " सेकंड में");
    }


    @Override
    public void onFinish() {

        activity.resendButton.setVisibility(View.VISIBLE);
        activity.timerLayout.setVisibility(View.GONE);

    }
}
