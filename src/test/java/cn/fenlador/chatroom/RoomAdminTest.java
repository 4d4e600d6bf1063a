/*
 * Covers the room's top-bar actions and its float window. A guest collects and reports r1, backs
 * out so the room lives on in a float view kept by FloatWindowService, taps that view back into
 * the room and finally leaves. The owner closes her own room r2 through a confirm dialog. Effects
 * are checked on the server's room records, on recorded started activities and services, and on
 * RoomUtils state.
 */
package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.ui.floatwindow.CharRoomFloatView;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowManager2;
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowService;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.relations.activity.AccusationActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * Leaving a room but keeping it in the float window, collecting, reporting, leaving and
 * closing it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAdminTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private RoomEndpoints rooms;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = Rooms.seed(server);
        rooms = RoomEndpoints.of(server);
        // r2 is owned by ann, with her as a member, for the owner test.
        HomeEndpoints.of(server).addRoom("t1", "r2", "Ann's", ann);
        rooms.room("r2").members.put(ann, "Ann");
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void aGuestCollectsReportsKeepsTheRoomInAFloatWindowAndLeaves() throws InterruptedException {
        // Overlay permission is granted so the float window can be shown.
        ShadowSettings.setCanDrawOverlays(true);
        ChatRoomActivity room = Rooms.enterFromHall(0);
        // Robolectric only records started services, so the recorded intent is used to create the
        // service and deliver a start command with flags 0 and startId 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FloatWindowService.class, service).create().startCommand(0, 1);

        room.findViewById(R.id.ivRoomCollect).performClick();
        Rooms.waitFor(() -> rooms.room("r1").collectors.contains(ann) ? true : null);

        Rooms.menu(room, R.string.report_room);
        assertNotNull(Rooms.started(room, AccusationActivity.class));

        // Back finishes the screen, yet the user stays a member of r1 while the float view holds
        // the room.
        room.onBackPressed();
        assertTrue(room.isFinishing());
        // After pausing and 500 ms of idling, the float view is read from a private field by
        // reflection; a non-null parent means it has been attached.
        Rooms.screen.pause();
        MainScreens.idleFor(500);
        CharRoomFloatView floating = ReflectionHelpers.getField(FloatWindowManager2.getInstance(), "roomFloatView");
        assertNotNull(floating.getParent());
        assertTrue(rooms.room("r1").members.containsKey(ann));
        // A down and an up at the same point, 50 ms apart, act as a tap that starts
        // ChatRoomActivity again, and the recorded intent is launched with Rooms.start.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        MainScreens.idleFor(300);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), back.getComponent().getClassName());
        ChatRoomActivity again = Rooms.start(back);

        Rooms.menu(again, R.string.leave_room);
        // Leaving removes the user from r1's members and resets RoomUtils' room info.
        Rooms.waitFor(() -> rooms.room("r1").members.containsKey(ann) ? null : true);
        assertFalse(RoomUtils.isRoomInfoReady());
    }

    @Test
    public void theOwnerClosesHerRoom() throws InterruptedException {
        // enterFromHall(1) opens r2, the room ann owns.
        ChatRoomActivity room = Rooms.enterFromHall(1);
        Rooms.menu(room, R.string.close_room);
        ArrayList<View> confirm = new ArrayList<>();
        // All views with the confirm label are collected from the latest dialog's decor view and
        // the last one is clicked; the server's r2 record must then be marked closed.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(confirm.size() - 1).performClick();
        Rooms.waitFor(() -> rooms.room("r2").closed ? true : null);
    }
}
