package cn.fenlador.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.baselib.Config;
import cn.fenlador.core.R;
import cn.fenlador.core.main.dialog.ActivityPopDialog;
import cn.fenlador.core.main.dialog.AdolescentModelDialog;
import cn.fenlador.core.main.dialog.SignInDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen (/main/entry) of a logged-in user against the API stand-in server: its tabs,
 * the once-a-day dialogs, the heartbeat and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private HomeEndpoints home;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server.start();
        home = HomeEndpoints.of(server);
        userId = MainScreens.logIn(server, "Xing");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void showsFiveTabsAndTheBottomBarSwitchesThem() throws InterruptedException {
        MainActivity activity = MainScreens.startMain();
        ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
        ViewPager pager = activity.findViewById(R.id.vp_home);
        assertEquals(5, bar.getChildCount());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        bar.getChildAt(4).performClick();
        MainScreens.idleFor(300);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(1, server.count(HomeEndpoints.TAB_BAR_ICONS));
        assertEquals(1, server.count(HomeEndpoints.HOME_PAGE));
    }

    @Test
    public void teenReminderThenPopUpThenSignInOnlyOnceADay() throws InterruptedException {
        home.setPopUp("b1", "http://img.example/pop.png", "/main/entry");
        home.addSignInPrize("rose", "1");
        home.addSignInPrize("star", "2");
        MainActivity activity = MainScreens.startMain();
        AdolescentModelDialog reminder = MainScreens.find(activity.getSupportFragmentManager(), AdolescentModelDialog.class);
        assertEquals(0, server.count(HomeEndpoints.POP_UP));
        reminder.requireView().findViewById(R.id.btn_i_know).performClick();
        MainScreens.idleFor(1000);
        ActivityPopDialog pop = MainScreens.find(activity.getSupportFragmentManager(), ActivityPopDialog.class);
        pop.requireView().findViewById(R.id.btn_close).performClick();
        MainScreens.idleFor(1000);
        assertNotNull(MainScreens.find(activity.getSupportFragmentManager(), SignInDialog.class));
        assertEquals(1, home.state(userId).signInDays);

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
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        MainScreens.startMain();
        clock.advanceTimeBy(179, TimeUnit.SECONDS);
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
        home.releaseVersion(Config.getVersionCode(), server.baseUrl() + "xingzuan.apk", "fixes", false);
        MainScreens.startMain();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        home.releaseVersion(Config.getVersionCode() + 1, server.baseUrl() + "xingzuan.apk", "fixes", false);
        MainScreens.startMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(2, server.count(HomeEndpoints.APP_VERSION));
    }
}
