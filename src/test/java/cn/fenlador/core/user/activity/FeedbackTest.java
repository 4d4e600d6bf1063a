/*
 * Drives two feedback screens against an ApiStandInServer. Each is started through its own static
 * start method from a bare host activity, and Robolectric builds the recorded start. setUp points
 * the app's API client at the server and installs a signed-in token for Ann. The first test checks
 * the empty-text toast, then confirms through a dialog. It expects the trimmed text to be posted
 * as Ann's suggestion and the screen to finish. The second collects MessageEnvelope events from
 * the default EventBus. It checks that the complaint dialog posts nothing without a reason or
 * text, then posts the chosen reason, the text and the dialog type before closing.
 */
package cn.fenlador.core.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.apiserver.MessageEndpoints;
import cn.fenlador.baselib.MTConfig;
import cn.fenlador.baselib.data.entity.user.LoginTokenBean;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.chat.event.MessageEnvelope;
import cn.fenlador.core.im.activity.CustomerFeedbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback to the product team (UserFeedbackActivity) and the chat feedback dialog (CustomerFeedbackActivity). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private final List<MessageEnvelope> envelopes = new ArrayList<>();
    private String userId;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The URL is stored first, then ApiServiceManager is reset and ApiUtils switches the
        // environment. From then on the app's requests go to baseUrl.
        PreferenceUtils.getInstance().set("KEY_API_ENV", server.baseUrl());
        ApiServiceManager.getInstance().onDestroy();
        ApiUtils.switchApiEnv();
        LoginEndpoints.User ann = server.login().addUser("13800000001", "secret1", "Ann");
        LoginTokenBean token = new LoginTokenBean();
        token.setAccessToken(server.login().signIn(ann));
        // The token the server issued for Ann is installed directly, without the login screens, so
        // the suggestion is recorded under Ann's userId as asserted below.
        LoginUserManager.getInstance().setLoginTokenBean(token);
        userId = ann.userId;
        MTConfig.sAppState = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Subscribe
    public void onEnvelope(MessageEnvelope envelope) {
        // Only the complaint test registers this subscriber. It keeps every envelope the dialog
        // posts, in order.
        envelopes.add(envelope);
    }

    /** No screen of the app opens these two yet: each is started by its own start method from a bare activity. */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent started() {
        // Consumes the next start recorded on the host. Each test reads exactly one.
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void feedbackTextIsSentAfterConfirmingAndAnEmptyTextIsRefused() throws InterruptedException {
        UserFeedbackActivity.startActivity(caller);
        UserFeedbackActivity activity = Robolectric.buildActivity(UserFeedbackActivity.class, started()).setup().get();
        View confirm = activity.findViewById(R.id.confirm);
        confirm.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.yonghufankui_content_et)).setText("  The gift list is slow  ");
        Thread.sleep(450); // the button takes one click in 400 ms
        confirm.performClick();
        ArrayList<View> yes = new ArrayList<>();
        // The confirm step is a dialog. Its button is found by the confirm string rather than by
        // an id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(yes, activity.getString(R.string.confirm), View.FIND_VIEWS_WITH_TEXT);
        yes.get(yes.size() - 1).performClick();
        // Submitting is asynchronous, so the loop sleeps, runs the main looper and stops once the
        // activity finishes. After 10 s it fails with the server's requests.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing()) {
            assertTrue("timed out: " + server.received(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<MessageEndpoints.Suggestion> got = MessageEndpoints.of(server).suggestions();
        assertEquals(1, got.size());
        assertEquals(userId, got.get(0).userId);
        assertEquals("The gift list is slow", got.get(0).content);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void complaintDialogPostsTheChosenReasonAndTextThenCloses() {
        EventBus.getDefault().register(this);
        // Dialog type 2 brings up the complaint title checked next, and the same value returns in
        // the envelope's dialogType.
        CustomerFeedbackActivity.start(caller, "2", null);
        CustomerFeedbackActivity activity = Robolectric.buildActivity(CustomerFeedbackActivity.class, started()).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.customer_complaint_title),
                ((TextView) dialog.findViewById(R.id.txv_title)).getText().toString());
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals(0, envelopes.size()); // neither a reason nor a text

        // btn_attitude_bad picks the reason, and the envelope carries that button's label string
        // as the reason.
        dialog.findViewById(R.id.btn_attitude_bad).performClick();
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("Rude answer");
        dialog.findViewById(R.id.btn_commit).performClick();
        assertEquals(1, envelopes.size());
        assertEquals("2", envelopes.get(0).dialogType);
        assertEquals(activity.getString(R.string.attitude_bad), envelopes.get(0).reason);
        assertEquals("Rude answer", envelopes.get(0).content);
        // The activity is only finishing once the queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
