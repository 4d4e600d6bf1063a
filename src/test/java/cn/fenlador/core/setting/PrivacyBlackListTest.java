/*
 * Drives the privacy screen from settings against a local API server. Ann blocks two registered
 * users through ChatEndpoints, opens Privacy and toggles the room switch, then checks the last
 * SET_PRIVACY request and that a reopened screen shows the switch off. It then opens the black
 * list and removes rows by long press and a dialog confirm until the list is empty. openPrivacy
 * and rows are helpers for that flow, and each test gets its own server, started and stopped
 * around it.
 */
package cn.fenlador.core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.apiserver.PrivacyEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.setting.BlackModel;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.setting.activity.BlackListActivity;
import cn.fenlador.core.setting.activity.PrivacyActivity;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.suke.widget.SwitchButton;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings → Privacy: the room-visibility switch kept by the server, and the black list,
 * whose users a long press takes off until it is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyBlackListTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server, started in
     * setUp and stopped in tearDown, with no users or relations carried over.
     */
    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The click only records an intent, so the activity is built from it here.
     * getNextStartedActivity consumes that intent, so each call has to follow exactly one click on
     * the settings screen. The 800 ms idle gives the screen time to load before callers read its
     * views.
     */
    private static PrivacyActivity openPrivacy(SettingActivity settings) throws InterruptedException {
        settings.findViewById(R.id.item_privacy).performClick();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(800);
        return privacy;
    }

    /**
     * The cast is unchecked because getAdapter returns a plain Adapter. It assumes the black list
     * is backed by a BaseQuickAdapter of BlackModel and would throw ClassCastException otherwise.
     */
    @SuppressWarnings("unchecked")
    private static List<BlackModel> rows(RecyclerView list) {
        return ((BaseQuickAdapter<BlackModel, ?>) list.getAdapter()).getData();
    }

    @Test
    public void roomVisibilityIsKeptAndBlockedUsersAreTakenOffTheList() throws InterruptedException {
        // Bob and Carl are only registered on the server; only Ann logs in through the app.
        String bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        String carl = server.login().addUser("13900000003", "pw123456", "Carl").userId;
        String ann = MainScreens.logIn(server, "Ann");
        ChatEndpoints relations = ChatEndpoints.of(server);
        // Both blocks are placed before settings opens, so the black list finds them on its first
        // load.
        relations.block(ann, bob);
        relations.block(ann, carl);
        SettingActivity settings = SettingHubTest.openSettings(SettingHubTest.mineTab());

        PrivacyActivity privacy = openPrivacy(settings);
        SwitchButton room = privacy.findViewById(R.id.switchChatRoom);
        assertTrue(room.isChecked());
        room.toggle();
        MainScreens.idleFor(800);
        List<ApiStandInServer.ApiRequest> sent = server.received(PrivacyEndpoints.SET_PRIVACY);
        // Reads the most recent SET_PRIVACY request: turning the switch off sends "0" as the
        // Privacy parameter.
        assertEquals("0", sent.get(sent.size() - 1).param("Privacy"));
        // Finishing and reopening makes the screen read the setting again, so an unchecked switch
        // shows the server kept the "0".
        privacy.finish();
        privacy = openPrivacy(settings);
        assertFalse(((SwitchButton) privacy.findViewById(R.id.switchChatRoom)).isChecked());

        privacy.findViewById(R.id.item_black_list).performClick();
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(800);
        RecyclerView list = black.findViewById(R.id.recyclerView);
        // Bob comes first here, in the same order the two blocks were made.
        assertEquals("Bob", rows(list).get(0).NickName);
        assertEquals(2, rows(list).size());
        // The loop makes two passes and always removes row 0. After the first pass Carl must be
        // the only row left. The null marks the last pass, after which the list is empty and there
        // is no row to check.
        for (String left : new String[] {"Carl", null}) {
            // findViewHolderForAdapterPosition returns null until the list has been laid out, so
            // this click has to come before the long press.
            MainScreens.clickRow(list, 0); // lays the list out
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            SettingHubTest.answer("确定");
            MainScreens.idleFor(800);
            if (left != null) {
                assertEquals(left, rows(list).get(0).NickName);
                assertEquals(1, rows(list).size());
            }
        }
        // Once both rows are gone, neither block remains on the server, the list is hidden and
        // tvContent is shown in its place.
        assertFalse(relations.blocks(ann, bob) || relations.blocks(ann, carl));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, black.findViewById(R.id.tvContent).getVisibility());
    }
}
