package com.google.firebase.auth;

/** Stand-in for firebase-auth's FirebaseUser (not served): the signed-in user's id. */
public class FirebaseUser {

    /**
     * Holds only the id, unlike the library's user.
     */
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
