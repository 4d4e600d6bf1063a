/*
 * Drives the room screen under Robolectric against a local API server and the NIM room server. It
 * acts as an admin or owner who taps seats, picks rows from the bottom menus that appear, and
 * presses buttons on the member card. The app applies each change asynchronously, so every step is
 * checked by polling, either the room records held by RoomEndpoints or the SeatView state the seat
 * poll refreshes. Setup seeds users and rooms before any screen opens, and the helpers share no
 * state beyond the server field and the seeded user id.
 */
package cn.fenlador.chatroom;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.baselib.widget.BottomMenuDialog;
import cn.fenlador.chatroom.model.SeatStatus;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.GeneralTemplateFragment;
import cn.fenlador.chatroom.ui.tool.RoomUserInfoDialog;
import cn.fenlador.chatroom.widget.SeatView;
import cn.fenlador.core.main.MainScreens;

import com.netease.nimlib.sdk.NimServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host side's seat menu (lock, open, mute, countdown), the member card's seat lock and
 * kick, and the owner's host seat menu (cancel and take the preside), seen through the seat poll.
 */
@RunWith(RobolectricTestRunner.class)
public class HostSeatControlsTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * Id of the user the app is logged in as, returned by Rooms.seed; the tests give this user
     * admin or owner rights.
     */
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = Rooms.seed(server);
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void anAdminOnASeatManagesAnEmptySeatAndLocksAndKicksFromTheCard() throws InterruptedException {
        // Room records are edited before the room is entered, so the first seat poll already sees
        // ann as admin on seat 0 and the other members on seats 2 and 3, while seat 1 stays empty
        // for the menu steps.
        RoomEndpoints.Room songs = RoomEndpoints.of(server).room("r1");
        songs.admins.add(ann);
        songs.seats.get(0).userId = ann;
        // Carl only has to occupy index 2, the seat whose card is used to lock it further down.
        member("r1", "Carl", 2);
        String dan = member("r1", "Dan", 3);
        GeneralTemplateFragment seats = template(Rooms.enterFromHall());
        SeatView first = seats.requireView().findViewById(R.id.seatFirst);
        SeatView second = seats.requireView().findViewById(R.id.seatSecond);
        // The seat views exist before the seat data arrives, so waiting for ann on the first seat
        // makes sure the poll has filled them before any tap.
        Rooms.waitFor(() -> ann.equals(first.getUserId()) ? true : null);

        // Each menu pick is followed by a wait on the seat view's own state, so the next menu is
        // built from the state the previous step produced.
        pick(seats, second, R.string.lock_seat);
        Rooms.waitFor(() -> second.getSeatStatus() == SeatStatus.LOCKED ? true : null);
        pick(seats, second, R.string.open_seat);
        Rooms.waitFor(() -> second.getSeatStatus() == SeatStatus.IDLE ? true : null);
        pick(seats, second, R.string.mute_seat);
        Rooms.waitFor(() -> second.isMicClosed() ? true : null);
        pick(seats, second, R.string.start_countdown);
        // The countdown row opens a second menu without a seat tap, hence the null seat; the first
        // entry of countdown_options is chosen.
        pick(seats, null, seats.getResources().getStringArray(R.array.countdown_options)[0]);
        Rooms.waitFor(() -> second.hasProgress() ? true : null);

        // Cards are opened by tapping occupied seats: seatThird is index 2 (Carl) and seatFourth
        // is index 3 (Dan). The lock is checked on the server's seat record, whose open flag must
        // turn false.
        card(seats, R.id.seatThird).findViewById(R.id.btnLockSeat).performClick();
        Rooms.waitFor(() -> songs.seats.get(2).open ? null : true);
        card(seats, R.id.seatFourth).findViewById(R.id.btnKickOutRoom).performClick();
        // Kicking is confirmed by dan's id leaving the room's member map.
        Rooms.waitFor(() -> songs.members.containsKey(dan) ? null : true);
    }

    @Test
    public void theOwnerTakesTheHostSeatFromBob() throws InterruptedException {
        // A second room, r2, is added with ann as its owner; r1's owner bob becomes a member and
        // the presiding host of r2 and joins it through NIM, so the host seat starts with him.
        HomeEndpoints.of(server).addRoom("t1", "r2", "Ann's", ann);
        RoomEndpoints.Room own = RoomEndpoints.of(server).room("r2");
        String bob = RoomEndpoints.of(server).room("r1").ownerUserId;
        own.members.put(bob, "Bob");
        own.presideUserId = bob;
        NimServer.enterRoomAs(bob, "r2", "Bob", "", card("Bob"));
        // enterFromHall(1) is expected to open r2; the wait for bob on the host seat confirms that
        // seat data has loaded.
        GeneralTemplateFragment seats = template(Rooms.enterFromHall(1));
        SeatView host = seats.requireView().findViewById(R.id.seatHost);
        Rooms.waitFor(() -> bob.equals(host.getUserId()) ? true : null);

        // The row that removes the presiding user from the host seat carries his nickname in its
        // label, so the literal string contains "Bob".
        pick(seats, host, "抱Bob下麦");
        // Removal sets presideUserId on the server record to an empty string; the same host seat
        // menu then offers taking the seat oneself.
        Rooms.waitFor(() -> own.presideUserId.isEmpty() ? true : null);
        pick(seats, host, seats.getString(R.string.up_seat_myself));
        Rooms.waitFor(() -> ann.equals(host.getUserId()) ? true : null);
    }

    /** A user named nickName in the room, on the seat at index; the user's id. */
    private String member(String roomId, String nickName, int index) {
        // The login is the fixed prefix followed by the index, e.g. index 3 gives "13910000003",
        // so members on different single-digit seats get distinct logins.
        String userId = server.login().addUser("1391000000" + index, "pw123456", nickName).userId;
        RoomEndpoints.Room room = RoomEndpoints.of(server).room(roomId);
        room.members.put(userId, nickName);
        // Writes both the member map and the seat record, then joins the NIM room with a card map
        // carrying the nickname, the same shape used for bob.
        room.seats.get(index).userId = userId;
        NimServer.enterRoomAs(userId, roomId, nickName, "", card(nickName));
        return userId;
    }

    /**
     * Builds the extension map passed to NimServer.enterRoomAs, holding only the "NickName" key.
     */
    private static Map<String, Object> card(String nickName) {
        Map<String, Object> card = new HashMap<>();
        card.put("NickName", nickName);
        return card;
    }

    private static GeneralTemplateFragment template(ChatRoomActivity activity) {
        return MainScreens.find(activity.getSupportFragmentManager(), GeneralTemplateFragment.class);
    }

    private static void tap(SeatView seat) throws InterruptedException {
        // Every seat tap in these tests goes through here: 1100 ms of idling before the click on
        // the seat icon and 300 ms after it.
        MainScreens.idleFor(1100);
        seat.findViewById(R.id.ivSeatIcon).performClick();
        MainScreens.idleFor(300);
    }

    /** A tap on the occupied seat: the member card's view. */
    private static android.view.View card(GeneralTemplateFragment seats, int seatId) throws InterruptedException {
        tap(seats.requireView().findViewById(seatId));
        // The card dialog is looked up in the template's parent fragment manager, not in the
        // template's child manager.
        RoomUserInfoDialog card = Rooms.waitFor(() -> MainScreens.find(seats.getParentFragmentManager(), RoomUserInfoDialog.class));
        return card.requireView();
    }

    private static void pick(GeneralTemplateFragment seats, SeatView seat, int label) throws InterruptedException {
        pick(seats, seat, seats.getString(label));
    }

    /** A tap on the seat (if any), then on the row labelled label of the menu shown. */
    private static void pick(GeneralTemplateFragment seats, SeatView seat, String label) throws InterruptedException {
        // A null seat means the menu was opened by the previous pick, as with the countdown
        // options.
        if (seat != null) {
            tap(seat);
        }
        TextView row = Rooms.waitFor(() -> {
            for (Fragment f : seats.getParentFragmentManager().getFragments()) {
                // Only a menu dialog that has a view and isn't being removed counts, so a menu
                // still closing after the previous pick is not matched. Every child of the
                // dialog's root view is cast to TextView, so the rows must be its direct TextView
                // children.
                if (f instanceof BottomMenuDialog && f.getView() != null && !f.isRemoving()) {
                    ViewGroup rows = (ViewGroup) f.getView();
                    for (int i = 0; i < rows.getChildCount(); i++) {
                        if (label.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                            return (TextView) rows.getChildAt(i);
                        }
                    }
                }
            }
            // Null keeps Rooms.waitFor polling until the menu and the row appear.
            return null;
        });
        row.performClick();
        MainScreens.idleFor(300);
    }
}
