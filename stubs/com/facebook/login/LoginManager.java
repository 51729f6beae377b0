/*
 * Stand-in for the Facebook SDK's LoginManager. logInWithReadPermissions starts the Facebook
 * sign-in screen for a result with request code 64206; that screen is not here, so its result is
 * what the host hands back to the activity: RESULT_CANCELED is a cancel, and an intent carrying
 * the extras EXTRA_ID, EXTRA_NAME and EXTRA_EMAIL is the user who signed in. Anything else is an
 * error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Nothing to sign out of: the stand-in keeps no session between sign-ins. */
    public void logOut() {
    }

    /**
     * The permissions are ignored; the SDK passes them on to its sign-in screen.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultCallback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (data != null && data.hasExtra(EXTRA_ID)) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_ID),
                            data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL))));
                } else {
                    callback.onError(new FacebookException("The sign-in screen returned no user"));
                }
                return true;
            }
        });
    }
}
