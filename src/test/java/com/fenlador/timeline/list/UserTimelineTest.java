/*
 * Checks deleting posts from a user's own timeline in two places, against the ApiStandInServer
 * with Ann logged in and Bob registered, each with one post. The home page path goes through the
 * fifth tab of the main screen. The legacy album is built directly by album(), which waits for its
 * list to show exactly one post. In the album, Bob's picture opens no MaterialDialog on a long
 * press; Ann's posts are deleted through that dialog in both places, checked first on the server
 * and then in the adapter.
 */
package com.fenlador.timeline.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.timeline.activity.UserTimeLineListActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlador.timeline.R;
import com.fenlador.timeline.Timelines;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A user's posts, on the home page's timeline tab and in the legacy album; only one's own are deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserTimelineTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private TimelineEndpoints timeline;
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = MainScreens.logIn(server, "Ann");
        bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        timeline = TimelineEndpoints.of(server);
    }

    @After
    public void tearDown() {
        Timelines.tearDown();
        server.stop();
    }

    @Test
    public void myPostsOnMyHomePageCanBeDeleted() throws InterruptedException {
        timeline.post(bob, "Bob's post");
        String mine = timeline.post(ann, "Ann's post");
        Timelines.main = MainScreens.startMain();
        ((ViewGroup) Timelines.main.findViewById(cn.fenlador.core.R.id.bottom_navigation)).getChildAt(4).performClick();
        // The idle lets the tab at child index 4 show before its timeline entry is tapped.
        MainScreens.idleFor(500);
        Timelines.main.findViewById(cn.fenlador.core.R.id.cl_time_line).performClick();
        UserHomePageActivity home = Timelines.start(Timelines.main, UserHomePageActivity.class);
        UserTimelineListFragment posts = Timelines.waitFor(() -> MainScreens.find(home.getSupportFragmentManager(), UserTimelineListFragment.class));
        // The fragment's view may not exist yet, so the probe returns null until it does.
        RecyclerView list = Timelines.waitFor(() -> posts.getView() == null ? null : (RecyclerView) posts.requireView().findViewById(R.id.rv_timeline));
        // Ann's home page lists only her own post, so exactly one row is expected, not Bob's as
        // well.
        Timelines.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 ? true : null);
        assertEquals("Ann's post", Timelines.text(Timelines.row(list, 0), R.id.txv_content));

        Timelines.row(list, 0).findViewById(R.id.btn_more).performClick();
        Dialog menu = Timelines.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? ShadowDialog.getLatestDialog() : null);
        Timelines.withText(menu.getWindow().getDecorView(), "删除").performClick();
        // The probe is inverted: it is null while the post still exists, so the wait ends once the
        // server has removed it.
        Timelines.waitFor(() -> timeline.exists(mine) ? null : true);
        MainScreens.idleFor(300);
        // The adapter drops the row once the deletion is done.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void theLegacyAlbumDeletesOnlyOnesOwnPictures() throws InterruptedException {
        String mine = timeline.post(ann, "Ann's picture", server.baseUrl() + "img/1.png");
        timeline.post(bob, "Bob's picture", server.baseUrl() + "img/2.png");
        MainScreens.startMain();
        RecyclerView bobs = album(bob);
        Timelines.row(bobs, 0).performLongClick();
        MainScreens.idleFor(300);
        // A long press on Bob's picture opens no MaterialDialog, so Ann gets no delete option for
        // it.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        RecyclerView list = album(ann);
        Timelines.row(list, 0).performLongClick();
        Dialog menu = Timelines.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? ShadowDialog.getLatestDialog() : null);
        Timelines.withText(menu.getWindow().getDecorView(), "删除").performClick();
        Timelines.waitFor(() -> timeline.exists(mine) ? null : true);
        MainScreens.idleFor(300);
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** The legacy album screen of userId (no screen opens it). */
    private RecyclerView album(String userId) throws InterruptedException {
        // TargetUserId selects whose pictures the album lists.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTimeLineListActivity.class).putExtra("TargetUserId", userId);
        UserTimeLineListActivity album = Robolectric.buildActivity(UserTimeLineListActivity.class, intent).setup().get();
        RecyclerView list = album.findViewById(cn.fenlador.core.R.id.rvTimeLine);
        // Each user posted one picture, so a list of size 1 means the album has loaded.
        Timelines.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1 ? true : null);
        return list;
    }
}
