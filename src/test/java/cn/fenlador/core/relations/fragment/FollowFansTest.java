/*
 * Builds relations on the server before the app starts: Bob and Carl follow Ann, and Ann follows
 * Carl. So Ann has two fans and follows one user. The fans counter on the mine tab opens the
 * contacts screen on its fans page. There, rows open home pages, and following back updates both
 * the server and the row's model. The follow page's only row opens Carl's home page.
 */
package cn.fenlador.core.relations.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.relation.FanUserModel;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.relations.activity.ContactActivity;
import cn.fenlador.core.relations.adapter.FanAdapter;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab's fans counter opens the contacts on the fans tab; follow back; the follow tab. */
@RunWith(RobolectricTestRunner.class)
public class FollowFansTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fansAreFollowedBackAndFollowsOpenTheirHomePage() throws InterruptedException {
        String bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        String carl = server.login().addUser("13900000003", "pw123456", "Carl").userId;
        String ann = MainScreens.logIn(server, "Ann");
        ChatEndpoints relations = ChatEndpoints.of(server);
        // follow(a, b) is read as a following b, which matches the follows(ann, bob) check after
        // following back.
        relations.follow(bob, ann);
        relations.follow(carl, ann);
        relations.follow(ann, carl);

        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1000);
        MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.cl_fans).performClick();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(1000);
        // Page index 1 of the contacts pager is the fans page, which the fans counter must open
        // directly.
        assertEquals(1, ((ViewPager) contacts.findViewById(R.id.viewPager)).getCurrentItem());

        RecyclerView fans = MainScreens.find(contacts.getSupportFragmentManager(), FanFragment.class)
                .requireView().findViewById(R.id.rvFan);
        FanAdapter adapter = (FanAdapter) fans.getAdapter();
        // Two fans, Bob first; Carl's row has IsFollowTa "1" because Ann already follows him.
        assertEquals(2, adapter.getData().size());
        FanUserModel first = adapter.getData().get(0);
        assertEquals("Bob", first.NickName);
        assertEquals("1", adapter.getData().get(1).IsFollowTa);
        MainScreens.clickRow(fans, 0);
        // A row click starts the home page with the fan's id in the "userId" extra.
        assertEquals(bob, shadowOf(contacts).getNextStartedActivity().getStringExtra("userId"));
        View followBack = fans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.userFollow);
        // The follow button shows on Bob's row because Ann does not follow him yet.
        assertEquals(View.VISIBLE, followBack.getVisibility());
        followBack.performClick();
        MainScreens.idleFor(1000);
        assertTrue(relations.follows(ann, bob));
        // first is the adapter's own object, so this checks the model was updated in place and not
        // only on the server.
        assertEquals("1", first.IsFollowTa);

        RecyclerView follows = MainScreens.find(contacts.getSupportFragmentManager(), FollowFragment.class)
                .requireView().findViewById(R.id.rvFollow);
        assertEquals(1, ((BaseQuickAdapter) follows.getAdapter()).getData().size());
        MainScreens.clickRow(follows, 0);
        // The single follow row is Carl, and clicking it passes his id the same way.
        assertEquals(carl, shadowOf(contacts).getNextStartedActivity().getStringExtra("userId"));
    }
}
