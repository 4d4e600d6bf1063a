package cn.fenlador.core.webpage;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient of the in-app web pages: hands the page title and the loading progress to the screen.
 */
public class MTWebChromeClient extends WebChromeClient {

	private final Callback callback;

	public MTWebChromeClient(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (callback != null) {
			callback.onReceivedTitle(title);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (callback != null) {
			callback.onProgressChanged(newProgress);
		}
	}

	public interface Callback {
		void onReceivedTitle(String title);

		void onProgressChanged(int progress);
	}
}
