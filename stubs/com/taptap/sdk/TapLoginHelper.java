/*
 * Authorization sets the current token and profile, then calls the registered callback, if one is
 * set.
 */
package com.taptap.sdk;

import android.app.Activity;

import java.util.Set;

/**
 * Stand-in for the platform login SDK: authorization succeeds at once with the scopes asked for.
 */
public class TapLoginHelper {
    private static TapLoginResultCallback loginCallback;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        loginCallback = callback;
    }

    public static void startAuthorize(Activity activity, String... scopes) {
        AccessToken token = new AccessToken();
        token.scopeSet = Set.of(scopes);
        AccessToken.current = token;
        Profile.current = new Profile();
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(token);
        }
    }
}
