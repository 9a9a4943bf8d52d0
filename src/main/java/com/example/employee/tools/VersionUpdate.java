/*
 * Queues an apk download with the system DownloadManager. The download is titled with the app's
 * label, shown in a notification until it completes, and saved as employee.apk in the app's
 * external Downloads folder. The method returns the download id the manager assigns.
 */
package com.example.employee.tools;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Downloads a new version's apk through the system download manager. */
public class VersionUpdate {
	private final Context context;

	public VersionUpdate(Context context) {
		this.context = context;
	}

	public long downLoadApk(String url) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "employee.apk");
		request.setMimeType("application/vnd.android.package-archive");
		MyTools.toMSG(context, "正在下载新版本");
		// Returns at once; the download itself runs in the system service.
		return dm.enqueue(request);
	}
}
