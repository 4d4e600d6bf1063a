/*
 * Drives the mine tab's web pages end to end under Robolectric against a local ApiStandInServer.
 * setUp starts the server, logs a user in and publishes a contact page that carries a phone link
 * and a relative file link. Each test reaches WebViewActivity or NotFullWebViewActivity by tapping
 * a row of the mine tab's menu. No web engine runs here, so the tests do its part themselves: they
 * fetch the served HTML to hand on the title, call the page's bridge object registered as "client"
 * directly, and invoke the installed WebViewClient and DownloadListener. Test names, ordered
 * alphabetically, decide which test runs first.
 */
package cn.fenlador.core.webpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.apiserver.ApiStandInServer;
import cn.fenlador.apiserver.HomeEndpoints;
import cn.fenlador.apiserver.StaticWebEndpoints;
import cn.fenlador.baselib.baseui.dialog.ShareBean;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.chatroom.Rooms;
import cn.fenlador.core.R;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.main.MainScreens;
import cn.fenlador.core.main.mine.MineFragment;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.share.ShareActivity;
import cn.fenlador.core.share.ShareOperateDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's web pages, served by the stand-in, with the page's bridge "client" and its links. */
@RunWith(RobolectricTestRunner.class)
// ARouter keeps the first test's Application (one a process): the test whose route starts from it (an app link) runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebPageTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, started
     * in setUp and stopped in tearDown.
     */
    private final ApiStandInServer server = new ApiStandInServer();
    /**
     * Kept after setUp so a test can publish pages of its own under the server's static/ path.
     */
    private StaticWebEndpoints pages;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The login comes before any screen starts, so the main screen, the token in the user
        // agent and the server's per-user state all belong to this user.
        MainScreens.logIn(server, "Ann");
        pages = StaticWebEndpoints.of(server);
        // The file link is relative: from static/contact_us.html, ../files/price.pdf resolves to
        // files/price.pdf at the server root, which the download test publishes.
        pages.page("contact_us.html", "Contact us", "<a href=\"tel:4000001234\">call</a> <a href=\"../files/price.pdf\">prices</a>");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Mine tab: taps the menu row with this title; answers the intent it started. */
    private Intent tapMineRow(String title) throws InterruptedException {
        // Each call starts a new main screen and switches to child 4 of the bottom navigation, the
        // mine tab, then waits for its fragment to appear.
        MainActivity main = MainScreens.startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(4).performClick();
        MainScreens.idleFor(1500);
        RecyclerView menu = MainScreens.find(main.getSupportFragmentManager(), MineFragment.class)
                .requireView().findViewById(R.id.rv_func);
        // Polls up to 100 times at 50 ms, about 5 seconds, until the server has seen the more-menu
        // request; if the request never comes, the loop simply ends and the search below can find
        // no row.
        for (int i = 0; i < 100 && server.count(HomeEndpoints.MORE_MENU) == 0; i++) {
            MainScreens.idleFor(50);
        }
        MainScreens.idleFor(300); // the server's entries
        // Robolectric lays nothing out by itself, so the list is measured and laid out at 1080 by
        // 4000 pixels; without this, findViewHolderForAdapterPosition returns null for rows that
        // were never bound.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares the title with the CharSequence from getText as it is; the
            // first row whose text matches exactly is clicked.
            if (title.contentEquals(((TextView) row.findViewById(R.id.txv_title)).getText())) {
                row.performClick();
                // Robolectric only records the started intent, so the helper returns it and the
                // caller builds the activity from it.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Reads the whole body as UTF-8: the \A delimiter matches only at the start of input, so
     * next() returns everything as one token, and on an empty body it throws
     * NoSuchElementException.
     */
    private static String fetch(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /**
     * Collects the text of every TextView under a view, depth first, each followed by "|". A
     * toolbar titled Contact us therefore yields "Contact us|", and contains() can match one whole
     * title.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof check in the condition stops the loop at once for a view that is neither
        // a TextView nor a group, so such a view adds an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void contactUsPageComesFromTheServerAndItsScriptSharesAndCloses() throws Exception {
        // Tapping the row only records the intent; building WebViewActivity from it is what loads
        // the page.
        Intent next = tapMineRow("联系我们");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        H5WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "static/contact_us.html", url);
        // the WebView engine reads the served page and hands its title on
        String html = fetch(url);
        // The substring skips the 7 characters of "<title>", so a page served with <title>Contact
        // us</title> passes "Contact us" to onReceivedTitle.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertTrue(texts(toolbar).contains("Contact us|"));

        // the page's script hands its share data, then the toolbar's "more" opens the share sheet
        JsShareBridge client = (JsShareBridge) shadowOf(web).getJavascriptInterface("client");
        client.beginShare("{\"share_title\":\"Talk to us\",\"share_desc\":\"any time\",\"share_link\":\"" + url + "\",\"share_imageUrl\":\"\"}");
        // The getClass() equality excludes subclasses of ImageView, so only the toolbar children
        // that are exactly ImageView are clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i).getClass() == ImageView.class) {
                toolbar.getChildAt(i).performClick();
            }
        }
        MainScreens.idleFor(300);
        MainScreens.find(page.getSupportFragmentManager(), ShareOperateDialog.class)
                .requireView().findViewById(R.id.share_wx_layout).performClick();
        Intent share = Rooms.started(page, ShareActivity.class);
        assertEquals("wechatFriends", share.getStringExtra(ShareActivity.SHARE_TYPE));
        // The link that reaches ShareActivity is the one the script passed to beginShare.
        assertEquals(url, ((ShareBean) share.getSerializableExtra("ShareModel")).ShareLink);
        MainScreens.idleFor(300); // the sheet goes

        // the script shares in the app straight away
        client.shareForJSInApp("{\"share_title\":\"Prices\",\"share_desc\":\"d\",\"share_link\":\"" + url + "\",\"share_imageUrl\":\"http://img.example/p.png\"}");
        // The wait lets the share dialog fragment be added before it is looked up in the fragment
        // manager.
        MainScreens.idleFor(300);
        MainScreens.find(page.getSupportFragmentManager(), ShareOperateDialog.class)
                .requireView().findViewById(R.id.share_qq_layout).performClick();
        share = Rooms.started(page, ShareActivity.class);
        // The icon URL handed to ShareActivity is the script's share_imageUrl followed by the
        // query ?imageView2/0/w/120/h/120.
        assertEquals("http://img.example/p.png?imageView2/0/w/120/h/120", ((ShareBean) share.getSerializableExtra("ShareModel")).ShareIconUrl);

        client.closeViewForJS();
        assertTrue(page.isFinishing());
    }

    @Test
    public void appLinkPhoneNumberAndFileOnThePageAreFollowed() throws Exception {
        // The user is created only so that the app link below carries a user id the server knows.
        String bob = server.login().addUser("13900001111", "pw123456", "Bob").userId;
        byte[] prices = "price list".getBytes(StandardCharsets.UTF_8);
        // Published at files/price.pdf, the target both of the contact page's relative link and of
        // the download at the end.
        server.publishFile("files/price.pdf", prices);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, tapMineRow("联系我们")).setup().get();
        H5WebView web = page.findViewById(R.id.web_view);
        // The test calls the client the activity installed once for each navigation, as the engine
        // would.
        android.webkit.WebViewClient links = shadowOf(web).getWebViewClient();

        // An app link with the xingzuan scheme opens UserHomePageActivity with the link's userId
        // as its extra.
        links.shouldOverrideUrlLoading(web, "xingzuan://apppage/user/homepage?userId=" + bob);
        MainScreens.idleFor(300);
        assertEquals(bob, Rooms.started(page, UserHomePageActivity.class).getStringExtra("userId"));
        // A link to the server's own static page is loaded in the same WebView.
        links.shouldOverrideUrlLoading(web, server.baseUrl() + "static/invitation.html");
        assertEquals(server.baseUrl() + "static/invitation.html", shadowOf(web).getLastLoadedUrl());
        // the access token goes in the user agent to the app's own pages only
        String token = LoginUserManager.getInstance().getAccessToken();
        assertTrue(web.getSettings().getUserAgentString().contains(token));
        // Leaving for an outside page drops the token again, so the user agent is set on each
        // navigation and not just once.
        links.shouldOverrideUrlLoading(web, "https://news.example/today.html");
        assertFalse(web.getSettings().getUserAgentString().contains(token));

        // tel: asks for the phone permission; refused, nothing is dialled; granted, the dialer opens
        links.shouldOverrideUrlLoading(web, "tel:4000001234");
        // Without the permission, the first tel: link requests CALL_PHONE and starts nothing yet.
        ShadowActivity.PermissionsRequest ask = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        // The refusal is answered with a toast whose text is R.string.wechatloginfailure.
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        MainScreens.idleFor(100);
        assertEquals(page.getString(R.string.wechatloginfailure), ShadowToast.getTextOfLatestToast());
        // Once the application holds the permission, the same link starts an ACTION_DIAL intent
        // with the same tel: URI.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        links.shouldOverrideUrlLoading(web, "tel:4000001234");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000001234"), dial.getData());

        // a file link: the WebView hands it to the download listener, the phone's download service fetches it
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // The absolute URL that the page's relative ../files/price.pdf resolves to.
        String file = server.baseUrl() + "files/price.pdf";
        // The arguments follow onDownloadStart: URL, user agent, an empty content disposition,
        // MIME type and length.
        shadowOf(web).getDownloadListener().onDownloadStart(file, web.getSettings().getUserAgentString(), "", "application/pdf", prices.length);
        assertEquals("已添加到下载任务", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Robolectric's DownloadManager only records enqueued requests; index 0 is the first of
        // them.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        File destination = new File(request.getDestination().getPath());
        // The destination is the URL's last segment, price.pdf, inside a Download directory.
        assertTrue(destination.getPath().endsWith("/Download/price.pdf"));
        // Nothing is fetched under Robolectric, so the test does the service's work: it creates
        // the directory, copies the request's URI to the destination and compares the bytes.
        // Files.copy throws if the file already exists.
        destination.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, destination.toPath());
        }
        assertArrayEquals(prices, Files.readAllBytes(destination.toPath()));
    }

    @Test
    public void serverMenuEntryOpensTheNotFullPageWhoseScriptClosesIt() throws Exception {
        pages.page("my_package.html", "My package", "<p>bag</p>");
        String url = server.baseUrl() + "static/my_package.html?hwrate=1.2";
        // Uri.encode escapes the ':', '/', '?' and '=' of the page URL, so its hwrate query stays
        // inside the app link's url parameter.
        HomeEndpoints.of(server).addMenuItem("", "Package", "xingzuan://apppage/webpage/notfull?url=" + Uri.encode(url));
        Intent next = tapMineRow("Package");
        // The intent carries the decoded page URL, query included, as its url extra.
        assertEquals(url, next.getStringExtra("url"));
        NotFullWebViewActivity page = Robolectric.buildActivity(NotFullWebViewActivity.class, next).setup().get();
        MainScreens.idleFor(300);
        H5WebView web = page.findViewById(R.id.web_view);
        // The page is loaded with its query string kept.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        ((JsShareBridge) shadowOf(web).getJavascriptInterface("client")).closeViewForJS();
        assertTrue(page.isFinishing());
    }
}
