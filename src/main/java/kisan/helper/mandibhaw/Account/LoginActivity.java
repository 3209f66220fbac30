/*
 * Logs a user in by phone number through Firebase phone authentication, then sends them to the
 * home screen or to profile setup. The submit and resend buttons on the number panel both check
 * the entry and call sendOtp. Its callbacks store verificationId, swap the number panel for the
 * OTP panel and start a 30-second countdown. The OTP button, or an SMS code retrieved
 * automatically, feeds signInWithOtp, which pairs the code with the stored verificationId and
 * hands the result to OtpVerifyListener. routeAfterLogin, the invite-code dialog and
 * submitInviteCode are the public steps that end at HomeActivity, and onStart skips the whole flow
 * when the stored session flag is already set.
 */
package kisan.helper.mandibhaw.Account;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;
import app.profile.EditProfileFragment;
import app.profile.InviteCodeCallback;
import app.profile.OtpCountDownTimer;
import app.profile.OtpVerifyListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.feed.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * verificationId is written only by onCodeSent and read by signInWithOtp. phoneNumber holds
     * the last number given to sendOtp, without the +91 prefix.
     */
    public String verificationId, phoneNumber = "";
    public final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    public View rootView;
    public LinearLayout numberLayout, otpLayout;
    public RelativeLayout timerLayout;
    public EditText numberInput;
    public Pinview pinView;
    public TextView resendButton, resendTimeView;
    public LottieAnimationView progressAnim;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Countdown start in seconds. It is reset to 30 whenever a resend passes validation, which
     * matches the 30000 ms timer started in onCodeSent.
     */
    public int resendCountdown = 30;
    /**
     * Kept in a field so the dialog can be dismissed outside showCodeDialog, as the not-now
     * handler does.
     */
    public Dialog codeDialog;


    /**
     * The (View) signature lets a layout's android:onClick attribute close the screen.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The decor root serves as the source view for the scale-up transitions into HomeActivity.
        rootView = getWindow().getDecorView().getRootView();

        numberLayout = findViewById( R.id.number_lay );
        otpLayout =  findViewById( R.id.otp_lay );
        timerLayout =   findViewById( R.id.timer_layout );

        ImageView numberSubmit = findViewById( R.id.number_submit_btn );
        ImageView otpSubmitBtn =  findViewById( R.id.otp_submit_btn );
        resendButton =  findViewById( R.id.otp_recent_btn );
        progressAnim =  findViewById( R.id.time_progress_anim );
        resendTimeView =  findViewById( R.id.otp_recent_time_tv );
        numberInput =  findViewById( R.id.number_et );
        pinView =  findViewById(R.id.pinview);

        numberSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run on the trimmed text in order: empty first, then too short. For
                // example "12345" has length 5, fails the second check and gets the full-number
                // toast plus a 200 ms vibration. Entries of 10 or more characters pass.
                if (TextUtils.isEmpty( numberInput.getText().toString().trim())) {
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.please_enter_number));
                    FeedUtils.vibrate(LoginActivity.this, 200);
                } else if ( numberInput.getText().toString().trim().length() < 10) {
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.please_full_number));
                    FeedUtils.vibrate(LoginActivity.this, 200);
                } else {
                    sendOtp( numberInput.getText().toString().trim());
                }

            }
        });

        otpSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getValue returns whatever has been typed so far, so the length check below
                // catches a partly filled pin.
                String code = pinView.getValue();
                // Only an exact 6-character code is sent on. Shorter input gets a toast and never
                // reaches Firebase.
                if (code.length() != 6) {
                    FeedUtils.showToast( getApplicationContext(), getString(R.string.please_enter_otp));
                    FeedUtils.vibrate(LoginActivity.this, 200);
                } else {
                    signInWithOtp(code);
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same validation as the number submit button, so a resend can't go out for an
                // empty or short entry.
                if (    TextUtils.isEmpty(numberInput.getText().toString().trim())) {
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.please_enter_number));
                    FeedUtils.vibrate(LoginActivity.this, 200);
                } else if (    numberInput.getText().toString().trim().length() < 10) {
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.please_full_number));
                    FeedUtils.vibrate(LoginActivity.this, 200);
                } else {
                    sendOtp(    numberInput.getText().toString().trim());
                    // The countdown is reset only after a valid resend, not when validation fails.
                    resendCountdown = 30;
                }
            }
        });

        // Assigns the shared static AppPrefs.prefs from this app's private preferences file and
        // opens an editor on it.
        AppPrefs.prefs = getSharedPreferences(AppPrefs.PREFS_NAME, MODE_PRIVATE );
        prefsEditor = AppPrefs.prefs.edit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An existing session bypasses the login UI entirely. finish() removes this screen from
        // the back stack, so Back from home does not return here.
        if (FeedUtils.readSessionFlag( this ) ) {
            // Scales HomeActivity up from a rectangle at x=0, y=560, 1080 wide and 1100 high,
            // relative to rootView.
            startActivity( new Intent( getApplicationContext()  , HomeActivity.class),
                    ActivityOptionsCompat.makeScaleUpAnimation( rootView, 0, 560, 1080, 1100 ).toBundle());
            finish();
        }
    }

    /**
     * A stored, non-empty user name means the profile already exists and the user goes straight
     * home. Otherwise the profile editor must report back first.
     */
    public final void routeAfterLogin() {

        if( AppPrefs.getPref( AppPrefs.KEY_USER_NAME , getApplicationContext() ) != null
                && !AppPrefs.getPref( AppPrefs.KEY_USER_NAME , getApplicationContext() ).equals("")){
            startActivity( new Intent( getApplicationContext()  , HomeActivity.class),
                    ActivityOptionsCompat.makeScaleUpAnimation( rootView, 0, 560, 1080, 1100 ).toBundle());
            finish();
        } else {
            // The callback runs when the fragment calls onResponse. Only then does the user reach
            // HomeActivity.
            EditProfileFragment editProfileFragment = new EditProfileFragment(
                    "Login", new StringCallback() {
                @Override
                public void onResponse(String response) {
                    startActivity( new Intent( getApplicationContext()  , HomeActivity.class),
                            ActivityOptionsCompat.makeScaleUpAnimation( rootView, 0, 560, 1080, 1100 ).toBundle());
                    finish();

                }
            });
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations( R.anim.in_from_bottom, R.anim.out_to_top,
                    R.anim.in_from_top, R.anim.out_from_bottom  );
            // With the back stack entry, Back pops the profile fragment and shows the login layout
            // underneath again.
            transaction.addToBackStack( null  );
            // Replaces the whole content area, so the fragment covers the login layout instead of
            // sitting inside one of its panels.
            transaction.replace( android.R.id.content, editProfileFragment  );
            transaction.commit();

        }
    }

    public final void showCodeDialog() {
        codeDialog = new Dialog( this );
        codeDialog.setContentView( R.layout.dialog_enter_code );
        // Back and outside taps can't close it, so the user leaves only by submitting a code or
        // choosing not now.
        codeDialog.setCancelable( false );
        codeDialog.show();

        EditText codeInput = codeDialog.findViewById( R.id.code_et );
        TextView codeTitle = codeDialog.findViewById( R.id.invite_title );
        Button submitBtn = codeDialog.findViewById( R.id.submit_btn );

        // The title shows the current AppPrefs.referMoney value.
        codeTitle.setText("आमंत्रण कोड डाले और पाए "+ AppPrefs.referMoney +" रुपए PAYTM कैश !" );

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeInput.getText().toString().trim();
                // Codes shorter than 7 characters after trimming are rejected with a toast and are
                // not sent.
                if( code.length() < 7 ){
                    FeedUtils.showToast( getApplicationContext(),  "कृपया 8 अंको का कोड डाले" );
                } else {
                    submitInviteCode( code );
                }
            }
        });

        TextView notNow = codeDialog.findViewById( R.id.not_now );
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeDialog.dismiss();
                // Declining the code continues the same way a successful login would, through
                // routeAfterLogin.
                routeAfterLogin();
            }
        });
    }

    // Starts Firebase phone verification for the +91 number with a 60 second auto-retrieval timeout
    public void sendOtp(String number) {
        // The loading indicator stays up until onCodeSent or onVerificationFailed hides it.
        FeedUtils.showLoading( LoginActivity.this, false);
        phoneNumber = number;
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String fullNumber = "+91" + phoneNumber;
        // The activity is passed so Firebase ties the verification callbacks to this screen's
        // lifecycle.
        PhoneAuthProvider.getInstance(auth).verifyPhoneNumber(fullNumber, 60L, TimeUnit.SECONDS, this, callbacks);
    }

    public PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent( String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            // Stores the id in the activity field, which the parameter of the same name would
            // otherwise shadow.
            LoginActivity.this.verificationId = verificationId;
            FeedUtils.hideLoading();
            FeedUtils.showToast( getApplicationContext(), getString( R.string.otp_send ));
            FeedUtils.vibrate(LoginActivity.this, 200);
            AppUtils.expand( timerLayout );
            AppUtils.expand( otpLayout );
            // Hides the number panel and shows the OTP and timer panels. The resend button stays
            // hidden until the countdown ends elsewhere.
            AppUtils.collapse( numberLayout );
            resendButton.setVisibility(View.GONE);
            progressAnim.playAnimation();
            // 30000 ms total with 1000 ms ticks gives 30 one-second steps.
            new OtpCountDownTimer( LoginActivity.this, 30000,1000 ).start();

        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // getSmsCode can be null when Firebase verifies without an SMS. In that case nothing
            // is filled in and no sign-in starts from here.
            String code = phoneAuthCredential.getSmsCode();
            if (code != null) {
                pinView.setValue(code);
                // Shows the code in the pin view and signs in at once, so the user doesn't have to
                // press submit.
                signInWithOtp(code);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Appends Firebase's own message to the check-number text, and hides the loader so the
            // user can try again.
            FeedUtils.showToast(getApplicationContext(), getString(R.string.please_cheak_number ) + "  " + e.getMessage());
            FeedUtils.vibrate(LoginActivity.this,200);
            FeedUtils.hideLoading();

        }
    };

    public void signInWithOtp(String code) {
        // The credential joins the entered code with the verificationId saved in onCodeSent.
        PhoneAuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(
                verificationId,code);
        Task<AuthResult> task = firebaseAuth.signInWithCredential(phoneAuthCredential);
        OtpVerifyListener listener = new OtpVerifyListener( LoginActivity.this );
        // MAIN_THREAD delivery lets the listener touch views directly.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public void submitInviteCode(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
             // The request carries the stored user id and the entered code under the AppPrefs key
             // names.
             jsonObject.put( AppPrefs.KEY_USER_ID , AppPrefs.getPref( AppPrefs.KEY_USER_ID , getApplicationContext() ));
             jsonObject.put( AppPrefs.KEY_INVITE_CODE , code );
            } catch (JSONException e) {
                e.printStackTrace();
            }

            FeedUtils.showLoading( LoginActivity.this, false);
            // The loader shown just above stays up until InviteCodeCallback deals with the server
            // reply.
            AppUtils.postJson(  LoginActivity.this, AppPrefs.INVITE_CODE_URL, jsonObject,
                    new InviteCodeCallback(LoginActivity.this ));
        }
    }
