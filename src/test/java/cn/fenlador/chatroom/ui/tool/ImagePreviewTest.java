package cn.fenlador.chatroom.ui.tool;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.LoginEndpoints;
import cn.fenlador.apiserver.RoomEndpoints;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.Rooms;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.ui.onlinelist.OnlineListDialog;
import cn.fenlador.chatroom.ui.onlinelist.OnlineMemberAdapter;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.core.main.MainScreens;

import com.fenlador.photopreview.ImageWatcher;
import com.netease.nimlib.sdk.NimServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In a voice room, a tap on the avatar of a member's card shows the picture full screen; a tap on it closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    private final ApiStandInServer server = new ApiStandInServer();

    @After
    public void tearDown() {
        Rooms.tearDown();
        server.stop();
    }

    @Test
    public void theCardsAvatarIsPreviewedAndClosedByATap() throws Exception {
        server.start();
        Rooms.seed(server);
        LoginEndpoints.User carl = server.login().addUser("13900000003", "pw123456", "Carl");
        carl.photoKey = server.baseUrl() + "img/carl.png";
        // Serves a short byte body at that path, so the avatar URL answers.
        server.publishFile("img/carl.png", new byte[]{1, 2, 3});
        ChatRoomActivity room = Rooms.enterFromHall();
        RoomEndpoints.of(server).room("r1").members.put(carl.userId, "Carl");
        Map<String, Object> carlsCard = new HashMap<>();
        carlsCard.put("NickName", "Carl");
        NimServer.enterRoomAs(carl.userId, "r1", "Carl", carl.photoKey, carlsCard);

        room.findViewById(R.id.ll_title).performClick();
        OnlineListDialog online = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), OnlineListDialog.class));
        // Polls until the list view exists, has an adapter and has Carl in its data; rowOf
        // returning -1 keeps waiting.
        RecyclerView list = Rooms.waitFor(() -> {
            RecyclerView rv = online.getView() == null ? null : online.requireView().findViewById(R.id.rvOnlineMember);
            return rv != null && rv.getAdapter() != null && rowOf(rv, "Carl") >= 0 ? rv : null;
        });
        // Carl's index in the adapter's data is used as his row position.
        MainScreens.clickRow(list, rowOf(list, "Carl"));
        RoomUserInfoDialog card = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), RoomUserInfoDialog.class));
        MainScreens.idleFor(500);
        card.requireView().findViewById(R.id.ivAvatar).performClick();

        ImagePreviewDialog preview = Rooms.waitFor(() -> MainScreens.find(room.getSupportFragmentManager(), ImagePreviewDialog.class));
        // Waits until the dialog exists, then walks its decor view for the first ImageWatcher.
        ImageWatcher watcher = Rooms.waitFor(() -> preview.getDialog() == null ? null : (ImageWatcher) find(preview.getDialog().getWindow().getDecorView()));
        ViewPager pager = (ViewPager) watcher.getChildAt(0);
        // Lays the pager out on a 1080 by 1920 area, so it has a page view for getChildAt(0) to
        // return.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        ImageView picture = (ImageView) pager.getChildAt(0);
        // The method reference returns null until the picture has a drawable, so the wait lasts
        // until the image has loaded.
        Rooms.waitFor(picture::getDrawable);

        picture.performClick();
        // Gives the close 600 ms to finish before checking.
        MainScreens.idleFor(600);
        // After the tap the watcher is detached and the preview dialog is gone, while the member
        // card stays open.
        assertNull(watcher.getParent());
        assertNull(MainScreens.find(room.getSupportFragmentManager(), ImagePreviewDialog.class));
        assertNotNull(MainScreens.find(room.getSupportFragmentManager(), RoomUserInfoDialog.class));
    }

    /**
     * Depth-first search returning the first ImageWatcher at or under view, or null; a view that
     * is not a ViewGroup ends the loop at once.
     */
    private static View find(View view) {
        if (view instanceof ImageWatcher) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Linear scan of the adapter's member list returning the first index whose NickName equals
     * nickName, or -1 if none does; nickName is on the left, so a member with a null NickName does
     * not throw.
     */
    private static int rowOf(RecyclerView list, String nickName) {
        List<AudioChatRoomMember> members = ((OnlineMemberAdapter) list.getAdapter()).getData();
        for (int i = 0; i < members.size(); i++) {
            if (nickName.equals(members.get(i).NickName)) {
                return i;
            }
        }
        return -1;
    }
}
