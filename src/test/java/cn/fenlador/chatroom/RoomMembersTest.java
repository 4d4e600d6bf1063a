/*
 * Acts as an admin of r1 on another member, Carl, who joins after the room is open. The title
 * opens OnlineListDialog, a row there opens the member card, and the card's follow, mute and
 * black-list buttons are checked against the server's follow, mute and black-list records. A last
 * step recreates the activity while the online list is open and expects it to finish.
 */
package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.apiserver.RoomAdminEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.ui.blacklist.BlackReasonDialog;
import cn.fenlador.chatroom.ui.onlinelist.OnlineListDialog;
import cn.fenlador.chatroom.ui.onlinelist.OnlineMemberAdapter;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.tool.RoomUserInfoDialog;
import cn.fenlador.core.main.MainScreens;

import com.netease.nimlib.sdk.NimServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's online list and a member's card (follow, mute, black list), as an admin of Bob's room. */
@RunWith(RobolectricTestRunner.class)
public class RoomMembersTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private RoomEndpoints.Room songs;
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = Rooms.seed(server);
        songs = RoomEndpoints.of(server).room("r1");
        // bob is r1's owner, and ann is made one of its admins.
        bob = songs.ownerUserId;
        songs.admins.add(ann);
        // One black-list reason set keyed "1" with two reasons; the first, "Spam", is picked
        // below.
        RoomAdminEndpoints.of(server).setBlackReasons("1", "Spam", "Abuse");
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void theOnlineListOpensACardThatFollowsMutesAndBlackLists() throws InterruptedException {
        ChatRoomActivity room = Rooms.enterFromHall();
        // Carl is created on the server and joins through NIM after ann has entered, so he reaches
        // an online list that is already running.
        String carl = server.login().addUser("13900000003", "pw123456", "Carl").userId;
        songs.members.put(carl, "Carl");
        Map<String, Object> carlsCard = new HashMap<>();
        carlsCard.put("NickName", "Carl");
        NimServer.enterRoomAs(carl, "r1", "Carl", "", carlsCard);

        View card = openCard(room, "Carl");
        // The follow button toggles: the first click makes ann follow carl and the second undoes
        // it, with 300 ms of idling after each.
        card.findViewById(R.id.btnFollow).performClick();
        Rooms.waitFor(() -> ChatEndpoints.of(server).follows(ann, carl) ? true : null);
        MainScreens.idleFor(300);
        card.findViewById(R.id.btnFollow).performClick();
        Rooms.waitFor(() -> ChatEndpoints.of(server).follows(ann, carl) ? null : true);
        MainScreens.idleFor(300);
        card.findViewById(R.id.btnMuteMsg).performClick();
        // Muting adds carl to the room's muted users.
        Rooms.waitFor(() -> songs.mutedUsers.contains(carl) ? true : null);

        MainScreens.idleFor(500);
        // The card is opened afresh, and its mute button must switch to the cancel_mute label.
        card = openCard(room, "Carl");
        Button mute = card.findViewById(R.id.btnMuteMsg);
        Rooms.waitFor(() -> room.getString(R.string.cancel_mute).equals(mute.getText().toString()) ? true : null);
        card.findViewById(R.id.btnAddToBlack).performClick();
        BlackReasonDialog reasons = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), BlackReasonDialog.class));
        // Row 0 is "Spam". Confirming stores carl in r1's black list with that reason at index 1
        // of the entry and removes him from the members.
        MainScreens.clickRow(reasons.requireView().findViewById(R.id.rvReason), 0);
        reasons.requireView().findViewById(R.id.btnConfirm).performClick();
        Rooms.waitFor(() -> RoomAdminEndpoints.of(server).blackList("r1").containsKey(carl) ? true : null);
        assertEquals("Spam", RoomAdminEndpoints.of(server).blackList("r1").get(carl)[1]);
        assertFalse(songs.members.containsKey(carl));

        // Turned with the online list open, the room starts itself again instead of crashing.
        room.findViewById(R.id.ll_title).performClick();
        Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), OnlineListDialog.class));
        // Rooms.screen.recreate() runs with the online list open; after 500 ms of idling, the
        // current activity must be finishing.
        Rooms.screen.recreate();
        MainScreens.idleFor(500);
        assertTrue(Rooms.screen.get().isFinishing());
    }

    /** Title tap → online list → the member's row → the card's view. */
    private View openCard(ChatRoomActivity room, String nickName) throws InterruptedException {
        room.findViewById(R.id.ll_title).performClick();
        OnlineListDialog online = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), OnlineListDialog.class));
        // The list is accepted only when its view exists, its adapter is set and the nickname is
        // in the data; rowOf's −1 means not yet.
        RecyclerView list = Rooms.waitFor(() -> {
            RecyclerView rv = online.getView() == null ? null : online.requireView().findViewById(R.id.rvOnlineMember);
            return rv != null && rv.getAdapter() != null && rowOf(rv, nickName) >= 0 ? rv : null;
        });
        MainScreens.clickRow(list, rowOf(list, nickName));
        RoomUserInfoDialog card = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), RoomUserInfoDialog.class));
        // The online list is dismissed once the card is open, so the next openCard starts with the
        // list closed.
        online.dismiss();
        MainScreens.idleFor(300);
        return card.requireView();
    }

    private static int rowOf(RecyclerView list, String nickName) {
        // Linear search by NickName in the adapter data, returning the first match's position or
        // −1 if there is none.
        List<AudioChatRoomMember> members = ((OnlineMemberAdapter) list.getAdapter()).getData();
        for (int i = 0; i < members.size(); i++) {
            if (nickName.equals(members.get(i).NickName)) {
                return i;
            }
        }
        return -1;
    }
}
