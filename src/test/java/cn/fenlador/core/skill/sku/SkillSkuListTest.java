/*
 * Seeds Bob, then Cat, as Games providers and gives only Cat a voice intro that Robolectric's
 * media player shadow knows. Ann also buys one round of Cat's offer. Ann then opens the provider
 * list through Skills, and the test checks the row order on each pager page. It also checks the
 * voice button's visibility and its play/stop toggle, the rank adapter on the top page, and that
 * row 0 opens the matching detail.
 */
package cn.fenlador.core.skill.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.GiftEndpoints;
import cn.fenlador.apiserver.OrderEndpoints;
import cn.fenlador.apiserver.SkillEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.cache.AudioPlayer;
import cn.fenlador.core.entity.home.HomeSkillSkuModel;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.skill.Skills;
import cn.fenlador.core.skill.detail.SkillDetailActivity;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The recommend tab's category opens its providers (recommended, new, top of 7 days),
 * a provider's voice intro plays and stops, a row opens the skill's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillSkuListTest {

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
    public void categoryListsItsProvidersPlaysTheirVoiceAndOpensTheDetail() throws Exception {
        String ann = MainScreens.logIn(server, "Ann");
        String bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        String cat = server.login().addUser("13900000003", "pw123456", "Cat").userId;
        List<SkillEndpoints.UserSkill> skills = Skills.seed(server, bob, cat);
        // Only Cat gets audio, so Bob's row must hide its voice button while Cat's button plays.
        skills.get(1).audioUrl = "http://media.example/cat.mp3";
        skills.get(1).audioTime = "5";
        // Registers the URL with a 5000 ms length and no preparation delay, so the shadow player
        // can prepare and play this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(skills.get(1).audioUrl), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // 100 diamonds pays for exactly one 100-diamond round of Cat's offer, placed on the next
        // line.
        GiftEndpoints.of(server).grantDiamonds(ann, 100);
        OrderEndpoints.of(server).placeAndPay(ann, skills.get(1).userSkillId, 1);

        SkillSkuListActivity list = Skills.openList();
        RecyclerView recommended = Skills.page(list, 0);
        assertEquals("[Bob, Cat]", names(recommended));
        View bobsVoice = Skills.row(recommended, 0).findViewById(R.id.ivSkillAudio);
        assertEquals(View.GONE, bobsVoice.getVisibility());
        View catsVoice = Skills.row(recommended, 1).findViewById(R.id.ivSkillAudio);
        // The same button toggles the shared AudioPlayer: the first click starts it and the second
        // stops it.
        catsVoice.performClick();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        catsVoice.performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());

        assertEquals("[Cat, Bob]", names(Skills.page(list, 1)));
        RecyclerView top = Skills.page(list, 2);
        // The top page uses its own rank adapter. names still works on it because the rank adapter
        // is read as a BaseQuickAdapter of HomeSkillSkuModel.
        assertTrue(top.getAdapter() instanceof SkillSkuRankAdapter);
        assertEquals("[Cat, Bob]", names(top)); // Cat has an order this week

        SkillDetailActivity detail = Skills.openDetail(list, 0);
        // Row 0 of the recommended page is Bob, so the detail's intent must carry us1 as his
        // offer's id.
        assertEquals("us1", detail.getIntent().getStringExtra("userSkillId"));
    }

    private static String names(RecyclerView rows) {
        // Reads the adapter's data, not the drawn rows, so every loaded row counts, in adapter
        // order.
        List<HomeSkillSkuModel> data = ((BaseQuickAdapter<HomeSkillSkuModel, ?>) rows.getAdapter()).getData();
        return data.stream().map(m -> m.NickName).collect(Collectors.toList()).toString();
    }
}
