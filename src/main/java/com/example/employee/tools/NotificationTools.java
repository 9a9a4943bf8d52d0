/*
 * Posts each message as its own auto-cancelling notification on a single "push" channel. A counter
 * shared by all calls gives each notification, and the activity intent made for it, a new id, so
 * later posts do not replace earlier ones.
 */
package com.example.employee.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.example.employee.R;

/** Posts the push messages as notifications. */
public class NotificationTools {
	private static final String CHANNEL = "push";
	/**
	 * Holds the next notification id, which is also the request code of the activity
	 * PendingIntent. It grows by one per post (0, 1, 2…) and lasts only as long as the process.
	 */
	private static int id = 0;

	/**
	 * Tapping opens pendingIntent; without one, intent is opened as an activity.
	 */
	public static void showNotification(Context context, String title, String content, Intent intent,
			PendingIntent pendingIntent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (pendingIntent == null) {
			// Passing id as the request code means that, under FLAG_UPDATE_CURRENT, this
			// PendingIntent does not overwrite the extras of one still held by an earlier
			// notification with an equal intent.
			pendingIntent = PendingIntent.getActivity(context, id, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		Notification.Builder builder;
		// From API 26 a notification needs a channel; registering the same channel id again keeps
		// one channel.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(content)
				.setAutoCancel(true).setContentIntent(pendingIntent);
		// The post-increment shows this notification under the current id and moves the counter on
		// for the next call.
		nm.notify(id++, builder.build());
	}
}
