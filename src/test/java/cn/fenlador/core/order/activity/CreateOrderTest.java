/*
 * Tests an order for one of Bob's skills, placed and paid by Ann from her diamond balance. setUp
 * logs Ann in and seeds skills for a newly added Bob. The test grants 150 diamonds, uses
 * placeTwoRounds to order two rounds worth 200, and sees the pay sheet offer only a recharge. It
 * then adds 350 diamonds, resumes the order screen, submits again and pays. The server must end up
 * with a single created order, a balance of 300 and a pending status on the order's detail.
 */
package cn.fenlador.core.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.GiftEndpoints;
import cn.fenlador.apiserver.OrderEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.order.dialog.OrderPayDialog;
import cn.fenlador.core.recharge.RechargeActivity;
import cn.fenlador.core.skill.Skills;
import cn.fenlador.core.skill.detail.SkillDetailActivity;
import cn.fenlador.core.skillmanage.dialog.OrderTimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An order placed from a skill's detail (two rounds at 100 diamonds, a start time) and
 * paid from the diamond balance: with too few diamonds the pay sheet offers a recharge; back from
 * it, the same order is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * Ann's user id as returned by logIn; the diamond grants and the final balance check use it.
     */
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = MainScreens.logIn(server, "Ann");
        Skills.seed(server, server.login().addUser("13900000002", "pw123456", "Bob").userId);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tooFewDiamondsOfferARechargeThenTheOrderIsPaid() throws Exception {
        // 150 diamonds is less than the 200 that two rounds cost, so the first payment cannot go
        // through.
        GiftEndpoints.of(server).grantDiamonds(ann, 150);
        ActivityController<CreateOrderActivity> controller = placeTwoRounds();
        CreateOrderActivity create = controller.get();
        OrderPayDialog pay = Skills.waitFor(() -> MainScreens.find(create.getSupportFragmentManager(), OrderPayDialog.class));
        MainScreens.idleFor(300);
        // With too few diamonds the pay button is gone, and only the recharge button is left to
        // tap.
        assertEquals(View.GONE, pay.requireView().findViewById(R.id.tvPayOrder).getVisibility());
        pay.requireView().findViewById(R.id.tvRecharge).performClick();
        Skills.started(RechargeActivity.class);
        // Nothing has been paid yet, so the server has received no PAY request.
        assertEquals(0, server.count(OrderEndpoints.PAY));

        // Back from recharging: the same order is offered for payment.
        GiftEndpoints.of(server).grantDiamonds(ann, 350);
        // Pausing and resuming the controller stands for coming back from recharging; the idle
        // gives the screen time to reload.
        controller.pause().resume();
        MainScreens.idleFor(1000);
        create.findViewById(R.id.tvCreateOrder).performClick();
        OrderPayDialog again = Skills.waitFor(() -> MainScreens.find(create.getSupportFragmentManager(), OrderPayDialog.class));
        MainScreens.idleFor(300);
        again.requireView().findViewById(R.id.tvPayOrder).performClick();
        Intent next = Skills.started(OrderDetailActivity.class);
        // 150 + 350 = 500 diamonds, less 200 for two rounds at 100, leaves 300.
        assertEquals(300, server.login().userById(ann).diamonds);
        // Two submissions but a single CREATE request: the second tap pays the order that already
        // exists.
        assertEquals(1, server.count(OrderEndpoints.CREATE));
        String begin = server.received(OrderEndpoints.CREATE).get(0).param("BeginTime");
        // BeginTime must be a full date and a minute-precise time with seconds set to 00, for
        // example "2024-05-01 18:30:00"; a failure prints the value received.
        assertTrue(begin, begin.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        TextView status = detail.findViewById(R.id.tvOrderStatus);
        // Waits until the detail screen has loaded a status of 待接单; a paid order then shows no pay
        // button.
        Skills.waitFor(() -> "待接单".contentEquals(status.getText()) ? status : null);
        assertEquals(View.GONE, detail.findViewById(R.id.btnPayOrder).getVisibility());
    }

    /** Opens Bob's skill from the app's start, orders two rounds with a start time and submits. */
    private static ActivityController<CreateOrderActivity> placeTwoRounds() throws Exception {
        // The first skill on the list opened from the app's start is the one seeded for Bob, the
        // only seller.
        SkillDetailActivity detail = Skills.openDetail(Skills.openList(), 0);
        detail.findViewById(R.id.btn_make_order).performClick();
        ActivityController<CreateOrderActivity> controller = Robolectric.buildActivity(CreateOrderActivity.class,
                Skills.started(CreateOrderActivity.class)).setup();
        CreateOrderActivity create = controller.get();
        TextView total = create.findViewById(R.id.tvTotalPay);
        // The total is read only after it shows 100, one round at 100 diamonds, so the plus tap
        // below starts from one round.
        Skills.waitFor(() -> total.getText().toString().contains("100") ? total : null);
        create.findViewById(R.id.tvCountPlus).performClick();
        assertTrue(total.getText().toString().contains("200"));
        create.findViewById(R.id.tvOrderTime).performClick();
        OrderTimePickerDialog time = Skills.waitFor(() -> MainScreens.find(create.getSupportFragmentManager(), OrderTimePickerDialog.class));
        MainScreens.idleFor(300);
        // The picker's preselected time is confirmed as it stands; the format of that time is
        // checked later on the CREATE request.
        time.requireView().findViewById(R.id.tvConfirm).performClick();
        MainScreens.idleFor(300);
        create.findViewById(R.id.tvCreateOrder).performClick();
        return controller;
    }
}
