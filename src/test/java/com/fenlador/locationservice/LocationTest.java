/*
 * Checks the app's use of location under Robolectric's LocationManager shadow, with location and
 * the network provider enabled. setUp starts the server, logs in one user, adds a second user as
 * chat partner, logs the chat side in and keeps the shadow as device so tests can push fixes. Each
 * test first answers the permission request the main screen makes on start, then pushes a fix.
 * When allowed, one report reaches the server and a location message with the same coordinates
 * goes to the partner. When refused, nothing is reported, no listener stays registered, and the
 * chat shows the location_permission toast without sending.
 */
package com.fenlador.locationservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.im.msg.session.ChatExtra;
import cn.fenlador.core.im.msg.session.P2PMessageActivity;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.message.manager.SessionHelper;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Locating the user: the main screen asks for the location permission and reports the device's
 * fix to the API stand-in server; the chat's "more" panel sends the fix as a location message.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private ShadowLocationManager device;
    private String me;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        me = MainScreens.logIn(server, "Xing");
        ann = server.login().addUser("13900001111", "pw123456", "Ann").userId;
        // Logs the chat side in as the same user, which the chat screen later needs in order to
        // send.
        ImAuthHelper.login2(me, null);
        device = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        device.setLocationEnabled(true);
        // Only the network provider is enabled, the same provider fix() reports from.
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainScreenReportsTheFixAndTheChatSendsIt() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        answer(main, true);
        device.simulateLocation(fix());
        MainScreens.idleFor(1000);
        // One fix gives one report, and the server keeps its coordinates as the text "31.23" and
        // "121.47".
        List<Map<String, Object>> reported = HomeEndpoints.of(server).state(me).locations;
        assertEquals(1, reported.size());
        assertEquals("31.23", reported.get(0).get("Lat"));
        assertEquals("121.47", reported.get(0).get("Lon"));

        P2PMessageActivity chat = openChat(main);
        tapLocationAction(chat);
        // A fresh fix follows the tap, and the message checked is the last one in the partner's
        // list.
        device.simulateLocation(fix());
        MainScreens.idleFor(500);
        IMMessage sent = last(NimServer.messagesOf(ann));
        assertEquals(MsgTypeEnum.location, sent.getMsgType());
        // Coordinates are compared within 1e-9, so they must arrive unrounded.
        assertEquals(31.23, ((LocationAttachment) sent.getAttachment()).getLatitude(), 1e-9);
        assertEquals(121.47, ((LocationAttachment) sent.getAttachment()).getLongitude(), 1e-9);
    }

    @Test
    public void refusedLocationIsNeitherReportedNorSent() throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        answer(main, false);
        device.simulateLocation(fix());
        MainScreens.idleFor(1000);
        assertEquals(0, server.count(HomeEndpoints.LOCATION));
        // After the refusal, no location listener is left registered on the device.
        assertTrue(device.getLocationUpdateListeners().isEmpty());

        P2PMessageActivity chat = openChat(main);
        int messages = NimServer.messagesOf(ann).size(); // NIM's state outlasts a test method
        tapLocationAction(chat);
        // In the chat the permission is asked again; refusing it gives the toast, and the message
        // count stays as it was.
        answer(chat, false);
        assertEquals(chat.getString(R.string.location_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(messages, NimServer.messagesOf(ann).size());
    }

    /**
     * A network fix at 31.23, 121.47, stamped with the current time.
     */
    private static Location fix() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** The user's answer to the system's location permission dialog. */
    private static void answer(FragmentActivity activity, boolean allow) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The array starts all zeros, which is PERMISSION_GRANTED. Allowing keeps it and also
        // grants the permissions on the application so later checks pass; refusing fills it with
        // PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        MainScreens.idleFor(300);
    }

    private P2PMessageActivity openChat(Activity main) throws InterruptedException {
        ChatExtra<CustomAttachment> extra = new ChatExtra<>();
        extra.userId = ann;
        extra.name = "Ann";
        // startSession only records an intent, so the chat activity is built from it by hand.
        SessionHelper.startSession(main, extra);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(1000);
        return chat;
    }

    /** The input panel's "more" icon, then the first entry of its panel (位置). */
    private static void tapLocationAction(P2PMessageActivity chat) throws InterruptedException {
        // Child 5 of the panel's second child is the "more" icon.
        ViewGroup input = chat.findViewById(R.id.inputPanel);
        ((ViewGroup) input.getChildAt(1)).getChildAt(5).performClick();
        MainScreens.idleFor(300);
        ViewGroup panel = chat.findViewById(R.id.moreActionPanel);
        // The panel's last child is taken as the row, and its first child is clicked.
        ViewGroup row = (ViewGroup) panel.getChildAt(panel.getChildCount() - 1);
        row.getChildAt(0).performClick();
        MainScreens.idleFor(300);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list; it is called only once a message should
     * have been sent.
     */
    private static IMMessage last(List<IMMessage> messages) {
        return messages.get(messages.size() - 1);
    }
}
