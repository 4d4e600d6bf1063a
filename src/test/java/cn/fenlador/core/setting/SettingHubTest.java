/*
 * Tests the settings screen reached from the mine tab's last row, with Ann logged in against a
 * fresh server in setUp. mineTab, openSettings and answer are package-visible helpers that
 * PrivacyBlackListTest reuses to navigate and to click dialog buttons. One test puts a 2048-byte
 * file in the image cache and clears the cache twice, checking the size label each time. The other
 * checks the about row's version text, an update check with no newer release, the notification
 * preference and the intents that the agreement and teen-mode rows start.
 */
package cn.fenlador.core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.baselib.Config;
import cn.fenlador.baselib.baseui.dialog.LoadingDialog;
import cn.fenlador.baselib.utils.FileUtils;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.setting.activity.NewMessageNotifyActivity;
import cn.fenlador.core.setting.adolescent.AdolescentClosedActivity;
import cn.fenlador.core.webpage.WebViewActivity;
import cn.fenlador.res.ApiConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen from the mine tab's "设置" row: clearing the cache (also when it is
 * empty), the version and update check, notifications, the user agreement and teen mode (log-out:
 * LogoutTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingHubTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        MainScreens.logIn(server, "Ann");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Main screen on the mine tab. */
    static MainActivity mineTab() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1000);
        return main;
    }

    /** The mine tab's last row, "设置". */
    static SettingActivity openSettings(MainActivity main) throws InterruptedException {
        RecyclerView menu = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.rv_func);
        // The row index is the adapter's count minus one, so the settings row must stay last in
        // the menu.
        MainScreens.clickRow(menu, menu.getAdapter().getItemCount() - 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(500);
        return settings;
    }

    /** Clicks the dialog's button of this text (the last view holding it, after the question). */
    static void answer(String button) {
        // Only the latest dialog is searched. With FIND_VIEWS_WITH_TEXT the match ignores case and
        // also takes views whose text merely contains the button text, which is why the last match
        // is used. If nothing matches, get throws IndexOutOfBoundsException.
        ArrayList<View> views = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(views, button, View.FIND_VIEWS_WITH_TEXT);
        views.get(views.size() - 1).performClick();
    }

    private static String endText(Activity screen, int row) {
        // Assumes the row is a ViewGroup whose second child is the TextView showing the row's
        // value.
        return ((TextView) ((ViewGroup) screen.findViewById(row)).getChildAt(1)).getText().toString();
    }

    private static Intent opened(Activity from, int row) {
        // Returns the intent recorded for this click and consumes it; the result is null if the
        // click started nothing.
        from.findViewById(row).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Confirms the clear, then after 500 ms expects the LoadingDialog fragment gone and the label
     * showing "0.00M".
     */
    private static void clearCache(SettingActivity settings) throws InterruptedException {
        settings.findViewById(R.id.item_clear_cache).performClick();
        answer(settings.getString(R.string.confirm));
        MainScreens.idleFor(500);
        assertNull(MainScreens.find(settings.getSupportFragmentManager(), LoadingDialog.class));
        assertEquals("0.00M", endText(settings, R.id.item_clear_cache));
    }

    @Test
    public void cacheShrinksToNothingAndClearingItAgainKeepsItEmpty() throws InterruptedException, IOException {
        // 2048 bytes is enough for the size label to differ from "0K" before the first clear.
        File cached = new File(FileUtils.glideCacheImagePath(), "cached.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MainActivity main = mineTab();
        SettingActivity settings = openSettings(main);
        // An empty cache reads "0K" on a freshly opened screen but "0.00M" right after clearing,
        // so the test checks both forms.
        assertNotEquals("0K", endText(settings, R.id.item_clear_cache));
        clearCache(settings);
        assertFalse(cached.exists());
        settings.finish();

        // Reopening from the same main screen works because openSettings clicks the row again and
        // consumes the new intent.
        settings = openSettings(main);
        assertEquals("0K", endText(settings, R.id.item_clear_cache));
        // Clearing an already empty cache must still finish with no loading dialog and "0.00M".
        clearCache(settings);
    }

    @Test
    public void versionUpdateCheckNotificationsAgreementAndTeenMode() throws InterruptedException {
        SettingActivity settings = openSettings(mineTab());
        assertEquals(Config.getVersionName() + " (Build " + Config.getVersionCode() + ")",
                endText(settings, R.id.item_about));
        // The release uses the installed versionCode, so nothing is newer and the about click
        // shows the newest_version toast.
        HomeEndpoints.of(server).releaseVersion(Config.getVersionCode(), server.baseUrl() + "xingzuan.apk", "fixes", false);
        settings.findViewById(R.id.item_about).performClick();
        MainScreens.idleFor(500);
        assertEquals(settings.getString(R.string.newest_version), ShadowToast.getTextOfLatestToast());

        NewMessageNotifyActivity notify = Robolectric.buildActivity(NewMessageNotifyActivity.class,
                opened(settings, R.id.item_notification)).setup().get();
        notify.findViewById(R.id.switchNewMessageNotify).performClick();
        // The read defaults to true, so the assertion only passes if the switch really stored
        // false under "NewMessageNotification".
        assertFalse(PreferenceUtils.getInstance().getBoolean("NewMessageNotification", true));
        // With notifications off, the sound switch is disabled along with them.
        assertFalse(((CompoundButton) notify.findViewById(R.id.switchNewMessageSound)).isEnabled());

        Intent agreement = opened(settings, R.id.item_agreement);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // Checks both the target screen and the agreement URL passed in the "url" extra.
        assertEquals(ApiConstants.StaticWeb.User_Agreement.getUrl(), agreement.getStringExtra("url"));
        assertEquals(AdolescentClosedActivity.class.getName(),
                opened(settings, R.id.item_adolescent).getComponent().getClassName());
    }
}
