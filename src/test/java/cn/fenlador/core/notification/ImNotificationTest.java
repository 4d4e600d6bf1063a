/*
 * Tests how a user logged in on the main screen reacts to IM events sent through NimServer, and
 * how the app's parser turns custom attachment JSON into classes. setUp logs "Xing" in as me on
 * the API server, adds Ann as the sender and logs me in to IM. The first test snapshots request
 * counts, sends custom notifications and a type 100 attachment, and checks the extra requests and
 * the ChatRoomEvent caught by onChatRoomEvent. It then stops the main screen, sends a text message
 * and checks the posted system notification. Finally a frozen_user attachment sends the app to the
 * login screen. The second test needs neither the screens nor the IM session.
 */
package cn.fenlador.core.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import cn.fenlador.android.im.CustomAttachParser;
import cn.fenlador.android.im.DefaultCustomAttachment;
import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.router.MTRouterManager;
import cn.fenlador.chatroom.entity.event.ChatRoomEvent;
import cn.fenlador.core.im.msg.attachment.*;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.login.LoginActivity;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * IM notifications of a logged-in user on the main screen: custom notifications and command
 * messages from the NIM stand-in, a message while the app is in the background, a frozen account,
 * and the app's parser of custom attachments.
 */
@RunWith(RobolectricTestRunner.class)
public class ImNotificationTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private String me;
    private String ann;
    /**
     * Filled by onChatRoomEvent once the test has registered with EventBus; it stays null if no
     * such event is posted.
     */
    private ChatRoomEvent vipEvent;

    @Before
    public void setUp() throws Exception {
        server.start();
        me = MainScreens.logIn(server, "Xing");
        ann = server.login().addUser("13900001111", "pw123456", "Ann").userId;
        // Opens my IM session so that NimServer messages addressed to me reach the app.
        ImAuthHelper.login2(me, null);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Called by EventBus for each posted ChatRoomEvent while this test instance is registered; a
     * later event replaces an earlier one.
     */
    @Subscribe
    public void onChatRoomEvent(ChatRoomEvent event) {
        vipEvent = event;
    }

    @Test
    public void customNotificationsABackgroundMessageAndAFrozenAccount() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, MainScreens.launch()).setup();
        MainScreens.idleFor(1500);
        // Registered only after startup has settled, so vipEvent can only come from the
        // notifications sent below.
        EventBus.getDefault().register(this);
        // Counts are taken after startup, so the assertions measure only the requests the three
        // messages cause.
        int accounts = server.count(LoginEndpoints.USER_ACCOUNT);
        int profiles = server.count(LoginEndpoints.MY_SELF_INFO);
        // Going by the assertions below, sync_balance leads to one more USER_ACCOUNT request,
        // vip_updated to a ChatRoomEvent carrying the name colour, and the type 100
        // diamondVipChange attachment to one more MY_SELF_INFO request.
        NimServer.sendCustomNotification(ann, me, "{\"TypeCode\":\"608\",\"BizData\":{\"DataType\":\"sync_balance\"}}");
        NimServer.sendCustomNotification(ann, me, "{\"TypeCode\":\"608\",\"BizData\":{\"DataType\":\"vip_updated\",\"UserVipConfig\":{\"NameColor\":\"#FF0000\"}}}");
        NimServer.sendAs(ann, MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, "",
                new DefaultCustomAttachment(100, "{\"notifyType\":\"diamondVipChange\"}")));
        MainScreens.idleFor(1000);
        assertEquals(accounts + 1, server.count(LoginEndpoints.USER_ACCOUNT));
        assertEquals("#FF0000", vipEvent.getUserVipConfig().getNameColor());
        assertEquals(profiles + 1, server.count(LoginEndpoints.MY_SELF_INFO));

        // Pausing and stopping the main screen puts the app in the background, where an incoming
        // message is posted as a system notification.
        main.pause().stop();
        IMMessage message = MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "are you there?");
        // The sender's nickname and avatar travel in the message's remote extension rather than
        // being looked up.
        Map<String, Object> sender = new HashMap<>();
        sender.put("NickName", "Ann");
        sender.put("Avatar", "http://img.example/ann.png");
        message.setRemoteExtension(sender);
        NimServer.sendAs(ann, message);
        MainScreens.idleFor(500);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The message is expected under notification id 341, with its text as the notification's
        // EXTRA_TEXT.
        Notification posted = shadowOf(manager).getNotification(341);
        assertEquals("are you there?", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        NimServer.sendAs(ann, MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, "",
                new DefaultCustomAttachment(100, "{\"notifyType\":\"frozen_user\"}")));
        MainScreens.idleFor(500);
        // The login screen is started from the application context, so its intent is read from the
        // application's shadow and not from an activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The logout type extra tells the login screen why the user was logged out; 0 is only the
        // default used when the extra is missing.
        assertEquals(MTRouterManager.LOGOUT_TYPE_FROZEN_USER, next.getIntExtra(MTRouterManager.LOGOUT_TYPE, 0));
        // The login screen is built and set up before the check, because the logged-out state is
        // asserted only after it has run.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        MainScreens.idleFor(300);
        assertFalse(LoginUserManager.getInstance().isUserLogin());
    }

    @Test
    public void customAttachmentsParseToTheirClassesAndUnknownTypesFallBack() {
        CustomAttachParser parser = new CustomAttachParser();
        Class<?>[] classes = {ShareUserCardAttachment.class, ShareChatRoomAttachment.class, ShareActivityAttachment.class,
                StickerAttachment.class, SystemNoticeAttachment.class, OfficialNoticeAttachment.class,
                OrderNoticeAttachment.class, InteractionAttachment.class, DispatchOrderNoticeAttachment.class,
                RelationInviteAttachment.class, WarningTipAttachment.class, MuteUserAttachment.class,
                ForbidAudioChatAttachment.class};
        // Type 101 + i maps to classes[i], so 101 gives ShareUserCardAttachment and 113 gives
        // ForbidAudioChatAttachment, each parsed from an empty data object.
        for (int i = 0; i < classes.length; i++) {
            assertEquals(classes[i], parser.parse("{\"type\":" + (101 + i) + ",\"data\":{}}").getClass());
        }
        // The data key ShareUserNickName fills the shareUserNickName field.
        ShareUserCardAttachment card = (ShareUserCardAttachment) parser.parse("{\"type\":101,\"data\":{\"ShareUserNickName\":\"Ann\"}}");
        assertEquals("Ann", card.shareUserNickName);
        // 999 lies outside 101 to 113, so the parser falls back to DefaultCustomAttachment, which
        // keeps the type and the raw data JSON.
        DefaultCustomAttachment unknown = (DefaultCustomAttachment) parser.parse("{\"type\":999,\"data\":{\"a\":1}}");
        assertEquals(999, unknown.getType());
        assertTrue(unknown.getContent().contains("\"a\":1"));
    }
}
