/*
 * Handles load events and link clicks for an embedded page and reports to the owning screen
 * through a shared Handler: message 1 when a page finishes, message 2 when loading fails. Links
 * are routed by scheme. Mail, map and phone links open other apps, links with the custom route
 * prefix go to the in-app router, and web links load in the same view. With a null activity,
 * external links are dropped.
 */
package cn.fenlador.core.webpage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MyWebViewClient extends WebViewClient {

	private FragmentActivity activity;
	private Handler handler;
	
	public MyWebViewClient(FragmentActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
    public void onPageFinished(WebView view, String url) {
       	// The message is posted before the base call, and the receiving handler decides what
       	// follows.
       	handler.sendEmptyMessage(1);
       	super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
       	// Stopping and clearing first keeps the failed page off screen until the owner reacts to
       	// message 2.
       	view.stopLoading();
		view.clearView();
		handler.sendEmptyMessage(2);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    	if (sslErrorHandler != null) {
    		// Cancelling refuses any page whose certificate has an error rather than proceeding.
    		sslErrorHandler.cancel();
		}
    }

	@SuppressLint("CheckResult")
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Because the method ends by returning true, the view never navigates on its own: each
		// accepted URL is opened or dispatched explicitly here, and any other URL is ignored.
		if (url != null && (url.startsWith("mailto:") || url.startsWith("geo:")|| url.startsWith("tel:"))) {
			if (activity != null && url.startsWith("tel:")) {
				// The dial screen opens only after the call permission is granted; a refusal shows
				// a toast instead.
				new RxPermissions(activity).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
					if (granted) {
						try {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
							activity.startActivity(intent);
						} catch (ActivityNotFoundException anfe) {
							ToastUtil.show(activity, activity.getString(R.string.bodadiaohuashibai));
						}
					} else {
						ToastUtil.show(activity, activity.getString(R.string.wechatloginfailure));
					}
				});
			} else if (activity != null) {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException anfe) {
					// no app available to handle this link
				}
			}
		} else if (url != null && url.startsWith("xingzuan")) {
			// The whole URL is handed to the router as the route path.
			ARouter.getInstance().build(url).navigation();
		} else if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
			webView.loadUrl(url);
		}

		return true;
	}
}
