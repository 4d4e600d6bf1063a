/*
 * The server seeds Chess (s1) with the level Gold and three Gold price rules: 10 and 20 open at
 * zero orders, 50 only after ten. It then sets Ann's Chess to status 1, and the mine tab's entry 2
 * opens SkillManageActivity. One test turns service on and off through the row's popups, sets a
 * price, opens the rules screen and resubmits the skill through the apply form. The other checks
 * that the 50 price cannot be chosen. Each step is checked both in the server record held in chess
 * and in the row's text.
 */
package cn.fenlador.core.skillmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.SkillManageEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.skillmanage.activity.ApplySkillActivity;
import cn.fenlador.core.skillmanage.activity.SkillManageActivity;
import cn.fenlador.core.skillmanage.activity.SkillPriceDescriptionActivity;
import cn.fenlador.core.skillmanage.dialog.SetSkillPriceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine tab's "技能管理" for an approved skill: service on, price, price rules, edit;
 * and a price the rule does not open yet.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillManageTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private SkillManageEndpoints skills;
    /**
     * Server record of Ann's Chess skill. The assertions read its fields after each action to see
     * what the app sent.
     */
    private SkillManageEndpoints.UserSkill chess;

    @Before
    public void setUp() throws Exception {
        server.start();
        skills = SkillManageEndpoints.of(server);
        skills.addSkill("s1", "Chess", false, false, "Gold");
        skills.addPriceRule("s1", "Gold", "10", 0);
        skills.addPriceRule("s1", "Gold", "20", 0);
        skills.addPriceRule("s1", "Gold", "50", 10);
        String ann = MainScreens.logIn(server, "Ann");
        // Status 1 is the reviewed state. The edit at the end of the first test moves it back to
        // 2.
        chess = skills.review(ann, "s1", "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row at this position, laid out as the screen shows it now. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 4000 px makes RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition has a holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private SetSkillPriceDialog priceDialog(SkillManageActivity manage, RecyclerView list) throws InterruptedException {
        row(list, 0).findViewById(R.id.btnChangePrice).performClick();
        // DialogFragment.show commits asynchronously, so the idle comes before the fragment
        // manager is searched.
        MainScreens.idleFor(300);
        return MainScreens.find(manage.getSupportFragmentManager(), SetSkillPriceDialog.class);
    }

    @Test
    public void serviceOnPriceRulesAndEditFromTheMineTab() throws InterruptedException {
        SkillManageActivity manage = ApplySkillTest.open(SkillManageActivity.class, ApplySkillTest.mineEntry(2));
        RecyclerView list = manage.findViewById(R.id.rvSkillManage);
        assertEquals("状态: 未上架", text(row(list, 0), R.id.tvSkillStatus));

        // Service on through the status menu.
        row(list, 0).findViewById(R.id.tvSkillStatus).performClick();
        // The status click shows a PopupWindow. It is reached through the shadow application's
        // latest popup, and upSkillSell in it turns service on.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.upSkillSell).performClick();
        MainScreens.idleFor(1000);
        // serviceStatus goes to 1 here and to 0 after downSkillSell below.
        assertEquals("1", chess.serviceStatus);
        assertEquals("状态: 已上架", text(row(list, 0), R.id.tvSkillStatus));

        // Price: 20 of the rule's open prices.
        SetSkillPriceDialog prices = priceDialog(manage, list);
        // Row 1 of the price list is the 20 rule, the second of the two prices open at zero
        // orders.
        MainScreens.clickRow(prices.requireView().findViewById(R.id.rvPrice), 1);
        prices.requireView().findViewById(R.id.tvConfirm).performClick();
        MainScreens.idleFor(1000);
        assertEquals("20", chess.price);
        assertEquals("20", text(row(list, 0), R.id.tvPrice));

        // The price rules of the skill.
        row(list, 0).findViewById(R.id.btnChangePriceRule).performClick();
        SkillPriceDescriptionActivity rules = ApplySkillTest.open(SkillPriceDescriptionActivity.class, shadowOf(manage).getNextStartedActivity());
        ExpandableListView levels = rules.findViewById(R.id.elvPriceRule);
        // The rules screen groups prices by level: one group, Gold, holding all three seeded
        // prices.
        assertEquals(1, levels.getExpandableListAdapter().getGroupCount());
        assertEquals(3, levels.getExpandableListAdapter().getChildrenCount(0));

        // Service off, then edit: the skill goes back to review.
        MainScreens.idleFor(500);
        // The manage screen's views are still driven directly even though the rules screen was
        // started over it.
        row(list, 0).findViewById(R.id.btnDropArrow).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.downSkillSell).performClick();
        MainScreens.idleFor(1000);
        assertEquals("0", chess.serviceStatus);
        row(list, 0).findViewById(R.id.btnMore).performClick();
        // btnMore starts the apply form for editing this skill.
        ApplySkillActivity edit = ApplySkillTest.open(ApplySkillActivity.class, shadowOf(manage).getNextStartedActivity());
        ApplySkillTest.typeIntroduction(edit, "Now with openings");
        edit.findViewById(R.id.tvSkillConfirm).performClick();
        MainScreens.idleFor(1500);
        // After the edit the skill is back at status 2. The form finishes with RESULT_OK instead
        // of starting MainActivity, as a first application does.
        assertEquals("2", chess.status);
        assertEquals("Now with openings", chess.briefDesc);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aPriceTheRuleDoesNotOpenYetCannotBeChosen() throws InterruptedException {
        SkillManageActivity manage = ApplySkillTest.open(SkillManageActivity.class, ApplySkillTest.mineEntry(2));
        RecyclerView list = manage.findViewById(R.id.rvSkillManage);
        SetSkillPriceDialog prices = priceDialog(manage, list);
        // 50 needs ten orders; Ann has none: the tap leaves 10 chosen and confirming sends nothing.
        MainScreens.clickRow(prices.requireView().findViewById(R.id.rvPrice), 2);
        prices.requireView().findViewById(R.id.tvConfirm).performClick();
        MainScreens.idleFor(1000);
        assertEquals(0, server.count(SkillManageEndpoints.PRICE));
        // 10 is what the skill holds with no PRICE request made, and both the server record and
        // the row still show it.
        assertEquals("10", chess.price);
        assertEquals("10", text(row(list, 0), R.id.tvPrice));
    }
}
