/*
 * Runs one scenario against an ApiStandInServer, started before and stopped after the test. Bob
 * and Ann both offer Games and Cat rates Bob's offer; Ann, logged in, then reaches each detail
 * from the recommend tab through the Skills helpers. Bob's detail must show his nickname, the
 * order bar and the single rating. A follow there must reach the server, and the order button must
 * start CreateOrderActivity carrying the skill id. Ann's own detail must hide both the order bar
 * and the follow button.
 */
package cn.fenlador.core.skill.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.apiserver.SkillEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.order.activity.CreateOrderActivity;
import cn.fenlador.core.skill.Skills;
import cn.fenlador.core.skill.sku.SkillSkuListActivity;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A provider's skill detail with its ratings; follow and place an order. A provider sees
 * her own skill without the order bar (the stand-in refuses such an order too).
 */
@RunWith(RobolectricTestRunner.class)
public class SkillDetailTest {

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
    public void detailShowsRatesFollowsAndOrdersButNotOnOnesOwnSkill() throws Exception {
        String ann = MainScreens.logIn(server, "Ann");
        String bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        String cat = server.login().addUser("13900000003", "pw123456", "Cat").userId;
        // seed keeps the order of the ids, so get(0) is Bob's offer. The test later expects row 1
        // of the list to be Ann's offer.
        SkillEndpoints.UserSkill games = Skills.seed(server, bob, ann).get(0);
        // Cat's rating is what makes the detail's rate list hold exactly one entry below.
        SkillEndpoints.of(server).rate(games.userSkillId, cat, 4, "Good game", System.currentTimeMillis());

        SkillSkuListActivity list = Skills.openList();
        SkillDetailActivity detail = Skills.openDetail(list, 0);
        View header = Skills.header(detail);
        assertEquals("Bob", ((TextView) header.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_order).getVisibility());
        RecyclerView rates = detail.findViewById(R.id.rv_skill_detail);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rates.getAdapter()).getData().size());

        header.findViewById(R.id.btn_follow).performClick();
        // The follow reaches the server asynchronously, so the test polls the server's follow
        // record rather than checking right after the click. waitFor keeps polling while it gets
        // null, so the probe maps true to TRUE and false to null.
        Skills.waitFor(() -> ChatEndpoints.of(server).follows(ann, bob) ? Boolean.TRUE : null);
        detail.findViewById(R.id.btn_make_order).performClick();
        // started drains every recorded start and keeps the last CreateOrderActivity one, so the
        // earlier list and detail starts are skipped.
        Intent next = Skills.started(CreateOrderActivity.class);
        assertEquals(games.userSkillId, next.getStringExtra("userSkillId"));

        // Ann's own skill: no follow, no order bar.
        SkillDetailActivity own = Skills.openDetail(list, 1);
        assertEquals(View.GONE, own.findViewById(R.id.fl_order).getVisibility());
        assertEquals(View.GONE, Skills.header(own).findViewById(R.id.btn_follow).getVisibility());
    }
}
