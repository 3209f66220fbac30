package com.google.firebase.auth;

/** Stand-in for firebase-auth's AuthResult (not served): what a successful sign-in's task holds. */
public interface AuthResult {
}
