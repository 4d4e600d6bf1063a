/*
 * Starts LaunchActivity from the package's launcher intent, with the API pointed at the test
 * server, and plays the first-start flow. That flow covers the disclaimer dialog, the permission
 * request and its answer, and the route to login, and checks that the server saw exactly one
 * activation. Declining the disclaimer must finish the activity and kill the process. A stored
 * agreement flag skips the dialog and goes straight to the permission request.
 */
package cn.fenlador.core.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

/**
 * The app's start from the launcher intent: disclaimer, permissions, activation report, route.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL is stored before the service manager is reset and the environment switched,
        // so the app's requests reach this server.
        PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
        ApiServiceManager.getInstance().onDestroy();
        ApiUtils.switchApiEnv();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LaunchActivity start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // Runs what the activity posted to the main looper, so the disclaimer fragment is attached
        // before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DisclaimerDialog disclaimer(LaunchActivity activity) {
        // Returns the first DisclaimerDialog among the activity's fragments, or null when none was
        // shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DisclaimerDialog) {
                return (DisclaimerDialog) f;
            }
        }
        return null;
    }

    @Test
    public void firstStartAgreeAndGrantReportsActivationAndOpensLogin() throws InterruptedException {
        LaunchActivity activity = start();
        DisclaimerDialog dialog = disclaimer(activity);
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.btn_agree).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is answered as granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The activation report reaches the server asynchronously, so the count is polled every 20
        // ms for up to 10 seconds before exactly one activation is expected.
        long end = System.currentTimeMillis() + 10_000;
        while (server.launch().activationCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, server.launch().activationCount());
    }

    @Test
    public void disagreeStopsTheApp() {
        LaunchActivity activity = start();
        disclaimer(activity).requireView().findViewById(R.id.btn_not_agree).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void laterStartSkipsTheDisclaimer() {
        // This flag stands for an agreement given at an earlier start: no disclaimer is shown, and
        // permissions are requested at once.
        PreferenceUtils.getInstance().set("HAS_SHOW_PRIVACY_AGREEMENT", true);
        LaunchActivity activity = start();
        assertNull(disclaimer(activity));
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }
}
