package cn.fenlador.chatroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.config.ChatRoomSession;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.core.chatroom.ChatRoomListFragment;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fenlador.timeline.Timelines;
import com.netease.nimlib.sdk.NimServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper for the voice-room jobs: Bob's room "r1" (tab "t1", template "1") on the API and NIM
 * stand-ins, Ann logged in, and Ann entering it from the hall tab as a user does.
 */
public final class Rooms {

    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static ApiStandInServer server;
    /** The room screen last entered, to take it through its lifecycle. */
    public static ActivityController<ChatRoomActivity> screen;

    private Rooms() {
    }

    /** Seeds Bob's room r1 with Bob in it and logs Ann in (mic granted); returns Ann's user id. */
    public static String seed(ApiStandInServer apiServer) {
        return seed(apiServer, "1");
    }

    /** As seed(server), r1 being of the template templateId ("2" blind date, "3" radio, "4" dispatch order). */
    public static String seed(ApiStandInServer apiServer, String templateId) {
        server = apiServer;
        HomeEndpoints home = HomeEndpoints.of(server);
        home.addTab("t1", "Music", templateId);
        String bob = server.login().addUser("13900000002", "pw123456", "Bob").userId;
        home.addRoom("t1", "r1", "Songs", bob);
        RoomEndpoints.Room songs = RoomEndpoints.of(server).room("r1");
        songs.members.put(bob, "Bob");
        songs.presideUserId = bob;
        Map<String, Object> bobsCard = new HashMap<>();
        bobsCard.put("NickName", "Bob");
        NimServer.enterRoomAs(bob, "r1", "Bob", "http://img.example/bob.png", bobsCard);
        String ann = MainScreens.logIn(server, "Ann");
        ImAuthHelper.login2(ann, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return ann;
    }

    /** From the main screen's hall tab, a tap on the first room; the room screen once loaded. */
    public static ChatRoomActivity enterFromHall() throws InterruptedException {
        return enterFromHall(0);
    }

    /** As enterFromHall(), tapping the hall's row-th room. */
    public static ChatRoomActivity enterFromHall(int row) throws InterruptedException {
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(1).performClick();
        MainScreens.idleFor(1500);
        ChatRoomListFragment list = MainScreens.find(main.getSupportFragmentManager(), ChatRoomListFragment.class);
        MainScreens.clickRow(list.requireView().findViewById(R.id.rvChatroom), row);
        ActivityController<ChatRoomRouterActivity> router =
                Robolectric.buildActivity(ChatRoomRouterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        started.add(router);
        FragmentActivity from = router.get();
        Intent next = waitFor(() -> started(from, ChatRoomActivity.class));
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, next).setup();
        started.add(room);
        screen = room;
        MainScreens.idleFor(1500);
        return room.get();
    }

    /** Leaves the room and destroys the screens started here (the app's singletons last the process). */
    public static void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        screens.clear();
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        started.clear();
        ChatRoomSession.exitChatRoom();
    }

    /** The room's more button, then the menu row labelled label. */
    public static void menu(ChatRoomActivity room, int label) throws InterruptedException {
        room.findViewById(R.id.btnMore).performClick();
        Timelines.menu(room.getSupportFragmentManager(), room.getString(label));
    }

    /** Confirms the showing confirmation dialog (its 确定). */
    public static void confirm() throws InterruptedException {
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(buttons.size() - 1).performClick();
    }

    /** Starts the next activity of this type that from started (destroyed by tearDown()). */
    public static <T extends FragmentActivity> T start(Activity from, Class<T> type) throws InterruptedException {
        return start(waitFor(() -> started(from, type)));
    }

    /** Starts the screen that intent names (destroyed by tearDown()). */
    @SuppressWarnings("unchecked")
    public static <T extends FragmentActivity> T start(Intent intent) throws InterruptedException {
        try {
            ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            screens.add(screen);
            MainScreens.idleFor(500);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity of this type that from started, if any. */
    public static Intent started(Activity from, Class<?> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    public interface Probe<T> {
        T get();
    }

    /** Idles the main looper until probe answers, for up to 15 s. */
    public static <T> T waitFor(Probe<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        T found;
        while ((found = probe.get()) == null) {
            assertTrue("timed out; requests: " + server.received().stream().map(r -> r.path).collect(Collectors.toList()),
                    System.currentTimeMillis() < end);
            MainScreens.idleFor(50);
        }
        return found;
    }
}
