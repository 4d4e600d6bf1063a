/*
 * Walks a withdrawal through the earnings screen against the test API server, with Ann holding
 * 3000 charm. An amount of 50 is refused with a dialog. A card is bound on the settings screen
 * only after the SMS code the server issued for her phone is entered, and the result is handed
 * back to the withdrawal screen. Each withdrawal of 100 then takes 1000 charm on the server: 3000
 * to 2000 for the normal one, and 2000 to 1000 for the next-day one, whose notice shows the fee
 * from the configured rate.
 */
package cn.fenlador.core.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.WalletEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.user.activity.WithdrawCashSettingActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the earnings screen Ann withdraws charm: below the minimum is refused, a card is
 * bound only with the SMS code sent to her phone, then a normal and a next-day withdrawal take
 * the charm, and the screen shows the balance left.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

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
    public void aCardIsBoundBySmsCodeAndCharmIsWithdrawnFromTheMinimum() throws InterruptedException {
        WalletEndpoints wallet = WalletEndpoints.of(server);
        wallet.addBank("招商银行", false);
        // These are the next-day option's settings: a day list of 1 to 7, and a rate of 0.05,
        // which the notice turns into a fee of 5 on an amount of 100.
        HomeEndpoints.of(server).setSetting("Day2DayWithdrawTime", "1,2,3,4,5,6,7");
        HomeEndpoints.of(server).setSetting("TimelyWithdrawRate", "0.05");
        String ann = MainScreens.logIn(server, "Ann");
        ImAuthHelper.login2(ann, null);
        wallet.grantCharm(ann, 3000, "礼物收入");
        IncomeActivity income = ExchangeCharmTest.openIncome();
        income.findViewById(R.id.tvDrawCash).performClick();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(1000);
        assertEquals("3000", ((TextView) withdraw.findViewById(R.id.tv_revenue_count)).getText().toString());
        EditText amount = withdraw.findViewById(R.id.et_withdraw_count);
        amount.setText("50");
        withdraw.findViewById(R.id.ll_withdraw_normal).performClick();
        // 50 is under the minimum, so the latest dialog must contain the minimum-amount text
        // passed to shown.
        assertFalse(shown(ShadowDialog.getLatestDialog(), "输入金额小于100元").isEmpty());

        withdraw.findViewById(R.id.ll_bank_information).performClick();
        Intent bind = shadowOf(withdraw).getNextStartedActivity();
        WithdrawCashSettingActivity setting = Robolectric.buildActivity(WithdrawCashSettingActivity.class, bind).setup().get();
        MainScreens.idleFor(1000);
        ((EditText) setting.findViewById(R.id.edt_bank_no)).setText("6222000011112222");
        setting.findViewById(R.id.get_verify_code).performClick();
        MainScreens.idleFor(1000);
        // The code is read from the server for the mobile stored on Ann's record, so the test
        // never assumes its value.
        String code = server.login().codeFor(server.login().userById(ann).mobile);
        EditText codeField = setting.findViewById(R.id.verify_code);
        // This wrong code can never match: it is 0000, or 1111 when the real code is 0000.
        // Confirming with it must leave no card bound and the screen open.
        codeField.setText("0000".equals(code) ? "1111" : "0000");
        confirm(setting);
        assertNull(wallet.cardOf(ann));
        assertFalse(setting.isFinishing());
        codeField.setText(code);
        confirm(setting);
        assertEquals("6222000011112222", wallet.cardOf(ann));
        assertTrue(setting.isFinishing());
        // Robolectric does not pass results between activities built by hand, so the settings
        // screen's result intent is delivered to the withdrawal screen here; the bound card number
        // then appears in its bank-card text.
        shadowOf(withdraw).receiveResult(bind, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        assertEquals(withdraw.getString(R.string.bank_card, "6222000011112222"),
                ((TextView) withdraw.findViewById(R.id.tv_bank_card_number)).getText().toString());

        amount.setText("100");
        withdraw.findViewById(R.id.ll_withdraw_normal).performClick();
        MainScreens.idleFor(1000);
        assertEquals(withdraw.getString(R.string.withdraw_success), ShadowToast.getTextOfLatestToast());
        // A withdrawal of 100 takes 1000 charm, so 3000 becomes 2000 on the server; after another
        // pause the screen shows the new balance.
        assertEquals(2000, server.login().userById(ann).charm);
        MainScreens.idleFor(1000);
        assertEquals("2000", ((TextView) withdraw.findViewById(R.id.tv_revenue_count)).getText().toString());

        amount.setText("100");
        withdraw.findViewById(R.id.ll_withdraw_daytoday).performClick();
        MainScreens.idleFor(500);
        // The next-day button opens a notice dialog fragment instead of withdrawing at once; the
        // charm moves only after the notice's confirm is clicked.
        Day2DayWithdrawNoticeDialog notice = MainScreens.find(withdraw.getSupportFragmentManager(), Day2DayWithdrawNoticeDialog.class);
        assertEquals("100", ((TextView) notice.requireView().findViewById(R.id.tv_withdraw_money)).getText().toString());
        assertEquals("手续费率5%，手续费5元", ((TextView) notice.requireView().findViewById(R.id.tv_withdraw_service_charge)).getText().toString());
        notice.requireView().findViewById(R.id.tv_confirm).performClick();
        MainScreens.idleFor(1000);
        assertEquals(1000, server.login().userById(ann).charm);
    }

    /** Confirms the card form in its dialog and waits for the answer. */
    private static void confirm(Activity setting) throws InterruptedException {
        setting.findViewById(R.id.tvConfirm).performClick();
        // Collects every view in the latest dialog whose text contains the confirm label and
        // clicks the last match.
        ArrayList<View> buttons = shown(ShadowDialog.getLatestDialog(), "确定");
        buttons.get(buttons.size() - 1).performClick();
        MainScreens.idleFor(1500);
    }

    /**
     * Returns the views in the dialog's window whose text contains the given text,
     * case-insensitively, as FIND_VIEWS_WITH_TEXT matches; an empty list means the text is not
     * shown.
     */
    private static ArrayList<View> shown(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}
