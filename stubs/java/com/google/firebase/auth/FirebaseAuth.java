package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for firebase-auth's FirebaseAuth (not served): the signed-in user of this app process.
 * A phone credential signs in only with the code that PhoneAuthProvider sent for its verification;
 * each phone number keeps one user id.
 */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Map<String, String> UIDS = new HashMap<>();

    /**
     * Lives only in memory, so it is null after a restart; the library keeps the user signed in
     * across restarts.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String number = PhoneAuthProvider.numberVerifiedBy(credential);
        if (number == null) {
            return Tasks.forException(new FirebaseException("The sms verification code used to create the phone auth credential is invalid."));
        }
        if (!UIDS.containsKey(number)) UIDS.put(number, UUID.randomUUID().toString().replace("-", "").substring(0, 28));
        currentUser = new FirebaseUser(UIDS.get(number));
        return Tasks.forResult(new AuthResult() {
        });
    }
}
