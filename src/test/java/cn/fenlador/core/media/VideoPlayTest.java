/*
 * Checks that the video picker lists the device's videos, plays and pauses a tapped one, and
 * reports a recording the camera cannot make. Each test starts the server, logs Ann in, fills the
 * MediaStore (one row or none) through MediaStoreRows, then builds the picker directly from an
 * intent made on the main screen. Screens are chained by taking each next started intent from the
 * previous activity's shadow and building that activity with Robolectric. Playback is driven by
 * hand: the test prepares its own MediaPlayer and passes it to the VideoView's listeners.
 */
package cn.fenlador.core.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/**
 * The video picker (which no screen opens, so the test starts it)
 * lists the device's videos; a tapped video plays and its play button pauses and resumes it. Its
 * camera tile opens the recorder, which reports a recording the camera cannot make.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    /**
     * A new test instance, and so a new server, is made for each test; tearDown stops it whether
     * the test passed or not.
     */
    private final ApiStandInServer server = new ApiStandInServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPickedVideoPlaysAndIsPausedAndResumed() throws Exception {
        // The server must be started before logIn, which works against it.
        server.start();
        MainScreens.logIn(server, "Ann");
        // The clip only needs to exist at the path the MediaStore row names; its three bytes are
        // never decoded, because the media shadows below supply the duration.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // One row whose values line up with the column names in order: id 1, the clip's path, a
        // duration of 6000 ms and a size of 640 by 480.
        MediaStoreRows.serve(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT},
                new Object[]{1L, "clip.mp4", clip.getPath(), 100L, 6000L, 640, 480});

        MainActivity main = MainScreens.startMain();
        VideoScanActivity scan = Robolectric.buildActivity(VideoScanActivity.class, new Intent(main, VideoScanActivity.class)).setup().get();
        RecyclerView grid = scan.findViewById(R.id.rvVideo);
        // Polls up to 100 times at 50 ms, about 5 s, until the grid holds two items: the camera
        // tile at position 0 and the served clip at position 1.
        for (int i = 0; i < 100 && grid.getAdapter().getItemCount() < 2; i++) {
            MainScreens.idleFor(50);
        }
        MainScreens.clickRow(grid, 1); // after the camera tile
        // The row's tap starts the player; its intent is taken from the picker and built here.
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, play.findViewById(R.id.tvConfirm).getVisibility());
        MainScreens.idleFor(700);

        // The shadow records the path the screen gave the VideoView and the start or pause calls
        // it makes.
        ShadowVideoView screen = shadowOf((android.widget.VideoView) play.findViewById(R.id.vv));
        assertEquals(clip.getPath(), screen.getVideoPath());
        // Registers a 6000 ms duration with no preparation delay for this path, so the MediaPlayer
        // below can be prepared and reports that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getPath());
        player.prepare();
        screen.setDuration(player.getDuration());
        // The VideoView never prepares a player on its own here, so the screen's prepared listener
        // is called with the prepared player.
        screen.getOnPreparedListener().onPrepared(player);
        // Rendering start is the event after which the screen hides its progress bar, as the
        // assertion below on progress_bar shows.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertEquals(ShadowVideoView.START, screen.getCurrentVideoState());
        // 6000 ms is shown as six whole seconds, "00:06".
        assertEquals("00:06", ((TextView) play.findViewById(R.id.tvVideoDuration)).getText().toString());
        assertEquals(View.GONE, play.findViewById(R.id.progress_bar).getVisibility());

        View playPause = play.findViewById(R.id.ivPlayPause);
        // The first click pauses a playing video and clears the button's selected state; the
        // second resumes it and sets that state again.
        playPause.performClick();
        assertEquals(ShadowVideoView.PAUSE, screen.getCurrentVideoState());
        assertFalse(playPause.isSelected());
        MainScreens.idleFor(300);
        playPause.performClick();
        assertEquals(ShadowVideoView.START, screen.getCurrentVideoState());
        assertTrue(playPause.isSelected());
    }

    @Test
    public void aRecordingTheCameraCannotMakeIsReported() throws Exception {
        server.start();
        MainScreens.logIn(server, "Ann");
        // Granted up front so that the recorder's camera and audio permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Installed without rows, so the grid holds only the camera tile, which is tapped at
        // position 0.
        MediaStoreRows.install();
        MainActivity main = MainScreens.startMain();
        VideoScanActivity scan = Robolectric.buildActivity(VideoScanActivity.class, new Intent(main, VideoScanActivity.class)).setup().get();
        MainScreens.idleFor(300);
        MainScreens.clickRow(scan.findViewById(R.id.rvVideo), 0); // the camera tile
        RecordVideoActivity record = Robolectric.buildActivity(RecordVideoActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        // Called directly to give the recorder a 480 by 640 surface.
        record.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);

        // The test camera has no 480p profile.
        record.findViewById(R.id.ivRecord).performClick();
        MainScreens.idleFor(100);
        // The failure is reported as the latest toast, and the record button is not left selected.
        assertEquals(record.getString(R.string.video_record_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(record.findViewById(R.id.ivRecord).isSelected());
    }
}
