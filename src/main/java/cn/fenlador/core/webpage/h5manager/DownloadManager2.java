package cn.fenlador.core.webpage.h5manager;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a file offered by a web page through the system download service into the public Download folder.
 */
public class DownloadManager2 {

	private final Context context;

	public DownloadManager2(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * @return the id of the queued download, or -1 when the system download service is not there
	 */
	public long download(String url, String fileName) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (manager == null) {
			return -1;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(fileName);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		return manager.enqueue(request);
	}
}
