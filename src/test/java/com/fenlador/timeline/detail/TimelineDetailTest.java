/*
 * Runs one detail screen scenario against the ApiStandInServer, with Ann logged in and Bob only
 * registered. Bob posts and comments first; Ann then opens the post from the feed, likes it, adds
 * a comment, replies to Bob's comment and deletes that reply from the replies screen. Each step
 * drives views and then polls either the server's endpoint state or an adapter count through
 * Timelines.waitFor. That method idles the main looper until the probe returns non-null, so the
 * boolean probes return null rather than false.
 */
package com.fenlador.timeline.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.core.main.MainScreens;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlador.timeline.R;
import com.fenlador.timeline.Timelines;
import com.fenlador.timeline.detail.comment.TimelineCommentFragment;
import com.fenlador.timeline.detail.comment.TimelineSubCommentActivity;
import com.fenlador.timeline.detail.star.TimelineStarFragment;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post's detail from the feed: like, the users who liked, comments, a reply to a
 * comment, the replies' screen and deleting one's own reply; someone else's comment offers no
 * delete.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineDetailTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private TimelineEndpoints timeline;
    private String ann;
    private String bob;

    @Before
    public void setUp() throws Exception {
        server.start();
        // logIn makes Ann the current user; Bob is added to the server but never logs in.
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
    public void aPostIsLikedCommentedAndRepliedToAndOnlyOwnRepliesAreDeleted() throws Exception {
        String post = timeline.post(bob, "Sunny day", server.baseUrl() + "img/1.png");
        // A null parent makes this a top-level comment on the post; its id is kept to check that
        // it survives the deletion at the end.
        String bobs = timeline.reply(bob, post, null, "First!");
        Timelines.row(Timelines.openFeed(1), 0).performClick();
        // The detail activity is built from the intent that the feed tap started.
        TimelineDetailActivity detail = Timelines.start(Timelines.main, TimelineDetailActivity.class);
        assertEquals("Sunny day", Timelines.text(detail.findViewById(android.R.id.content), R.id.txv_content));

        detail.findViewById(R.id.btn_star).performClick();
        // The like is checked on the server first, then on screen.
        Timelines.waitFor(() -> timeline.likers(post).contains(ann) ? true : null);
        RecyclerView likers = MainScreens.find(detail.getSupportFragmentManager(), TimelineStarFragment.class)
                .requireView().findViewById(R.id.rv_star);
        Timelines.waitFor(() -> ((BaseQuickAdapter<?, ?>) likers.getAdapter()).getData().size() == 1 ? true : null);
        assertEquals("Ann", Timelines.text(Timelines.row(likers, 0), R.id.txv_name));
        // The star button's text shows the like count, 1 after Ann's like.
        assertEquals("1", Timelines.text(detail.findViewById(android.R.id.content), R.id.btn_star));

        TimelineCommentFragment comments = MainScreens.find(detail.getSupportFragmentManager(), TimelineCommentFragment.class);
        RecyclerView list = comments.requireView().findViewById(R.id.rv_comment);
        Timelines.row(list, 0).performLongClick();
        MainScreens.idleFor(300);
        // A long press on Bob's comment must not open a MaterialDialog, the dialog that carries
        // the delete row later in this test.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog); // Bob's comment: no delete

        detail.findViewById(R.id.ll_comment).performClick();
        // The comment input dialog is shown through the detail fragment's child fragment manager,
        // so that is the manager searched.
        Timelines.input(MainScreens.find(detail.getSupportFragmentManager(), TimelineDetailFragment.class)
                .getChildFragmentManager(), "Lovely");
        Timelines.waitFor(() -> list.getAdapter().getItemCount() == 2 ? true : null);
        // The new comment lands at row 0 and Bob's moves to row 1; startsWith allows extra text
        // after the comment.
        assertTrue(Timelines.text(Timelines.row(list, 0), R.id.txv_content).startsWith("Lovely"));

        Timelines.row(list, 1).findViewById(R.id.cl_root).performClick();
        // Replying to a comment opens its input dialog from the comment fragment's child manager
        // instead.
        Timelines.input(comments.getChildFragmentManager(), "Thanks");
        // Timelines.row lays the list out again on each poll, so the check sees the reply area
        // once the reply is bound.
        Timelines.waitFor(() -> Timelines.row(list, 1).findViewById(R.id.cl_sub).getVisibility() == View.VISIBLE ? true : null);
        assertTrue(Timelines.text(Timelines.row(list, 1), R.id.txv_content_sub).contains("Thanks"));

        Timelines.row(list, 1).findViewById(R.id.cl_sub).performClick();
        TimelineSubCommentActivity replies = Timelines.start(detail, TimelineSubCommentActivity.class);
        // The replies screen is headed by the parent comment, First!, and lists Ann's single
        // reply.
        assertEquals("First!", Timelines.text(replies.findViewById(android.R.id.content), R.id.txv_content));
        RecyclerView subs = replies.findViewById(R.id.rv_sub_comment);
        Timelines.waitFor(() -> subs.getAdapter().getItemCount() == 1 ? true : null);
        Timelines.row(subs, 0).performLongClick();
        Dialog menu = Timelines.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? ShadowDialog.getLatestDialog() : null);
        Timelines.withText(menu.getWindow().getDecorView(), "删除").performClick();
        // Deletion is confirmed by one DELETE_REPLY request reaching the server before the list is
        // checked.
        Timelines.waitFor(() -> server.count(TimelineEndpoints.DELETE_REPLY) == 1 ? true : null);
        MainScreens.idleFor(300);
        assertEquals(0, subs.getAdapter().getItemCount());
        assertTrue(timeline.exists(bobs));
        // The ReplyId sent with that request names a reply that no longer exists, while Bob's
        // comment still does.
        assertFalse(timeline.exists(server.received(TimelineEndpoints.DELETE_REPLY).get(0).param("ReplyId")));
    }
}
