/*
 * Plays a feed video in VideoPreviewActivity under Robolectric. The test starts the server, logs a
 * user in, posts another user's video whose URL points at the server, opens the feed and taps the
 * video. Robolectric's VideoView shadow only records the path and state. The test therefore
 * prepares a MediaPlayer itself, with a 6000 ms duration registered for that URL, and calls the
 * view's OnPreparedListener with it. The play/pause button is then checked to toggle the playing
 * state. The server starts inside the test, while tearDown stops it.
 */
package com.fenlador.album.preview.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.core.main.MainScreens;

import com.fenlador.album.R;
import com.fenlador.android.player.VideoPlayerView;
import com.fenlador.timeline.Timelines;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** A timeline video tapped in the feed plays full screen; its controller pauses and plays it again. */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @After
    public void tearDown() {
        Timelines.tearDown();
        server.stop();
    }

    @Test
    public void aFeedVideoPlaysAndItsControllerPausesAndResumesIt() throws Exception {
        server.start();
        MainScreens.logIn(server, "Ann");
        String bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        String url = server.baseUrl() + "video/1.mp4";
        TimelineEndpoints.of(server).postVideo(bob, "Waves", url);
        Timelines.row(Timelines.openFeed(1), 0).findViewById(com.fenlador.timeline.R.id.video_container).performClick();
        VideoPreviewActivity preview = Timelines.start(Timelines.main, VideoPreviewActivity.class);

        VideoPlayerView video = preview.findViewById(R.id.video_view);
        ShadowVideoView screen = shadowOf(video);
        assertEquals(url, screen.getVideoPath());
        assertEquals(ShadowVideoView.START, screen.getCurrentVideoState());
        // MediaInfo(6000, 0) means a 6000 ms duration and no preparation delay, so prepare()
        // completes at once and getDuration() returns 6000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        screen.setDuration(player.getDuration());
        screen.getOnPreparedListener().onPrepared(player);
        MainScreens.idleFor(300);
        // 6000 ms is shown as "00:06" in the end-time label.
        assertEquals("00:06", ((TextView) preview.findViewById(R.id.txv_time_end)).getText().toString());

        preview.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, screen.getCurrentVideoState());
        assertFalse(video.isPlaying());
        preview.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(video.isPlaying());
    }
}
