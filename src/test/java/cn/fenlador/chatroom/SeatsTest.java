package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.model.SeatStatus;
import cn.fenlador.chatroom.ui.enqueue.CanUpSeatListDialog;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForHostDialog;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForUserDialog;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListFragment;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.GeneralTemplateFragment;
import cn.fenlador.chatroom.ui.tool.ApplyUpSeatDialog;
import cn.fenlador.core.main.MainScreens;

import com.fenlador.timeline.Timelines;
import com.netease.nimlib.sdk.NimServer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Seats and the seat queue in Bob's room r1, Ann's
 * side through the room screen (apply, cancel, speak, step down), Bob's (the server's) side played
 * on the API stand-in; then Ann presiding, accepting Carl from the host's queue dialog and clearing it.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatsTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private RoomEndpoints.Room room;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Ann's user id, compared against seat user ids and queue keys.
        ann = Rooms.seed(server);
        room = RoomEndpoints.of(server).room("r1");
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void aGuestAppliesAndIsAcceptedToSpeak() throws Exception {
        // Seats are indexed from 0, so index 7 is the seat with id seatEighth; just as index 0 is
        // seatFirst and index 1 is seatSecond below.
        room.seats.get(7).open = false;
        GeneralTemplateFragment seats = template(Rooms.enterFromHall());
        // A locked seat takes no application.
        Rooms.waitFor(() -> seat(seats, R.id.seatEighth).getSeatStatus() == SeatStatus.LOCKED ? true : null);
        tap(seat(seats, R.id.seatEighth));
        // No apply dialog appears in the template's child fragment manager for the locked seat.
        assertNull(MainScreens.find(seats.getChildFragmentManager(), ApplyUpSeatDialog.class));
        // The queue is full: refused.
        room.maxQueue = 0;
        apply(seats, R.id.seatFirst);
        // Any toast ends the wait; its text is not checked, only that Ann's id stays out of the
        // queue.
        Rooms.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertFalse(room.queue.containsKey(ann));
        // Raises the limit again so the next application is taken.
        room.maxQueue = 20;
        apply(seats, R.id.seatFirst);
        // The queue map is keyed by user id, so Ann's entry shows she is queued.
        Rooms.waitFor(() -> room.queue.containsKey(ann) ? true : null);
        // While queued, a seat opens the queue: she cancels there, and may apply again.
        tap(seat(seats, R.id.seatSecond));
        // This dialog is found in the template's parent fragment manager, unlike the apply dialog,
        // which is in the child manager.
        EnqueueListForUserDialog queue = Rooms.waitFor(() -> MainScreens.find(seats.getParentFragmentManager(), EnqueueListForUserDialog.class));
        // In this dialog the button takes Ann out of the queue; the wait below checks the queue is
        // empty.
        queue.requireView().findViewById(R.id.btnEnqueue).performClick();
        Rooms.waitFor(() -> room.queue.isEmpty() ? true : null);
        queue.dismiss();
        apply(seats, R.id.seatFirst);
        Rooms.waitFor(() -> room.queue.containsKey(ann) ? true : null);
        // Bob accepts Ann onto the first seat: she speaks.
        RoomEndpoints.of(server).accept("r1", ann, 0);
        Rooms.waitFor(() -> ann.equals(seat(seats, R.id.seatFirst).getUserId()) ? true : null);
        // Being seated switches the RTC engine to broadcaster; rtcRole reads that role from the
        // engine instance.
        assertEquals(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER, rtcRole());
        // She steps down from her seat.
        tap(seat(seats, R.id.seatFirst));
        Rooms.confirm();
        // The probe is inverted: null while the seat is occupied, true once it is empty.
        Rooms.waitFor(() -> seat(seats, R.id.seatFirst).isOccupied() ? null : true);
        assertEquals("", room.seats.get(0).userId);
    }

    @Test
    public void theHostAcceptsAGuestFromTheQueue() throws Exception {
        // Setting Ann as preside user makes her the host; the wait below checks she sits on
        // seatHost.
        room.presideUserId = ann;
        String carl = server.login().addUser("13910000003", "pw123456", "Carl").userId;
        room.members.put(carl, "Carl");
        room.queue.put(carl, "1");
        // Each queued user also enters the NIM room with a card carrying the nickname.
        NimServer.enterRoomAs(carl, "r1", "Carl", "", Collections.singletonMap("NickName", "Carl"));
        String dan = server.login().addUser("13910000004", "pw123456", "Dan").userId;
        room.members.put(dan, "Dan");
        room.queue.put(dan, "1");
        NimServer.enterRoomAs(dan, "r1", "Dan", "", Collections.singletonMap("NickName", "Dan"));
        ChatRoomActivity screen = Rooms.enterFromHall();
        GeneralTemplateFragment seats = template(screen);
        Rooms.waitFor(() -> ann.equals(seat(seats, R.id.seatHost).getUserId()) ? true : null);
        seats.requireView().findViewById(R.id.btnQueue).performClick();
        // Null page, view or list keeps polling; the list is returned only once it has exactly two
        // rows, Carl and Dan.
        RecyclerView rows = Rooms.waitFor(() -> {
            EnqueueListFragment page = MainScreens.find(screen.getSupportFragmentManager(), EnqueueListFragment.class);
            RecyclerView list = page == null || page.getView() == null ? null : page.requireView().findViewById(R.id.rvWaitSpeakers);
            return list != null && list.getChildCount() == 2 ? list : null;
        });
        // Carl was queued first and is expected in the first row.
        assertEquals("Carl", ((TextView) rows.getChildAt(0).findViewById(R.id.txvNickname)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.btnUpSeat).performClick();
        Rooms.waitFor(() -> carl.equals(seat(seats, R.id.seatFirst).getUserId()) ? true : null);
        assertEquals(carl, room.seats.get(0).userId);
        // Carl has left the queue; Dan waits. The host clears the queue.
        Rooms.waitFor(() -> rows.getChildCount() == 1 ? true : null);
        assertEquals("Dan", ((TextView) rows.getChildAt(0).findViewById(R.id.txvNickname)).getText().toString());
        MainScreens.find(screen.getSupportFragmentManager(), EnqueueListForHostDialog.class).requireView().findViewById(R.id.tvClearQueue).performClick();
        Rooms.confirm();
        Rooms.waitFor(() -> room.queue.isEmpty() && rows.getChildCount() == 0 ? true : null);
        // The host puts Dan on the empty second seat from its menu.
        tap(seat(seats, R.id.seatSecond));
        Timelines.menu(screen.getSupportFragmentManager(), screen.getString(R.string.up_seat_by_host));
        // Scans the shown member rows for Dan's nickname and returns his row; null keeps waiting
        // while the dialog or list is missing.
        View danRow = Rooms.waitFor(() -> {
            CanUpSeatListDialog list = MainScreens.find(screen.getSupportFragmentManager(), CanUpSeatListDialog.class);
            RecyclerView members = list == null || list.getView() == null ? null : list.requireView().findViewById(R.id.rvCanUpSeatUsers);
            for (int i = 0; members != null && i < members.getChildCount(); i++) {
                if ("Dan".equals(((TextView) members.getChildAt(i).findViewById(R.id.txvNickname)).getText().toString())) {
                    return members.getChildAt(i);
                }
            }
            return null;
        });
        danRow.findViewById(R.id.btnUpSeat).performClick();
        Rooms.waitFor(() -> dan.equals(seat(seats, R.id.seatSecond).getUserId()) ? true : null);
        assertEquals(dan, room.seats.get(1).userId);
    }

    /**
     * The room screen's template fragment, as found by its class in the activity's fragment
     * manager.
     */
    private static GeneralTemplateFragment template(ChatRoomActivity activity) {
        return MainScreens.find(activity.getSupportFragmentManager(), GeneralTemplateFragment.class);
    }

    /**
     * A seat view looked up by its id inside the template's view.
     */
    private static cn.fenlador.chatroom.widget.SeatView seat(GeneralTemplateFragment seats, int id) {
        return seats.requireView().findViewById(id);
    }

    /**
     * Idles 1.1 s before clicking the seat's icon and 0.3 s after, so each tap follows earlier
     * steps with time to settle.
     */
    private static void tap(cn.fenlador.chatroom.widget.SeatView seat) throws InterruptedException {
        MainScreens.idleFor(1100);
        seat.findViewById(R.id.ivSeatIcon).performClick();
        MainScreens.idleFor(300);
    }

    private static void apply(GeneralTemplateFragment seats, int seatId) throws InterruptedException {
        tap(seat(seats, seatId));
        ApplyUpSeatDialog dialog = Rooms.waitFor(() -> MainScreens.find(seats.getChildFragmentManager(), ApplyUpSeatDialog.class));
        dialog.requireView().findViewById(R.id.btn_apply).performClick();
    }

    /**
     * Reads the clientRole field of the engine's static instance by reflection and unboxes it for
     * comparison with the ClientRole constants.
     */
    private static int rtcRole() {
        return (Integer) ReflectionHelpers.getField(ReflectionHelpers.getStaticField(RtcEngine.class, "instance"), "clientRole");
    }
}
