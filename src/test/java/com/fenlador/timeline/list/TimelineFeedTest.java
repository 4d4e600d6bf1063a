/*
 * Covers the timeline tab against the ApiStandInServer, with Ann logged in and Bob registered. The
 * first test posts three items and expects the feed newest first: row 0 is Bob's two-picture post,
 * row 1 Ann's text post and row 2 Bob's video. On these it likes and unlikes, shares, follows,
 * opens the video preview and opens the detail. The second test serves a real PNG, opens it in the
 * picture viewer and saves it; find() locates the viewer in the window's view tree.
 */
package com.fenlador.timeline.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.baselib.baseui.dialog.ShareBean;
import cn.fenlador.core.main.MainScreens;

import com.fenlador.album.preview.video.VideoPreviewActivity;
import com.fenlador.photopreview.ImageWatcher;
import com.fenlador.timeline.R;
import com.fenlador.timeline.Timelines;
import com.fenlador.timeline.detail.TimelineDetailActivity;
import com.fenlador.timeline.share.ShareDialogFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The main screen's timeline tab: the feed, liking (twice: like, then take it back), sharing, following, a video's preview, the detail, saving a picture. */
@RunWith(RobolectricTestRunner.class)
public class TimelineFeedTest {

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
    public void theTabShowsPostsThatCanBeLikedTwiceFollowedPreviewedAndOpened() throws InterruptedException {
        timeline.postVideo(bob, "Waves", server.baseUrl() + "video/1.mp4");
        String older = timeline.post(ann, "My first post");
        String post = timeline.post(bob, "Sunny day", server.baseUrl() + "img/1.png", server.baseUrl() + "img/2.png");
        // Waits for at least three rows before any row is read.
        RecyclerView list = Timelines.openFeed(3);
        View row = Timelines.row(list, 0);
        assertEquals("Bob", Timelines.text(row, R.id.txv_name));
        assertEquals("Sunny day", Timelines.text(row, R.id.txv_content));
        // Both picture URLs appear as cells in the row's photo grid.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
        assertEquals("My first post", Timelines.text(Timelines.row(list, 1), R.id.txv_content));

        row.findViewById(R.id.btn_star).performClick();
        Timelines.waitFor(() -> timeline.likers(post).contains(ann) ? true : null);
        // After the server has the like, the idle lets the row rebind; the row is then fetched
        // again through Timelines.row so the current holder is read.
        MainScreens.idleFor(300);
        // One like shows as the count 1 on the star button.
        assertEquals("1", Timelines.text(Timelines.row(list, 0), R.id.btn_star));
        Timelines.row(list, 0).findViewById(R.id.btn_star).performClick();
        Timelines.waitFor(() -> timeline.likers(post).isEmpty() ? true : null);
        MainScreens.idleFor(300);
        // With no likes the button falls back to the timeline_text_star label rather than 0.
        assertEquals(list.getContext().getString(R.string.timeline_text_star), Timelines.text(Timelines.row(list, 0), R.id.btn_star));

        Timelines.row(list, 0).findViewById(R.id.btn_share).performClick();
        ShareDialogFragment share = Timelines.waitFor(() -> MainScreens.find(Timelines.main.getSupportFragmentManager(), ShareDialogFragment.class));
        // The share link is the server base url plus timeline/ and the post id, read from the
        // dialog's shareData argument.
        assertEquals(server.baseUrl() + "timeline/" + post, ((ShareBean) share.requireArguments().getSerializable("shareData")).ShareLink);
        share.dismiss();

        Timelines.row(list, 0).findViewById(R.id.btn_more).performClick();
        // The menu row is matched by its exact label text.
        Timelines.menu(Timelines.main.getSupportFragmentManager(), "关注用户");
        Timelines.waitFor(() -> ChatEndpoints.of(server).follows(ann, bob) ? true : null);

        Timelines.row(list, 2).findViewById(R.id.video_container).performClick();
        // Tapping the video only starts the preview activity; its intent carries the video url in
        // videoPath.
        assertEquals(server.baseUrl() + "video/1.mp4", Timelines.started(Timelines.main, VideoPreviewActivity.class).getStringExtra("videoPath"));

        Timelines.row(list, 1).performClick();
        TimelineDetailActivity detail = Timelines.start(Timelines.main, TimelineDetailActivity.class);
        // Row 1 is Ann's earlier post, so its id is the timelineId passed to the detail.
        assertEquals(older, detail.getIntent().getStringExtra("timelineId"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureIsSavedFromItsPreview() throws Exception {
        // A 4x4 RGB image encoded as PNG gives the app a real picture to download and decode under
        // the native graphics mode.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        server.publishFile("img/1.png", png.toByteArray());
        timeline.post(bob, "Sunny day", server.baseUrl() + "img/1.png");
        RecyclerView photos = Timelines.row(Timelines.openFeed(1), 0).findViewById(R.id.rv_photos);
        photos.getChildAt(0).performClick();
        MainScreens.idleFor(500);
        // The picture viewer is added to the window after the tap, so the decor view is searched
        // until it appears; its first child is the pager.
        ViewPager pager = (ViewPager) ((ImageWatcher) Timelines.waitFor(() -> find(Timelines.main.getWindow().getDecorView()))).getChildAt(0);
        // The pager is measured and laid out at 1080x1920 so its page view exists before the long
        // press.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        pager.getChildAt(0).performLongClick();
        Timelines.menu(Timelines.main.getSupportFragmentManager(), "保存图片");
        // The toast text is the saved file's path; polling waits until a toast has appeared.
        String saved = Timelines.waitFor(ShadowToast::getTextOfLatestToast);
        // named as the picture it is (Glide's cache file is "<key>.0"), so the gallery takes it
        assertTrue(saved, saved.endsWith(".png") && new File(saved).isFile());
    }

    /**
     * Searches depth-first in child order and returns the first ImageWatcher, or null so that
     * waitFor keeps polling.
     */
    private static View find(View view) {
        if (view instanceof ImageWatcher) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
