/*
 * Stand-in for Firebase's FirebaseAuth. signInWithCredential signs in the user that the Google ID
 * token names: the sub, email and name claims of the token's payload (a JSON Web Token's second
 * part, base64url). A token it can't read fails the task. The token's signature is not checked.
 */
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Synchronous and offline here, unlike Firebase.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = credential.idToken.split("\\.");
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            // The uid is the token's sub; Firebase assigns its own uid.
            currentUser = new FirebaseUser(claims.getString("sub"),
                    claims.optString("email", null), claims.optString("name", null));
            return new Task<>(new AuthResult(), null);
        } catch (Exception e) {
            return new Task<>(null, new Exception("The Google ID token can't be read", e));
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
