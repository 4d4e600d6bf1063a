/*
 * Checks under Robolectric that logging in starts Bugtags with the user's id while Umeng stays
 * uninitialised, and that opening the main screen starts Umeng with the channel read from the
 * installed APK and records the page and touch steps. The test first points the application's
 * sourceDir at a package built by channelApk, so that read finds the channel written there. The
 * server answering the login is started before each test and stopped after it.
 */
package cn.fenlador.baselib.analytic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;

import com.bugtags.library.Bugtags;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Analytics and crash reporting from the app's start: Bugtags started by the app's initializer,
 * Umeng started at the first launch with the channel the installed APK carries.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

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
    public void launchStartsUmengWithTheApksChannelAndBugtagsKeepsTheUserAndTheTouches() throws Exception {
        // Set before anything launches, because Umeng only starts with the main screen and takes
        // its channel from the file sourceDir names.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = channelApk("huawei").getPath();
        String userId = MainScreens.logIn(server, "Ann");
        assertTrue(Bugtags.isStarted());
        assertEquals(userId, Bugtags.getUserData().get("userId"));
        // Logging in alone leaves Umeng off; only starting MainActivity initialises it.
        assertFalse(UMConfigure.isInit());

        MainActivity main = MainScreens.startMain();
        assertEquals("huawei", UMConfigure.getChannel());
        assertEquals(Collections.singletonList(MainActivity.class.getName()), MobclickAgent.getPages());

        // A down and an up 50 ms later at the same point make one tap, which Bugtags keeps as a
        // single step named after the activity.
        long down = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(Collections.singletonList(MainActivity.class.getName()), Bugtags.getUserSteps());
    }

    /** An APK as the Walle packer leaves it: the channel in a pair of the signing block before the central directory. */
    private static File channelApk(String channel) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(new byte[] {1, 2, 3});
        }
        byte[] bytes = zip.toByteArray();
        // The zip is written without a comment, so its end-of-central-directory record is exactly
        // the last 22 bytes, and offset 16 in it holds the directory's start, little-endian; the
        // slice writes through to bytes.
        ByteBuffer eocd = ByteBuffer.wrap(bytes, bytes.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int cdOffset = eocd.getInt(16);
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        // The size counts everything after the leading size field: pair length (8), pair ID (4),
        // value, trailing size (8) and the 16-byte magic; for "huawei" the value has 20 bytes, so
        // blockSize is 56 and the buffer 64.
        long blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(blockSize)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The block goes in front of the central directory, so the recorded offset must move by
        // the block's full length, 64 in the example, or it would point into the block.
        eocd.putInt(16, cdOffset + block.capacity());
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // Entries, then the signing block, then the directory followed by its patched end record.
        apk.write(bytes, 0, cdOffset);
        apk.write(block.array());
        apk.write(bytes, cdOffset, bytes.length - cdOffset);
        File file = File.createTempFile("xingzuan", ".apk");
        Files.write(file.toPath(), apk.toByteArray());
        return file;
    }
}
