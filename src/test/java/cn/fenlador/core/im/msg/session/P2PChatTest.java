/*
 * Runs one long one-to-one chat scenario. Ann already follows Xing on the server, so the chat
 * shows a relation banner whose follow button makes the follow mutual. Xing then sends text with
 * an emoticon, a held voice recording, a picked image and a user card. Ann's reply, her follow
 * notification and a relation invitation arrive through NimServer. Input panel buttons are reached
 * by child index, and the activities the chat starts are checked by intent and answered with
 * receiveResult. Finally rows reads the message list, and the last six rows are checked in order.
 */
package cn.fenlador.core.im.msg.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.ChatEndpoints;
import cn.fenlador.core.R;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.media.MediaStoreRows;
import cn.fenlador.core.message.manager.SessionHelper;
import cn.fenlador.core.im.msg.attachment.RelationInviteAttachment;
import cn.fenlador.core.im.msg.attachment.ShareUserCardAttachment;
import cn.fenlador.core.photo.AlbumActivity;
import cn.fenlador.core.photo.ImageFileActivity;
import cn.fenlador.core.share.SelectFriendActivity;
import cn.fenlador.core.view.im.listview.MessageListView;

import com.fenlador.timeline.Timelines;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The one-to-one chat, opened from the main screen as the app opens one (SessionHelper), against
 * the API stand-in server (relation banner) and the NIM stand-in (the partner's side).
 */
@RunWith(RobolectricTestRunner.class)
public class P2PChatTest {

    private final ApiStandInServer server = new ApiStandInServer();
    private String me;
    private String ann;

    @Before
    public void setUp() throws Exception {
        server.start();
        me = MainScreens.logIn(server, "Xing");
        ann = server.login().addUser("13900001111", "pw123456", "Ann").userId;
        ImAuthHelper.login2(me, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTextEmoticonVoiceImageAndCardReceivesAndFollowsFromTheBanner() throws Exception {
        // Only Ann follows Xing, so the banner offering to follow back is shown.
        ChatEndpoints.of(server).follow(ann, me);
        MainActivity main = MainScreens.startMain();
        ChatExtra<CustomAttachment> extra = new ChatExtra<>();
        extra.userId = ann;
        extra.name = "Ann";
        SessionHelper.startSession(main, extra);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(1000);

        View banner = chat.findViewById(R.id.mChatFriendShipLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Tapping follow records Xing following Ann on the server and hides the banner.
        chat.findViewById(R.id.mChatFriendShipFollowIV).performClick();
        MainScreens.idleFor(1500);
        assertTrue(ChatEndpoints.of(server).follows(me, ann));
        assertEquals(View.GONE, banner.getVisibility());

        ViewGroup input = chat.findViewById(R.id.inputPanel);
        // Row 0 of the panel holds the text field at child 0 and the send button at child 1.
        ViewGroup textRow = (ViewGroup) input.getChildAt(0);
        EditText text = (EditText) textRow.getChildAt(0);
        text.setText("hi ");
        ((ViewGroup) input.getChildAt(1)).getChildAt(4).performClick();
        // Child 4 of the panel's second row, tapped above, opens the emoticon panel whose first
        // child is the grid.
        MainScreens.idleFor(300);
        GridView emoticons = (GridView) ((ViewGroup) chat.findViewById(R.id.kpsPanelRoot)).getChildAt(0);
        // Moves the cursor to the end so the emoticon goes after "hi ", giving the text checked at
        // size() - 6.
        text.setSelection(text.getText().length());
        emoticons.performItemClick(null, 0, 0);
        // Sends the text, which also empties the field, as checked at the end.
        textRow.getChildAt(1).performClick();
        MainScreens.idleFor(300);

        IMMessage reply = MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "hello Xing");
        // The remote extension carries the sender's nickname and avatar with the reply.
        Map<String, Object> sender = new HashMap<>();
        sender.put("NickName", "Ann");
        sender.put("Avatar", "http://img.example/ann.png");
        reply.setRemoteExtension(sender);
        NimServer.sendAs(ann, reply);
        MainScreens.idleFor(300);

        ((ViewGroup) input.getChildAt(1)).getChildAt(0).performClick();
        // Child 0 of the panel's second row, tapped above, switches to voice input.
        MainScreens.idleFor(300);
        View voice = chat.findViewById(R.id.ivVoice);
        long down = SystemClock.uptimeMillis();
        // Down and up share one downTime, with 2500 ms of idling between them. The message sent
        // this way appears as the row starting with the voice tag.
        voice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MainScreens.idleFor(2500);
        voice.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        MainScreens.idleFor(300);

        // The photo panel and the album both read the device's pictures into the shared folder list.
        File shot = new File(chat.getCacheDir(), "shot.png");
        // A one-byte file served as the only picture row, with the DATA column alone.
        Files.write(shot.toPath(), new byte[] {1});
        MediaStoreRows.install();
        MediaStoreRows.serve(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns.DATA}, new Object[] {shot.getPath()});
        ((ViewGroup) input.getChildAt(1)).getChildAt(1).performClick();
        // Child 1 of the panel's second row opens the photo panel, and its album entry starts
        // AlbumActivity.
        MainScreens.idleFor(300);
        chat.findViewById(R.id.tvPhotoAlbum).performClick();
        Intent album = shadowOf(chat).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Back in the album opens its folder list, which keeps its folder when the screen is rotated.
        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        GridView grid = albumScreen.findViewById(R.id.gv_photo_view);
        Timelines.waitFor(grid::getAdapter); // the folders are read off the main thread
        // Pressing back in the album starts ImageFileActivity, which is built from that recorded
        // intent.
        albumScreen.onBackPressed();
        ImageFileActivity folders = Robolectric.buildActivity(ImageFileActivity.class,
                shadowOf(albumScreen).getNextStartedActivity()).setup().recreate().get();
        assertEquals(1, ((ListView) folders.findViewById(R.id.listview)).getAdapter().getCount());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(new File(chat.getCacheDir(), "photo.jpg").getPath());
        // The chat receives the album result with one path under imagepathlist, which adds the
        // image row.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("imagepathlist", picked));
        MainScreens.idleFor(300);

        // Ann is told of the follow and the chat reloads the relation (now mutual): cards may be sent.
        NimServer.sendCustomNotification(ann, me, "{\"TypeCode\":\"600\",\"BizData\":{\"FromUserId\":\"" + ann + "\"}}");
        MainScreens.idleFor(500);
        ((ViewGroup) input.getChildAt(1)).getChildAt(3).performClick();
        // Child 3 of the panel's second row, now that the relation is mutual, starts
        // SelectFriendActivity.
        Intent friends = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectFriendActivity.class.getName(), friends.getComponent().getClassName());
        ShareUserCardAttachment card = new ShareUserCardAttachment();
        card.shareUserId = "u9";
        card.shareUserNickName = "Bob";
        // The chosen card returns under card_attachment, and its row shows the card plugin's
        // label.
        shadowOf(chat).receiveResult(friends, Activity.RESULT_OK, new Intent().putExtra("card_attachment", card));
        MainScreens.idleFor(300);
        RelationInviteAttachment invite = new RelationInviteAttachment();
        invite.content = "Ann invites you to be lovers";
        NimServer.sendAs(ann, MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, "", invite));
        MainScreens.idleFor(300);

        List<String> rows = rows(chat.findViewById(R.id.messageListView));
        // The six newest rows, oldest first: text, reply, voice, image, card, invitation.
        assertEquals("hi \uD83D\uDE00", rows.get(rows.size() - 6));
        assertEquals("hello Xing", rows.get(rows.size() - 5));
        assertTrue(rows.get(rows.size() - 4).startsWith("[语音] "));
        assertEquals("[image]", rows.get(rows.size() - 3));
        assertEquals(chat.getString(R.string.mChatPluginMingpian), rows.get(rows.size() - 2));
        assertEquals("Ann invites you to be lovers", rows.get(rows.size() - 1));
        assertEquals("", text.getText().toString());
    }

    /**
     * Lays the list out at 1080 by 4000 to create the row views. For each row it takes the text of
     * child 0 if visible, else txv_title, else "[image]". Every row's child 0 must be a TextView,
     * or the cast throws.
     */
    private static List<String> rows(MessageListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            TextView text = (TextView) row.getChildAt(0);
            TextView content = row.findViewById(R.id.txv_title);
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString()
                    : content != null ? content.getText().toString() : "[image]");
        }
        return texts;
    }
}
