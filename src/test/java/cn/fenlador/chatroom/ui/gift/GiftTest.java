package cn.fenlador.chatroom.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.GiftEndpoints;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.Rooms;
import cn.fenlador.chatroom.ui.ranklist.RankTopItemView;
import cn.fenlador.chatroom.ui.ranklist.RoomRankListActivity;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.BaseTemplateFragment;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.profile.fragment.HomeGiftFragment;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.profile.home.UserHomePageTest;
import cn.fenlador.core.recharge.RechargeActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ann gives Bob (on the master seat of his room) a gift from the room's gift dialog: paid in
 * diamonds on the API stand-in, shown in the room from the NIM reward attachment, and counted in
 * the room's ranks and on Bob's gift wall; too few diamonds lead to the recharge screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private GiftEndpoints gifts;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = Rooms.seed(server);
        gifts = GiftEndpoints.of(server);
        gifts.addGift("1", "g1", "Rose", 10);
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void aGiftNeedsDiamondsCostsThemShowsInTheRoomAndRanksBobsCharm() throws InterruptedException {
        for (int i = 2; i <= 40; i++) {
            gifts.addGift("1", "g" + i, "Gift " + i, 10);
        }
        ChatRoomActivity room = Rooms.enterFromHall();
        // No diamonds yet (8050): the dialog says so, and confirming leads to the recharge screen.
        GiftDialog dialog = giveToHost(room);
        Dialog confirm = Rooms.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? ShadowDialog.getLatestDialog() : null);
        ArrayList<View> words = new ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(words, room.getString(R.string.tip_insufficient_balance), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        Rooms.confirm();
        assertNotNull(Rooms.waitFor(() -> Rooms.started(room, RechargeActivity.class)));

        // Five pages of eight: the first page, its view gone while the last shows, has its gifts again.
        GiftsFragment giftPages = MainScreens.find(dialog.getChildFragmentManager(), GiftsFragment.class);
        ViewPager pager = giftPages.requireView().findViewById(R.id.vpGift);
        pager.setCurrentItem(4, false);
        MainScreens.idleFor(300);
        pager.setCurrentItem(0, false);
        MainScreens.idleFor(300);
        RoomGiftFragment firstPage = (RoomGiftFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals(8, ((RecyclerView) firstPage.requireView().findViewById(R.id.rvGift)).getAdapter().getItemCount());

        gifts.grantDiamonds(ann, 100);
        dialog.requireView().findViewById(R.id.btnReward).performClick();
        TextView name = room.findViewById(R.id.rewardAnimationView).findViewById(R.id.txvName);
        Rooms.waitFor(() -> "Ann".contentEquals(name.getText()) ? name : null);
        assertEquals(90, server.login().userById(ann).diamonds);
        assertEquals("90", ((TextView) dialog.requireView().findViewById(R.id.txvBalance)).getText().toString());

        room.findViewById(R.id.rlRank).performClick();
        RoomRankListActivity ranks = Robolectric.buildActivity(RoomRankListActivity.class,
                Rooms.started(room, RoomRankListActivity.class)).setup().get();
        View page = ranks.findViewById(R.id.view_pager);
        assertNotNull(Rooms.waitFor(() -> tops(page).contains("Ann 10") ? page : null)); // spenders first
        ranks.findViewById(R.id.txv_charm).performClick();
        assertNotNull(Rooms.waitFor(() -> tops(page).contains("Bob 10") ? page : null));

        // Bob's home page: the rose on his gift wall
        UserHomePageActivity bobs = UserHomePageTest.openFromSearch("Bob");
        RecyclerView wall = MainScreens.find(bobs.getSupportFragmentManager(), HomeGiftFragment.class)
                .requireView().findViewById(R.id.rvReceiveGift);
        assertEquals("x 1", UserHomePageTest.rowText(wall, R.id.tvGiftCount));
    }

    /** Opens the gift dialog from the room's gift button and sends the first gift to the master seat. */
    private static GiftDialog giveToHost(ChatRoomActivity room) throws InterruptedException {
        MainScreens.find(room.getSupportFragmentManager(), BaseTemplateFragment.class)
                .requireView().findViewById(R.id.ivGift).performClick();
        GiftDialog dialog = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), GiftDialog.class));
        MainScreens.idleFor(500);
        MainScreens.clickRow(dialog.requireView().findViewById(R.id.rvRewardMic), 0);
        dialog.requireView().findViewById(R.id.btnReward).performClick();
        return dialog;
    }

    /** "name count" of each top entry shown under the view, laid out on a phone-sized area. */
    private static List<String> tops(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return shown(view);
    }

    private static List<String> shown(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof RankTopItemView) {
            found.add(((TextView) view.findViewById(R.id.txv_name)).getText() + " "
                    + ((TextView) view.findViewById(R.id.txv_count)).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
