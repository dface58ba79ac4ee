/*
 * Posts the app's status-bar notifications when a broadcast arrives. Without a "for" extra it
 * posts a daily reminder that opens LoginActivity. The reminder is skipped when the app is in the
 * foreground, push notifications are off, the stored "DATE" day equals today's day of month, or
 * the player has been inactive three or more days. With "for" set to "Quest" it posts a quest or
 * achievement notice, and only when the stored day equals today. Both paths read the shared prefs
 * through PreferenceManager, so that application's onCreate must have run first, and both post
 * under notification id 0.
 */
package com.utils;

import android.app.Notification;
import android.app.Notification.Builder;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.display.SoundManager;
import com.welritia.callbreakoffline.LoginActivity;
import com.welritia.callbreakoffline.R;

import java.util.Calendar;

public class NotifyUser extends BroadcastReceiver {

	public NotificationManager notificationManager;
	/**
	 * Channel id and name are used only on API 26 and later, where a builder must name a channel;
	 * the channel is created before each post, and the platform keeps one channel per id.
	 */
	public String channelId = "CyraNixOff_Channel_101";
	public String channelName = "CyraNixOff_Channel_N";

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {

		// Day of the month (1 to 31), not of the year; it is compared with the int stored under
		// "DATE" through PreferenceManager.getDate().
		int currentDate = Calendar.getInstance().get(Calendar.DATE);

		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());

		Calendar lastActiveDate = Calendar.getInstance();
		// With no "ldate" stored the value is 0 millis, a moment decades back, so daysInactive
		// comes out large and the three-day check skips the daily reminder.
		lastActiveDate.setTimeInMillis(PreferenceManager.prefs.getLong("ldate", 0));

		// Days between the last active date and now, counted across years
		Calendar later = (Calendar) lastActiveDate.clone();
		Calendar earlier = (Calendar) now.clone();
		int daysInactive;
		// In the same year the result is the plain difference of day-of-year numbers, e.g. day 40
		// and day 45 give 5.
		if (later.get(Calendar.YEAR) == earlier.get(Calendar.YEAR)) {
			daysInactive = Math.abs(later.get(Calendar.DAY_OF_YEAR)
					- earlier.get(Calendar.DAY_OF_YEAR));
		} else {
			// The variables start as last-active and now; this swap makes later hold the date in
			// the later year, whichever came first.
			if (earlier.get(Calendar.YEAR) > later.get(Calendar.YEAR)) {
				Calendar swap = earlier;
				earlier = later;
				later = swap;
			}
			int dest = later.get(Calendar.DAY_OF_YEAR);
			int days = 0;
			// Steps later back one year at a time, adding the length of each year it lands in. For
			// example, earlier on day 360 of a 365-day year and later on day 5 of the next year
			// give dest 5, days 365, and 365 - 360 + 5 = 10.
			while (later.get(Calendar.YEAR) > earlier.get(Calendar.YEAR)) {
				later.add(Calendar.YEAR, -1);
				days += later.getActualMaximum(Calendar.DAY_OF_YEAR);
			}
			daysInactive = days - earlier.get(Calendar.DAY_OF_YEAR) + dest;
		}

		Context c = context.getApplicationContext();

