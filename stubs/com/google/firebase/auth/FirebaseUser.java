// Stands in for Firebase Auth's FirebaseUser (see FirebaseAuth): a signed-in user.
package com.google.firebase.auth;

public class FirebaseUser {
}
