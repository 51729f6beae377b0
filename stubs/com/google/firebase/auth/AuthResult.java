/* Stand-in for Firebase's AuthResult: a completed sign-in. */
package com.google.firebase.auth;

public class AuthResult {
}
