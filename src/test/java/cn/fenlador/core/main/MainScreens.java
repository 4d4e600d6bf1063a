package cn.fenlador.core.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.baselib.data.entity.user.LoginTokenBean;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.SharedPreferenceManager;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.launch.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test support: the app's start of a logged-in user, from the launcher through LaunchActivity's
 * own route to the main screen, against the API stand-in server.
 */
public final class MainScreens {

    private MainScreens() {
    }

    /**
     * Points the app at the server, signs a new user of the server in and stores the login as the
     * login screens do (token, profile, login flag). Answers the user's id.
     */
    public static String logIn(ApiStandInServer server, String nickName) {
        PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
        ApiServiceManager.getInstance().onDestroy();
        ApiUtils.switchApiEnv();
        PreferenceUtils.getInstance().set("KEY_QINIU_UP_HOST", server.url(cn.fenlador.apiserver.UploadEndpoints.UP_PATH));
        LoginEndpoints.User account = server.login().addUser("1380000" + (1000 + nickName.length()), "pw123456", nickName);
        LoginTokenBean token = new LoginTokenBean();
        token.setAccessToken(server.login().signIn(account));
        LoginUserManager.getInstance().setLoginTokenBean(token);
        MTUserInfo user = new MTUserInfo();
        user.UserId = account.userId;
        user.NickName = nickName;
        LoginUserManager.getInstance().setUserInfo(user);
        SharedPreferenceManager.setLoggedIn(true);
        PreferenceUtils.getInstance().set("HAS_SHOW_PRIVACY_AGREEMENT", true);
        return account.userId;
    }

    /** The intent LaunchActivity starts once the permissions are granted (asked on the first start). */
    public static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        LaunchActivity launch = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        if (request != null) {
            shadowOf(launch.getApplication()).grantPermissions(request.requestedPermissions);
            launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launch).getNextStartedActivity();
        if (launch.isFinishing()) {
            controller.pause().stop().destroy(); // as Android ends a finished activity
        }
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("launch went to " + next.getComponent());
        }
        return next;
    }

    public static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        idleFor(1500);
        return activity;
    }

    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Lays the list out on a phone-sized area and clicks the row at this adapter position. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The first fragment of this type among the fragments of the manager and their children. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
