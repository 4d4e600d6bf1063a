/*
 * Runs the room music flow end to end under Robolectric against the ApiStandInServer. setUp seats
 * the seeded user at index 1 of room r1, and the test puts two one-second songs into the media
 * store before entering the room. It then goes from the room's tool list to the play list and on
 * to the local music screen, and comes back. openPlayList() is called twice, so the second play
 * list sheet loads the songs picked through the first.
 */
package com.fenlador.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.Rooms;
import cn.fenlador.chatroom.audio.AudioMixingApi;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.model.RoomTool;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.template.BaseTemplateFragment;
import cn.fenlador.chatroom.ui.tool.RoomToolsFragment;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.media.MediaStoreRows;

import com.fenlador.music.local.LocalMusicFragment;
import com.fenlador.music.playlist.PlayListFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The room's music, from the tools of a room where Ann sits on a seat: the play list starts empty,
 * the phone's songs are added from the local music screen, and they play into the RTC stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String ann = Rooms.seed(server);
        // The user id returned by seed is written into the seat at index 1 of room r1 before any
        // screen starts, so the room loads with that user already seated.
        RoomEndpoints.of(server).room("r1").seats.get(1).userId = ann;
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void phoneSongsPlayIntoTheRoom() throws Exception {
        MediaStoreRows.install();
        // Alpha is inserted first and is the title expected first later; each song is given a
        // length of 1000 ms.
        song(7, "Alpha", "Ann");
        song(8, "Beta", "Bob");
        ChatRoomActivity room = Rooms.enterFromHall();
        // The probe yields null rather than false until the current user counts as an operator, so
        // the wait keeps polling until then.
        Rooms.waitFor(() -> RoomUtils.isCurrentUserOperator() ? true : null);

        // Empty play list: its empty view's button opens the local music screen.
        PlayListFragment list = openPlayList(room);
        View add = Rooms.waitFor(() -> list.getView().findViewById(R.id.btn_func));
        // While the list is empty the player controller stays hidden; this is checked before any
        // song is added.
        assertEquals(View.GONE, list.getView().findViewById(R.id.cl_music_controller).getVisibility());
        add.performClick();
        // Robolectric only records the intent the room started, so the host activity is built from
        // that intent and receives the same extras.
        MusicHostActivity host = Robolectric.buildActivity(MusicHostActivity.class,
                Rooms.waitFor(() -> Rooms.started(room, MusicHostActivity.class))).setup().get();
        MainScreens.idleFor(500);
        RecyclerView local = MainScreens.find(host.getSupportFragmentManager(), LocalMusicFragment.class)
                .requireView().findViewById(R.id.rv_music);
        // Two rows, exactly the two media store entries that song() inserted.
        assertEquals(2, local.getAdapter().getItemCount());
        // Alpha is tapped first and Beta after a 100 ms idle, and the title checks below expect
        // Alpha before Beta.
        MainScreens.clickRow(local, 0);
        MainScreens.idleFor(100);
        MainScreens.clickRow(local, 1);
        // The host is finished and the sheet dismissed, so the next openPlayList() builds a fresh
        // sheet that loads the list again.
        host.finish();
        list.dismiss();

        // Both songs are on the play list now; play mixes the first, the next follows when it ends.
        MainScreens.idleFor(500);
        PlayListFragment again = openPlayList(room);
        RecyclerView rows = again.getView().findViewById(R.id.rv_play_list);
        // The adapter fills asynchronously, so the row count is polled until both songs are
        // present.
        Rooms.waitFor(() -> rows.getAdapter().getItemCount() == 2 ? true : null);
        assertEquals("Alpha", ((TextView) again.getView().findViewById(R.id.txv_cur_music_title)).getText().toString());
        again.getView().findViewById(R.id.btn_play).performClick();
        AudioMixingApi mixer = (AudioMixingApi) RoomUtils.getAudioController();
        assertTrue(MusicPlayerManager.getInstance().isPlaying());
        // Starting playback sets the mixing volume to 50.
        assertEquals(50, mixer.getMixingVolume());
        // 1500 ms is longer than the 1000 ms each song lasts, so Alpha ends and the current title
        // moves on to Beta.
        MainScreens.idleFor(1500);
        assertEquals("Beta", ((TextView) again.getView().findViewById(R.id.txv_cur_music_title)).getText().toString());

        again.getView().findViewById(R.id.iv_volume).performClick();
        // The volume icon mutes, so the mixing volume drops from 50 to 0.
        assertEquals(0, mixer.getMixingVolume());
        again.getView().findViewById(R.id.btn_play).performClick();
        // A second tap on play while playing stops playback.
        assertFalse(MusicPlayerManager.getInstance().isPlaying());
    }

    /** A music file on the phone, one second long, in its media store. */
    private static void song(long id, String title, String artist) throws Exception {
        // The file sits in the app's cache dir and is named after the title, e.g. Alpha.mp3; its
        // three bytes match the SIZE of 3 put in the row.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), title + ".mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The shadow retriever has no real decoder, so a 1000 ms duration is registered for the
        // path; the row's DURATION carries the same value.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media._ID, id);
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.DURATION, 1000);
        row.put(MediaStore.Audio.Media.SIZE, 3);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The room's tool button, then the music tool: the play list sheet once shown. */
    private static PlayListFragment openPlayList(ChatRoomActivity room) throws InterruptedException {
        BaseTemplateFragment template = MainScreens.find(room.getSupportFragmentManager(), BaseTemplateFragment.class);
        // Each tap is followed by a 300 ms idle so the fragment transaction commits before find()
        // looks the fragment up.
        template.requireView().findViewById(cn.fenlador.chatroom.R.id.ivTool).performClick();
        MainScreens.idleFor(300);
        RoomToolsFragment tools = MainScreens.find(room.getSupportFragmentManager(), RoomToolsFragment.class);
        RecyclerView rows = tools.requireView().findViewById(cn.fenlador.chatroom.R.id.rvTools);
        // The music row is found by the position of RoomTool.MUSIC in the adapter's data, so the
        // test follows whatever order the tool list uses.
        MainScreens.clickRow(rows, ((com.fenlador.ui.baseadapter.BaseQuickAdapter<?, ?>) rows.getAdapter())
                .getData().indexOf(RoomTool.MUSIC));
        MainScreens.idleFor(300);
        return MainScreens.find(room.getSupportFragmentManager(), PlayListFragment.class);
    }
}
