// Stands in for Firebase Auth, a sign-in service that is not rebuilt here: anonymous sign-in
// always succeeds, and its user is the current one from then on.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        // A new user on every call, unlike Firebase, which keeps an existing anonymous user.
        currentUser = new FirebaseUser();
        return Tasks.<AuthResult>forResult(new AuthResult() {});
    }
}
