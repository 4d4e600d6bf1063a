/*
 * Tests Bob's home page, reached from the hall tab's search while Ann is logged in. setUp seeds
 * rooms with Rooms.seed, which returns Ann's id, and looks Bob up by nickname. The two public
 * helpers open a home page from a search and read a text from the first row of a list. The test
 * gives Bob a priced skill, then checks his skill price, room name and online status. It follows,
 * unfollows and follows him again, opens his room and a private chat, and finally blacklists him
 * from the share sheet.
 */
package cn.fenlador.core.profile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.apiserver.SkillManageEndpoints;
import cn.fenlador.chatroom.ChatRoomRouterActivity;
import cn.fenlador.chatroom.Rooms;
import cn.fenlador.core.R;
import cn.fenlador.core.im.msg.session.P2PMessageActivity;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.chatroom.ChatRoomHomeFragment;
import cn.fenlador.core.main.search.SearchActivity;
import cn.fenlador.core.main.search.SearchUserFragment;
import cn.fenlador.core.profile.fragment.HomeSkillFragment;
import cn.fenlador.core.share.ShareOperateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Bob's home page, found by the hall's search: his info, skills and room, follow, chat, black. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = Rooms.seed(server);
        bob = server.login().userByNickName("Bob").userId;
    }

    @After
    public void tearDown() {
        // Room state set up by Rooms.seed is cleared before the server stops.
        Rooms.tearDown();
        server.stop();
    }

    /** From the main screen: the hall's search for the nickname, then the user row's tap. */
    public static UserHomePageActivity openFromSearch(String nickName) throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        MainScreens.idleFor(1000);
        MainScreens.find(main.getSupportFragmentManager(), ChatRoomHomeFragment.class)
                .requireView().findViewById(R.id.btn_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText field = search.findViewById(R.id.etSearch);
        field.setText(nickName);
        // Sends the keyboard's search action to the field, which runs the search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreens.idleFor(1000);
        MainScreens.clickRow(MainScreens.find(search.getSupportFragmentManager(), SearchUserFragment.class)
                .requireView().findViewById(R.id.rv_search_result), 0);
        // Fails unless the tapped row started the home page, and gives back its intent.
        Intent next = Rooms.started(search, UserHomePageActivity.class);
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, next).setup().get();
        // waitFor keeps polling while the lambda returns null, so the page counts as loaded once
        // the nickname is shown.
        Rooms.waitFor(() -> nickName.equals(((TextView) home.findViewById(R.id.txvUserName)).getText().toString()) ? true : null);
        MainScreens.idleFor(300);
        return home;
    }

    /** The text of the view id in the list's first row, laid out on a phone-sized area. */
    public static String rowText(RecyclerView list, int id) {
        // The list creates its row views only once it has been measured and laid out; child 0 is
        // then its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void showsBobAndHisRoomFollowsUnfollowsChatsAndBlacks() throws InterruptedException {
        SkillManageEndpoints skills = SkillManageEndpoints.of(server);
        // The skill's unit name 局 and the 20 set in the price rule below make up the price text
        // checked later, "20钻/局".
        skills.addSkill("s1", "Chess", false, false, "Gold").unitName = "局";
        skills.addPriceRule("s1", "Gold", "20", 0);
        skills.review(bob, "s1", "1");
        UserHomePageActivity home = openFromSearch("Bob");
        RecyclerView skillList = MainScreens.find(home.getSupportFragmentManager(), HomeSkillFragment.class)
                .requireView().findViewById(R.id.rv_skill);
        assertEquals("20钻/局", rowText(skillList, R.id.tvSkillPrice));
        assertEquals("Songs", ((TextView) home.findViewById(R.id.txvRoomName)).getText().toString());
        assertEquals("在线", ((TextView) home.findViewById(R.id.txv_online_status)).getText().toString());

        // follow, unfollow, follow again: Bob has Ann once among his fans
        home.findViewById(R.id.btn_follow).performClick();
        // Each click is followed by a wait for the server's follow state to flip.
        Rooms.waitFor(() -> ChatEndpoints.of(server).follows(ann, bob) ? true : null);
        MainScreens.idleFor(300);
        home.findViewById(R.id.btn_follow).performClick();
        Rooms.waitFor(() -> ChatEndpoints.of(server).follows(ann, bob) ? null : true);
        MainScreens.idleFor(300);
        // The second follow uses the title bar's button rather than btn_follow.
        home.findViewById(R.id.btn_follow_title).performClick();
        Rooms.waitFor(() -> ChatEndpoints.of(server).follows(ann, bob) ? true : null);
        // After the follow, unfollow and follow again, Bob has exactly one follower record from
        // Ann.
        assertEquals(1, ChatEndpoints.of(server).followed(bob, false).size());

        home.findViewById(R.id.cl_chat_room).performClick();
        // The room tile starts the router with r1, the room that Rooms.seed set up.
        assertEquals("r1", Rooms.started(home, ChatRoomRouterActivity.class).getStringExtra("chatRoomId"));
        home.findViewById(R.id.btn_chat).performClick();
        assertNotNull(Rooms.started(home, P2PMessageActivity.class));

        home.findViewById(R.id.btn_share).performClick();
        MainScreens.idleFor(300);
        ShareOperateDialog share = MainScreens.find(home.getSupportFragmentManager(), ShareOperateDialog.class);
        share.requireView().findViewById(R.id.lahei_layout).performClick();
        // Blacklisting Bob from the share sheet also removes Ann's follow of him.
        Rooms.waitFor(() -> ChatEndpoints.of(server).blocks(ann, bob) ? true : null);
        assertFalse(ChatEndpoints.of(server).follows(ann, bob));
    }
}
