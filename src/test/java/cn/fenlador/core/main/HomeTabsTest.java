/*
 * Opens the main screen as a user logged in on the test API server and checks what each tab
 * renders from the data set up on that server. Tabs are reached by clicking a child of the bottom
 * navigation bar: index 1 for the chat-room hall and 4 for mine. A pause follows so the server's
 * answers can show. Started screens are read from the intent Robolectric records and, for search,
 * built from it. Call counts kept by the server show which endpoints the app used.
 */
package cn.fenlador.core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.chatroom.ChatRoomRouterActivity;
import cn.fenlador.core.R;
import cn.fenlador.core.chatroom.ChatRoomListFragment;
import cn.fenlador.core.income.IncomeActivity;
import cn.fenlador.core.main.chatroom.ChatRoomHomeFragment;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.main.recommend.RecommendFragment;
import cn.fenlador.core.main.search.SearchActivity;
import cn.fenlador.core.main.search.SearchChatRoomFragment;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's tabs with what the server gives them: recommend, chat-room hall (and its
 * search), mine.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * Set in setUp from the same server, so each test adds its own tabs, rooms, sections and menu
     * items.
     */
    private HomeEndpoints home;

    @Before
    public void setUp() throws Exception {
        server.start();
        home = HomeEndpoints.of(server);
        MainScreens.logIn(server, "Xing");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the main screen, clicks the bottom-bar child at the given index, and pauses 1500 ms
     * before the caller reads the tab.
     */
    private static MainActivity openTab(int index) throws InterruptedException {
        MainActivity activity = MainScreens.startMain();
        ViewGroup bar = activity.findViewById(R.id.bottom_navigation);
        bar.getChildAt(index).performClick();
        MainScreens.idleFor(1500);
        return activity;
    }

    @Test
    public void chatRoomHallListsTheRoomsOfTheFirstTabAndATapEntersTheRoom() throws InterruptedException {
        home.addTab("t1", "Music", "1");
        home.addTab("t2", "Games", "2");
        home.addRoom("t1", "r1", "Songs", "u1");
        home.addRoom("t2", "r2", "Chess", "u2");
        home.addRoom("t1", "r3", "Piano", "u3");
        MainActivity activity = openTab(1);
        ChatRoomListFragment first = MainScreens.find(activity.getSupportFragmentManager(), ChatRoomListFragment.class);
        RecyclerView rooms = first.requireView().findViewById(R.id.rvChatroom);
        // The first tab lists only t1's rooms, r1 and r3; r2 belongs to t2.
        assertEquals(2, rooms.getAdapter().getItemCount());
        // Row 1 is r3, the second room added to t1, and the click records a start of the room
        // router carrying that id.
        MainScreens.clickRow(rooms, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomRouterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r3", next.getStringExtra("chatRoomId"));

        // A pull brings a third tab: the pager gets a page for it.
        home.addTab("t3", "Talk", "1");
        ChatRoomHomeFragment hall = MainScreens.find(activity.getSupportFragmentManager(), ChatRoomHomeFragment.class);
        ((SmartRefreshLayout) hall.requireView().findViewById(R.id.refreshLayout)).autoRefresh();
        MainScreens.idleFor(1500);
        List<String> pages = new ArrayList<>();
        // Each child page carries its tab id in its arguments, and t3 must be among them after the
        // pull.
        for (Fragment page : hall.getChildFragmentManager().getFragments()) {
            pages.add(page.requireArguments().getString("List_TabId"));
        }
        assertTrue(pages.contains("t3"));
    }

    @Test
    public void mineTabShowsTheProfileAndServerMenuAndOpensIncome() throws InterruptedException {
        home.addMenuItem("http://img.example/vip.png", "VIP centre", "/webpage/notfull");
        // Renamed on another phone: the tab shows the profile the server answers, not the cached one.
        server.login().userByNickName("Xing").nickName = "Xing2";
        // One post under the renamed user's id, which the moments count must show as 1.
        TimelineEndpoints.of(server).post(server.login().userByNickName("Xing2").userId, "Hello");
        // Index 4 of the bottom bar is the mine tab, as in ExchangeCharmTest.
        MainActivity activity = openTab(4);
        MineFragment mine = MainScreens.find(activity.getSupportFragmentManager(), MineFragment.class);
        assertEquals("Xing2", ((TextView) mine.requireView().findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("1", ((TextView) mine.requireView().findViewById(R.id.txv_moments_count)).getText().toString());
        // The more-menu endpoint was called exactly once.
        assertEquals(1, server.count(HomeEndpoints.MORE_MENU));
        RecyclerView functions = mine.requireView().findViewById(R.id.rv_func);
        // My bag, invite, apply to join, orders, the server's entry, contact us, settings.
        assertEquals(7, functions.getAdapter().getItemCount());
        mine.requireView().findViewById(R.id.ll_my_earnings).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void recommendTabShowsTheServersSectionsOfKnownKinds() throws InterruptedException {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("ChatroomId", "r1");
        room.put("RoomName", "Songs");
        // One section of a known kind holds one room, and one section of a kind the list must
        // leave out, so only one item is shown.
        home.addSection("Hot rooms", "ROOM_LIST", "list", new ArrayList<>(Arrays.asList(room)));
        home.addSection("Coming soon", "NEW_KIND", "list", new ArrayList<>());
        MainActivity activity = MainScreens.startMain();
        RecommendFragment recommend = MainScreens.find(activity.getSupportFragmentManager(), RecommendFragment.class);
        RecyclerView sections = recommend.requireView().findViewById(R.id.recyclerView);
        assertEquals(1, sections.getAdapter().getItemCount());
        // RecyclerView binds rows only during layout, so it is measured and laid out at 1080 by
        // 4000 before the first view holder is read.
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1080, 4000);
        TextView title = sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txv_group_title);
        assertEquals("Hot rooms", title.getText().toString());
    }

    @Test
    public void searchFromTheHallFindsARoomAndAnEmptyFieldSendsNothing() throws InterruptedException {
        home.addRoom("t1", "r1", "Piano bar", "u1");
        home.addRoom("t1", "r2", "Chess", "u2");
        MainActivity main = openTab(1);
        MainScreens.find(main.getSupportFragmentManager(), ChatRoomHomeFragment.class)
                .requireView().findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        EditText field = search.findViewById(R.id.etSearch);
        // Searching with the field empty must reach the server no times.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreens.idleFor(300);
        assertEquals(0, server.count(HomeEndpoints.SEARCH));
        // Lower-case piano matches only the room named Piano bar, so the rooms' result list holds
        // one entry.
        field.setText("piano");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreens.idleFor(1000);
        // No user of that name: the rooms' tab comes forward.
        assertEquals(1, ((ViewPager) search.findViewById(R.id.vpSearchResult)).getCurrentItem());
        RecyclerView rooms = MainScreens.find(search.getSupportFragmentManager(), SearchChatRoomFragment.class)
                .requireView().findViewById(R.id.rvSearchResult);
        assertEquals(1, ((BaseQuickAdapter) rooms.getAdapter()).getData().size());
    }
}
