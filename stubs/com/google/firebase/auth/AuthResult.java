// Stand-in for Firebase Auth's AuthResult, which no registry serves: the user a sign-in gave.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
