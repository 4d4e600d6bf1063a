package cn.fenlador.core.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.api.launch.LaunchApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's activation report (LaunchActivity.reportActivation) reaches the API stand-in server
 * through the app's API-environment setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationReportTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        BaseModule.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
        ApiServiceManager.getInstance().onDestroy();
        ApiUtils.switchApiEnv();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void activationIsReportedOnce() throws InterruptedException {
        LaunchApi.activeAction().subscribeWith(new ActiveSubscriber(false));
        long end = System.currentTimeMillis() + 10_000;
        while (server.launch().activationCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.launch().activationCount());
    }
}
