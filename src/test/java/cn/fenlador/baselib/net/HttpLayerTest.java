/*
 * Drives LaunchApi.activeAction against the local server to check that the request carries the
 * logged-in access token and that a server error code surfaces as ApiException. setUp stores the
 * server's base URL, drops ApiServiceManager's services and switches the API environment, in that
 * order, so the next request is built for that URL; it then installs the token requests should
 * send.
 */
package cn.fenlador.baselib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LaunchEndpoints;
import cn.fenlador.baselib.data.entity.user.LoginTokenBean;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.api.launch.LaunchApi;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HTTP layer (RequestParam, ApiServiceManager, ResponseFunc, RxSchedulers) through an API wrapper of the
 * app, against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
        // Clears the services built so far so switchApiEnv rebuilds them against the URL just
        // stored.
        ApiServiceManager.getInstance().onDestroy();
        ApiUtils.switchApiEnv();
        LoginTokenBean token = new LoginTokenBean();
        token.setAccessToken("token-1");
        LoginUserManager.getInstance().setLoginTokenBean(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 10 s until a value or an error arrives, idling the main looper on each 20 ms
     * pass so anything posted there runs; on timeout it returns anyway and the caller's assertions
     * fail.
     */
    private static <T> TestSubscriber<T> await(TestSubscriber<T> subscriber) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (subscriber.valueCount() == 0 && subscriber.errorCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }

    @Test
    public void requestCarriesTheAccessTokenAndTheAnswerParses() throws InterruptedException {
        TestSubscriber<String> result = await(LaunchApi.activeAction().test());
        result.assertValue("1");
        // The server records each activation; the first must carry the token set in setUp.
        assertEquals("token-1", server.launch().activations().get(0).accessToken);
    }

    @Test
    public void errorCodeArrivesAsApiExceptionWithThatCode() throws InterruptedException {
        // Replaces the endpoint's handler so it answers with code 8030, which must reach the
        // subscriber unchanged.
        server.handle(LaunchEndpoints.ACTIVE, request -> {
            throw new ApiStandInServer.ApiError("8030", "unknown");
        });
        TestSubscriber<String> result = await(LaunchApi.activeAction().test());
        assertEquals(1, result.errorCount());
        Throwable error = result.errors().get(0);
        assertTrue(error instanceof ApiException);
        assertEquals("8030", ((ApiException) error).getCode());
    }
}
