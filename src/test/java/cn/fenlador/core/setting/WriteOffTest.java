/*
 * Walks Ann's account write-off from the account-security screen to logout against a local server.
 * The flow runs in order: apply is tapped before and after agreeing; the validate screen takes her
 * mobile and the code the server issued; the auth screen takes one generated PNG in each of its
 * three photo slots; the dialog is confirmed. The test then checks that the login screen started,
 * the toast text, an application holding three uploaded file keys, and that the access token is
 * invalid on both the server and the device. tap sends real touch events so a disabled button
 * stays unclicked.
 */
package cn.fenlador.core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.fenlador.apiserver.AccountEndpoints;
import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.UploadEndpoints;
import cn.fenlador.apiserver.WalletEndpoints;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.core.R;
import cn.fenlador.core.login.LoginActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.photo.AlbumActivity;
import cn.fenlador.core.setting.writeoff.AccountWriteOffActivity;
import cn.fenlador.core.setting.writeoff.ValidateMobileActivity;
import cn.fenlador.core.setting.writeoff.WriteOffAuthActivity;

import com.fenlador.album.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Ann (phone bound, certified) writes her account off from settings' account screen: the
 * apply button takes no tap until she agrees, then the SMS code of her phone, the three ID photos
 * uploaded, the application, and she is logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteOffTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started and
     * stopped around it.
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
    public void anAgreedWriteOffWithPhoneCodeAndIdPhotosIsAppliedAndLogsOut() throws Exception {
        String ann = MainScreens.logIn(server, "Ann");
        WalletEndpoints.of(server).certify(ann);
        // The mobile is read from the server's record so the validate screen gets the number that
        // codeFor knows.
        String mobile = server.login().userById(ann).mobile;
        // Saved now so the end of the test can check the server no longer resolves this token.
        String token = LoginUserManager.getInstance().getAccessToken();
        AccountScreens.openAccountSecurity().findViewById(R.id.tv_account_write_off).performClick();
        AccountWriteOffActivity writeOff = AccountScreens.open(AccountWriteOffActivity.class);

        View apply = writeOff.findViewById(R.id.btn_apply);
        // Draining every recorded intent first lets the null check after the first tap reflect
        // only that tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started earlier (the main screen's permission request)
        }
        tap(apply);
        // Before agreeing, the tap must start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        writeOff.findViewById(R.id.txv_agree).performClick();
        tap(apply);
        ValidateMobileActivity validate = AccountScreens.open(ValidateMobileActivity.class);

        ((EditText) validate.findViewById(R.id.edt_mobile)).setText(mobile);
        validate.findViewById(R.id.txv_get_verify_code).performClick();
        MainScreens.idleFor(1000);
        // Right after the code request, the get-code button is disabled.
        assertFalse(validate.findViewById(R.id.txv_get_verify_code).isEnabled());
        ((EditText) validate.findViewById(R.id.edt_code)).setText(server.login().codeFor(mobile));
        validate.findViewById(R.id.btn_next).performClick();
        WriteOffAuthActivity auth = AccountScreens.open(WriteOffAuthActivity.class);

        // A 64×64 PNG in the cache dir is used for all three slots.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Waits until the screen has asked the server for an upload token before any photo is
        // picked.
        AccountScreens.await(() -> server.count(UploadEndpoints.PHOTO_UPLOAD_TOKEN) > 0);
        MainScreens.idleFor(200);
        // Each pair is a slot's tappable frame and its select icon; the icon turning GONE is taken
        // as the slot being filled.
        int[][] slots = {{R.id.fl_front, R.id.iv_select_front}, {R.id.fl_back, R.id.iv_select_back},
                {R.id.fl_hand, R.id.iv_select_hand}};
        for (int[] slot : slots) {
            auth.findViewById(slot[0]).performClick();
            // The album result and then the crop result are delivered directly, in that order,
            // without either screen actually running.
            shadowOf(auth).receiveResult(new Intent(auth, AlbumActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra("imagepath", photo.getPath()));
            shadowOf(auth).receiveResult(new Intent(auth, CropImageActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(photo)));
            AccountScreens.await(() -> auth.findViewById(slot[1]).getVisibility() == View.GONE);
        }
        auth.findViewById(R.id.btn_apply).performClick();
        AccountScreens.tapInDialog(auth.getString(R.string.confirm));

        assertNotNull(AccountScreens.started(LoginActivity.class));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        // The application maps to three file keys, one per slot, and each must resolve to an
        // uploaded file.
        Map<String, String> application = AccountEndpoints.of(server).deleteApplication(ann);
        assertEquals(3, application.size());
        for (String key : application.values()) {
            assertNotNull(UploadEndpoints.of(server).file(key));
        }
        // The old token no longer finds a user on the server, and the device has cleared it too.
        assertNull(server.login().userByToken(token));
        assertNull(LoginUserManager.getInstance().getAccessToken());
    }

    /** A finger's tap: a disabled view takes it without a click. */
    private static void tap(View view) throws InterruptedException {
        // Down and up at (1,1), 50 ms apart. A disabled view consumes them without a click, unlike
        // performClick, which would call the listener anyway.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        MainScreens.idleFor(300);
    }
}
