package cn.fenlador.core.skill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.SkillEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.recommend.RecommendFragment;
import cn.fenlador.core.skill.detail.SkillDetailActivity;
import cn.fenlador.core.skill.sku.SkillSkuListActivity;
import cn.fenlador.core.skill.sku.SkillSkuListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: providers of the skill "Games" on the API stand-in, reached as a user does: the
 * recommend tab's category (a server scheme) opens the provider list, a row the skill's detail.
 */
public final class Skills {

    private static ApiStandInServer server;

    private Skills() {
    }

    /** The users offer "Games" (s1) at 100 diamonds a round, in this order; the recommend tab lists the category. */
    public static List<SkillEndpoints.UserSkill> seed(ApiStandInServer server, String... userIds) {
        Skills.server = server;
        Map<String, Object> games = new LinkedHashMap<>();
        games.put("SkillId", "s1");
        games.put("SkillName", "Games");
        games.put("SchemeLink", "xingzuan://apppage/skill/skulist?skillId=s1&skillName=Games");
        HomeEndpoints.of(server).addSection("Categories", "SKILL_LIST", "grid", new ArrayList<>(Arrays.asList(games)));
        List<SkillEndpoints.UserSkill> skills = new ArrayList<>();
        for (String userId : userIds) {
            skills.add(SkillEndpoints.of(server).addProvider(userId, "s1", "Games", 100, "round"));
        }
        return skills;
    }

    /** From the app's start, taps the recommend tab's category: the provider list it opens. */
    public static SkillSkuListActivity openList() throws Exception {
        MainActivity main = MainScreens.startMain();
        RecyclerView sections = MainScreens.find(main.getSupportFragmentManager(), RecommendFragment.class)
                .requireView().findViewById(R.id.recyclerView);
        MainScreens.clickRow(sections, 0);
        MainScreens.clickRow(sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_category), 0);
        return Robolectric.buildActivity(SkillSkuListActivity.class, started(SkillSkuListActivity.class)).setup().get();
    }

    /** The list of the pager's page (0 recommended, 1 new, 2 top of 7 days) once it holds rows. */
    public static RecyclerView page(SkillSkuListActivity list, int index) throws Exception {
        ((ViewPager) list.findViewById(R.id.vpSkillSku)).setCurrentItem(index);
        MainScreens.idleFor(300);
        View page = list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SkillSkuListFragment && f.isResumed()).findFirst().get().requireView();
        RecyclerView rows = page.findViewById(R.id.rvSkillSku);
        return waitFor(() -> rows.getAdapter().getItemCount() > 0 ? rows : null);
    }

    /** Taps the provider at this row of the first page: the skill detail it opens, loaded. */
    public static SkillDetailActivity openDetail(SkillSkuListActivity list, int row) throws Exception {
        MainScreens.clickRow(page(list, 0), row);
        SkillDetailActivity detail = Robolectric.buildActivity(SkillDetailActivity.class, started(SkillDetailActivity.class)).setup().get();
        TextView title = detail.findViewById(R.id.txv_title);
        waitFor(() -> title.getText().length() > 0 ? title : null);
        return detail;
    }

    /** The latest start of an activity of this type (the app's starts are recorded app-wide, in order). */
    public static Intent started(Class<?> type) throws Exception {
        return waitFor(() -> {
            Intent next;
            Intent found = null;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found = next;
                }
            }
            return found;
        });
    }

    public static <T> T waitFor(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        T found;
        while ((found = probe.call()) == null) {
            assertTrue("timed out; requests: " + server.received().stream().map(r -> r.toString()).collect(java.util.stream.Collectors.toList()), System.currentTimeMillis() < end);
            MainScreens.idleFor(50);
        }
        return found;
    }

    /** The detail's header (user, skill, rating). */
    public static View header(SkillDetailActivity detail) {
        return row(detail.findViewById(R.id.rv_skill_detail), 0);
    }

    /** The list laid out on a phone-sized area: the row at this adapter position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
