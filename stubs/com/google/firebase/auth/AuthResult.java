// Stands in for Firebase Auth's AuthResult (see FirebaseAuth): the outcome of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