		notificationManager = (NotificationManager) c
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			notification = new Notification(R.drawable.icon, c.getResources().getString(R.string.daily_noti), System.currentTimeMillis());
			notification.flags = notification.flags
					| Notification.FLAG_AUTO_CANCEL;
		} else {
			notification = new Notification(R.drawable.icon, c.getResources().getString(R.string.daily_noti), System.currentTimeMillis());
			notification.flags = notification.flags
					| Notification.FLAG_AUTO_CANCEL;
		}

		// Defaults to true, so reminders are on until setPushNoti(false) has been stored.
		boolean pushNoti = PreferenceManager.prefs.getBoolean("PUSH_NOTI", true);

		if ((!intent.hasExtra("for"))) {

			// The app counts as running while its process is in the foreground. Its own task stays
			// in the running-task list in the background too, so that list cannot tell.
			boolean isAppRunning = SoundManager.isAppInForeground();

			if (isAppRunning || !pushNoti) {
				return;
			}

			// A stored "DATE" equal to today's day of month ends the reminder here; the Quest
			// branch below requires the opposite.
			if (currentDate == PreferenceManager.getDate()) {
				return;
			}

			// Only players inactive for fewer than three days get the reminder, so 0, 1 or 2 pass.
			if (daysInactive >= 3) {
				return;
			}

		}

		if ((!intent.hasExtra("for"))) {

			if (currentDate == PreferenceManager.getDate()) {

				return;

			}
			Intent appintent = new Intent(c, LoginActivity.class);
			appintent.putExtra("msg",
					c.getResources().getString(R.string.daily_noti));
			appintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Request code 0 keeps this PendingIntent apart from the Quest one, which uses 2. With
			// flags 0, an existing matching PendingIntent is returned as it is.
			PendingIntent pendingIntent = PendingIntent.getActivity(c, 0, appintent,
					0);

			String name = c.getResources().getString(R.string.app_name);

			Builder builder = null;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				builder = new Builder(c, channelId);
				NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
				notificationManager.createNotificationChannel(channel);
				builder.setChannelId(channelId);
			} else {
				builder = new Builder(c);
			}

			Bitmap picture = BitmapFactory.decodeResource(c.getResources(),
					R.drawable.icon);

			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

			if (hour != 13 && hour != 21) {
				// API 21 and later gets the silhouette small icon plus the app icon as the large
				// icon; older versions show only the app icon.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setLargeIcon(picture)
							.setSmallIcon(R.drawable.icn_shilhoutte)
							.setContentTitle(name)
							.setContentText(
									c.getResources().getString(
											R.string.daily_noti))
							.setContentIntent(pendingIntent);
				} else {
					builder.setSmallIcon(R.drawable.icon)
							.setContentTitle(name)
							.setContentText(
									c.getResources().getString(
											R.string.daily_noti))
							.setContentIntent(pendingIntent);
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setLargeIcon(picture)
							.setSmallIcon(R.drawable.icn_shilhoutte)
							.setContentTitle(name)
							.setContentText(
									c.getResources().getString(
											R.string.daily_noti))
							.setContentIntent(pendingIntent);
				} else {
					builder.setSmallIcon(R.drawable.icon)
							.setContentTitle(name)
							.setContentText(
									c.getResources().getString(
											R.string.daily_noti))
							.setContentIntent(pendingIntent);
				}
			}

			notification = builder.build();
			// Sound and vibration are added after build() by setting bits in the Notification's
			// defaults; on API 26 and later the channel's own settings govern these instead.
			notification.defaults |= Notification.DEFAULT_SOUND;

			notification.defaults = notification.defaults
					| Notification.DEFAULT_VIBRATE;

			// Id 0 is shared with the Quest notice, so posting either one replaces whichever of
			// the two is showing.
			notificationManager.notify(0, notification);

		} else if ((intent.hasExtra("for"))) {

			// Only the "Quest" value posts anything; any other value leaves without posting.
			switch (intent.getStringExtra("for")) {

			case "Quest":

				// Unlike the daily reminder, this notice is posted only on the day stored under
				// "DATE". It does not check the foreground state or the push setting.
				if (currentDate != PreferenceManager.getDate()) {
					return;
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					notification = new Notification(R.drawable.icon, c.getResources().getString(R.string.daily_noti), System.currentTimeMillis());
					notification.flags = notification.flags
							| Notification.FLAG_AUTO_CANCEL;
				} else {
					notification = new Notification(R.drawable.icon, c.getResources().getString(R.string.daily_noti), System.currentTimeMillis());
					notification.flags = notification.flags
							| Notification.FLAG_AUTO_CANCEL;
				}

				Intent appintent = new Intent(c, LoginActivity.class);
				appintent.putExtra("msg", "Quest");
				appintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Request code 2 keeps this PendingIntent distinct from the reminder's, since both
				// target LoginActivity and differ only in extras.
				PendingIntent pendingIntent = PendingIntent.getActivity(c, 2,
						appintent, 0);

				String name = c.getResources().getString(R.string.app_name);

				Builder builder = null;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					builder = new Builder(c, channelId);
					NotificationChannel channel = new NotificationChannel(channelId,
							channelName, NotificationManager.IMPORTANCE_HIGH);
					notificationManager.createNotificationChannel(channel);
					builder.setChannelId(channelId);
				} else {
					builder = new Builder(c);
				}

				Bitmap picture = BitmapFactory.decodeResource(
						c.getResources(), R.drawable.icon);

				// QUEST_NOTI defaults to false, which selects the achievement text.
				boolean questNoti = PreferenceManager.prefs.getBoolean(
						"QUEST_NOTI", false);

				if (questNoti) {

					builder.setLargeIcon(picture)
							.setSmallIcon(R.drawable.icn_shilhoutte)
							.setContentTitle(name)
							.setContentText(
									"You have unlocked new Quest. Lets Claim your bonus")
							.setContentIntent(pendingIntent);
				} else {
					builder.setLargeIcon(picture)
							.setSmallIcon(R.drawable.icn_shilhoutte)
							.setContentTitle(name)
							.setContentText(
									"You have unlocked new achievement. Lets Claim your bonus")
							.setContentIntent(pendingIntent);
				}

				notification = builder.build();
				notification.defaults |= Notification.DEFAULT_SOUND;

				notification.defaults = notification.defaults
						| Notification.DEFAULT_VIBRATE;

				notificationManager.notify(0, notification);

				break;

			}
		}
	}

}
