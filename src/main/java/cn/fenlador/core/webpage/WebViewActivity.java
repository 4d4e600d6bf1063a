/*
 * Shows a web page full-screen, with an optional toolbar whose title follows the page, plus a
 * progress bar, a share action and file downloads. initView builds the toolbar and web view from
 * fields that parseIntent fills from the intent extras. The web view client and the script bridge
 * post to one Handler. There, message 2 swaps in a bundled error page and marks the load as
 * failed, which stops back presses from walking the web history. A back press either goes to the
 * main screen, steps back through page history and titles, or posts an event and closes.
 */
package cn.fenlador.core.webpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.fenlador.baselib.baseui.dialog.ShareBean;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.home.MainEvent;
import cn.fenlador.core.launch.LaunchActivity;
import cn.fenlador.core.qiniu.BaseQiNiuActivity;
import cn.fenlador.core.share.ShareOperateDialog;
import cn.fenlador.core.webpage.h5manager.DownloadManager2;
import cn.fenlador.res.ApiConstants;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/webpage/entry")
public class WebViewActivity extends BaseQiNiuActivity {
	
	private H5WebView webView;
	private ProgressBar progressBar;
	private String title;
	private String shareDescription;
	private String shareIconUrl;
	private String shareLinkUrl;
	private String shareTitle;
	private String url;
	/**
	 * Compared with the launch screen's simple class name to choose the back behaviour.
	 */
	private String pageFrom;// 页面来源
	private boolean showRightButton = true;//是否现实右边按钮
	private boolean showBackButton = true;
	/**
	 * Page titles in the order they were received; a back step drops the last one to restore the
	 * previous title.
	 */
	private List<String> pageTitles = new ArrayList<>();
	private boolean needGoBack = false; // 是否需要结束当前页面，直接跳回主页面
	/**
	 * Cleared once the error page is shown, so goBackInWebView then always reports false.
	 */
	private boolean loadSucceeded = true;
	private boolean needLogin = true;

	private JsShareBridge jsInterface;

	private FrameLayout toolbarContainer;
	private ToolbarWrapper toolbar;
	private boolean showToolbar = true;

	private WebViewController jsBridge;

