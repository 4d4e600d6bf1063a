/*
 * Drives the close-relations screen end to end against a local API server and the IM layer. Ann
 * gets seeded intimacy with Bob and Cat and opens the screen from a menu row added to the mine
 * tab. A gift to Bob lifts intimacy enough to enable the love button, and she sends a lover
 * invitation. Once Bob accepts, an IM relation message makes the accepted relation appear in its
 * tab. The texts and row helpers read views that the test lays out by hand, because Robolectric
 * does not lay them out on its own.
 */
package cn.fenlador.core.affinity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.AffinityEndpoints;
import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.affinity.dialog.GiveGiftDialog;
import cn.fenlador.core.affinity.dialog.InviteDialog;
import cn.fenlador.core.affinity.relation.LoverFragment;
import cn.fenlador.core.im.msg.attachment.RelationInviteAttachment;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Close relations from the mine tab's server entry: gift, invite, the invitee accepts. */
@RunWith(RobolectricTestRunner.class)
public class AffinityTest {

    /**
     * JUnit 4 creates a new test instance for each test method, so each method gets its own server
     * with fresh users and scores.
     */
    private final ApiStandInServer server = new ApiStandInServer();

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so a started server is not left running.
        server.stop();
    }

    /**
     * Collects, depth first in child order, the text of every TextView under view into the given
     * list and returns that same list. Views that are neither a TextView nor a ViewGroup add
     * nothing. On the tab layout the assertions below expect the lover title at index 0 and its
     * count at index 1.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * Measures and lays the list out at 1080 by 4000 so that holders are bound for the positions
     * that fit. Without this, findViewHolderForAdapterPosition finds nothing and itemView throws
     * NullPointerException. Calling it again after the data changes returns the rebound row, which
     * is why bobRow is fetched anew after the gift.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void giftRaisesIntimacyThenInviteAndTheAcceptedRelationShowsInItsTab() throws Exception {
        server.start();
        String ann = MainScreens.logIn(server, "Ann");
        String bob = server.login().addUser("13900002222", "pw123456", "Bob").userId;
        String cat = server.login().addUser("13900003333", "pw123456", "Cat").userId;
        AffinityEndpoints affinity = AffinityEndpoints.of(server);
        // Ann and Bob start at 4995, which leaves the love button disabled. Cat and Ann are seeded
        // the other way round, yet the friend list below is expected to hold 2 rows, with Bob's in
        // row 0.
        affinity.addIntimacy(ann, bob, 4995);
        affinity.addIntimacy(cat, ann, 100);
        // Adds the server menu item that becomes row 4 of the mine tab's function list.
        HomeEndpoints.of(server).addMenuItem("", "Close relations", "/affinity/entry");
        // Logs Ann into IM so the relation message sent as Bob later reaches her screen.
        ImAuthHelper.login2(ann, null);

        // Child 4 of the bottom navigation, tapped next, is the mine tab.
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1500);
        MineFragment mine = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class);
        RecyclerView menu = mine.requireView().findViewById(R.id.rv_func);
        // The menu loads asynchronously, so this polls up to 100 times at 50 ms (about 5 seconds)
        // until the added row at index 4 exists.
        for (int i = 0; i < 100 && menu.getAdapter().getItemCount() <= 4; i++) {
            MainScreens.idleFor(50);
        }
        MainScreens.clickRow(menu, 4);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the intent from the menu click, so the affinity screen is built
        // from it by hand.
        AffinityActivity screen = Robolectric.buildActivity(AffinityActivity.class, next).setup().get();
        MainScreens.idleFor(1500);

        String lover = screen.getString(R.string.lover);
        List<String> tabs = texts(screen.findViewById(R.id.tab_layout), new ArrayList<>());
        assertEquals(lover, tabs.get(0));
        // No relation exists yet, so the lover tab counts 0.
        assertEquals("0", tabs.get(1));
        RecyclerView friends = screen.findViewById(R.id.gv_friend);
        assertEquals(2, friends.getAdapter().getItemCount());
        View bobRow = row(friends, 0);
        assertEquals("4995", ((TextView) bobRow.findViewById(R.id.txv_intimacy_value)).getText().toString());
        assertTrue(!bobRow.findViewById(R.id.btn_send_love).isEnabled());

        bobRow.findViewById(R.id.btn_send_gift).performClick();
        MainScreens.idleFor(300);
        // The gift dialog is sent with a count of 1.
        GiveGiftDialog gift = MainScreens.find(screen.getSupportFragmentManager(), GiveGiftDialog.class);
        ((EditText) gift.requireView().findViewById(R.id.edt_gift_count)).setText("1");
        gift.requireView().findViewById(R.id.btn_send).performClick();
        MainScreens.idleFor(1000);
        bobRow = row(friends, 0);
        // One gift moved intimacy from 4995 to 5005, a rise of 10. Because the love button is
        // enabled now but was not at 4995, the mark lies above 4995 and at most at 5005.
        assertEquals("5005", ((TextView) bobRow.findViewById(R.id.txv_intimacy_value)).getText().toString());
        assertTrue(bobRow.findViewById(R.id.btn_send_love).isEnabled());

        bobRow.findViewById(R.id.btn_send_love).performClick();
        MainScreens.idleFor(300);
        InviteDialog invite = MainScreens.find(screen.getSupportFragmentManager(), InviteDialog.class);
        invite.requireView().findViewById(R.id.btn_send).performClick();
        // The invitation goes out in the background, and invitation returns null until the server
        // records it; this waits up to about 5 seconds.
        for (int i = 0; i < 100 && affinity.invitation(ann, bob) == null; i++) {
            MainScreens.idleFor(50);
        }
        // Sending from the invite dialog without choosing anything records a LOVER invitation from
        // Ann to Bob.
        assertEquals("LOVER", affinity.invitation(ann, bob));

        // Bob accepts; the server tells Ann by an IM relation message, which reloads the relations.
        assertTrue(affinity.accept(bob, ann));
        RelationInviteAttachment accepted = new RelationInviteAttachment();
        accepted.content = "Bob accepted";
        accepted.fromUserId = bob;
        NimServer.sendAs(bob, MessageBuilder.createCustomMessage(ann, SessionTypeEnum.P2P, "", accepted));
        MainScreens.idleFor(1500);
        // After the reload the lover tab counts 1.
        assertEquals("1", texts(screen.findViewById(R.id.tab_layout), new ArrayList<>()).get(1));
        View pager = screen.findViewById(R.id.vp_affinity);
        // Lays the pager out by hand so it attaches its first page; the LoverFragment lookup below
        // relies on that.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1000);
        MainScreens.idleFor(300);
        LoverFragment lovers = MainScreens.find(screen.getSupportFragmentManager(), LoverFragment.class);
        // Row 0 of the lover list is expected to be Bob.
        View member = row(lovers.requireView().findViewById(R.id.rv_my_member), 0);
        assertEquals("Bob", ((TextView) member.findViewById(R.id.txv_name)).getText().toString());
    }
}
