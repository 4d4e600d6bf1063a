/*
 * Follows teen mode from the main screen's reminder through the set-password and unlock screens.
 * After each submit it checks the server's requests, the stored password and the login user's
 * adolescence flag. Each screen is reached by building the activity from the intent the previous
 * screen started, so the steps must run in the order the app starts them.
 */
package cn.fenlador.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.core.R;
import cn.fenlador.core.main.dialog.AdolescentModelDialog;
import cn.fenlador.core.setting.adolescent.AdolescentClosedActivity;
import cn.fenlador.core.setting.adolescent.AdolescentOpenedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Teen mode from the main screen's reminder: turned on with a password typed twice, the teen page
 * then stands in for the main screen until the same password turns it off.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenModeTest {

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
        server.stop();
    }

    /**
     * Fails unless the next started intent targets type, then builds and sets up that activity
     * from it; the intent is consumed.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fills the password field, and the confirm field only when confirm is not null (the unlock
     * screen has none). It then presses confirm and idles 800 ms for the server's reply.
     */
    private static void submit(Activity screen, String password, String confirm) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edt_password)).setText(password);
        if (confirm != null) {
            ((EditText) screen.findViewById(R.id.edt_confirm)).setText(confirm);
        }
        screen.findViewById(R.id.btn_confirm).performClick();
        MainScreens.idleFor(800);
    }

    @Test
    public void turnedOnFromTheReminderAndOffOnlyWithTheSamePassword() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        MainScreens.find(main.getSupportFragmentManager(), AdolescentModelDialog.class)
                .requireView().findViewById(R.id.btn_set).performClick();
        AdolescentClosedActivity closed = next(main, AdolescentClosedActivity.class);

        // Mismatched entries are turned away on the device: no OPEN_CHILD_MODE request reaches the
        // server.
        submit(closed, "1234", "4321");
        assertEquals(0, server.count(HomeEndpoints.OPEN_CHILD_MODE));
        submit(closed, "1234", "1234");
        assertTrue(closed.isFinishing());
        assertTrue(LoginUserManager.getInstance().getUserInfo().isOpenAdolescence());
        AdolescentOpenedActivity opened = next(closed, AdolescentOpenedActivity.class);

        submit(opened, "9999", null);
        // A wrong password shows a toast, and the teen screen stays open with the mode still on.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(opened.isFinishing());
        assertTrue(LoginUserManager.getInstance().getUserInfo().isOpenAdolescence());
        submit(opened, "1234", null);
        // The matching password clears the user's stored password on the server and turns the flag
        // off; the screen then starts the main screen.
        assertNull(home.state(userId).childModePassword);
        assertFalse(LoginUserManager.getInstance().getUserInfo().isOpenAdolescence());
        next(opened, MainActivity.class);
    }
}