	/**
	 * Bound to the looper of the creating thread. Only message 2 is acted on here; any other
	 * message, such as the 1 sent when a page finishes, goes only to the base handler.
	 */
	Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				if (!isFinishing() && webView != null) {
					loadSucceeded = false;
					webView.setVisibility(View.VISIBLE);
					// The view stays visible so the local error page replaces the failed content.
					webView.loadUrl("file:///android_asset/html/network-error.html");
				}
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_webview;
	}

	@Override
	protected boolean fullScreen() {
		return true;
	}

	@Override
	protected boolean lightModelStatusBar() {
		return showToolbar;
	}

	@Override
	protected boolean canDragBack() {
		return showBackButton;
	}

	@Override
	protected void initView() {
		webView = (H5WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		toolbarContainer = (FrameLayout) findViewById(R.id.fl_toolbar);
		setupToolbar(title);
		setupWebView();
	}

	private void setupWebView() {

		jsBridge = new WebViewController(this, webView, handler);
		jsInterface = new JsShareBridge(jsBridge);
		// Page scripts reach the bridge under the name "client", and it supplies the share content
		// used when the intent gave none.
		webView.addJavascriptInterface(jsInterface, "client");
		webView.setDownloadListener(new FileDownloadListener());

		webView.setWebChromeClient(new MTWebChromeClient(new MTWebChromeClient.Callback() {

			@Override
			public void onReceivedTitle(String titleStr) {
				// Titles starting with any of the listed prefixes are ignored, so the toolbar
				// keeps its previous title and the history list is not extended.
				if (BussinessUtil.isValid(titleStr)
						&& !titleStr.startsWith("http")
						&& !titleStr.startsWith("osstest")
						&& !titleStr.startsWith("cms")
						&& !titleStr.startsWith("ystaticweb")) {
					pageTitles.add(titleStr);
					if (toolbar != null) {
						toolbar.centerTitle(titleStr);
					}
				}
			}

			@Override
			public void onProgressChanged(int progress) {
				setToolbarProgress(progress);
			}
		}));
		webView.setWebViewClient(new MyWebViewClient(this, handler));
		// A null or empty url leaves the view blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	private void setupToolbar(String title) {

		if (showToolbar) {
			toolbar = ToolbarWrapper.wrapper(this)
					.centerTitle(title)
					.clearBackground();

			if (showRightButton) {
				toolbar.rightIcon(R.drawable.ic_toolbar_more, view -> onShareClick());
			}

			if (showBackButton) {
				toolbar.showNavIcon();
			}
		} else {
			// Hiding the container removes the toolbar area entirely; toolbar stays null, which
			// the title callback checks.
			toolbarContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void parseIntent(Intent intent) {
		Bundle data = intent.getExtras();

		if (data != null) {
			// This encoded extra takes precedence. Its "url" query parameter becomes the page
			// address, and a viewNavigation of "0" in that address's own query hides the toolbar.
			// For example, "x?url=p%3FviewNavigation%3D0" gives url "p?viewNavigation=0" and no
			// toolbar.
			String encodeurl = data.getString("NTeRQWvye18AkPd6G");
			if (encodeurl != null) {
				Bundle mParams = UrlParamParser.parseQuery(encodeurl);		//解码url
				url = mParams.getString("url");
				Bundle urlParams= UrlParamParser.parseQuery(url);
				String viewNav = urlParams.getString("viewNavigation");
				if ("0".equals(viewNav)) showToolbar = false;
			} else {
				url = data.getString("url");
			}

			title = data.getString("Title");
			shareIconUrl = data.getString("ShareIconUrl");
			shareDescription = data.getString("ShareDescription");
			shareLinkUrl = data.getString("ShareLinkUrl");
			shareTitle = data.getString("ShareTitle");
			// When these extras are missing, the defaults are no jump back, login required, and
			// both toolbar buttons shown.
			needGoBack = data.getBoolean("isneedgoback", false);
			needLogin = data.getBoolean("isneedlogin", true);
			showRightButton = data.getBoolean("Need_Right_Button", true);
			showBackButton = data.getBoolean("Need_Back_Button", true);
			pageFrom = data.getString("page_from");
		}
	}

	@Override
	protected void onDestroy() {
		// The field is nulled after destroying so the handler's null check skips late error
		// messages.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void doOnBackPressed() {
		// When opened from the launch screen, the activity finishes only once navigation to the
		// main route has arrived, and the base back handling is skipped.
		if (LaunchActivity.class.getSimpleName().equals(pageFrom)) {
			ARouter.getInstance().build("/main/entry").navigation(this, new NavCallback() {
				@Override
				public void onArrival(Postcard postcard) {
					finish();
				}
			});
			return;
		} else if (!needGoBack) {
			// If the view cannot go back, or the last load failed, loading stops and the base back
			// handling runs below.
			if (!goBackInWebView()) {
				if (webView != null) {
					webView.stopLoading();
				}
			} else {
				// After a step back the last title is dropped and the new last one is shown, so
				// titles [A, B] become [A] with title A.
				int size =  pageTitles.size();
				if (size > 1) {
					pageTitles.remove(size - 1);
					setTitle(pageTitles.get(pageTitles.size() - 1));
				}
				return;
			}
		} else {
			// With needGoBack set, an event is posted and the activity finishes, and the base back
			// handling still runs afterward.
			EventBus.getDefault().post(new MainEvent("jump_myself"));
			finish();
		}

		super.doOnBackPressed();
	}

	private boolean goBackInWebView() {
		if (loadSucceeded && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
	
	/**
	 * The shorter overloads pass an empty title, no jump back and an empty page source.
	 */
	public static void startWebViewActivity(Context context, String url, boolean needLogin) {
		startWebViewActivity(context, url, "", needLogin);
	}

	public static void startWebViewActivity(Context context, String url, String title, boolean needLogin) {
		startWebViewActivity(context, url, title, needLogin, false, "");
	}
	
	public static void startWebViewActivity(Context context, String url, String title, boolean needLogin, boolean needGoBack, String pageFrom) {
		Intent intent = new Intent();
		intent.setClass(context, WebViewActivity.class);
		intent.putExtra("Title", title);
		intent.putExtra("url", url);
		intent.putExtra("isneedgoback", needGoBack);
		intent.putExtra("page_from", pageFrom);
		intent.putExtra("isneedlogin", needLogin);

		// 配置邀请活动的分享内容
        if (url.equals(ApiConstants.StaticWeb.Invitation.getUrl())) {
            // The share link is the share base address with the current user id appended, and the
            // icon is that user's avatar.
            String currentUserId = LoginUserManager.getInstance().getCurrentUserId();
            intent.putExtra("ShareLinkUrl", ApiConstants.StaticWeb.ShareLink.getUrl() + currentUserId);
            intent.putExtra("ShareIconUrl", LoginUserManager.getInstance().getUserInfo().Avatar);
            intent.putExtra("ShareTitle", "邀好友一起来星钻!");
            intent.putExtra("ShareDescription", "我想在星钻听见你的声音");
        }

		context.startActivity(intent);
	}
	
	/**
	 * Type 0 reloads the page; any other value closes the activity.
	 */
	public void operateWebView(int type) {
		if (type == 0) {
			if (webView != null) {
				webView.reload();
			}
		} else {
			finish();
		}
	}
	
	private void onShareClick() {
		// When login is required and no user is logged in, the login route opens instead of the
		// share dialog.
		if (needLogin) {
			if (LoginUserManager.getInstance() == null || !LoginUserManager.getInstance().isUserLogin()) {
				ARouter.getInstance()
						.build("/user/login")
						.navigation(this);
				return;
			}
		}

		// 没有传入分享标题和链接时，使用网页提供的分享内容
		if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareLinkUrl)) {
			showShareDialog(jsInterface.getShareBean());
		} else {
			showShareDialog(new ShareBean(shareTitle, shareDescription, shareLinkUrl, shareIconUrl));
		}

	}

	/**
	 * The bar is shown on any update and hidden 150 ms after the value reaches its maximum; a
	 * later update shows it again.
	 */
	public void setToolbarProgress(int value) {
		if (progressBar == null) {
			return;
		}

		if (!progressBar.isShown()) {
			progressBar.setVisibility(View.VISIBLE);
		}
		progressBar.setProgress(value);

		if (value >= progressBar.getMax()) {
			progressBar.postDelayed(() -> {
				if (progressBar == null) return;
				progressBar.setVisibility(View.GONE);
			}, 150);
		}
	}

	private void showShareDialog(ShareBean shareBean) {
		// A bean without a valid share link is replaced by null, so the dialog opens without page
		// share content.
		if (shareBean != null && BussinessUtil.isValid(shareBean.ShareLink)) {
			ShareOperateDialog.newInstance("Activity", shareBean).show(getSupportFragmentManager());
		} else {
			ShareOperateDialog.newInstance("Activity", null).show(getSupportFragmentManager());
		}
	}

	private class FileDownloadListener implements DownloadListener{

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			try {
				DownloadManager2 downloadManager=new DownloadManager2(WebViewActivity.this);
				ToastUtil.show(getApplicationContext(), "已添加到下载任务");
				// The file name is the text after the last "/", such as "report.pdf" from
				// ".../a/report.pdf". A URL ending in "/" gets the current time in milliseconds as
				// its name instead.
				String lastName = url.substring(url.lastIndexOf("/") + 1);
				downloadManager.download(url,//网址
						TextUtils.isEmpty(lastName) ? "" + System.currentTimeMillis() : lastName);
			} catch (Exception e) {
				// The toast was already shown before the download call, so it still appears when
				// the download throws; the failure is only logged.
				e.printStackTrace();
			}
		}
	}
}
