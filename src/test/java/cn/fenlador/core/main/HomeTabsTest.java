package cn.fenlador.core.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.chatroom.ChatRoomRouterActivity;
import cn.fenlador.core.R;
import cn.fenlador.core.chatroom.ChatRoomListFragment;
import cn.fenlador.core.income.IncomeActivity;
import cn.fenlador.core.main.mine.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's tabs with what the server gives them: chat-room hall, mine.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private final ApiStandInServer server = new ApiStandInServer();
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
        assertEquals(2, rooms.getAdapter().getItemCount());
        MainScreens.clickRow(rooms, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomRouterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r3", next.getStringExtra("chatRoomId"));
    }

    @Test
    public void mineTabShowsTheProfileAndServerMenuAndOpensIncome() throws InterruptedException {
        home.addMenuItem("http://img.example/vip.png", "VIP centre", "/webpage/notfull");
        MainActivity activity = openTab(4);
        MineFragment mine = MainScreens.find(activity.getSupportFragmentManager(), MineFragment.class);
        assertEquals("Xing", ((TextView) mine.requireView().findViewById(R.id.tvNickName)).getText().toString());
        assertEquals(1, server.count(HomeEndpoints.MORE_MENU));
        RecyclerView functions = mine.requireView().findViewById(R.id.rv_func);
        // My bag, invite, apply to join, orders, the server's entry, contact us, settings.
        assertEquals(7, functions.getAdapter().getItemCount());
        mine.requireView().findViewById(R.id.ll_my_earnings).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
