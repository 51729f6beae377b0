/*
 * Stand-in for Google Play services' GoogleSignIn. The sign-in screen is not here: its result is
 * what the host hands back to the activity, and an intent carrying the extra EXTRA_ID_TOKEN is
 * the account that signed in. A result without one (cancelled) gives a failed task.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    public static final String EXTRA_ID_TOKEN = "idToken";
    /** The status code of a sign-in that the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    /**
     * Options and activity are ignored here; Play services builds its client from them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.getStringExtra(EXTRA_ID_TOKEN) != null) {
            return new Task<>(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)), null);
        }
        return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "Sign-in cancelled"));
    }
}
