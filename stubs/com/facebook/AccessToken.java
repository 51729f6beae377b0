/*
 * Stand-in for the Facebook SDK's AccessToken: it holds the user that the sign-in screen
 * returned, so that a me request can answer with that user.
 */
package com.facebook;

public class AccessToken {

    private final String userId;
    private final String name;
    private final String email;

    /**
     * The SDK's AccessToken has no name or email getters.
     */
    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
