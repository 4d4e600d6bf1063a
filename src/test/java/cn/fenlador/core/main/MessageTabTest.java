/*
 * Drives the message tab against the IM SDK's NimServer and the API server. Messages are sent into
 * the logged-in user's account before the tab opens. The tests then read and click rows of the
 * recent-contact list and check which activity each click starts. They also check the unread
 * counts the IM service keeps afterwards. Each test enters through openMessageTab, which sets
 * main, which started() then reads. The service inboxes are built from the captured intents and
 * checked for the notices they list.
 */
package cn.fenlador.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.android.im.DefaultCustomAttachment;
import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.core.R;
import cn.fenlador.core.im.interaction.InteractionMessageActivity;
import cn.fenlador.core.im.msg.official.OfficialActivity;
import cn.fenlador.core.im.msg.session.P2PMessageActivity;
import cn.fenlador.core.im.msg.systemmsg.SystemMessageActivity;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.recent.RecentContactFragment;
import cn.fenlador.core.main.recent.RecentContactItem;
import cn.fenlador.core.relations.activity.ContactActivity;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message tab (main tab 4) against the NIM stand-in: conversations with unread counts, deleting
 * one, contacts, and the service accounts' inboxes it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    /**
     * Account ids of the three service accounts whose rows open their own inboxes rather than a
     * chat; rowOf finds their rows by these ids.
     */
    private static final String SYSTEM = "x94b992dbb4e4dfca9c971200d797a02";
    private static final String INTERACTION = "xa3cc7185d0b60908d38f616b8aad8c8";
    private static final String OFFICIAL = "xe0abc0405216b57d788453278e9a212";

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * The user's id from logIn, used as the IM account that messages are addressed to.
     */
    private String me;
    /**
     * Set by openMessageTab; started() reads it, so openMessageTab must run first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server.start();
        me = MainScreens.logIn(server, "Mia");
        // Logs the same user into the IM, so that messages NimServer sends to me reach this
        // account.
        ImAuthHelper.login2(me, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView openMessageTab() throws InterruptedException {
        main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        MainScreens.idleFor(1000);
        RecyclerView list = MainScreens.find(main.getSupportFragmentManager(), RecentContactFragment.class)
                .requireView().findViewById(R.id.rv_contact);
        MainScreens.clickRow(list, 0); // lays the rows out; the newest row is a plain chat
        return list;
    }

    /**
     * Index in the adapter's data of the row whose user id equals account. A missing row throws
     * AssertionError rather than returning -1, so the test fails at that point.
     */
    private static int rowOf(RecyclerView list, String account) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (((RecentContactItem) rows.get(i)).getUserId().equals(account)) {
                return i;
            }
        }
        throw new AssertionError("no row of " + account);
    }

    /**
     * The same exact 1080 by 4000 layout pass as MainScreens.clickRow, so a view holder exists for
     * position; it returns the row without clicking. A row that does not fit in 4000 px has no
     * holder and throws NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes and consumes the next intent started from main; each call moves to the following one.
     */
    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Sends a custom message from account to me carrying a DefaultCustomAttachment with this type
     * and JSON data.
     */
    private void sendNotice(String account, int type, String data) {
        NimServer.sendAs(account, MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, "",
                new DefaultCustomAttachment(type, data)));
    }

    /** The unread count the IM service keeps for the conversation with account; -1 for none. */
    private static int unreadOf(String account) {
        // The query answers through a callback, and idling the main looper lets that callback fill
        // recents before the loop reads it; if it never runs, the result is -1.
        List<RecentContact> recents = new ArrayList<>();
        NimServer.queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                recents.addAll(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        for (RecentContact recent : recents) {
            if (recent.getContactId().equals(account)) {
                return recent.getUnreadCount();
            }
        }
        return -1;
    }

    @Test
    public void conversationsShowUnreadCountsOpenChatsDeleteAndOpenContacts() throws InterruptedException {
        // Two texts from one sender make one row whose preview is the later text and whose unread
        // badge reads 2.
        NimServer.putUserInfo("bob", "Bob", null);
        NimServer.sendAs("bob", MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hello"));
        NimServer.sendAs("bob", MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "are you there"));
        RecyclerView list = openMessageTab();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Bob", text(row, R.id.tv_nickname));
        assertEquals("are you there", text(row, R.id.tv_message));
        assertEquals("2", text(row, R.id.unread_number_tip));
        // The click that openMessageTab made on row 0 started the chat screen, and this consumes
        // that intent.
        assertEquals(P2PMessageActivity.class.getName(), started().getComponent().getClassName());

        // The long press opens a dialog, and its delete option is found by the first entry of the
        // delete_chat string array rather than by a view id.
        row.performLongClick();
        ArrayList<View> delete = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(delete,
                main.getResources().getStringArray(R.array.delete_chat)[0], View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        MainScreens.idleFor(300);
        // Deleting removes both the row and the IM service's conversation, so unreadOf finds none
        // and gives -1.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(-1, unreadOf("bob"));

        ((View) list.getParent()).findViewById(R.id.iv_contact).performClick();
        Intent contacts = started();
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());
        // Building the contacts screen from the captured intent checks that it sets up without
        // throwing.
        Robolectric.buildActivity(ContactActivity.class, contacts).setup();
    }

    @Test
    public void serviceRowsOpenTheirInboxesAndClearTheirUnreadCount() throws InterruptedException {
        // Seeds the three service accounts and one plain chat. The official account gets a text
        // and then a custom notice, so its inbox must list both in that order.
        sendNotice(SYSTEM, 105, "{\"Title\":\"Welcome\",\"Content\":\"Rules changed\",\"CreateTime\":\"1700000000000\"}");
        sendNotice(INTERACTION, 108, "{\"TimelineId\":\"t9\",\"UserNickName\":\"Bob\",\"ContentText\":\"liked your post\",\"CreateTimeStr\":\"1700000000000\"}");
        NimServer.sendAs(OFFICIAL, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "Maintenance tonight"));
        sendNotice(OFFICIAL, 106, "{\"Title\":\"New gifts\",\"Content\":\"Three gifts added\",\"CreateTime\":\"1700000000000\"}");
        NimServer.sendAs("bob", MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hi"));
        RecyclerView list = openMessageTab();
        // Drops the chat intent from openMessageTab's click, so the next started() is the inbox.
        started();

        int system = rowOf(list, SYSTEM);
        assertEquals(1, unreadOf(SYSTEM));
        MainScreens.clickRow(list, system);
        Intent inbox = started();
        assertEquals(SystemMessageActivity.class.getName(), inbox.getComponent().getClassName());
        MainScreens.idleFor(300);
        // Opening the system row clears its unread count both in the IM service and in the
        // adapter's item.
        assertEquals(0, unreadOf(SYSTEM));
        assertEquals(0, ((RecentContactItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()
                .get(rowOf(list, SYSTEM))).getUnreadCount());
        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class, inbox).setup().get();
        MainScreens.idleFor(300);
        ListView rows = notices.findViewById(R.id.listView);
        // getView with a null convertView inflates a new row, so its texts can be read without
        // laying out the ListView.
        View notice = rows.getAdapter().getView(0, null, rows);
        assertEquals("Welcome", text(notice, R.id.tvTitle));
        assertEquals("Rules changed", text(notice, R.id.tvContent));

        MainScreens.clickRow(list, rowOf(list, INTERACTION));
        Intent interaction = started();
        assertEquals(InteractionMessageActivity.class.getName(), interaction.getComponent().getClassName());
        InteractionMessageActivity likes = Robolectric.buildActivity(InteractionMessageActivity.class, interaction).setup().get();
        MainScreens.idleFor(300);
        RecyclerView likeRows = likes.findViewById(R.id.rv_interaction_message);
        assertEquals(1, likeRows.getAdapter().getItemCount());
        MainScreens.clickRow(likeRows, 0);
        // Clicking the like starts a screen whose timelineId extra is the TimelineId from the
        // notice's data.
        assertEquals("t9", shadowOf(likes).getNextStartedActivity().getStringExtra("timelineId"));

        MainScreens.clickRow(list, rowOf(list, OFFICIAL));
        Intent official = started();
        assertEquals(OfficialActivity.class.getName(), official.getComponent().getClassName());
        OfficialActivity officialInbox = Robolectric.buildActivity(OfficialActivity.class, official).setup().get();
        MainScreens.idleFor(300);
        ListView officialRows = officialInbox.findViewById(R.id.listView);
        assertEquals("Maintenance tonight", text(officialRows.getAdapter().getView(0, null, officialRows), R.id.tvContent));
        View gifts = officialRows.getAdapter().getView(1, null, officialRows);
        assertEquals("New gifts", text(gifts, R.id.tvTitle));
        assertEquals("Three gifts added", text(gifts, R.id.tvContent));
        // Each opened inbox cleared its count. The plain chat still has one unread, because its
        // chat activity was started but never built.
        assertTrue(unreadOf(OFFICIAL) == 0 && unreadOf(INTERACTION) == 0 && unreadOf("bob") == 1);

        // Signed out of the IM, a pull on the system notices fails and ends: the next pull starts.
        NimServer.logout();
        SmartRefreshLayout pull = notices.findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        // 1.5 s lets the failed request report back, and the refresh state settles before the next
        // pull is tried.
        MainScreens.idleFor(1500);
        assertTrue(pull.autoRefresh());
    }
}
