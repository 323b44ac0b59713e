package com.taptap.sdk;

import java.util.Set;

/**
 * Stand-in for the platform login SDK's access token.
 */
public class AccessToken {
    static AccessToken current;
    public Set<String> scopeSet;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }
}
