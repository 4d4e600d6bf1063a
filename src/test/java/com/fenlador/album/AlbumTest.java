/*
 * Exercises the album screens under Robolectric with native graphics, so real PNG files can be
 * written and decoded. setUp starts the ApiStandInServer, logs a user in, keeps that user's
 * server-side record for the avatar checks, and installs MediaStoreRows before any row is
 * inserted. Tests add pictures and a clip with media() before opening any screen. One test goes
 * from the post editor to the album and previews and back; the other goes from the profile's
 * avatar row through the legacy album and the crop screen to an upload. Results between activities
 * are delivered by hand with receiveResult.
 */
package com.fenlador.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.media.MediaStoreRows;
import cn.fenlador.core.profile.activity.EditUserInfoActivity;
import cn.fenlador.core.profile.home.UserHomePageActivity;

import com.fenlador.album.crop.CropImageActivity;
import com.fenlador.album.preview.AlbumPreviewActivity;
import com.fenlador.album.preview.SelectPreviewActivity;
import com.fenlador.album.preview.video.VideoPreviewActivity;
import com.fenlador.timeline.Timelines;
import com.fenlador.timeline.home.TimelineHomeFragment;
import com.fenlador.timeline.publish.PublishTimelineActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Picking pictures and a video from the phone's media store, previewing, and cropping an avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * The photoKey of this record stays null until an avatar upload is saved for the user; the
     * crop test checks it both ways.
     */
    private LoginEndpoints.User ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        // logIn returns the user's id, which is looked up to get the record itself.
        ann = server.login().userById(MainScreens.logIn(server, "Ann"));
        MediaStoreRows.install();
    }

    @After
    public void tearDown() {
        Timelines.tearDown();
        server.stop();
    }

    @Test
    public void aPictureIsPreviewedPickedAndDroppedAndAVideoIsChosenForAPost() throws Exception {
        // Two pictures, 40 by 30 and 30 by 40, go into the image table and one clip into the video
        // table. The picture album therefore lists 2 items and the video album 1.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture("sea.png", 40, 30));
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture("sky.png", 30, 40));
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{7, 8, 9});
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);

        Timelines.openFeed(0);
        MainScreens.find(Timelines.main.getSupportFragmentManager(), TimelineHomeFragment.class)
                .requireView().findViewById(R.id.btn_publish).performClick();
        PublishTimelineActivity publish = Timelines.start(Timelines.main, PublishTimelineActivity.class);
        // The editor's controller is kept so that pause().resume() can bring the editor back to
        // the front after the album and preview screens finish.
        ActivityController<?> editor = Timelines.last();

        publish.findViewById(R.id.btn_select_photo).performClick();
        AlbumActivity album = Timelines.start(publish, AlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.rv_media);
        // The lambda yields true once the grid holds both pictures and null otherwise, and waitFor
        // keeps calling it until the result is not null.
        Timelines.waitFor(() -> grid.getAdapter().getItemCount() == 2 ? true : null);
        Timelines.row(grid, 1).performClick();
        AlbumPreviewActivity preview = Timelines.start(album, AlbumPreviewActivity.class);
        assertEquals("2/2", Timelines.text(preview.getWindow().getDecorView(), R.id.txv_position));
        preview.findViewById(R.id.txv_select).performClick();
        preview.findViewById(R.id.btn_complete).performClick();
        // Completing from the preview finishes both the preview and the album beneath it.
        assertTrue(preview.isFinishing() && album.isFinishing());
        editor.pause().resume();
        RecyclerView picked = publish.findViewById(R.id.rv_publish);
        assertEquals(2, picked.getAdapter().getItemCount()); // the picture and the "add more" cell

        // The picked picture's preview counts only picked items, so a single picture shows "1/1".
        Timelines.row(picked, 0).performClick();
        SelectPreviewActivity selected = Timelines.start(publish, SelectPreviewActivity.class);
        assertEquals("1/1", Timelines.text(selected.getWindow().getDecorView(), R.id.txv_position));
        // After the only picked picture is deleted and the editor resumes, ll_select is visible
        // again, and the video pick below starts from there.
        selected.findViewById(R.id.btn_delete).performClick();
        selected.findViewById(R.id.btn_back).performClick();
        editor.pause().resume();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.ll_select).getVisibility());

        publish.findViewById(R.id.btn_select_video).performClick();
        AlbumActivity videos = Timelines.start(publish, AlbumActivity.class);
        RecyclerView clips = videos.findViewById(R.id.rv_media);
        Timelines.waitFor(() -> clips.getAdapter().getItemCount() == 1 ? true : null);
        // The clip is the album's only row; completing its preview finishes the video album.
        Timelines.row(clips, 0).performClick();
        VideoPreviewActivity player = Timelines.start(videos, VideoPreviewActivity.class);
        player.findViewById(R.id.btn_complete).performClick();
        assertTrue(videos.isFinishing());
        editor.pause().resume();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.cl_video).getVisibility());
    }

    @Test
    public void aCancelledCropGivesNoAvatarAndADoneCropUploadsTheSquare() throws Exception {
        // A 120 by 60 picture, so any square cut from it is at most 60 by 60, the size asserted at
        // the end.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture("me.png", 120, 60));
        EditUserInfoActivity profile = openProfile();
        // The test waits until the edit screen has requested a photo upload token before it crops.
        Timelines.waitFor(() -> server.count(UploadEndpoints.PHOTO_UPLOAD_TOKEN) > 0 ? true : null);

        CropImageActivity crop = cropFromAlbum(profile);
        crop.findViewById(R.id.iv_nav_left).performClick();
        assertTrue(crop.isFinishing());
        // A cancelled crop's result reaches the profile, yet the server receives no file and the
        // photo key stays null.
        shadowOf(profile).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        MainScreens.idleFor(500);
        assertTrue(UploadEndpoints.of(server).files().isEmpty());
        assertNull(ann.photoKey);

        CropImageActivity cropping = cropFromAlbum(profile);
        // The click sits inside the polled lambda, so it is repeated until one click finishes the
        // activity.
        Timelines.waitFor(() -> { // "done" is taken once the picture is shown
            cropping.findViewById(R.id.tv_nav_right).performClick();
            return cropping.isFinishing() ? true : null;
        });
        // The name cropping, captured by the lambda, must stay effectively final, so crop is
        // assigned separately.
        crop = cropping;
        shadowOf(profile).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The wait returns once the profile's upload has been saved and photoKey is no longer
        // null.
        Timelines.waitFor(() -> ann.photoKey);
        byte[] avatar = UploadEndpoints.of(server).file(ann.photoKey);
        Bitmap square = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        // A 120 by 60 source cropped to a square gives 60 by 60, its shorter side.
        assertEquals(60, square.getWidth());
        assertEquals(60, square.getHeight());
    }

    /** The avatar row's "from the album": the legacy album lists the picture, a tap picks it, the crop screen opens. */
    private static CropImageActivity cropFromAlbum(EditUserInfoActivity profile) throws InterruptedException {
        profile.findViewById(R.id.editViewAvatar).performClick();
        ArrayList<View> items = new ArrayList<>();
        // The avatar row opens a dialog; its entry is found by its visible text, and the first
        // match is clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // This AlbumActivity belongs to the core module, not to this package, hence the full name.
        cn.fenlador.core.photo.AlbumActivity album = Timelines.start(profile, cn.fenlador.core.photo.AlbumActivity.class);
        GridView grid = album.findViewById(R.id.gv_photo_view);
        Timelines.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1 ? true : null);
        // A null view, position 0 and id 0 pick the grid's only picture.
        grid.performItemClick(null, 0, 0);
        assertTrue(album.isFinishing());
        // Handing the album's result back is what makes the profile start the crop screen.
        shadowOf(profile).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        CropImageActivity crop = Timelines.start(profile, CropImageActivity.class);
        MainScreens.idleFor(500); // the picture is decoded on a worker thread
        return crop;
    }

    /** From the app's start: the mine tab's header, then my home page's edit button. */
    private static EditUserInfoActivity openProfile() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        // Child 4 of the bottom navigation is the mine tab; its header opens the user's home page.
        MainScreens.idleFor(500);
        MainScreens.find(main.getSupportFragmentManager(), MineFragment.class).requireView().findViewById(R.id.cl_header).performClick();
        UserHomePageActivity home = Timelines.start(main, UserHomePageActivity.class);
        // The edit button is pressed only after the home page shows the loaded user name.
        Timelines.waitFor(() -> "Ann".equals(((TextView) home.findViewById(R.id.txvUserName)).getText().toString()) ? true : null);
        home.findViewById(R.id.btn_edit).performClick();
        return Timelines.start(home, EditUserInfoActivity.class);
    }

    /**
     * Writes a width by height PNG to the cache directory; PNG is lossless, so the quality value
     * 100 is ignored.
     */
    private static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Inserts a row holding the file's path into the given media table. DATE_ADDED is the hashCode
     * of the file name, a fixed number for each name that may be negative.
     */
    private static void media(Uri table, File file) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.getName().hashCode());
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, row);
    }
}
