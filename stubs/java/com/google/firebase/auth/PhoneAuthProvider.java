package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for firebase-auth's PhoneAuthProvider (not served). verifyPhoneNumber makes a 6-digit
 * code, "sends" it by SMS to the number (lastSmsTo reads the phone's inbox) and tells the app
 * onCodeSent with a verification id; a credential of that id signs in only with that code.
 */
public class PhoneAuthProvider {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Verification id to {phone number, code}. */
    private static final Map<String, String[]> SENT = new HashMap<>();
    /** Phone number to the last code sent to it. */
    private static final Map<String, String> INBOX = new HashMap<>();

    public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
        return new PhoneAuthProvider();
    }

    /**
     * timeout, unit and activity are ignored, and onVerificationCompleted is never called; the
     * library uses the timeout for automatic SMS retrieval, which can complete verification
     * without the code being typed.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity, OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseException("The format of the phone number provided is incorrect.")));
            return;
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String verificationId = UUID.randomUUID().toString();
        synchronized (SENT) {
            SENT.put(verificationId, new String[]{phoneNumber, code});
            INBOX.put(phoneNumber, code);
        }
        main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The phone's SMS inbox: the last code sent to the number (as "+91..."), or null. */
    public static String lastSmsTo(String phoneNumber) {
        synchronized (SENT) {
            return INBOX.get(phoneNumber);
        }
    }

    /** The number whose code the credential holds, or null for a wrong code or unknown id. */
    static String numberVerifiedBy(PhoneAuthCredential credential) {
        synchronized (SENT) {
            String[] sent = credential.verificationId == null ? null : SENT.get(credential.verificationId);
            return sent != null && sent[1].equals(credential.getSmsCode()) ? sent[0] : null;
        }
    }

    /**
     * Lacks the library's onCodeAutoRetrievalTimeOut.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {
    }
}
