/*
 * Plays blind-date rounds in room r1 with Ann on the device, while Bob, Cid and Dan act through
 * server commands and NimServer. setUp seeds template "2", takes Bob as r1's presiding user and
 * brings Cid into the room; each test then edits seats and the presiding user before template()
 * enters, so the room opens with them. The lambdas given to Rooms.waitFor return null for not yet
 * and true once the condition holds.
 */
package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.apiserver.RoomTemplateEndpoints;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.ui.room.template.BlindDateTemplateFragment;
import cn.fenlador.chatroom.widget.SectionView;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The blind-date round in r1 as a blind-date room: Ann hosts it through prepare, select
 * and publish and the room sees the pairing; as a guest she can't select out of the select stage.
 * Bob's, Cid's and Dan's sides are played on the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BlindDateTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private RoomEndpoints.Room room;
    private RoomTemplateEndpoints round;
    private String ann;
    private String bob;
    private String cid;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Seeds the server for template "2" and returns Ann's id.
        ann = Rooms.seed(server, "2");
        room = RoomEndpoints.of(server).room("r1");
        round = RoomTemplateEndpoints.of(server);
        bob = room.presideUserId;
        cid = guest("13900000003", "Cid");
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void theHostRunsTheStagesAndThePairingIsShown() throws Exception {
        // Ann presides here, so the start button is hers; Bob and Cid take seats 0 and 1, shown as
        // the first and second seat views.
        room.presideUserId = ann;
        room.seats.get(0).userId = bob;
        room.seats.get(1).userId = cid;
        BlindDateTemplateFragment date = template();
        View start = Rooms.waitFor(() -> date.getView().findViewById(R.id.btnActionSecond));
        // Waiting for the second seat makes sure Cid is shown before the round is started.
        Rooms.waitFor(() -> seat(date, R.id.seatSecond).isOccupied() ? true : null);
        MainScreens.idleFor(1100);
        start.performClick();
        Rooms.waitFor(() -> section(date) == Section.SELECTED ? true : null);

        // Bob and Cid select each other; Ann publishes and taps Bob's seat: they are paired.
        round.commandAs(bob, "select", "ChatroomId", "r1", "UserId", cid, "SeatIndex", "1");
        // Each select names the partner and the partner's seat index: Cid on 1, Bob on 0.
        round.commandAs(cid, "select", "ChatroomId", "r1", "UserId", bob, "SeatIndex", "0");
        MainScreens.idleFor(1100);
        // The same action button now moves the round from select to publish.
        date.getView().findViewById(R.id.btnActionSecond).performClick();
        Rooms.waitFor(() -> section(date) == Section.PUBLISH ? true : null);
        tap(seat(date, R.id.seatFirst));
        View paired = date.requireActivity().findViewById(R.id.togetherSuccessView);
        // The pairing view's text must name both users before its overlay is checked.
        Rooms.waitFor(() -> ((TextView) paired.findViewById(R.id.txv_desc)).getText().toString().contains("Bob")
                && ((TextView) paired.findViewById(R.id.txv_desc)).getText().toString().contains("Cid") ? true : null);
        // The animation's image can't be had here: the overlay goes rather than covering the room.
        Rooms.waitFor(() -> paired.findViewById(R.id.cl_root).getVisibility() == View.GONE ? true : null);
    }

    @Test
    public void aGuestCantSelectOutOfTheSelectStage() throws Exception {
        // Dan becomes a fourth member; Cid, Dan and Ann then sit on seats 5, 6 and 7, the sixth,
        // seventh and eighth seat views, while Bob still presides, so Ann is a guest.
        String dan = guest("13900000004", "Dan");
        room.seats.get(5).userId = cid;
        room.seats.get(6).userId = dan;
        room.seats.get(7).userId = ann;
        BlindDateTemplateFragment date = template();
        Rooms.waitFor(() -> seat(date, R.id.seatEighth).isOccupied() ? true : null);
        // Bob, not Ann, moves the round into select.
        round.commandAs(bob, "changeToSelectSection", "ChatroomId", "r1");
        Rooms.waitFor(() -> section(date) == Section.SELECTED ? true : null);
        tap(seat(date, R.id.seatSixth));
        // Ann's tap on Cid's seat shows on her own seat as her choice.
        Rooms.waitFor(() -> cid.equals(seat(date, R.id.seatEighth).getSelectUserId()) ? true : null);

        // Bob goes back to prepare; Ann's tap on Dan arrives after it: refused.
        MainScreens.idleFor(1100);
        // Ann's tap on Dan follows straight after Bob's change to prepare, without waiting for the
        // view to leave select.
        round.commandAs(bob, "changeToPrepareSection", "ChatroomId", "r1");
        seat(date, R.id.seatSeventh).findViewById(R.id.ivSeatIcon).performClick();
        Rooms.waitFor(() -> ShadowToast.showedToast("不在心动选择环节") ? true : null);
        Rooms.waitFor(() -> section(date) == Section.PREPARE ? true : null);
        // Two select requests reached the server, Ann's choice of Cid and the refused one for Dan,
        // so the refusal came back after the request was sent.
        assertEquals(2, server.count(RoomEndpoints.COMMAND + "select"));
    }

    /** A user who entered r1. */
    private String guest(String mobile, String name) {
        // Registers the user with a password and name, lists them among r1's members and enters
        // them into the NIM room with a card carrying the nickname.
        String userId = server.login().addUser(mobile, "pw123456", name).userId;
        room.members.put(userId, name);
        Map<String, Object> card = new HashMap<>();
        card.put("NickName", name);
        NimServer.enterRoomAs(userId, "r1", name, "http://img.example/" + name + ".png", card);
        return userId;
    }

    private BlindDateTemplateFragment template() throws InterruptedException {
        return MainScreens.find(Rooms.enterFromHall().getSupportFragmentManager(), BlindDateTemplateFragment.class);
    }

    private static SeatView seat(BlindDateTemplateFragment date, int id) {
        return date.requireView().findViewById(id);
    }

    private static Section section(BlindDateTemplateFragment date) {
        return ((SectionView) date.requireView().findViewById(R.id.sectionView)).getCurrentSection();
    }

    /**
     * Idles 1100 ms before clicking the seat icon and 300 ms after it.
     */
    private static void tap(SeatView seat) throws InterruptedException {
        MainScreens.idleFor(1100);
        seat.findViewById(R.id.ivSeatIcon).performClick();
        MainScreens.idleFor(300);
    }
}
