/*
 * Runs each login path through the app's own activities against the test API server, waiting on
 * the main looper and the server rather than on fixed delays. setUp points the API at the server
 * and clears any signed-in user. tearDown resets the preferences and static flag that would
 * otherwise leak into the next test. The helpers poll until the app starts an activity or the
 * server has issued an SMS code. Each test then checks which screen came next, what the server
 * stored, and what LoginUserManager and SharedPreferenceManager report.
 */
package cn.fenlador.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.baselib.MTConfig;
import cn.fenlador.baselib.data.entity.user.LoginTokenBean;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.baselib.widget.PhoneNumberEditText;
import cn.fenlador.chatroom.widget.PasswordEditText;
import cn.fenlador.core.R;
import cn.fenlador.core.SharedPreferenceManager;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.entity.login.WXLoginEvent;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.launch.LaunchActivity;
import cn.fenlador.core.main.MainActivity;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.StatusCode;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Log in (WeChat, phone + password, phone + SMS code), register and forced logout, from the app's
 * screens against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The URL is stored before the reset and the switch, so requests go to this server.
        PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
        ApiServiceManager.getInstance().onDestroy();
        ApiUtils.switchApiEnv();
        // As after LaunchActivity in this process (BaseActivity sends a screen made before it to the launcher).
        MTConfig.sAppState = 0;
        LoginUserManager.getInstance().logout();
        // Each test starts with no signed-in user and a cleared login repository.
        LoginRepository.Companion.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Preferences cached by PreferenceUtils, the signed-in user and LaunchActivity's once-per-process
        // flag outlive a test here: the next test starts as a new process would.
        PreferenceUtils.getInstance().set("HAS_SHOW_PRIVACY_AGREEMENT", null);
        PreferenceUtils.getInstance().set("granted_successed", null);
        Field firstLaunch = LaunchActivity.class.getDeclaredField("sFirstLaunch");
        firstLaunch.setAccessible(true);
        firstLaunch.set(null, true);
        LoginUserManager.getInstance().logout();
        SharedPreferenceManager.setLoggedIn(false);
    }

    /**
     * Polls done until it holds, running the main looper before the first check and after each 20
     * ms sleep so posted callbacks land. It fails with "timed out" once 10 seconds have passed.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next activity the app starts; answers its intent. */
    static Intent awaitStarted() throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so a one-slot array lets the
        // lambda keep it. Asking the application's shadow sees starts made from any activity.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String started() throws InterruptedException {
        return awaitStarted().getComponent().getClassName();
    }

    /**
     * Polls until the server has issued a code for the mobile, then reads that code.
     */
    private String awaitCode(String mobile) throws InterruptedException {
        await(() -> server.login().codeFor(mobile) != null);
        return server.login().codeFor(mobile);
    }

    /**
     * Builds the code screen for the given mobile; the tests then wait for the server to issue a
     * code for that number.
     */
    private static LoginByVerificationActivity codeScreen(String mobile) {
        return Robolectric.buildActivity(LoginByVerificationActivity.class,
                new Intent().putExtra("mobile", mobile)).setup().get();
    }

    @Test
    public void weChatWithoutTheAppSaysSoAndAnUnknownWeChatAccountGoesToRegistration() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login_wx).performClick();
        // The first tap shows the check_wechat toast, because no WeChat app is present in this
        // environment.
        assertEquals(activity.getString(R.string.check_wechat), ShadowToast.getTextOfLatestToast());

        // What WXEntryActivity posts once WeChat hands back the user's authorization code.
        String code = server.login().authorizeWeChat("union-7", "Wei", 2, "http://img.example/7.png");
        EventBus.getDefault().post(new WXLoginEvent("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "login"));
        // The server does not know this WeChat account, so login routes to completing the profile,
        // and the repository keeps the WeChat nickname.
        assertEquals(CompleteUserInfoActivity.class.getName(), started());
        assertEquals("Wei", LoginRepository.Companion.getInstance().getWechatUserInfo().nickname);
    }

    @Test
    public void passwordLoginOpensTheMainScreenAndTheNextStartGoesThereToo() throws Exception {
        LoginEndpoints.User ann = server.login().addUser("13800000001", "secret1", "Ann");
        LoginByMobileActivity activity = Robolectric.buildActivity(LoginByMobileActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.edt_password).isShown()); // the code mode comes first
        activity.findViewById(R.id.btn_login_type).performClick();
        assertTrue(activity.findViewById(R.id.edt_password).isShown());
        ((PhoneNumberEditText) activity.findViewById(R.id.edt_phone_num)).setPhoneNumber("13800000001");
        ((EditText) activity.findViewById(R.id.edt_password)).setText("secret1");
        activity.findViewById(R.id.btn_commit).performClick();

        assertEquals(MainActivity.class.getName(), started());
        // The signed-in user is the one the server created, and the logged-in flag is set.
        assertEquals(ann.userId, LoginUserManager.getInstance().getUserInfo().UserId);
        assertTrue(SharedPreferenceManager.isLogin());

        // This is a second start with the agreement already stored. The permissions are answered
        // with a zero-filled array, all granted, and the kept session sends launch straight to the
        // main screen.
        PreferenceUtils.getInstance().set("HAS_SHOW_PRIVACY_AGREEMENT", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] permissions = shadowOf(launch).getLastRequestedPermission().requestedPermissions;
        shadowOf(launch.getApplication()).grantPermissions(permissions);
        launch.onRequestPermissionsResult(shadowOf(launch).getLastRequestedPermission().requestCode, permissions,
                new int[permissions.length]);
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeAndTakesTheRightOne() throws Exception {
        server.login().addUser("13800000002", "secret2", "Bo");
        LoginByVerificationActivity activity = codeScreen("13800000002");
        String code = awaitCode("13800000002");
        PasswordEditText input = activity.findViewById(R.id.verify_code);
        LoginByVerificationViewModel viewModel = new ViewModelProvider(activity).get(LoginByVerificationViewModel.class);

        // This wrong code can never match: it is 0000, or 1111 when the real code is 0000. The
        // view model's result turns false, nothing starts, and the screen stays open.
        input.setPassword(code.equals("0000") ? "1111" : "0000", 4);
        await(() -> Boolean.FALSE.equals(viewModel.getLoginResult().getValue()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The field is emptied before the right code is entered, and that code logs in as this
        // mobile.
        input.setPassword("", 4);
        input.setPassword(code, 4);
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("13800000002", LoginUserManager.getInstance().getUserInfo().Mobile);
    }

    @Test
    public void unknownPhoneRegistersWithAFreeNickname() throws Exception {
        server.login().addUser("13800000001", "secret1", "Ann");
        LoginByVerificationActivity login = codeScreen("13900000009");
        ((PasswordEditText) login.findViewById(R.id.verify_code)).setPassword(awaitCode("13900000009"), 4);
        assertEquals(CompleteUserInfoActivity.class.getName(), started());

        CompleteUserInfoActivity activity = Robolectric.buildActivity(CompleteUserInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectGenderDialog) {
                f.requireView().findViewById(R.id.btn_select_girl).performClick();
            }
        }
        EditText nickname = activity.findViewById(R.id.edt_nick_name);
        // Cat is free, Ann belongs to the user added above, then Cat comes again. Each focus loss
        // checks the name, and the commit button is enabled only while the name is free, so it
        // must turn off for Ann and back on for Cat.
        for (String name : new String[]{"Cat", "Ann", "Cat"}) {
            nickname.requestFocus();
            nickname.setText(name);
            nickname.clearFocus();
            boolean free = !name.equals("Ann");
            await(() -> activity.findViewById(R.id.btn_commit).isEnabled() == free);
        }
        activity.findViewById(R.id.btn_commit).performClick();

        assertEquals(MainActivity.class.getName(), started());
        LoginEndpoints.User cat = server.login().userByMobile("13900000009");
        assertEquals("Cat", cat.nickName);
        // Gender 0 is what the girl choice in the gender dialog sends; the test never sets the
        // birthday, so the form submits one on its own.
        assertEquals("0", cat.gender);
        assertEquals("1998-01-01", cat.birthday);
        assertEquals(cat.userId, LoginUserManager.getInstance().getUserInfo().UserId);
        assertTrue(SharedPreferenceManager.isLogin());
    }

    @Test
    public void kickOutAndAnInvalidTokenLogOutWithTheirMessage() throws Exception {
        LoginEndpoints.User ann = server.login().addUser("13800000001", "secret1", "Ann");
        LoginTokenBean token = new LoginTokenBean();
        // The server signs Ann in and issues a real token, which is installed as if she had signed
        // in earlier.
        token.setAccessToken(server.login().signIn(ann));
        LoginUserManager.getInstance().setLoginTokenBean(token);
        SharedPreferenceManager.setLoggedIn(true);
        ImAuthHelper.login2(ann.userId, null);
        shadowOf(Looper.getMainLooper()).idle();

        // An IM kick-out must log the user out and reopen login with the kick message.
        NimServer.endLogin(StatusCode.KICKOUT);
        assertLoggedOutWith(awaitStarted(), R.string.kick_by_other_client);

        // The server does not know this token. Any API call, here a profile fetch with a plain
        // subscriber, must log out with the repeat-login message.
        token.setAccessToken("signed-out");
        LoginUserManager.getInstance().setLoginTokenBean(token);
        SharedPreferenceManager.setLoggedIn(true);
        UserApi.getMySelfInfo().subscribeWith(new ApiSubscriber<MTUserInfo>());
        assertLoggedOutWith(awaitStarted(), R.string.login_repeat);
    }

    private static void assertLoggedOutWith(Intent intent, int message) {
        // The logout lands on LoginActivity, which shows the message in an alert, with no token
        // kept and the logged-in flag off.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
        assertNull(LoginUserManager.getInstance().getAccessToken());
        assertFalse(SharedPreferenceManager.isLogin());
    }
}
