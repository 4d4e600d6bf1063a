/*
 * Exercises the developer screen in an app marked debuggable. The first test switches the API
 * environment from the login screen. It checks that the app restarts through LaunchActivity and
 * that a fresh onCreate uses the chosen base URL. The second test opens the same screen from
 * settings and toggles DoraemonKit, and that choice is kept in preferences across a new onCreate.
 * setUp starts the server, logs Ann in and sets the debuggable flag, and tearDown stops the
 * server. next waits for the activity the app starts, and develop builds it after checking its
 * class.
 */
package cn.fenlador.core.develop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.baselib.MTConfig;
import cn.fenlador.baselib.net.HttpService;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.launch.LaunchActivity;
import cn.fenlador.core.login.LoginActivity;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.setting.SettingActivity;
import cn.fenlador.res.ApiConstants;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The developer tools of a development (debuggable) build: the API environment and DoraemonKit,
 * from the login screen and from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DevelopTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * The Robolectric application. Setting its debuggable flag and calling onCreate again stand in
     * for a development build and its next start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        MainScreens.logIn(server, "Ann");
        // Sets the flag on the application's info object, so code that checks FLAG_DEBUGGABLE sees
        // a development build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the application's started-activity queue every 20 ms and idles the main looper between
     * tries so that posted work can run. It fails with "timed out" after 10 seconds.
     * getNextStartedActivity removes the intent it returns, so each call yields the next start.
     */
    private static Intent next() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    /**
     * Fails first if the intent targets another class, then creates, starts and resumes the
     * activity through setup.
     */
    private static DevelopActivity develop(Intent intent) {
        assertEquals(DevelopActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DevelopActivity.class, intent).setup().get();
    }

    /**
     * Returns the first view under root that findViewsWithText matches for text, or null. That
     * platform match is case-insensitive and by containment, not exact.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void loginScreenSwitchesTheApiEnvironmentAndTheNextStartKeepsIt() throws InterruptedException {
        MTConfig.sAppState = 0; // as after LaunchActivity
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dev switch on the login screen starts DevelopActivity, and next collects its intent.
        login.findViewById(R.id.btn_dev_switch).performClick();
        DevelopActivity develop = develop(next());
        View api = develop.findViewById(R.id.dl_api_address);
        assertTrue(withText(api, develop.getString(R.string.default_moshi)) != null); // the stand-in: none of the three

        api.performClick();
        // Opens the environment choice dialog and taps the grey entry in it; the row then shows
        // grey.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), develop.getString(R.string.api_grey)).performClick();
        assertTrue(withText(api, develop.getString(R.string.api_grey)) != null);
        // Gives the app 1200 ms of main-looper time to post its restart before next looks for it.
        MainScreens.idleFor(1200);
        Intent restart = next();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, and the process kill is recorded by Robolectric's shadow
        // rather than performed.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        app.onCreate(); // the app's next start
        String gray = ApiConstants.ApiEnv.Api_Gray.getValue();
        // After the new onCreate, the HTTP client's base URL is the grey value and the static web
        // links start with it, so the choice survived the restart.
        assertEquals(gray, HttpService.getInstance().getRetrofit().baseUrl().toString());
        assertTrue(ApiConstants.StaticWeb.User_Agreement.getUrl().startsWith(gray));
        develop = develop(new Intent(app, DevelopActivity.class));
        // A fresh developer screen shows grey as the current environment.
        assertTrue(withText(develop.findViewById(R.id.dl_api_address), develop.getString(R.string.api_grey)) != null);
    }

    @Test
    public void settingsDevEntryTurnsDoraemonKitOnAndOff() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1500);
        RecyclerView functions = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.rv_func);
        // The last row of the mine tab's function list opens settings. The test taps it after
        // child 4 of the bottom navigation has opened the mine tab.
        MainScreens.clickRow(functions, functions.getAdapter().getItemCount() - 1);
        Intent settings = next();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // The settings screen's "DEV" text is the entry to the developer screen.
        withText(setting.getWindow().getDecorView(), "DEV").performClick();

        DevelopActivity develop = develop(next());
        SwitchButton kit = develop.findViewById(R.id.switch_didi_doraemon_kit);
        assertTrue(kit.isChecked()); // closed unless turned on
        kit.toggle(); // a tap
        MainScreens.idleFor(500);
        assertTrue(DoraemonKit.isShow());
        // Turning the kit on stores false under the close key. Reading with a default of true
        // means this passes only if false was written.
        assertFalse(PreferenceUtils.getInstance().getBoolean("DevToolCloseDidiDoraemonKit", true));

        app.onCreate(); // the app's next start
        develop = develop(new Intent(app, DevelopActivity.class));
        kit = develop.findViewById(R.id.switch_didi_doraemon_kit);
        // After the new onCreate the switch reflects the stored value and shows unchecked, and
        // toggling it again closes the kit.
        assertFalse(kit.isChecked());
        kit.toggle();
        MainScreens.idleFor(500);
        assertFalse(DoraemonKit.isShow());
    }
}
