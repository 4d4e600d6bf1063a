/*
 * Checks the app's upload-token reuse and a full avatar upload against a local API server that is
 * started before each test and stopped after it. The first test opens the mine tab's wealth-level
 * page four times and counts the photo and audio token requests the server received, so the counts
 * show when a token is fetched and when it is reused. The second test takes a new number through
 * SMS login and profile completion with gender, photo and nickname. It then checks that the upload
 * host stored exactly one file, with the key the server saved for that user and the bytes of the
 * written photo. Waits go through await, which polls a condition while letting the app run.
 */
package cn.fenlador.core.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.baselib.MTConfig;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.chatroom.widget.PasswordEditText;
import cn.fenlador.core.R;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.login.CompleteUserInfoActivity;
import cn.fenlador.core.login.LoginByVerificationActivity;
import cn.fenlador.core.login.SelectGenderDialog;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.webpage.WebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Qiniu upload tokens (QiNiuTokenPresenter's cache) and an upload to the stand-in's upload host. */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest {

    /**
     * A fresh server per test instance, so request counts and uploaded files start empty in each
     * test.
     */
    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition and idles the app 20 ms between checks, failing after ten seconds of
     * wall-clock time.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // The message carries server.received(), so a timeout shows which requests did arrive.
            assertTrue("timed out: " + server.received(), System.currentTimeMillis() < end);
            MainScreens.idleFor(20);
        }
    }

    /** Opens the wealth-level page of the mine tab (a BaseQiNiuActivity) and closes it once its tokens came. */
    private void openWealthPage(MineFragment mine, int photoTokens) throws InterruptedException {
        mine.requireView().findViewById(R.id.ll_wealth_level).performClick();
        // Robolectric records the start instead of launching it, so the intent is taken from the
        // shadow and the page is built by hand.
        Intent next = shadowOf(mine.requireActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, next).setup();
        MainScreens.idleFor(500);
        // Both tokens are requested, and the page counts as ready only when its photoToken and
        // audioToken fields are both set.
        await(() -> page.get().photoToken != null && page.get().audioToken != null);
        // photoTokens is the running total since the server started, not the number for this
        // opening, and the audio endpoint must match it.
        assertEquals(photoTokens, server.count(UploadEndpoints.PHOTO_UPLOAD_TOKEN));
        assertEquals(photoTokens, server.count(UploadEndpoints.AUDIO_UPLOAD_TOKEN));
        // Destroying the page makes each opening start from a new page, so an unchanged count
        // later means the token was reused across pages.
        page.pause().stop().destroy();
    }

    @Test
    public void tokensAreFetchedWhenStaleAndReusedWhileValid() throws InterruptedException {
        MainScreens.logIn(server, "Ann");
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        // Lets the mine tab attach after the bottom-navigation click, so find can locate
        // MineFragment.
        MainScreens.idleFor(500);
        MineFragment mine = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class);

        UploadEndpoints.of(server).tokenLifetime(4 * 60_000L); // less than the five minutes the app wants left
        // With a four-minute lifetime, each token already has less than the required time left.
        // The first opening fetches (count 1), and the second fetches again (count 2).
        openWealthPage(mine, 1);
        openWealthPage(mine, 2);
        UploadEndpoints.of(server).tokenLifetime(3600_000L);
        // The third opening still holds the four-minute token and refetches (count 3); that fetch
        // gets a one-hour token, which the fourth opening reuses, so the count stays 3.
        openWealthPage(mine, 3);
        openWealthPage(mine, 3);
    }

    @Test
    public void anAvatarChosenAtRegistrationIsUploadedAndKept() throws Exception {
        // Points the API base URL and the upload host at the local server, then resets
        // ApiServiceManager before switchApiEnv applies the new environment.
        PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
        PreferenceUtils.getInstance().set("KEY_QINIU_UP_HOST", server.url(UploadEndpoints.UP_PATH));
        ApiServiceManager.getInstance().onDestroy();
        ApiUtils.switchApiEnv();
        MTConfig.sAppState = 0;
        LoginByVerificationActivity login = Robolectric.buildActivity(LoginByVerificationActivity.class,
                new Intent().putExtra("mobile", "13900000009")).setup().get();
        // The login screen asks for a code by itself; the wait ends once the server has issued one
        // for this number.
        await(() -> server.login().codeFor("13900000009") != null);
        ((PasswordEditText) login.findViewById(R.id.verify_code)).setPassword(server.login().codeFor("13900000009"), 4);
        // The started intent only signals that login finished; the profile screen is then built
        // without it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);

        CompleteUserInfoActivity activity = Robolectric.buildActivity(CompleteUserInfoActivity.class).setup().get();
        // Runs pending main-looper work so the gender dialog is among the fragments; if no
        // SelectGenderDialog is present, no gender is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectGenderDialog) {
                f.requireView().findViewById(R.id.btn_select_girl).performClick();
            }
        }
        // the album gives a photo, the crop screen its square
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x40 PNG written to the cache dir; its bytes are the expected upload content.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.iv_head).performClick();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the album pick with an "imagepath" extra pointing at the photo, which makes the
        // screen start the crop step next.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imagepath", photo.getPath()));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop result is the same file as its output URI, so the uploaded bytes should equal
        // the file unchanged.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(photo)));

        EditText nickname = activity.findViewById(R.id.edt_nick_name);
        nickname.requestFocus();
        nickname.setText("Cat");
        nickname.clearFocus();
        // Polls until the commit button becomes enabled instead of asserting it at once.
        await(() -> activity.findViewById(R.id.btn_commit).isEnabled());
        activity.findViewById(R.id.btn_commit).performClick();

        // A server user for the number exists only once registration has been committed.
        await(() -> server.login().userByMobile("13900000009") != null);
        LoginEndpoints.User cat = server.login().userByMobile("13900000009");
        Map<String, byte[]> files = UploadEndpoints.of(server).files();
        // Exactly one stored file means the avatar was uploaded once and nothing else was sent to
        // the upload host.
        assertEquals(1, files.size());
        // the key is a UUID and the file name's suffix, never a folder of its path
        assertTrue(cat.photoKey, cat.photoKey.matches("upload/[^/.]+\\.png"));
        // The file stored under the user's saved photoKey must hold the photo's exact bytes, which
        // ties the saved key to the upload.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), files.get(cat.photoKey));
    }
}
