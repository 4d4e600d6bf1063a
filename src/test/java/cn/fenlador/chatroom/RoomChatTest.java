/*
 * Sends chat from RoomInputPanel, a separate activity the room screen starts for both text and
 * emojis, and checks each message in the room's message list. A message sent by the room owner
 * through the NIM server must appear with the sender's nickname taken from its extension map. Rows
 * are found by measuring and laying out the RecyclerView by hand and testing its laid-out
 * children.
 */
package cn.fenlador.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.RoomChatEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.ui.input.RoomInputPanel;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.BaseTemplateFragment;
import cn.fenlador.chatroom.ui.tool.emoji.RoomEmojiFragment;
import cn.fenlador.core.main.MainScreens;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat in Bob's room: Ann types through the room's input panel and picks emojis from its emoji
 * page; what Bob sends (played through the NIM stand-in) shows in Ann's message list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Rooms.seed(server);
        RoomChatEndpoints emojis = RoomChatEndpoints.of(server);
        // e1 has nothing set after its image URL and is the free emoji; e2 carries extra values
        // and is the one the test expects to be locked. The test expects e1 at row 0 and e2 at row
        // 1.
        emojis.addEmoji("e1", "Smile", "1", "http://img.example/smile.png", null, null, null);
        emojis.addEmoji("e2", "Crown", "1", "http://img.example/crown.png", "10", "7天", null);
        // Guests may speak once a second.
        RoomEndpoints.of(server).room("r1").sendMessageTimeGap = "1";
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void annSendsTextAndEmojiAndSeesBobsMessage() throws InterruptedException {
        ChatRoomActivity room = Rooms.enterFromHall();
        View template = MainScreens.find(room.getSupportFragmentManager(), BaseTemplateFragment.class).requireView();
        RecyclerView messages = template.findViewById(R.id.rcvRoomMsgList);

        template.findViewById(R.id.ivChat).performClick();
        // Clicking the chat icon starts the panel activity, which panel() builds from the recorded
        // intent.
        RoomInputPanel input = panel(room);
        ((EditText) input.findViewById(R.id.edt_chat)).setText("Hello Bob");
        input.findViewById(R.id.btn_send).performClick();
        Rooms.waitFor(() -> row(messages, "Hello Bob"));
        // The text panel is finished before the emoji step starts a new one.
        input.finish();

        // More than the one-second gap from setUp passes between the text message and the emoji.
        MainScreens.idleFor(1100);
        template.findViewById(R.id.iv_emoji).performClick();
        RoomInputPanel emojiPanel = panel(room);
        // The emoji fragment's root view is the grid itself.
        RecyclerView grid = (RecyclerView) Rooms.waitFor(() -> MainScreens.find(emojiPanel.getSupportFragmentManager(), RoomEmojiFragment.class)).requireView();
        // The locked paid emoji only tells its price; the free one is sent and closes the panel.
        MainScreens.clickRow(grid, 1);
        assertFalse(emojiPanel.isFinishing());
        MainScreens.clickRow(grid, 0);
        assertTrue(emojiPanel.isFinishing());
        // An emoji message is recognised by a row that holds an iv_emoji view.
        assertNotNull(Rooms.waitFor(() -> row(messages, r -> r.findViewById(R.id.iv_emoji) != null)));

        Map<String, Object> bobsCard = new HashMap<>();
        bobsCard.put("NickName", "Bob");
        // The message carries the NickName extension and is sent as r1's owner; the row's name
        // view must show that nickname.
        ChatRoomMessage hi = ChatRoomMessageBuilder.createChatRoomTextMessage("r1", "Hi Ann");
        hi.setRemoteExtension(bobsCard);
        NimServer.sendRoomMessageAs(RoomEndpoints.of(server).room("r1").ownerUserId, hi);
        View bobsRow = Rooms.waitFor(() -> row(messages, "Hi Ann"));
        assertEquals("Bob", ((TextView) bobsRow.findViewById(R.id.txv_name)).getText().toString());
    }

    /** The input panel the room screen started, built. */
    private static RoomInputPanel panel(ChatRoomActivity room) {
        // Rooms.started gives the recorded intent for RoomInputPanel, which Robolectric then
        // creates and resumes.
        return Robolectric.buildActivity(RoomInputPanel.class, Rooms.started(room, RoomInputPanel.class)).setup().get();
    }

    /** The message row showing this text (its content or its sender's name), or null. */
    private static View row(RecyclerView list, String text) {
        return row(list, r -> {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view in the row whose text contains the string,
            // ignoring case, so a longer message containing it also matches.
            r.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    /** The first row of the laid-out list that passes the test, or null. */
    private static View row(RecyclerView list, Predicate<View> test) {
        // Measures at exactly 1080 × 4000 px and lays out so that rows get bound. Only rows that
        // fit in that area become children and are tested, and the first match in child order is
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (test.test(list.getChildAt(i))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
