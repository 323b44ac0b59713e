/*
 * Checks TapTapModel's queries to the platform sandbox provider and its sandbox flags. The tests
 * run in name order because answers, once read from a provider, stay cached. The first test has no
 * provider registered. The second test registers one and expects its first answers to stick. The
 * third test sets system properties and the process name.
 */
package com.tapsdk.antiaddictionui.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taptap.sandbox.SandboxProvider;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The provider answers are cached for the process, so these run in order. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TapTapModelSandboxTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void a_failedQueriesGiveDefaultsAndAreNotCached() {
        // A null context gives false for both queries.
        assertFalse(TapTapModel.checkTapSupportAntiAddiction(null));
        assertFalse(TapTapModel.checkGameLicense(null));
        assertFalse(TapTapModel.checkTapSupportAntiAddiction(context));
        // With no provider, licence defaults to true and support to false; b_ later gets other
        // answers, so these defaults were not cached.
        assertTrue(TapTapModel.checkGameLicense(context));
    }

    @Test
    public void b_providerAnswersAreCached() {
        SandboxProvider.startupAntiAddiction = 1;
        // Registers the provider under its authority so the queries reach it; its feature row is
        // (1, 0) and its licence row has hasAudited 0.
        Robolectric.setupContentProvider(SandboxProvider.class, "com.taptap.sandbox_provider");
        assertTrue(TapTapModel.checkTapSupportAntiAddiction(context));
        assertFalse(TapTapModel.checkTapSupportIdentity(context));
        assertFalse(TapTapModel.checkGameLicense(context));
        SandboxProvider.verifyRealName = 1;
        // verifyRealName is now 1, yet the answer stays false because the first one is cached.
        assertFalse(TapTapModel.checkTapSupportIdentity(context));
    }

    @Test
    public void c_sandboxWithoutCanaryInMainProcess() {
        // Neither property is set yet, so this is not seen as a sandbox.
        assertFalse(TapTapModel.isRunInSandbox());
        // An empty value still marks the sandbox, and canary '1' rules it out, while an empty
        // canary value does not.
        System.setProperty("flag_running_in_sandbox", "");
        System.setProperty("flag_tap_canary", "1");
        assertFalse(TapTapModel.isRunInTapSandboxAndProcessMatchCore());
        System.setProperty("flag_tap_canary", "");
        assertTrue(TapTapModel.isRunInTapSandboxAndProcessMatchCore());
        // A process name containing ':' is not the main process, so the check fails even in the
        // sandbox.
        ShadowApplication.setProcessName(context.getPackageName() + ":remote");
        assertFalse(TapTapModel.isRunInTapSandboxAndProcessMatchCore());
    }
}
