/*
 * Tests editing Ann's profile, going from the mine tab's header to her home page and then to the
 * edit screen. setUp logs Ann in, keeps the server's User record for her and adds two hobbies, h1
 * and h2. Each editor is opened from the profile screen with open, changed, and closed with save,
 * which hands its result back to the profile screen by hand. After each save the test checks the
 * server's record for the edited field. The avatar is set by passing album and crop results to the
 * profile screen, which resizes and uploads the image. Pressing back then passes the profile's
 * result to the home page, which must show the new nickname.
 */
package cn.fenlador.core.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.apiserver.ProfileEndpoints;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.photo.AlbumActivity;
import com.fenlador.album.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Editing my profile from my home page (mine tab's header, then the edit button). */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * The server's record for Ann; the test reads the fields the server updates, such as nickName
     * and photoKey.
     */
    private LoginEndpoints.User ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        ann = server.login().userById(MainScreens.logIn(server, "Ann"));
        ProfileEndpoints.of(server).addHobby("h1", "Music");
        ProfileEndpoints.of(server).addHobby("h2", "Film");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls every 20 ms for up to 10 s; a timeout fails with the list of requests the server has
     * received.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + server.received(), System.currentTimeMillis() < end);
            MainScreens.idleFor(20);
        }
    }

    /**
     * Fails unless the next activity started by from is of the given type, then builds and sets up
     * that activity from the same intent.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the toolbar's "保存" of an editor and hands its result back to the profile screen. */
    private void save(Activity editor, EditUserInfoActivity profile) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // Finds the toolbar button by its text and clicks the first match.
        editor.getWindow().getDecorView().findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        await(editor::isFinishing);
        // Activities built on their own do not pass results to each other, so the editor's result
        // code and data are given to the profile screen's result handling directly.
        shadowOf(profile).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        MainScreens.idleFor(300);
    }

    @Test
    public void nicknameSignatureBirthdayHobbiesAndAvatarAreKeptAndShownOnTheHomePage() throws Exception {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(500);
        MineFragment mine = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class);
        mine.requireView().findViewById(R.id.cl_header).performClick();
        UserHomePageActivity home = open(main, UserHomePageActivity.class);
        await(() -> "Ann".equals(((TextView) home.findViewById(R.id.txvUserName)).getText().toString()));
        home.findViewById(R.id.btn_edit).performClick();
        EditUserInfoActivity profile = open(home, EditUserInfoActivity.class);

        // nickname: a too long one is cut where the twentieth unit would be passed
        profile.findViewById(R.id.viewNickname).performClick();
        EditNickNameActivity nick = open(profile, EditNickNameActivity.class);
        EditText name = nick.findViewById(R.id.et_edit_info);
        // Twelve characters are typed and ten are kept.
        name.setText("安妮安妮安妮安妮安妮安妮");
        assertEquals("安妮安妮安妮安妮安妮", name.getText().toString());
        save(nick, profile);
        assertEquals("安妮安妮安妮安妮安妮", ann.nickName);

        profile.findViewById(R.id.viewSign).performClick();
        EditSignActivity sign = open(profile, EditSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_edit_info)).setText("Sings at night");
        save(sign, profile);
        assertEquals("Sings at night", ProfileEndpoints.of(server).sign(ann.userId));

        profile.findViewById(R.id.viewXingZuo).performClick();
        EditAgeActivity age = open(profile, EditAgeActivity.class);
        // Saving the age editor unchanged still sends exactly one BIRTHDAY request.
        save(age, profile);
        assertEquals(1, server.count(ProfileEndpoints.BIRTHDAY));

        profile.findViewById(R.id.viewHobbies).performClick();
        EditHobbyActivity hobby = open(profile, EditHobbyActivity.class);
        await(() -> ((ListView) hobby.findViewById(R.id.listview)).getAdapter() != null);
        ((ListView) hobby.findViewById(R.id.listview)).setItemChecked(1, true);
        save(hobby, profile);
        assertEquals(Arrays.asList("h2"), ProfileEndpoints.of(server).hobbies(ann.userId));

        // avatar: album, square crop, resize, upload, then the new key is the avatar
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // Writes a real 64 by 64 PNG so that the image can be decoded and resized.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Waits until the profile screen has asked for an upload token, so the avatar upload that
        // follows can go ahead.
        await(() -> server.count(UploadEndpoints.PHOTO_UPLOAD_TOKEN) > 0);
        MainScreens.idleFor(200);
        profile.findViewById(R.id.editViewAvatar).performClick();
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        // The album result carries the picked image's path in imagepath; the crop result then
        // returns the output uri, here the same file.
        shadowOf(profile).receiveResult(new Intent(profile, AlbumActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("imagepath", photo.getPath()));
        shadowOf(profile).receiveResult(new Intent(profile, CropImageActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(photo)));
        await(() -> ann.photoKey != null);
        // The server stores the upload under a key of the form upload/name.ext, and Ann's photoKey
        // is set to that key.
        assertTrue(ann.photoKey, ann.photoKey.matches("upload/[^/.]+\\.\\w+"));
        assertNotNull(UploadEndpoints.of(server).file(ann.photoKey));

        profile.onBackPressed();
        // The profile's result is passed to the home page with no data; the home page then reloads
        // and shows the new nickname.
        shadowOf(home).receiveResult(profile.getIntent(), shadowOf(profile).getResultCode(), null);
        await(() -> "安妮安妮安妮安妮安妮".equals(((TextView) home.findViewById(R.id.txvUserName)).getText().toString()));
    }
}
