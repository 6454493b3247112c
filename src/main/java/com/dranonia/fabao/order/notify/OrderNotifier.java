/*
 * Shows and removes order notifications through the system NotificationManager, using one shared
 * instance that is created eagerly. showNotification builds a custom RemoteViews layout with the
 * icon, title, message and the current time as HH:mm. It wraps the given intent in a PendingIntent
 * keyed by notificationNo, and plays the default sound only when the stored Setting allows it.
 * cancelNotification removes a notification by that same number, so show and cancel must use the
 * same id.
 */
package com.dranonia.fabao.order.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.Setting;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.im.fabao.R;

public class OrderNotifier {

	/**
	 * Built when the class loads and holds no fields, so every caller shares one stateless object.
	 */
	private static OrderNotifier instance = new OrderNotifier();

	public static OrderNotifier getInstance() {
		return instance;
	}

	// 取消通知
	public void cancelNotification(int notificationNo, Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling a number that is not currently shown does nothing.
		notificationManager.cancel(notificationNo);
	}

	// 显示通知
	public void showNotification(Context context, int notificationNo,
			Intent intent, String title, String message, int count) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// setFlags replaces any flags the caller put on the intent, and it changes the caller's
		// own Intent object. NEW_TASK lets the PendingIntent start an activity from outside an
		// activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		RemoteViews customLayout = new RemoteViews(context.getPackageName(),
				R.layout.order_notify_custom_layout);
		customLayout.setImageViewResource(R.id.iv_order_custom_icon,
				R.drawable.icon);
		customLayout.setTextViewText(R.id.tv_order_notify_title, title);
		customLayout.setTextViewText(R.id.tv_order_notify_content, message);
		customLayout
				.setTextViewText(R.id.tv_order_notify_time,
						new DateFormatter().format(String.valueOf(System.currentTimeMillis()), "HH:mm"));
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		// notificationNo doubles as the request code. Each number therefore gets its own
		// PendingIntent, and FLAG_UPDATE_CURRENT swaps in the newest intent's extras when the same
		// number is posted again.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				notificationNo, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContent(customLayout).setContentIntent(pendingIntent)
				.setWhen(System.currentTimeMillis()).setTicker("新消息")
				.setOngoing(false).setSmallIcon(R.drawable.icon);
		// Settings are read on each call, so a change takes effect from the next notification.
		Setting setting = DbInterface.getInstance().getOrCreateAccount();
		// 通知铃声
		if (setting.getNotifySound() != 0) {
			// Sound plays only when notifySound is non-zero, noDisturb is 0 and count is negative.
			// For example, count -1 with sound on plays the default sound, while count 0 or 3
			// stays silent.
			if (setting.getNoDisturb() == 0 && count < 0)
				builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		// getNotification is the older name for NotificationCompat.Builder.build().
		Notification notice = builder.getNotification();
		notice.contentView = customLayout;
		// Assigning the flags replaces any the builder set, leaving only auto-cancel, so tapping
		// the notification dismisses it.
		notice.flags = Notification.FLAG_AUTO_CANCEL;
		// Posting with a number that is already shown replaces that notification instead of adding
		// a second one.
		notificationManager.notify(notificationNo, notice);
	}
}
