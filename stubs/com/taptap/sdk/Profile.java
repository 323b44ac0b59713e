package com.taptap.sdk;

/**
 * Stand-in for the platform login SDK's profile of the signed-in user.
 */
public class Profile {
    static Profile current;

    public static Profile getCurrentProfile() {
        return current;
    }
}
