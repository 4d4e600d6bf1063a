/*
 * Checks the detail screen's video player through Robolectric's ShadowVideoView, which records the
 * path, listeners and state but plays nothing. The test waits for the path, prepares its own
 * MediaPlayer and passes it to the view's prepared and completion listeners. It then taps the
 * play/pause button and checks the recorded state each time.
 */
package com.fenlador.timeline.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.core.main.MainScreens;

import com.fenlador.android.player.VideoPlayerView;
import com.fenlador.timeline.R;
import com.fenlador.timeline.Timelines;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** A video post's detail plays the video; a tap pauses it (the play button shows), another plays it, and it starts again when it ends. */
@RunWith(RobolectricTestRunner.class)
public class TimelineVideoTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @After
    public void tearDown() {
        Timelines.tearDown();
        server.stop();
    }

    @Test
    public void aVideoPostsDetailPlaysPausesAndReplaysItsVideo() throws Exception {
        // The server is started here, before login and the post, because this class has no setUp.
        server.start();
        MainScreens.logIn(server, "Ann");
        String bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        String url = server.baseUrl() + "video/1.mp4";
        TimelineEndpoints.of(server).postVideo(bob, "Waves", url);
        Timelines.row(Timelines.openFeed(1), 0).performClick();
        TimelineDetailActivity detail = Timelines.start(Timelines.main, TimelineDetailActivity.class);

        VideoPlayerView video = detail.findViewById(R.id.video_view);
        ShadowVideoView screen = shadowOf(video);
        // getVideoPath is null until the view is given a source, so it works directly as the
        // probe.
        Timelines.waitFor(screen::getVideoPath);
        assertEquals(url, screen.getVideoPath());
        // MediaInfo(6000, 0) registers a 6000 ms duration with no preparation delay for this url,
        // so prepare() returns at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        // The duration is copied onto the shadow so the view reports the same length as the
        // player.
        screen.setDuration(player.getDuration());
        // Calling the registered listener signals that preparation has finished, and the view then
        // starts playback.
        screen.getOnPreparedListener().onPrepared(player);
        assertEquals(ShadowVideoView.START, screen.getCurrentVideoState());

        View button = detail.findViewById(R.id.btn_play_pause);
        button.performClick();
        MainScreens.idleFor(300);
        assertEquals(ShadowVideoView.PAUSE, screen.getCurrentVideoState());
        // While paused the play button is visible; while playing it is gone.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        MainScreens.idleFor(300);
        assertEquals(ShadowVideoView.START, screen.getCurrentVideoState());
        assertEquals(View.GONE, button.getVisibility());

        // On completion the view does not stay completed but starts again.
        screen.getOnCompletionListener().onCompletion(player);
        assertFalse(video.isCompleted());
        assertEquals(ShadowVideoView.START, screen.getCurrentVideoState());
    }
}
