/*
 * Tests the share sheet on Ann's home page against a local server and the IM test server. setUp
 * logs Ann into both, gives Bob IM user info and has Bob message Ann, so Bob is already among her
 * recent contacts. tapInMyShareSheet goes from the mine tab to the home page and taps one sheet
 * entry. shareMyCardToBob carries on through the contact picker, or the friend picker for row 0,
 * to the chat, where it confirms the send dialog. assertMyCardArrivedAtBob reads the last message
 * in Bob's IM store, while the other two tests check the external-app toasts and the notice shown
 * when Bob has blocked Ann.
 */
package cn.fenlador.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.chatroom.Rooms;
import cn.fenlador.core.R;
import cn.fenlador.core.im.msg.attachment.ShareUserCardAttachment;
import cn.fenlador.core.im.msg.session.P2PMessageActivity;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.profile.home.UserHomePageActivity;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing from my home page's share sheet: my card to a recent contact or a followed friend, WeChat, QQ. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server, users and
     * conversation.
     */
    private final ApiStandInServer server = new ApiStandInServer();
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = MainScreens.logIn(server, "Ann");
        bob = server.login().addUser("13900001111", "pw123456", "Bob").userId;
        // Ann is logged into IM before Bob's message is sent to her.
        ImAuthHelper.login2(ann, null);
        NimServer.putUserInfo(bob, "Bob", "http://img.example/bob.png");
        NimServer.sendAs(bob, MessageBuilder.createTextMessage(ann, SessionTypeEnum.P2P, "hi Ann"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Times out on a 10-second wall-clock deadline, idling 20 ms per poll. The failure message
     * lists every request the server received, to show where the flow stopped.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + server.received(), System.currentTimeMillis() < end);
            MainScreens.idleFor(20);
        }
    }

    /** Mine tab, my home page, its share sheet: taps the sheet's entry of this id. */
    private UserHomePageActivity tapInMyShareSheet(int entry) throws InterruptedException {
        // Starts a fresh main screen on each call, so the loop in the external-share test opens a
        // new one for every entry.
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(500);
        MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.cl_header).performClick();
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class,
                Rooms.started(main, UserHomePageActivity.class)).setup().get();
        // The share button is only used once the home page shows "Ann", i.e. her profile has
        // loaded.
        await(() -> "Ann".equals(((TextView) home.findViewById(R.id.txvUserName)).getText().toString()));

        home.findViewById(R.id.btn_share).performClick();
        MainScreens.idleFor(300);
        // The sheet is a ShareOperateDialog fragment in the home page's fragment manager, and
        // entry is a view id inside it.
        MainScreens.find(home.getSupportFragmentManager(), ShareOperateDialog.class)
                .requireView().findViewById(entry).performClick();
        return home;
    }

    /** The share sheet's in-app entry, Bob among the recent contacts (row 1) or, row 0, among those I follow. */
    private void shareMyCardToBob(int row) throws InterruptedException {
        UserHomePageActivity home = tapInMyShareSheet(R.id.share_applayout);
        SelectLatestContactActivity contacts = Robolectric.buildActivity(SelectLatestContactActivity.class,
                Rooms.started(home, SelectLatestContactActivity.class)).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        // Two rows are expected in both cases: row 0 leads to the friend picker through its
        // tvCreateChat view, and row 1 is Bob as a recent contact.
        await(() -> list.getAdapter().getItemCount() == 2);
        MainScreens.clickRow(list, row);
        Activity picker = contacts;
        if (row == 0) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCreateChat).performClick();
            picker = Robolectric.buildActivity(SelectFriendActivity.class,
                    Rooms.started(contacts, SelectFriendActivity.class)).setup().get();
            RecyclerView friends = picker.findViewById(R.id.rvFriend);
            // The friend picker must list exactly one person, Bob, whom the follow test followed.
            await(() -> friends.getAdapter().getItemCount() == 1);
            MainScreens.clickRow(friends, 0);
        }

        // picker is whichever screen started the chat, the contact list or the friend picker, so
        // the chat's intent is taken from it.
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                Rooms.started(picker, P2PMessageActivity.class)).setup().get();
        MainScreens.idleFor(1000);
        ArrayList<View> send = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(send, chat.getString(R.string.send), View.FIND_VIEWS_WITH_TEXT);
        // Of all views in the latest dialog whose text contains the send string, the last one is
        // clicked.
        send.get(send.size() - 1).performClick();
        MainScreens.idleFor(300);
    }

    private void assertMyCardArrivedAtBob() {
        IMMessage last = null;
        // Keeps the last of Bob's messages; if he has none, last stays null and the next line
        // throws NullPointerException.
        for (IMMessage m : NimServer.messagesOf(bob)) {
            last = m;
        }
        assertTrue(last.getAttachment() instanceof ShareUserCardAttachment);
        assertEquals(ann, ((ShareUserCardAttachment) last.getAttachment()).shareUserId);
    }

    @Test
    public void myCardSharedToARecentContactArrivesInHisChat() throws InterruptedException {
        // Adds a message from Ann to Bob before sharing, on top of the one Bob sent in setUp.
        NimServer.sendAs(ann, MessageBuilder.createTextMessage(bob, SessionTypeEnum.P2P, "hi Bob"));
        shareMyCardToBob(1);
        assertMyCardArrivedAtBob();
    }

    @Test
    public void myCardSharedToAFollowedFriendArrivesInHisChat() throws InterruptedException {
        // Following Bob is what puts him in the friend picker reached from row 0.
        ChatEndpoints.of(server).follow(ann, bob);
        shareMyCardToBob(0);
        assertMyCardArrivedAtBob();
    }

    /** WeChat and QQ, not installed here: the route /share/entry's screen tells so and closes. */
    @Test
    public void weChatAndQqSharesSayTheAppIsNotInstalled() throws InterruptedException {
        // Entries and tips pair by index: the two wx entries share one toast and the two qq
        // entries share another.
        int[] entries = {R.id.share_wx_layout, R.id.share_moments_layout, R.id.share_qq_layout, R.id.share_qzone_layout};
        int[] tips = {R.string.cannot_share_no_install_wx, R.string.cannot_share_no_install_wx,
                R.string.cannot_share_no_install_qq, R.string.cannot_share_no_install_qq};
        for (int i = 0; i < entries.length; i++) {
            UserHomePageActivity home = tapInMyShareSheet(entries[i]);
            ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                    Rooms.started(home, ShareActivity.class)).setup().get();
            // Each share screen shows its toast and finishes as soon as it is set up.
            assertEquals(share.getString(tips[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(share.isFinishing());
        }
    }

    @Test
    public void aFriendWhoBlackedMeIsToldOfInMyChat() throws InterruptedException {
        // Bob blocks Ann, so her share is refused and the last message in her own store carries
        // the blocked notice.
        ChatEndpoints.of(server).block(bob, ann);
        shareMyCardToBob(1);
        IMMessage last = null;
        for (IMMessage m : NimServer.messagesOf(ann)) {
            last = m;
        }
        assertEquals("你已被对方拉黑，消息发送失败", last.getContent());
    }
}
