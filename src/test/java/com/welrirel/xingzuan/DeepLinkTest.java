/*
 * Checks where link URIs lead by building RouterActivity with an ACTION_VIEW intent, or by firing
 * a link from the main screen's pop-up or a WebView, then reading the next started activity from
 * the shadow application. setUp starts the server, points ARouter's stored context at this test's
 * Application, logs in and builds a homepage link for a second account. tearDown resets static and
 * stored state so each test starts as a fresh process would.
 */
package com.welrirel.xingzuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.baselib.utils.sp.SPUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.launch.LaunchActivity;
import cn.fenlador.core.login.LoginActivity;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.dialog.ActivityPopDialog;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.webpage.WebViewActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Links from outside (RouterActivity), from the server and from web pages, through ARouter's
 * PathReplaceHandler and DegradeHandler, against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private String link;

    @Before
    public void setUp() throws Exception {
        server.start();
        // ARouter keeps the Application of its first init (in a process the only one); each test here has its own
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so set takes null as its target object.
        context.set(null, RuntimeEnvironment.getApplication());
        MainScreens.logIn(server, "Ann");
        // The link names the second account's user id, which the first test compares with the
        // started intent's userId extra.
        link = "xingzuan://apppage/user/homepage?userId=" + server.login().addUser("13900000001", "pw123456", "Bob").userId;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the next test starts as a new process would
        MTActivityLifecycleCallbacks.getInstance().clearActivities(null);
        MTActivityLifecycleCallbacks.getInstance().setExternalScheme(null);
        PreferenceUtils.getInstance().set("granted_successed", null);
        // Static, so it would keep its value across tests in one JVM; it is set back to true.
        Field firstLaunch = LaunchActivity.class.getDeclaredField("sFirstLaunch");
        firstLaunch.setAccessible(true);
        firstLaunch.set(null, true);
    }

    /** Waits for the next activity the app starts (passing over the system's permission requests); answers its intent. */
    private static Intent next() throws InterruptedException {
        // Polls for up to 10 seconds, idling the main looper every 20 ms. getNextStartedActivity
        // takes each intent off the queue, so intents with no component are dropped and the loop
        // goes on to the next.
        long end = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                || next.getComponent() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    private static Intent open(String link) throws InterruptedException {
        // setup() runs RouterActivity through its lifecycle; where the link led is read from the
        // next started activity rather than from RouterActivity.
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return next();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void linkOpensItsScreenAndLoggedOutGoesToLogin() throws InterruptedException {
        MainScreens.launch(); // the app was started and granted its permissions
        Intent page = open(link);
        assertEquals(UserHomePageActivity.class.getName(), screen(page));
        assertEquals(Uri.parse(link).getQueryParameter("userId"), page.getStringExtra("userId"));

        // The same link, once logged out, must lead to the login screen instead.
        LoginUserManager.getInstance().logout();
        assertEquals(LoginActivity.class.getName(), screen(open(link)));
    }

    @Test
    public void linkBeforeTheStartGoesThroughLaunchAndOpensOnTheMainScreen() throws InterruptedException {
        // Before the app has started, the link lands on LaunchActivity, and the homepage opens
        // only once the main screen starts.
        assertEquals(LaunchActivity.class.getName(), screen(open(link)));
        MainScreens.startMain();
        assertEquals(UserHomePageActivity.class.getName(), screen(next()));
    }

    @Test
    public void serverAndWebLinksDegradeToTheWebPageAndPageLinksOpenScreens() throws InterruptedException {
        String page = server.baseUrl() + "static/spring.html";
        // an http link that the server sends for the main screen's pop-up
        HomeEndpoints.of(server).setPopUp("b1", "http://img.example/pop.png", page);
        HomeEndpoints.of(server).addSignInPrize("rose", "1");
        SPUtil.INSTANCE.setLastTipAdolescentTime(System.currentTimeMillis()); // the teen reminder was seen today
        MainActivity main = MainScreens.startMain();
        MainScreens.find(main.getSupportFragmentManager(), ActivityPopDialog.class)
                .requireView().findViewById(R.id.iv_activity).performClick();
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), screen(web));
        // The http page is carried URL-encoded in the url query of ARouter's raw URI extra.
        assertTrue(web.getStringExtra(ARouter.RAW_URI).contains("url=" + Uri.encode(page)));

        web = open("xingzuan://webpage/entry?url=" + Uri.encode(page));
        assertEquals(WebViewActivity.class.getName(), screen(web));
        assertTrue(web.getStringExtra(ARouter.RAW_URI).contains("url=" + Uri.encode(page)));

        // a link in the web page
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        WebView view = activity.findViewById(R.id.web_view);
        // Calls the page's WebViewClient directly with the app link, as a tapped link in the page
        // would.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        assertEquals(UserHomePageActivity.class.getName(), screen(next()));

        // a page shown without the toolbar takes its title all the same
        web = open("xingzuan://webpage/entry?url=" + Uri.encode(page + "?viewNavigation=0"));
        activity = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        view = activity.findViewById(R.id.web_view);
        // The title callback is called directly, and the only check is that the activity keeps
        // running.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Spring");
        assertFalse(activity.isFinishing());
    }
}
