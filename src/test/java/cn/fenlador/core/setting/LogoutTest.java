/*
 * Logs Ann in by hand: a server-issued access token, the local login flag and an IM login. It then
 * logs out through the settings screen's confirm dialog. After the login screen starts, it checks
 * that the server no longer knows the token, the local token and flag are cleared, and the IM
 * account is gone. Setup points the API environment at the local server before any screen is
 * built.
 */
package cn.fenlador.core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.baselib.MTConfig;
import cn.fenlador.baselib.data.entity.user.LoginTokenBean;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.SharedPreferenceManager;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.login.LoginActivity;

import com.netease.nimlib.sdk.NimServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Log out from the settings screen against the API stand-in server and the NIM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The base URL must be set and ApiServiceManager reset before switchApiEnv, so requests go
        // to this test's server.
        PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
        ApiServiceManager.getInstance().onDestroy();
        ApiUtils.switchApiEnv();
        // As after LaunchActivity in this process (BaseActivity sends a screen made before it to the launcher).
        MTConfig.sAppState = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutEndsTheSessionOnServerAndImAndOpensLogin() throws InterruptedException {
        LoginEndpoints.User ann = server.login().addUser("13800000001", "secret1", "Ann");
        // signIn returns a token the server accepts, and userByToken must later give null for it.
        String accessToken = server.login().signIn(ann);
        LoginTokenBean token = new LoginTokenBean();
        token.setAccessToken(accessToken);
        LoginUserManager.getInstance().setLoginTokenBean(token);
        SharedPreferenceManager.setLoggedIn(true);
        ImAuthHelper.login2(ann.userId, null);
        // The IM login completes on the main looper; the idle is needed before NimServer reports
        // the account.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ann.userId, NimServer.getAccount());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.btn_logout).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        // The question and the button may both contain the confirm text, so the views are
        // collected and the last one is used.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(confirm, activity.getString(R.string.confirm), View.FIND_VIEWS_WITH_TEXT);
        confirm.get(confirm.size() - 1).performClick(); // the button, after the question

        Intent next = null;
        long end = System.currentTimeMillis() + 10_000;
        // Each pass sleeps so the logout request can progress, then runs main-looper work, until
        // some activity start is recorded or ten seconds pass.
        while (next == null) {
            assertTrue("timed out: " + server.received(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The first recorded start must be the login screen, and no other start may come before
        // it.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.login().userByToken(accessToken));
        assertNull(LoginUserManager.getInstance().getAccessToken());
        assertFalse(SharedPreferenceManager.isLogin());
        assertNull(NimServer.getAccount());
    }
}
