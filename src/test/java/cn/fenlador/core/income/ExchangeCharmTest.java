/*
 * Drives the charm exchange through the app's own screens against the test API server. Charm is
 * granted on the server, the earnings screen is reached from the mine tab, and each next screen is
 * built from the intent the previous click recorded. Two exchange options are set up: 100 charm
 * for 10 diamonds, and 1000 charm for 100. With 500 charm held, the second option is refused, and
 * the first leaves 400 charm and 10 diamonds. Both the screen and the server's user record are
 * checked after each step.
 */
package cn.fenlador.core.income;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.WalletEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.user.activity.IncomeDetailActivity;
import cn.fenlador.core.user.adapter.DiamondRechargeDetailAdapter;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab's earnings open the charm balance; exchanging more charm than held is
 * refused, an option within it turns charm into diamonds, and the income detail lists both.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCharmTest {

    /**
     * JUnit creates one test instance per test method, so each test gets a fresh server and no
     * wallet or user state carries over.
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
    public void charmIsExchangedForDiamondsWithinTheBalanceAndShowsInTheDetail() throws InterruptedException {
        WalletEndpoints wallet = WalletEndpoints.of(server);
        wallet.addExchange(100, 10);
        wallet.addExchange(1000, 100);
        String ann = MainScreens.logIn(server, "Ann");
        // The grant's description is the text the income detail's second row is later expected to
        // show.
        wallet.grantCharm(ann, 500, "礼物收入");
        IncomeActivity income = openIncome();
        MainScreens.idleFor(1000);
        assertEquals("500", ((TextView) income.findViewById(R.id.tvCharm)).getText().toString());

        // Robolectric only records the intent a click starts, so the exchange screen is built by
        // hand from that recorded intent.
        income.findViewById(R.id.tvExchangeBtn).performClick();
        ExchangeCharmActivity exchange = Robolectric.buildActivity(ExchangeCharmActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(1000);
        TextView charm = exchange.findViewById(R.id.tv_charm_value);
        assertEquals("500", charm.getText().toString());
        GridView options = exchange.findViewById(R.id.gvExchangeType);
        // Position 1 is the 1000-charm option, twice the 500 held, so the refusal toast shows and
        // the server balance stays at 500.
        options.performItemClick(null, 1, 1);
        exchange.findViewById(R.id.tvExchangeBtn).performClick();
        MainScreens.idleFor(500);
        assertEquals(exchange.getString(R.string.charm_value_not_exchange), ShadowToast.getTextOfLatestToast());
        assertEquals(500, server.login().userById(ann).charm);

        // Position 0 costs 100 charm for 10 diamonds: 500 − 100 leaves the 400 shown, and the
        // server records 10 diamonds.
        options.performItemClick(null, 0, 0);
        exchange.findViewById(R.id.tvExchangeBtn).performClick();
        MainScreens.idleFor(1000);
        assertEquals(exchange.getString(R.string.charm_exchange_success), ShadowToast.getTextOfLatestToast());
        assertEquals("400", charm.getText().toString());
        assertEquals(10, server.login().userById(ann).diamonds);

        exchange.findViewById(R.id.tv_income_detail).performClick();
        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class,
                shadowOf(exchange).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(1000);
        List<DiamondDetailBean> lines = ((DiamondRechargeDetailAdapter) ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter()).getData();
        // There are two rows: the exchange, made after the grant, comes first with 100 charm, and
        // the grant comes second with its description.
        assertEquals(2, lines.size());
        assertEquals("100", lines.get(0).CharmNum);
        assertEquals("2", lines.get(0).InOrOut);
        assertEquals("礼物收入", lines.get(1).Description);
    }

    /** From the app's start: the mine tab's earnings entry. */
    static IncomeActivity openIncome() throws InterruptedException {
        // Index 4 of the bottom navigation bar is the mine tab; WithdrawTest reaches the earnings
        // screen through this same helper.
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1000);
        MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.ll_my_earnings).performClick();
        // The click only records the intent, so IncomeActivity is built and set up from it here.
        return Robolectric.buildActivity(IncomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
