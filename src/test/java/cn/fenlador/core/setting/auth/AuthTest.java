package cn.fenlador.core.setting.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.apiserver.WalletEndpoints;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.photo.AlbumActivity;

import com.fenlador.album.crop.CropImageActivity;
import com.fenlador.timeline.Timelines;
import com.welrirel.xingzuan.RouterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's xingzuan:// link to /user/auth opens the real-name authentication; by Alipay,
 * coming back before Alipay confirmed keeps the screen open, and once it has the screen closes; by ID
 * photos, both slots show and the application with the two uploaded photos is sent for review.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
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

    @Test
    public void alipayCertificationCountsOnlyOnceAlipayConfirmedIt() throws InterruptedException {
        WalletEndpoints wallet = WalletEndpoints.of(server);
        String ann = MainScreens.logIn(server, "Ann");
        MainScreens.startMain();
        // The router may start other screens first, so the loop skips intents until one targets
        // AuthActivity. If none ever does, next becomes null and the loop throws
        // NullPointerException.
        Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xingzuan://app/user/auth"))).setup();
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent() == null || !AuthActivity.class.getName().equals(next.getComponent().getClassName()));
        // The controller is kept so the test can drive pause and resume later.
        ActivityController<AuthActivity> screen = Robolectric.buildActivity(AuthActivity.class, next).setup();
        AuthActivity auth = screen.get();
        ((EditText) auth.findViewById(R.id.et_username)).setText("安妮");
        ((EditText) auth.findViewById(R.id.et_identity)).setText("11010119900307002X");
        auth.findViewById(R.id.nextstep).performClick();
        MainScreens.idleFor(1000);
        // Submitting hands off by starting an intent whose data uses the alipays scheme.
        assertEquals("alipays", shadowOf(auth).getNextStartedActivity().getData().getScheme());

        screen.pause().resume(); // back from Alipay, not certified there
        MainScreens.idleFor(1000);
        assertFalse(auth.isFinishing());

        // certificationOf finds Ann's pending certification, and certifyByAlipay marks it
        // confirmed, so the next resume closes the screen.
        wallet.certifyByAlipay(wallet.certificationOf(ann));
        screen.pause().resume();
        // The longer 2000 ms idle gives the screen time to close after it resumes.
        MainScreens.idleFor(2000);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void idPhotosInTheirSlotsAreSentForReview() throws Exception {
        MainScreens.logIn(server, "Ann");
        MainScreens.startMain();
        // the upload token that an earlier test of this process cached came from that test's server
        PreferenceUtils.getInstance().saveBoolean("uploadPhotoVersionNum", true);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get(); // as the wallet opens it
        // The photo slots are used only after the screen has asked the server for an upload token.
        await(() -> server.count(UploadEndpoints.PHOTO_UPLOAD_TOKEN) > 0);
        auth.findViewById(R.id.ll_auth_select).performClick();
        // Picks the auth_id_card entry from the menu that ll_auth_select opens.
        Timelines.menu(auth.getSupportFragmentManager(), auth.getString(R.string.auth_id_card));
        ((EditText) auth.findViewById(R.id.et_username)).setText("安妮");
        ((EditText) auth.findViewById(R.id.et_identity)).setText("11010119900307002X");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The two slots are filled in order, and uploaded is the total number of files the server
        // should hold once slot i is done (1, then 2).
        int[] slots = {R.id.ivPortrait, R.id.ivHand};
        for (int i = 0; i < slots.length; i++) {
            int uploaded = i + 1;
            assertTrue(auth.findViewById(slots[i]).isShown());
            auth.findViewById(slots[i]).performClick();
            shadowOf(auth).receiveResult(new Intent(auth, AlbumActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra("imagepath", photo.getPath()));
            // The album result and then the crop result are delivered directly, in that order,
            // each with the same PNG.
            shadowOf(auth).receiveResult(new Intent(auth, CropImageActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(photo)));
            // uploaded, and the loading dialog closed: the slot took the photo
            await(() -> UploadEndpoints.of(server).files().size() == uploaded && !ShadowDialog.getLatestDialog().isShowing());
        }
        await(() -> auth.findViewById(R.id.tvConfirm).isEnabled()); // both photos uploaded
        auth.findViewById(R.id.tvConfirm).performClick();
        MainScreens.idleFor(1000);
        // Exactly one application request was sent after confirm.
        assertEquals(1, server.count(WalletEndpoints.CERTIFY_APPLY));
        assertTrue(auth.isFinishing());
    }

    /**
     * Polls up to 100 times with 100 ms idles, about 10 s in total, then asserts once more, so a
     * condition that only turns true late still passes and a timeout fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            MainScreens.idleFor(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
