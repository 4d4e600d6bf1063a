package com.fenlador.timeline.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.timeline.activity.CreateTimeLineActivity;
import cn.fenlador.core.timeline.activity.UserTimeLineListActivity;

import com.fenlador.timeline.R;
import com.fenlador.timeline.Timelines;
import com.fenlador.timeline.home.TimelineHomeFragment;
import com.fenlador.ui.baseadapter.BaseQuickAdapter;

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
import org.robolectric.shadows.ShadowToast;

/** Job 44: publishing a post from the timeline tab: refused when empty; the legacy album's editor (UserApi.createTimeline) uploads a picture and adds the post. */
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
    public void aPostWithNoTextAndNoMediaIsRefused() throws InterruptedException {
        PublishTimelineActivity publish = openEditor();
        publish.findViewById(R.id.btn_publish).performClick();
        MainScreens.idleFor(300);
        assertEquals("请选择您要发布的图片或视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count(TimelineEndpoints.PUBLISH));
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
