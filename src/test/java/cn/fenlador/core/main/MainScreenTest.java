/*
 * Drives the logged-in main screen end to end under Robolectric. Each test starts a fresh API
 * server, registers one user, and launches MainActivity through MainScreens, which first passes
 * through LaunchActivity. It then acts on views or dialogs and checks both the screen and the
 * requests the server counted or the per-user state it recorded. MainScreens.idleFor lets real
 * time pass while draining the main looper, so server replies from other threads are delivered
 * before the asserts run. The heartbeat test swaps RxJava's computation scheduler for a
 * TestScheduler, and tearDown resets it.
 */
package cn.fenlador.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.baselib.Config;
import cn.fenlador.core.R;
import cn.fenlador.core.main.dialog.ActivityPopDialog;
import cn.fenlador.core.main.dialog.AdolescentModelDialog;
import cn.fenlador.core.main.dialog.SignInDialog;
import cn.fenlador.core.update.AppUpdateManager;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The main screen (/main/entry) of a logged-in user against the API stand-in server: its tabs,
 * the once-a-day dialogs, the heartbeat, the update check and the update's download and install.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own server and
     * request counts that start at zero.
     */
    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * Handle on the server's home endpoints: it presets pop-ups, prizes and releases, and reads
     * each user's recorded state.
     */
    private HomeEndpoints home;
    /**
     * Id of the user logIn created; home.state(userId) looks up that user's counters on the
     * server.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        // Must start before logIn, because logIn reads server.baseUrl() and registers its user on
        // this server.
        server.start();
        home = HomeEndpoints.of(server);
        userId = MainScreens.logIn(server, "Xing");
    }

    @After
    public void tearDown() {
        // Removes the scheduler handler the heartbeat test installs; otherwise the frozen
        // TestScheduler would stay in place for later tests in the same JVM.
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void showsFiveTabsAndTheBottomBarSwitchesThem() throws InterruptedException {
        MainActivity activity = MainScreens.startMain();
        ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
        ViewPager pager = activity.findViewById(R.id.vp_home);
        // The bar and the pager must both have five entries, and clicking bar child 4 must land on
        // page 4, so bar order matches page order.
        assertEquals(5, bar.getChildCount());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        bar.getChildAt(4).performClick();
        // The page switch is not read at once; the looper runs for 300 ms first so any posted or
        // animated change has finished.
        MainScreens.idleFor(300);
        assertEquals(4, pager.getCurrentItem());
        // Startup fetches the tab icons and the home page once each, and switching tabs must not
        // fetch them again.
        assertEquals(1, server.count(HomeEndpoints.TAB_BAR_ICONS));
        assertEquals(1, server.count(HomeEndpoints.HOME_PAGE));
    }

    @Test
    public void teenReminderThenPopUpThenSignInOnlyOnceADay() throws InterruptedException {
        // Presets a pop-up and two sign-in prizes so that each of the three dialogs has content on
        // the first start.
        home.setPopUp("b1", "http://img.example/pop.png", "/main/entry");
        home.addSignInPrize("rose", "1");
        home.addSignInPrize("star", "2");
        MainActivity activity = MainScreens.startMain();
        AdolescentModelDialog reminder = MainScreens.find(activity.getSupportFragmentManager(), AdolescentModelDialog.class);
        // While the teen reminder is up, the pop-up has not yet been requested: each dialog is
        // fetched only after the previous one is dismissed.
        assertEquals(0, server.count(HomeEndpoints.POP_UP));
        reminder.requireView().findViewById(R.id.btn_i_know).performClick();
        MainScreens.idleFor(1000);
        ActivityPopDialog pop = MainScreens.find(activity.getSupportFragmentManager(), ActivityPopDialog.class);
        pop.requireView().findViewById(R.id.btn_close).performClick();
        MainScreens.idleFor(1000);
        // Closing the pop-up brings up sign-in, and the server has recorded one signed-in day for
        // the user.
        assertNotNull(MainScreens.find(activity.getSupportFragmentManager(), SignInDialog.class));
        assertEquals(1, home.state(userId).signInDays);

        // A second start within the same test counts as the same day. The reminder is skipped and
        // the pop-up shows again, but sign-in is neither shown nor requested, so SIGN_IN stays at
        // 1.
        MainActivity again = MainScreens.startMain();
        assertNull(MainScreens.find(again.getSupportFragmentManager(), AdolescentModelDialog.class));
        MainScreens.find(again.getSupportFragmentManager(), ActivityPopDialog.class)
                .requireView().findViewById(R.id.btn_close).performClick();
        MainScreens.idleFor(500);
        assertNull(MainScreens.find(again.getSupportFragmentManager(), SignInDialog.class));
        assertEquals(1, server.count(HomeEndpoints.SIGN_IN));
    }

    @Test
    public void heartbeatEveryThreeMinutes() throws InterruptedException {
        TestScheduler clock = new TestScheduler();
        // Every lookup of RxJava's computation scheduler now returns this clock, so timers the
        // activity starts fire only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        MainScreens.startMain();
        // No beat by 179 s of virtual time; the first comes at 180 s and the second at 360 s, so
        // the check of 2 pins the period at three minutes with no beat at start.
        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        // After each advance, idleFor gives the request time to reach the server and the looper
        // time to run its callbacks.
        MainScreens.idleFor(300);
        assertEquals(0, server.count(HomeEndpoints.HEARTBEAT));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        MainScreens.idleFor(500);
        clock.advanceTimeBy(180, TimeUnit.SECONDS);
        MainScreens.idleFor(500);
        assertEquals(2, home.state(userId).heartbeats);
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersion() throws InterruptedException {
        // A release with the installed version code must not raise the update dialog, while code +
        // 1 must. Each start asks the server once, so APP_VERSION counts 2.
        home.releaseVersion(Config.getVersionCode(), server.baseUrl() + "xingzuan.apk", "fixes", false);
        MainScreens.startMain();
        // getLatestDialog is null when no dialog has been shown, and null also fails instanceof,
        // so this passes either way when no update is offered.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        home.releaseVersion(Config.getVersionCode() + 1, server.baseUrl() + "xingzuan.apk", "fixes", false);
        MainScreens.startMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(2, server.count(HomeEndpoints.APP_VERSION));
    }

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Serves three bytes at the URL the release points to, so the download has a file to
        // fetch.
        server.publishFile("xingzuan.apk", new byte[] {1, 2, 3});
        home.releaseVersion(Config.getVersionCode() + 1, server.baseUrl() + "xingzuan.apk", "fixes", false);
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Makes the downloads provider package appear installed on the shadow package manager
        // before the main screen starts.
        shadowOf(app.getPackageManager()).installPackage(downloads);
        // as on a phone, the public Download folder lies in the external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        MainScreens.startMain();
        // Presses the update dialog's button, found by its label text; the dialog stays open
        // during the download, as the next assert checks.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the phone's download service: fetch the request's url into its destination, then report
        long id = AppUpdateManager.getInstance().getDownloadId("xingzuan.apk");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Reads back the request the update code enqueued under this id, to get its source URL and
        // its destination path.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        File destination = new File(request.getDestination().getPath());
        // The destination folder may not exist in the test file system, so it is created before
        // the copy.
        destination.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, destination.toPath());
        }
        // The request is marked successful before the broadcast, so code that checks the id's
        // status on the complete event finds it done.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        MainScreens.idleFor(300);

        Intent install = shadowOf(app).getNextStartedActivity();
        // Intents started before the installer are skipped until the first ACTION_VIEW. If none is
        // queued, getNextStartedActivity returns null and the loop throws NullPointerException.
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(app).getNextStartedActivity();
        }
        // The installer gets the APK MIME type and a content URI from the app's file provider,
        // whose path ends at the file the download wrote under Download.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.welrirel.xingzuan.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/Download/xingzuan.apk"));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text; it clicks the
     * match and returns performClick's result. If nothing matches it returns false, and a match
     * whose click reports false lets the search go on to later views.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
