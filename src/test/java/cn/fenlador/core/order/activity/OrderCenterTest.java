/*
 * Tests the order center opened from the mine tab, from both the buyer's and the seller's side.
 * Orders are placed, paid and finished directly through OrderEndpoints, so the screens only
 * display and act on them. openOrderCenter walks from the main screen to the order center. row
 * picks the buyer or seller list fragment, waits for its first order and lays the list out so that
 * the row's view exists. The buyer test rates the completed order, checks the rating on the detail
 * screen and reorders. The seller test checks the row of an order she received.
 */
package cn.fenlador.core.order.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.GiftEndpoints;
import cn.fenlador.apiserver.OrderEndpoints;
import cn.fenlador.apiserver.SkillEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.order.fragment.OrderListFragment;
import cn.fenlador.core.skill.Skills;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine tab's order center: the buyer rates a completed order and orders again; the
 * seller sees the orders she took.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {

    /**
     * A fresh server for each test, stopped in tearDown.
     */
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
    public void buyerRatesACompletedOrderAndOrdersAgain() throws Exception {
        String ann = MainScreens.logIn(server, "Ann");
        // Bob owns the seeded skills; the first one is bought once by Ann with exactly the 100
        // diamonds granted below.
        SkillEndpoints.UserSkill games = Skills.seed(server, server.login().addUser("13900000002", "pw123456", "Bob").userId).get(0);
        GiftEndpoints.of(server).grantDiamonds(ann, 100);
        OrderEndpoints orders = OrderEndpoints.of(server);
        // Finishing the paid order puts it in the completed state, whose row offers the rate
        // button.
        orders.finish(orders.placeAndPay(ann, games.userSkillId, 1));

        OrderCenterActivity center = openOrderCenter();
        // false selects the buyer's list, where Ann's purchase appears.
        View row = row(center, false);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tvOrderStatus)).getText().toString());
        row.findViewById(R.id.tvRateOrder).performClick();
        OrderRateActivity rate = Robolectric.buildActivity(OrderRateActivity.class,
                Skills.started(OrderRateActivity.class)).setup().get();
        ((RatingBar) rate.findViewById(R.id.rbOrderScore)).setRating(4);
        ((EditText) rate.findViewById(R.id.etRateContent)).setText("Nice");
        rate.findViewById(R.id.tvRateConfirm).performClick();
        // The rate screen finishes once its rating has been submitted.
        Skills.waitFor(() -> rate.isFinishing() ? rate : null);

        // The row is the one laid out before rating; the detail screen it opens loads the order
        // afresh and so shows the rated status and the text "Nice".
        row.performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                Skills.started(OrderDetailActivity.class)).setup().get();
        TextView status = detail.findViewById(R.id.tvOrderStatus);
        Skills.waitFor(() -> "已评价".contentEquals(status.getText()) ? status : null);
        assertEquals("Nice", ((TextView) detail.findViewById(R.id.tvRateContent)).getText().toString());

        row.findViewById(R.id.tvOrderAgain).performClick();
        Intent again = Skills.started(CreateOrderActivity.class);
        // Reordering passes the finished order's skill through the userSkillId extra.
        assertEquals(games.userSkillId, again.getStringExtra("userSkillId"));
    }

    @Test
    public void sellerSeesTheOrdersSheTook() throws Exception {
        String ann = MainScreens.logIn(server, "Ann");
        String bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        // This time the skills are Ann's, so Bob is the buyer and Ann's seller list shows his
        // order.
        SkillEndpoints.UserSkill games = Skills.seed(server, ann).get(0);
        GiftEndpoints.of(server).grantDiamonds(bob, 100);
        OrderEndpoints.of(server).placeAndPay(bob, games.userSkillId, 1);

        View row = row(openOrderCenter(), true);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.txv_name)).getText().toString());
        assertEquals("待接单", ((TextView) row.findViewById(R.id.tvOrderStatus)).getText().toString());
        // A seller's row for an order still waiting to be taken shows no bottom bar.
        assertEquals(View.GONE, row.findViewById(R.id.layoutBottom).getVisibility());
    }

    /** From the app's start: the mine tab's "order center" entry. */
    private static OrderCenterActivity openOrderCenter() throws Exception {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1500);
        RecyclerView functions = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.rv_func);
        // The order center is the fourth entry, index 3, of the mine tab's function list.
        MainScreens.clickRow(functions, 3);
        return Robolectric.buildActivity(OrderCenterActivity.class, Skills.started(OrderCenterActivity.class)).setup().get();
    }

    /** The first order of the buyer's or the seller's list, laid out. */
    private static View row(OrderCenterActivity center, boolean seller) throws Exception {
        // The two list fragments are told apart only by the IsSellerOrder argument; get() throws
        // if none matches.
        Fragment list = center.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderListFragment && f.requireArguments().getBoolean("IsSellerOrder") == seller)
                .findFirst().get();
        RecyclerView rows = list.requireView().findViewById(R.id.rvOrderList);
        Skills.waitFor(() -> rows.getAdapter().getItemCount() > 0 ? rows : null);
        // Until the list has been measured and laid out no view holders exist, and
        // findViewHolderForAdapterPosition(0) would return null; 1080 by 4000 leaves room for the
        // first row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }
}
