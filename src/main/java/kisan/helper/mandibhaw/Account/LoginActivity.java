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
import app.profile.LoginResponseCallback;
import app.profile.OtpCountDownTimer;
import app.profile.OtpVerifyListener;

import b.b.k.i_2;
import b.b0.t;
import b.p.d.b0;
import b.p.d.r;

import c.f.a.c.h.g.l1;
import c.f.a.c.h.j.r9;
import c.f.a.c.m.k_2;
import c.f.c.d_2;
import c.f.c.e_2;
import c.f.c.k.c0.a.i0;
import c.f.c.k.c0.a.w0;
import c.f.c.k.w;
import c.f.c.k.x;

import com.airbnb.lottie.LottieAnimationView;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import kisan.helper.mandibhaw.HomeActivity;
import kisan.helper.mandibhaw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends i_2 {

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
    public int resendCountdown = 30;
    public Dialog codeDialog;


    public void finish(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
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
                if (TextUtils.isEmpty( numberInput.getText().toString().trim())) {
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.please_enter_number));
                    FeedUtils.vibrate2(LoginActivity.this, 200);
                } else if ( numberInput.getText().toString().trim().length() < 10) {
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.please_full_number));
                    FeedUtils.vibrate2(LoginActivity.this, 200);
                } else {
                    sendOtp( numberInput.getText().toString().trim());
                }

            }
        });

        otpSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = pinView.getValue();
                if (code.length() != 6) {
                    FeedUtils.showToast( getApplicationContext(), getString(R.string.please_enter_otp));
                    FeedUtils.vibrate2(LoginActivity.this, 200);
                } else {
                    signInWithOtp(code);
                }
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (    TextUtils.isEmpty(numberInput.getText().toString().trim())) {
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.please_enter_number));
                    FeedUtils.vibrate2(LoginActivity.this, 200);
                } else if (    numberInput.getText().toString().trim().length() < 10) {
                    FeedUtils.showToast(getApplicationContext(), getString(R.string.please_full_number));
                    FeedUtils.vibrate2(LoginActivity.this, 200);
                } else {
                    sendOtp(    numberInput.getText().toString().trim());
                    resendCountdown = 30;
                }
            }
        });

        AppPrefs.prefs = getSharedPreferences(AppPrefs.PREFS_NAME, MODE_PRIVATE );
        prefsEditor = AppPrefs.prefs.edit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (FeedUtils.readSessionFlag( this ) ) {
            startActivity( new Intent( getApplicationContext()  , HomeActivity.class),
                    b.j.e.b_2.a( rootView, 0, 560, 1080, 1100 ).b());
            finish();
        }
    }

    public final void routeAfterLogin() {

        if( AppPrefs.getValue( AppPrefs.KEY_PROFILE , getApplicationContext() ) != null
                && !AppPrefs.getValue( AppPrefs.KEY_PROFILE , getApplicationContext() ).equals("")){
            startActivity( new Intent( getApplicationContext()  , HomeActivity.class),
                    b.j.e.b_2.a( rootView, 0, 560, 1080, 1100 ).b());
            finish();
        } else {
            EditProfileFragment editProfileFragment = new EditProfileFragment(
                    "Login", new StringCallback() {
                @Override
                public void onResponse(String response) {
                    startActivity( new Intent( getApplicationContext()  , HomeActivity.class),
                            b.j.e.b_2.a( rootView, 0, 560, 1080, 1100 ).b());
                    finish();

                }
            });
            r fragmentManager = o();
            b0 transaction = new b.p.d.a_2(fragmentManager);
            transaction.i( R.anim.in_from_bottom, R.anim.out_to_top,
                    R.anim.in_from_top, R.anim.out_from_bottom  );
            transaction.c( null  );
            transaction.h( android.R.id.content, editProfileFragment  );
            transaction.d();

        }
    }

    public final void showCodeDialog() {
        codeDialog = new Dialog( this );
        codeDialog.setContentView( R.layout.dialog_enter_code );
        codeDialog.setCancelable( false );
        codeDialog.show();

        EditText codeInput = codeDialog.findViewById( R.id.code_et );
        TextView codeTitle = codeDialog.findViewById( R.id.invite_title );
        Button submitBtn = codeDialog.findViewById( R.id.submit_btn );

        codeTitle.setText("आमंत्रण कोड डाले और पाए "+ AppPrefs.referMoney +" रुपए PAYTM कैश !" );

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeInput.getText().toString().trim();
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
                routeAfterLogin();
            }
        });
    }

    // Starts Firebase phone verification for the +91 number with a 60 second auto-retrieval timeout
    public void sendOtp(String number) {
        FeedUtils.showLoading( LoginActivity.this, false);
        phoneNumber = number;
        FirebaseAuth auth = FirebaseAuth.getInstance(d_2.c());
        String fullNumber = "+91" + phoneNumber;
        TimeUnit unit = TimeUnit.SECONDS;
        x.b_2 otpCallbacks = callbacks;
        t.q(fullNumber);
        t.u(this);
        Executor executor = k_2.a;
        t.u(otpCallbacks);
        long timeout = TimeUnit.SECONDS.convert(60L, unit);
        if (timeout < 0L || timeout > 120L) {
            throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
        }
        l1 request = new l1(fullNumber, timeout, false, null, auth.i, null);
        c.f.c.k.c0.a.g_2 api = auth.e;
        d_2 app = auth.a;
        w0 operation = new i0(request);
        operation.c(app);
        synchronized (operation.h) {
            List listeners = operation.h;
            t.u(otpCallbacks);
            listeners.add(otpCallbacks);
        }
        List stopCallbacks = operation.h;
        c.f.a.c.e.m.l.j_2 lifecycleFragment = LifecycleCallback.c(this);
        if ((w0.a_2) lifecycleFragment.e("PhoneAuthActivityStopCallback", w0.a_2.class) == null) {
            new w0.a_2(lifecycleFragment, stopCallbacks);
        }
        t.u(executor);
        operation.i = executor;
        api.e(api.d(operation), operation);
    }

    public x.b_2 callbacks = new x.b_2() {
        @Override
        public void b( String verificationId, x.a_2 forceResendingToken) {
            LoginActivity.this.verificationId = verificationId;
            FeedUtils.hideLoading();
            FeedUtils.showToast( getApplicationContext(), getString( R.string.otp_send ));
            FeedUtils.vibrate2(LoginActivity.this, 200);
            r9.w( timerLayout );
            r9.w( otpLayout );
            r9.k( numberLayout );
            resendButton.setVisibility(View.GONE);
            progressAnim.g();
            new OtpCountDownTimer( LoginActivity.this, 30000,1000 ).start();

        }

        @Override
        public void c(w phoneAuthCredential) {
            String code = phoneAuthCredential.e;
            if (code != null) {
                pinView.setValue(code);
                signInWithOtp(code);
            }
        }

        @Override
        public void d(e_2 e) {
            FeedUtils.showToast(getApplicationContext(), getString(R.string.please_cheak_number ) + "  " + e.getMessage());
            FeedUtils.vibrate2(LoginActivity.this,200);
            FeedUtils.hideLoading();

        }
    };

    public void signInWithOtp(String verificationId) {
        w phoneAuthCredential = x.a(
                this.verificationId,verificationId);
        c.f.a.c.m.i_2<Object> task = firebaseAuth.a(phoneAuthCredential);
        OtpVerifyListener listener = new OtpVerifyListener( LoginActivity.this );
        task.l(k_2.a, listener);
    }

    public void submitInviteCode(String code) {
        JSONObject jsonObject = new JSONObject();
        try {
             jsonObject.put( AppPrefs.KEY_FB_ID , AppPrefs.getValue( AppPrefs.KEY_FB_ID , getApplicationContext() ));
             jsonObject.put( AppPrefs.KEY_INVITE_CODE , code );
            } catch (JSONException e) {
                e.printStackTrace();
            }

            FeedUtils.showLoading( LoginActivity.this, false);
            r9.a(  LoginActivity.this, AppPrefs.INVITE_CODE_URL, jsonObject,
                    new LoginResponseCallback(LoginActivity.this ));
        }
    }
