/*
 * Checks TapTapModel's login checks and its identify-token flow, where
 * TapTapLoginHelper.startAuthorize sets the current token at once. The first test expects no token
 * at the start; after a sign-in with only public_profile, it expects a logged-in state but no
 * compliance auth. The second test expects getTapIdentifyToken to deliver a token with the
 * compliance scope, and to hand back that same object on a later call.
 */
package com.tapsdk.antiaddictionui.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.TapLoginHelper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login SDK keeps its token for the process, so these run in order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TapTapModelLoginTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private AccessToken received;

    @Test
    public void a_onlyTokenWithComplianceScopeCounts() {
        assertFalse(TapTapModel.isTapLogged());
        assertFalse(TapTapModel.hasComplianceAuthInLocal());
        TapLoginHelper.startAuthorize(activity, "public_profile");
        assertTrue(TapTapModel.isTapLogged());
        assertFalse(TapTapModel.hasComplianceAuthInLocal());
    }

    @Test
    public void b_identifyTokenAuthorizesComplianceThenReusesIt() {
        new TapTapModel().getTapIdentifyToken(activity, token -> received = token);
        // Kept so the next call can be compared by identity: it must reuse this token rather than
        // authorize again.
        AccessToken authorized = received;
        assertTrue(authorized.scopeSet.contains("compliance"));
        new TapTapModel().getTapIdentifyToken(activity, token -> received = token);
        assertSame(authorized, received);
    }
}
