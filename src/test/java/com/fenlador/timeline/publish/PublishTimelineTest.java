/*
 * Drives the publish flow end to end under Robolectric against the in-process ApiStandInServer.
 * Each test gets a started server and a logged-in user first, and Timelines.tearDown and a stopped
 * server after. The first test seeds skills, a geocoder result and one media-store image. It opens
 * the publish screen from the timeline tab once the main screen has a network fix, then walks the
 * album, location and related-skill screens, handing each screen's result back to the publish
 * activity through receiveResult. It checks the request's coordinates and skill id, the uploaded
 * bytes and the post in the refreshed feed, and the second test does the same for the editor
 * reached from a user's timeline list.
 */
package com.fenlador.timeline.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.SkillManageEndpoints;
import cn.fenlador.apiserver.TimelineEndpoints;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.media.MediaStoreRows;
import cn.fenlador.core.skillmanage.activity.RelatedSkillActivity;
import cn.fenlador.core.timeline.activity.CreateTimeLineActivity;
import cn.fenlador.core.timeline.activity.TimelineLocationActivity;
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
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Publishing a post from the timeline tab (one test: the upload host is read once per process): refused when empty; a picture is uploaded and the post, with the place picked around the main screen's fix and the related skill, shows in the feed; the legacy album's editor (UserApi.createTimeline) too. */
@RunWith(RobolectricTestRunner.class)
public class PublishTimelineTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and its
     * own recorded requests.
     */
    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * Value returned by MainScreens.logIn, passed later as the TargetUserId extra so the legacy
     * album opens for the logged-in user.
     */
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

    /**
     * The Places shadow replaces Geocoder only for this method, so only here does the location
     * picker get the seeded address list.
     */
    @Test
    @Config(shadows = Places.class)
    public void anEmptyPostIsRefusedAndAPostWithAPicturePlaceAndSkillIsUploadedAndShowsInTheFeed() throws Exception {
        SkillManageEndpoints skills = SkillManageEndpoints.of(server);
        skills.addSkill("s1", "王者荣耀", false, false, "青铜");
        skills.addPriceRule("s1", "青铜", "10", 0);
        skills.addSkill("s2", "和平精英", false, false, "青铜");
        // Only the first review's userSkillId is kept, because the publish request must carry it
        // as UserSkillId; the second skill is seeded so the skill screen can show that it is left
        // out.
        String userSkillId = skills.review(ann, "s1", "1").userSkillId;
        skills.review(ann, "s2", "2"); // waits for review: not offered
        // The geocoder's single result; its feature name and its address line are shown in
        // different places, and the asserts below tell them apart.
        Address bund = new Address(Locale.CHINA);
        bund.setFeatureName("外滩");
        bund.setThoroughfare("中山东一路");
        bund.setLocality("上海市");
        bund.setSubLocality("黄浦区");
        bund.setAddressLine(0, "上海市黄浦区中山东一路");
        // These coordinates differ from the device fix set in openEditor (31.23, 121.47), which
        // lets the publish check show where the sent position comes from.
        bund.setLatitude(31.24);
        bund.setLongitude(121.49);
        // Static, because Robolectric creates the shadow instance itself; it must be set before
        // the picker queries the geocoder.
        Places.around = Collections.singletonList(bund);
        MediaStoreRows.install();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.jpg");
        // Three known bytes make this file recognisable in the upload check at the end.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media._ID, 1);
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        row.put(MediaStore.Images.Media.WIDTH, 400);
        row.put(MediaStore.Images.Media.HEIGHT, 300);
        // One image row pointing at the file, so the album should list exactly one item.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        PublishTimelineActivity publish = openEditor();
        // Taken right after openEditor, so this controller is the publish activity's; it is used
        // to pause and resume it after the album closes.
        ActivityController<?> editor = Timelines.last();
        // First attempt with no text and no media: it must end in the toast below and send no
        // publish request.
        publish.findViewById(R.id.btn_publish).performClick();
        MainScreens.idleFor(300);
        assertEquals("请选择您要发布的图片或视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count(TimelineEndpoints.PUBLISH));

        ((EditText) publish.findViewById(R.id.edt_content)).setText("At sea");
        publish.findViewById(R.id.btn_select_photo).performClick();
        AlbumActivity album = Timelines.start(publish, AlbumActivity.class);
        RecyclerView media = album.findViewById(R.id.rv_media);
        // The lambda yields null, not false, until the album's adapter holds the one seeded image.
        Timelines.waitFor(() -> media.getAdapter().getItemCount() == 1 ? true : null);
        Timelines.row(media, 0).findViewById(R.id.iv_check).performClick();
        album.findViewById(R.id.btn_complete).performClick();
        assertTrue(album.isFinishing());
        editor.pause().resume(); // back from the album

        publish.findViewById(R.id.txv_location).performClick();
        TimelineLocationActivity picker = Timelines.start(publish, TimelineLocationActivity.class);
        RecyclerView places = picker.findViewById(R.id.rv_location);
        // Two rows are expected although the geocoder returns one address: row 0 shows the address
        // line, and row 1 is the one picked.
        Timelines.waitFor(() -> places.getAdapter().getItemCount() == 2 ? true : null);
        assertEquals("上海市黄浦区中山东一路", Timelines.text(Timelines.row(places, 0), R.id.tvPoiName)); // the fix's own address
        Timelines.row(places, 1).performClick();
        Timelines.withText(picker.findViewById(R.id.toolbar), "确定").performClick();
        // receiveResult matches this intent against the activity the publish screen started to
        // find its request code, then delivers the picker's own result code and intent.
        shadowOf(publish).receiveResult(new Intent(publish, TimelineLocationActivity.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After picking, the publish screen shows the address's feature name, not its address
        // line.
        assertEquals("外滩", Timelines.text(publish.getWindow().getDecorView(), R.id.txv_location));

        // Kept so that picking row 0 can be shown to leave the row's text unchanged.
        String noSkill = Timelines.text(publish.getWindow().getDecorView(), R.id.txv_skill);
        pickSkill(publish, 0); // no skill: the row stays as it was
        assertEquals(noSkill, Timelines.text(publish.getWindow().getDecorView(), R.id.txv_skill));
        pickSkill(publish, 1);
        assertEquals("王者荣耀", Timelines.text(publish.getWindow().getDecorView(), R.id.txv_skill));

        publish.findViewById(R.id.btn_publish).performClick();
        // The publish activity finishing is taken as the sign that the upload and the publish
        // request are done.
        Timelines.waitFor(() -> publish.isFinishing() ? true : null);
        assertEquals(1, server.count(TimelineEndpoints.PUBLISH));
        ApiStandInServer.ApiRequest sent = server.received(TimelineEndpoints.PUBLISH).get(0);
        // The device fix was 31.23,121.47, but the request must carry 31.24,121.49, the picked
        // address's position, followed by the approved skill's id.
        assertEquals("31.24,121.49," + userSkillId, sent.param("Lat") + "," + sent.param("Lon") + "," + sent.param("UserSkillId"));
        // The first stored upload must hold the three bytes written to the photo.
        assertArrayEquals(new byte[]{1, 2, 3}, UploadEndpoints.of(server).files().values().iterator().next());

        SmartRefreshLayout pull = MainScreens.find(Timelines.main.getSupportFragmentManager(), TimelineListFragment.class)
                .requireView().findViewById(R.id.refresh_layout);
        // autoRefresh makes the feed reload from the server, which should now return the one
        // published post.
        pull.autoRefresh();
        RecyclerView feed = pull.findViewById(R.id.rv_timeline);
        Timelines.waitFor(() -> feed.getAdapter().getItemCount() == 1 ? true : null);
        View post = Timelines.row(feed, 0);
        assertEquals("At sea", Timelines.text(post, R.id.txv_content));
        // The post's inner photo list must hold the single picture chosen in the album.
        assertEquals(1, ((RecyclerView) post.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
        assertEquals("外滩", Timelines.text(post, R.id.txv_address_time));
        assertEquals("王者荣耀", Timelines.text(post, R.id.txv_skill_name));
    }

    @Test
    public void theLegacyAlbumsEditorUploadsAPictureAndAddsIt() throws Exception {
        // Bytes differ from the first test's, so the check below cannot match the other test's
        // file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dive.jpg");
        Files.write(photo.toPath(), new byte[]{4, 5, 6});
        MainScreens.startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTimeLineListActivity.class).putExtra("TargetUserId", ann);
        UserTimeLineListActivity album = Robolectric.buildActivity(UserTimeLineListActivity.class, intent).setup().get();
        Toolbar bar = album.findViewById(R.id.toolbar);
        // The toolbar's last child is clicked as the action that opens the editor.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        CreateTimeLineActivity editor = Timelines.start(album, CreateTimeLineActivity.class);
        editor.findViewById(R.id.ivTimeLine).performClick();
        // The picture click's started activity is not run; instead its intent is answered with
        // RESULT_OK and the file's path under the imagepath extra.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("imagepath", photo.getPath()));
        ((TextView) editor.findViewById(R.id.etTimeLine)).setText("Dive");
        editor.findViewById(R.id.tv_nav_right).performClick();
        Timelines.waitFor(() -> editor.isFinishing() ? true : null);
        // The editor finishing is taken as the sign that the picture was uploaded and the post
        // created.
        assertArrayEquals(new byte[]{4, 5, 6}, UploadEndpoints.of(server).files().values().iterator().next());
        // The editor's result intent is handed to the album by hand, as the album would get it on
        // return.
        shadowOf(album).receiveResult(new Intent(album, CreateTimeLineActivity.class), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) album.findViewById(R.id.rvTimeLine)).getAdapter()).getData();
        // The new post is expected as the adapter's first row, carrying the typed text.
        assertEquals("Dive", ((TimeLineModel) rows.get(0)).TextContent);
    }

    /** The timeline tab's publish button, from the app's start, once the main screen has a fix. */
    private static PublishTimelineActivity openEditor() throws InterruptedException {
        // Location must be on and the network provider enabled before the feed opens, so the fix
        // simulated below belongs to an enabled provider.
        ShadowLocationManager device = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Timelines.openFeed(0);
        ShadowActivity.PermissionsRequest request = shadowOf(Timelines.main).getLastRequestedPermission();
        shadowOf(Timelines.main.getApplication()).grantPermissions(request.requestedPermissions);
        // Grant results default to zeros, and 0 is PERMISSION_GRANTED, so every requested
        // permission is answered as granted, matching the grant in the shadow application.
        Timelines.main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // The fix is stamped with the current time and sent through the shadow location manager.
        device.simulateLocation(fix);
        MainScreens.idleFor(300);
        MainScreens.find(Timelines.main.getSupportFragmentManager(), TimelineHomeFragment.class)
                .requireView().findViewById(R.id.btn_publish).performClick();
        return Timelines.start(Timelines.main, PublishTimelineActivity.class);
    }

    /** Opens the related skill screen from the publish screen and hands its answer for the row at position back. */
    private static void pickSkill(PublishTimelineActivity publish, int position) throws InterruptedException {
        publish.findViewById(R.id.txv_skill).performClick();
        RelatedSkillActivity screen = Timelines.start(publish, RelatedSkillActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rv_skill);
        Timelines.waitFor(() -> rows.getAdapter().getItemCount() == 2 ? true : null); // no skill, and the approved one
        Timelines.row(rows, position).performClick();
        // The skill screen's result code and intent are delivered to the publish activity under
        // the request code of the skill screen it started.
        shadowOf(publish).receiveResult(new Intent(publish, RelatedSkillActivity.class), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The phone's geocoder: the test's places, around any position. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Empty by default, so a test that sets nothing gets no addresses.
         */
        static List<Address> around = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Geocoder.isPresent answers true whatever the device.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the position and returns at most maxResults entries: with one address and
            // maxResults 5, min(5, 1) = 1 entry; with maxResults 0, an empty list.
            return around.subList(0, Math.min(maxResults, around.size()));
        }
    }
}
