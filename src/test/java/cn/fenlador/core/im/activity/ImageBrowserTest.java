/*
 * Tests the image browser reached in two ways from a one-to-one chat with Ann: previewing pictures
 * picked in the chat's picture panel, and tapping a picture message. setUp starts the server, logs
 * Xing in, adds Ann and logs Xing into IM, and tearDown stops the server. Pictures are small byte
 * files in the cache directory, and the device's picture list is served through MediaStoreRows.
 * Each test builds activities from recorded intents and lays out lists and pagers by hand so their
 * children exist. It then checks the page label, the adapter's paths and the close or save action.
 */
package cn.fenlador.core.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.core.R;
import cn.fenlador.core.im.msg.adapter.ImageBrowserAdapter;
import cn.fenlador.core.im.msg.session.ChatExtra;
import cn.fenlador.core.im.msg.session.P2PMessageActivity;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.media.MediaStoreRows;
import cn.fenlador.core.message.manager.SessionHelper;
import cn.fenlador.core.view.im.listview.MessageListView;

import com.fenlador.timeline.Timelines;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The image browser, from the chat's picture panel (the picked pictures: the page label
 * follows a swipe, a tap closes it) and from a picture message (the chat's pictures, starting at
 * the tapped one, downloaded, one saved by a long press).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * Xing's user id from logIn, the chat's own side.
     */
    private String me;
    /**
     * Ann's user id, added on the same server and used as the chat partner.
     */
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
    public void picturesPickedInTheChatAreBrowsedPageByPage() throws Exception {
        // Served below with DATE_ADDED 200 for newer and 100 for older; the browser is expected to
        // show newer at page 1.
        File newer = picture("newer.jpg");
        File older = picture("older.jpg");
        // Serves one row per file for the images content URI with path, bucket and date columns,
        // so both files fall in one "Camera" bucket.
        MediaStoreRows.serve(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                new Object[]{older.getPath(), "Camera", 100L}, new Object[]{newer.getPath(), "Camera", 200L});

        // Child 1 of the input panel's second row, tapped next, opens the picture panel.
        P2PMessageActivity chat = openChat();
        ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.inputPanel)).getChildAt(1)).getChildAt(1).performClick();
        MainScreens.idleFor(1000);
        RecyclerView thumbs = chat.findViewById(R.id.imageAlbumRecycleView);
        // The thumbnail adapter is set only after an asynchronous read, so this waits up to about
        // 5 seconds for it.
        for (int i = 0; i < 100 && thumbs.getAdapter() == null; i++) {
            MainScreens.idleFor(50);
        }
        // Two rows were served, so there are two thumbnails.
        assertEquals(2, thumbs.getAdapter().getItemCount());
        pick(thumbs, 0);
        pick(thumbs, 1);
        // The send label is formatted with the picked count 2 and 5 as its arguments.
        assertEquals(chat.getString(R.string.msg_input_image_send, 2, 5), ((TextView) chat.findViewById(R.id.tvImageSend)).getText().toString());
        chat.findViewById(R.id.tvPreview).performClick();
        MainScreens.idleFor(300);

        Intent intent = shadowOf(chat).getNextStartedActivity();
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        MainScreens.idleFor(300);
        TextView page = browser.findViewById(R.id.imagebrowser_ptv_page);
        ViewPager pager = browser.findViewById(R.id.imagebrowser_svp_pager);
        assertEquals("1/2", page.getText().toString());
        assertEquals(newer.getPath(), ((ImageBrowserAdapter) pager.getAdapter()).getItem(0));
        // For pictures picked on the device the download button is hidden.
        assertEquals(View.GONE, browser.findViewById(R.id.imagebrowser_iv_download).getVisibility());
        // The page label follows setCurrentItem at once, with no idling needed.
        pager.setCurrentItem(1);
        assertEquals("2/2", page.getText().toString());
        assertEquals(older.getPath(), ((ImageBrowserAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()));

        // Lays the pager out so it has child views; tapping a page closes the browser.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        pager.getChildAt(0).performClick();
        MainScreens.idleFor(500);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aTappedChatPictureOpensAmongTheChatsPicturesAndIsSaved() throws Exception {
        // The chat is open before the messages arrive, so they reach it live.
        P2PMessageActivity chat = openChat();
        File first = picture("first.jpg");
        File second = picture("second.jpg");
        // Two picture messages with a text between them; the browser is expected to list only the
        // two pictures.
        NimServer.sendAs(ann, MessageBuilder.createImageMessage(me, SessionTypeEnum.P2P, first, first.getName()));
        NimServer.sendAs(ann, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "look"));
        NimServer.sendAs(ann, MessageBuilder.createImageMessage(me, SessionTypeEnum.P2P, second, second.getName()));
        MainScreens.idleFor(500);
        MessageListView list = chat.findViewById(R.id.messageListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // After this layout, child 1 of the last list row (the second picture) is its picture
        // view, and that view is tapped.
        list.layout(0, 0, 1080, 4000);
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(1).performClick();

        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(500);
        TextView page = browser.findViewById(R.id.imagebrowser_ptv_page);
        ViewPager pager = browser.findViewById(R.id.imagebrowser_svp_pager);
        // The browser opens at the tapped picture, page 2 of 2, with the chat's earlier picture at
        // index 0.
        assertEquals("2/2", page.getText().toString());
        assertEquals(second.getPath(), ((ImageBrowserAdapter) pager.getAdapter()).getItem(1));
        pager.setCurrentItem(0);
        assertEquals("1/2", page.getText().toString());
        assertEquals(first.getPath(), ((ImageBrowserAdapter) pager.getAdapter()).getItem(0));

        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // The long press opens a menu, and Timelines.menu picks the entry with the given text. The
        // toast then reports the saved path, and the test asserts that a file exists there.
        pager.getChildAt(0).performLongClick();
        Timelines.menu(browser.getSupportFragmentManager(), "保存图片");
        String saved = Timelines.waitFor(ShadowToast::getTextOfLatestToast);
        assertTrue(saved, new File(saved).isFile());
    }

    /** From the main screen, the chat with Ann as the app opens one (SessionHelper). */
    private P2PMessageActivity openChat() throws InterruptedException {
        // Starts the main screen and asks SessionHelper to open Ann's chat, then builds
        // P2PMessageActivity from the intent it recorded and idles 1000 ms so the chat can load.
        MainActivity main = MainScreens.startMain();
        ChatExtra<CustomAttachment> extra = new ChatExtra<>();
        extra.userId = ann;
        extra.name = "Ann";
        SessionHelper.startSession(main, extra);
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MainScreens.idleFor(1000);
        return chat;
    }

    /**
     * Writes three bytes to the named file in the app's cache directory, replacing any earlier
     * file, and returns it.
     */
    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** Ticks the thumbnail at position and waits for the panel to count it. */
    private static void pick(RecyclerView thumbs, int position) throws InterruptedException {
        // Lays the strip out at 1080 by 300 so the holder at position is bound, ticks its
        // checkbox, then idles 500 ms so the panel can count the pick.
        thumbs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        thumbs.layout(0, 0, 1080, 300);
        thumbs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cbSelectLabel).performClick();
        MainScreens.idleFor(500);
    }
}
