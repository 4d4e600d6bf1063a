/*
 * Walks the ways into a voice room from MainActivity: a row in the hall list, a password-locked
 * room, and the mine tab's own-room flow, which creates a room first. setUp seeds Ann and r1
 * through Rooms.seed and adds a hall tab t3 named Radio. The bottom navigation is tapped by child
 * index, 1 for the hall and 4 for mine, so a change in tab order changes what these tests open.
 * Each path hands the intent MainActivity started to Rooms.start, and enter then finds the
 * ChatRoomActivity that activity starts.
 */
package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.baselib.utils.MD5Util;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.RadioTemplateFragment;
import cn.fenlador.chatroom.ui.tool.ChatRoomSelectTabDialog;
import cn.fenlador.chatroom.widget.SeatView;
import cn.fenlador.chatroom.ui.tool.EditRoomNameDialog;
import cn.fenlador.chatroom.ui.tool.InputPasswordDialog;
import cn.fenlador.core.chatroom.ChatRoomListFragment;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Entering a voice room from the hall tab and opening one's own room from the mine tab, against
 * the API, NIM and Agora stand-ins; the room's owner Bob is played through the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomEnterTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private HomeEndpoints home;
    private RoomEndpoints rooms;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = Rooms.seed(server);
        home = HomeEndpoints.of(server);
        rooms = RoomEndpoints.of(server);
        home.addTab("t3", "Radio", "3");
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void aTapInTheHallEntersTheRoom() throws InterruptedException {
        // Entering must add Ann to r1's members on the server and make r1 the room RoomUtils
        // reports.
        ChatRoomActivity room = enter(Rooms.start(fromHall()));
        assertTrue(rooms.room("r1").members.containsKey(ann));
        assertEquals("r1", RoomUtils.getChatroomId());
        // this week's gifts (none yet), the hit-egg entry, and the robots answered (no failed call)
        assertEquals("人气 0", ((TextView) room.findViewById(R.id.txvRoomPopularity)).getText().toString());
        // The hit-egg entry shows, and the latest toast must not be the generic request-failure
        // text that a failed call would raise.
        assertEquals(View.VISIBLE, room.findViewById(R.id.ivHitEgg).getVisibility());
        assertNotEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLockedRoomAsksThePasswordAndAWrongOneKeepsOut() throws InterruptedException {
        // The room is locked with the MD5 of "1234".
        rooms.setPassword("r1", MD5Util.getMD5("1234"));
        FragmentActivity router = Rooms.start(fromHall());
        InputPasswordDialog dialog = Rooms.waitFor(() -> MainScreens.find(router.getSupportFragmentManager(), InputPasswordDialog.class));
        // A wrong code keeps the dialog open with the re-enter notice; the right code then lets
        // the router start ChatRoomActivity.
        type(dialog, "4321");
        assertEquals(router.getString(R.string.error_pwd_input_again),
                ((TextView) dialog.requireView().findViewById(R.id.tv_error_notice)).getText().toString());
        type(dialog, "1234");
        assertNotNull(Rooms.waitFor(() -> Rooms.started(router, ChatRoomActivity.class)));
    }

    @Test
    public void myRoomInTheMineTabCreatesARadioRoomAndEntersIt() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        // Child 4 is the mine tab; the idle lets it load before ll_my_room is tapped.
        MainScreens.idleFor(1000);
        main.findViewById(R.id.ll_my_room).performClick();
        // The tap starts the routing activity, which is run here from the next intent MainActivity
        // started.
        FragmentActivity router = Rooms.start(shadowOf(main).getNextStartedActivity());
        // No room yet (8010): pick a tab, then a name.
        View tabs = Rooms.waitFor(() -> MainScreens.find(router.getSupportFragmentManager(), ChatRoomSelectTabDialog.class)).requireView();
        // Row 1 of the tab picker is chosen and confirmed, which brings up the name dialog.
        MainScreens.clickRow(tabs.findViewById(R.id.recyclerView), 1);
        tabs.findViewById(R.id.tvConfirm).performClick();
        View name = Rooms.waitFor(() -> MainScreens.find(router.getSupportFragmentManager(), EditRoomNameDialog.class)).requireView();
        ((EditText) name.findViewById(R.id.inputAudioName)).setText("Ann's radio");
        // The agreement box is ticked before the room is opened.
        name.findViewById(R.id.cb_agree).performClick();
        name.findViewById(R.id.tvOpenChatRoom).performClick();
        ChatRoomActivity room = enter(router);
        // The created room uses the radio template, whose host seat must show Ann.
        RadioTemplateFragment radio = MainScreens.find(room.getSupportFragmentManager(), RadioTemplateFragment.class);
        // Ann presides over her new room: the seat poll puts her on the host seat.
        assertEquals(ann, ((SeatView) radio.requireView().findViewById(R.id.seatHost)).getUserId());
        // On the server, the room Ann owns carries the typed name and her as presiding user.
        RoomEndpoints.Room own = rooms.roomOf(ann);
        assertEquals("Ann's radio", own.name);
        assertEquals(ann, own.presideUserId);
    }

    /**
     * Puts one character of digits in each of the four boxes; digits shorter than four makes
     * substring throw.
     */
    private static void type(InputPasswordDialog dialog, String digits) {
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) dialog.requireView().findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    /**
     * Opens the hall tab, waits 1500 ms for the list, checks the first row names Bob as host and
     * taps it, returning the intent that tap started, not yet run.
     */
    private Intent fromHall() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        MainScreens.idleFor(1500);
        ChatRoomListFragment list = MainScreens.find(main.getSupportFragmentManager(), ChatRoomListFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.rvChatroom);
        // The row names the user presiding in the room.
        assertEquals("主持：Bob", ((TextView) rows.getChildAt(0).findViewById(R.id.txv_host_name)).getText().toString());
        MainScreens.clickRow(rows, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The room screen the router starts, given time to load its seats. */
    private static ChatRoomActivity enter(FragmentActivity router) throws InterruptedException {
        // Rooms.start looks up the ChatRoomActivity the router started.
        ChatRoomActivity room = Rooms.start(router, ChatRoomActivity.class);
        MainScreens.idleFor(1000);
        return room;
    }
}
