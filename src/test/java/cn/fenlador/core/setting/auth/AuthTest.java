package cn.fenlador.core.setting.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.WalletEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainScreens;

import com.welrirel.xingzuan.RouterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 55: the app's xingzuan:// link to /user/auth opens the real-name authentication; by Alipay,
 * coming back before Alipay confirmed keeps the screen open, and once it has the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void alipayCertificationCountsOnlyOnceAlipayConfirmedIt() throws InterruptedException {
        WalletEndpoints wallet = WalletEndpoints.of(server);
        String ann = MainScreens.logIn(server, "Ann");
        MainScreens.startMain();
        Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xingzuan://app/user/auth"))).setup();
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent() == null || !AuthActivity.class.getName().equals(next.getComponent().getClassName()));
        ActivityController<AuthActivity> screen = Robolectric.buildActivity(AuthActivity.class, next).setup();
        AuthActivity auth = screen.get();
        ((EditText) auth.findViewById(R.id.et_username)).setText("安妮");
        ((EditText) auth.findViewById(R.id.et_identity)).setText("11010119900307002X");
        auth.findViewById(R.id.nextstep).performClick();
        MainScreens.idleFor(1000);
        assertEquals("alipays", shadowOf(auth).getNextStartedActivity().getData().getScheme());

        screen.pause().resume(); // back from Alipay, not certified there
        MainScreens.idleFor(1000);
        assertFalse(auth.isFinishing());

        wallet.certifyByAlipay(wallet.certificationOf(ann));
        screen.pause().resume();
        MainScreens.idleFor(2000);
        assertTrue(auth.isFinishing());
    }
}
