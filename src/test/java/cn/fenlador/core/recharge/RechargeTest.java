package cn.fenlador.core.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.WalletEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;

import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab's recharge entry opens the recharge screen with the packages on sale, whose
 * toolbar leads to the diamond journal; the payment services here answer unpaid, so an order adds
 * nothing until the payment service confirms it, and then the success page and the new balance
 * show.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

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
    public void anUnpaidOrderAddsNothingAndAConfirmedOneShowsTheSuccessPageAndBalance() throws InterruptedException {
        WalletEndpoints wallet = WalletEndpoints.of(server);
        wallet.addProduct("p1", 60, "6");
        wallet.addProduct("p2", 300, "30");
        String ann = MainScreens.logIn(server, "Ann");
        ImAuthHelper.login2(ann, null);
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1000);
        MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.ll_recharge).performClick();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(1000);
        TextView balance = recharge.findViewById(R.id.txv_diamond);
        assertEquals("0", balance.getText().toString());

        // the toolbar's "明细" entry opens the diamond journal
        ArrayList<View> detail = new ArrayList<>();
        recharge.findViewById(R.id.toolbar).findViewsWithText(detail, recharge.getString(R.string.diamond_detail_label), View.FIND_VIEWS_WITH_TEXT);
        detail.get(0).performClick();
        assertNotNull(started(recharge, ConsumeDetailActivity.class));

        // Alipay (checked first): the SDK answers that the payment failed
        ((ViewGroup) recharge.findViewById(R.id.fl_rechargelayout)).getChildAt(1).performClick();
        recharge.findViewById(R.id.tvSubmit).performClick();
        MainScreens.idleFor(3000);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.login().userById(ann).diamonds);
        assertNull(started(recharge, DiamondRechargeSuccessActivity.class));

        // WeChat Pay: WeChat is not on this phone, the order stays unpaid
        ((ViewGroup) recharge.findViewById(R.id.dl_recharge_type_layout)).getChildAt(1).performClick();
        recharge.findViewById(R.id.tvSubmit).performClick();
        MainScreens.idleFor(1000);
        assertEquals("检测到您手机未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(2, wallet.ordersOf(ann).size());
        assertEquals(0, server.login().userById(ann).diamonds);
        assertEquals("0", balance.getText().toString());
        assertNull(started(recharge, DiamondRechargeSuccessActivity.class));

        // the payment service confirms the WeChat order: the app is told, syncs and shows success
        wallet.markPaid(wallet.ordersOf(ann).get(1));
        MainScreens.idleFor(1000);
        assertEquals("300", balance.getText().toString());
        Intent success = started(recharge, DiamondRechargeSuccessActivity.class);
        assertEquals("30", success.getStringExtra("money"));
        DiamondRechargeSuccessActivity page = Robolectric.buildActivity(DiamondRechargeSuccessActivity.class, success).setup().get();
        assertEquals("30.00", ((TextView) page.findViewById(R.id.chongzhi_success_info_tv)).getText().toString());
    }

    /** The next activity of this type that from started, if any. */
    private static Intent started(Activity from, Class<?> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
