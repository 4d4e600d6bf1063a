package com.fenlador.timeline.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.media.MediaStoreRows;
import cn.fenlador.core.timeline.activity.CreateTimeLineActivity;
import cn.fenlador.core.timeline.activity.UserTimeLineListActivity;

import com.fenlador.album.AlbumActivity;
import com.fenlador.timeline.R;
import com.fenlador.timeline.Timelines;
import com.fenlador.timeline.home.TimelineHomeFragment;
import com.fenlador.timeline.list.TimelineListFragment;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 44: publishing a post from the timeline tab (one test: the upload host is read once per process): refused when empty; a picture is uploaded and the post shows in the feed; the legacy album's editor (UserApi.createTimeline) too. */
@RunWith(RobolectricTestRunner.class)
public class PublishTimelineTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = MainScreens.logIn(server, "Ann");
    }

    @After
    public void tearDown() {
        Timelines.tearDown();
        server.stop();
    }

    @Test
    public void anEmptyPostIsRefusedAndAPostWithAPictureIsUploadedAndShowsInTheFeed() throws Exception {
        MediaStoreRows.install();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media._ID, 1);
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        row.put(MediaStore.Images.Media.WIDTH, 400);
        row.put(MediaStore.Images.Media.HEIGHT, 300);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        PublishTimelineActivity publish = openEditor();
        ActivityController<?> editor = Timelines.last();
        publish.findViewById(R.id.btn_publish).performClick();
        MainScreens.idleFor(300);
        assertEquals("请选择您要发布的图片或视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count(TimelineEndpoints.PUBLISH));

        ((EditText) publish.findViewById(R.id.edt_content)).setText("At sea");
        publish.findViewById(R.id.btn_select_photo).performClick();
        AlbumActivity album = Timelines.start(publish, AlbumActivity.class);
        RecyclerView media = album.findViewById(R.id.rv_media);
        Timelines.waitFor(() -> media.getAdapter().getItemCount() == 1 ? true : null);
        Timelines.row(media, 0).findViewById(R.id.iv_check).performClick();
        album.findViewById(R.id.btn_complete).performClick();
        assertTrue(album.isFinishing());
        editor.pause().resume(); // back from the album
        publish.findViewById(R.id.btn_publish).performClick();
        Timelines.waitFor(() -> publish.isFinishing() ? true : null);
        assertEquals(1, server.count(TimelineEndpoints.PUBLISH));
        assertArrayEquals(new byte[]{1, 2, 3}, UploadEndpoints.of(server).files().values().iterator().next());

        SmartRefreshLayout pull = MainScreens.find(Timelines.main.getSupportFragmentManager(), TimelineListFragment.class)
                .requireView().findViewById(R.id.refresh_layout);
        pull.autoRefresh();
        RecyclerView feed = pull.findViewById(R.id.rv_timeline);
        Timelines.waitFor(() -> feed.getAdapter().getItemCount() == 1 ? true : null);
        View post = Timelines.row(feed, 0);
        assertEquals("At sea", Timelines.text(post, R.id.txv_content));
        assertEquals(1, ((RecyclerView) post.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }

    @Test
    public void theLegacyAlbumsEditorUploadsAPictureAndAddsIt() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dive.jpg");
        Files.write(photo.toPath(), new byte[]{4, 5, 6});
        MainScreens.startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTimeLineListActivity.class).putExtra("TargetUserId", ann);
        UserTimeLineListActivity album = Robolectric.buildActivity(UserTimeLineListActivity.class, intent).setup().get();
        Toolbar bar = album.findViewById(R.id.toolbar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        CreateTimeLineActivity editor = Timelines.start(album, CreateTimeLineActivity.class);
        editor.findViewById(R.id.ivTimeLine).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("imagepath", photo.getPath()));
        ((TextView) editor.findViewById(R.id.etTimeLine)).setText("Dive");
        editor.findViewById(R.id.tv_nav_right).performClick();
        Timelines.waitFor(() -> editor.isFinishing() ? true : null);
        assertArrayEquals(new byte[]{4, 5, 6}, UploadEndpoints.of(server).files().values().iterator().next());
        shadowOf(album).receiveResult(new Intent(album, CreateTimeLineActivity.class), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) album.findViewById(R.id.rvTimeLine)).getAdapter()).getData();
        assertEquals("Dive", ((TimeLineModel) rows.get(0)).TextContent);
    }

    /** The timeline tab's publish button, from the app's start. */
    private static PublishTimelineActivity openEditor() throws InterruptedException {
        Timelines.openFeed(0);
        MainScreens.find(Timelines.main.getSupportFragmentManager(), TimelineHomeFragment.class)
                .requireView().findViewById(R.id.btn_publish).performClick();
        return Timelines.start(Timelines.main, PublishTimelineActivity.class);
    }
}
