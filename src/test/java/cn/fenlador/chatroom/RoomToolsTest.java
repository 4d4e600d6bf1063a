package cn.fenlador.chatroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.RoomAdminEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.baselib.utils.MD5Util;
import cn.fenlador.chatroom.model.RoomTool;
import cn.fenlador.chatroom.ui.blacklist.ChatRoomBlackListActivity;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.tool.AnnouncementDialog;
import cn.fenlador.chatroom.ui.tool.EditRoomInfoActivity;
import cn.fenlador.chatroom.ui.tool.PasswordSettingDialog;
import cn.fenlador.chatroom.ui.tool.RoomToolsAdapter;
import cn.fenlador.chatroom.ui.tool.RoomToolsFragment;
import cn.fenlador.chatroom.ui.tool.admin.AdminSettingDialog;
import cn.fenlador.chatroom.ui.tool.hostsetting.HostSettingActivity;
import cn.fenlador.chatroom.widget.LimitedEditText;
import cn.fenlador.core.main.MainScreens;

import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The owner's room tools in her own room: the announcement, the room info, the password,
 * the admin and host lists and the black list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomToolsTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private RoomEndpoints.Room own;
    /**
     * Bob's user id, taken as r1's owner and reused as r2's member and admin, so the admin dialog
     * has a name to list.
     */
    private String bob;

    @Before
    public void setUp() throws Exception {
        // Must run before Rooms.seed, which adds users and logs Ann in against this server.
        server.start();
        String ann = Rooms.seed(server);
        // Ann's id is the owner here, so the tools are opened by the room's owner.
        HomeEndpoints.of(server).addRoom("t1", "r2", "Ann's", ann);
        own = RoomEndpoints.of(server).room("r2");
        own.announcement = "Be kind";
        bob = RoomEndpoints.of(server).room("r1").ownerUserId;
        own.members.put(bob, "Bob");
        own.admins.add(bob);
        // One entry keyed by user id with a name and a second string, so the black list starts
        // with exactly one row.
        RoomAdminEndpoints.of(server).blackList("r2").put("u-carl", new String[] {"Carl", "Spam"});
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void theOwnerEditsHerRoomSetsAPasswordAndSeesHerAdminsHostsAndBlackList() throws InterruptedException {
        // Taps the hall's second row (index 1); the checks below on own expect this to be r2.
        ChatRoomActivity room = Rooms.enterFromHall(1);
        room.findViewById(R.id.incAnnouncement).performClick();
        // waitFor keeps polling while the probe returns null and stops on any non-null value, so
        // probes answer true or null and never false.
        Rooms.waitFor(() -> {
            AnnouncementDialog notice = MainScreens.find(room.getSupportFragmentManager(), AnnouncementDialog.class);
            return notice != null && "Be kind".equals(((TextView) notice.requireView().findViewById(R.id.tvContent)).getText().toString()) ? true : null;
        });
        // The announcement dialog is closed before the more menu is opened.
        MainScreens.find(room.getSupportFragmentManager(), AnnouncementDialog.class).dismiss();

        Rooms.menu(room, R.string.edit_room);
        FragmentActivity info = Rooms.start(room, EditRoomInfoActivity.class);
        ((LimitedEditText) info.findViewById(R.id.edt_notice)).setContent("Be kinder");
        ((SwitchButton) info.findViewById(R.id.switchRecordCharm)).setChecked(true);
        MainScreens.idleFor(500);
        info.findViewById(R.id.btnRight).performClick();
        // Saving must send both fields: the new notice and the checked switch, stored as "1".
        Rooms.waitFor(() -> "Be kinder".equals(own.announcement) && "1".equals(own.isRecordCharm) ? true : null);

        tool(room, RoomTool.ROOM_PASSWORD);
        View password = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), PasswordSettingDialog.class)).requireView();
        // Box i gets the text of i + 1, so et1..et4 hold "1", "2", "3" and "4", and the typed
        // password is "1234".
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) password.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        password.findViewById(R.id.btn_confirm).performClick();
        // What the room's password check on entering compares the typed digits with.
        Rooms.waitFor(() -> MD5Util.getMD5("1234").equals(own.password) ? true : null);

        tool(room, RoomTool.SET_ADMIN);
        AdminSettingDialog admins = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), AdminSettingDialog.class));
        // Bob is listed because setUp put him in r2's admins and members under the name "Bob".
        Rooms.waitFor(() -> shows(admins.getDialog().getWindow().getDecorView(), "Bob") ? true : null);
        admins.dismiss();

        tool(room, RoomTool.SET_HOST);
        FragmentActivity hosts = Rooms.start(room, HostSettingActivity.class);
        // The host screen must show both Ann's name and its title text before the test moves on.
        Rooms.waitFor(() -> shows(hosts.getWindow().getDecorView(), "Ann") && shows(hosts.getWindow().getDecorView(), "主持设置") ? true : null);

        tool(room, RoomTool.BLACK_LIST);
        FragmentActivity black = Rooms.start(room, ChatRoomBlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.rvBlackList);
        // One row is expected: the single entry put on r2's black list in setUp.
        Rooms.waitFor(() -> list.getAdapter().getItemCount() == 1 ? true : null);
        MainScreens.idleFor(100);
        // A long press on the first row opens a dialog whose confirm button is found by its text.
        list.getChildAt(0).performLongClick();
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The last view whose text matches is clicked when several match.
        confirm.get(confirm.size() - 1).performClick();
        Rooms.waitFor(() -> RoomAdminEndpoints.of(server).blackList("r2").isEmpty() ? true : null);
        Rooms.waitFor(() -> list.getAdapter().getItemCount() == 0 ? true : null);
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case; true when at
     * least one is found.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The room's tool button, then the tool's cell. */
    private static void tool(ChatRoomActivity room, RoomTool tool) throws InterruptedException {
        // Idles 1.1 s before the tap, so the call does not follow the previous step's click at
        // once.
        MainScreens.idleFor(1100);
        room.findViewById(R.id.ivTool).performClick();
        RoomToolsFragment tools = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), RoomToolsFragment.class));
        RecyclerView grid = tools.requireView().findViewById(R.id.rvTools);
        // The cell's position is looked up in the adapter's data, not fixed; a tool missing from
        // the grid gives indexOf -1.
        MainScreens.clickRow(grid, ((RoomToolsAdapter) grid.getAdapter()).getData().indexOf(tool));
        MainScreens.idleFor(300);
    }
}
