/*
 * Serves as the app's Application class and as a static settings store. onCreate sets the static
 * context and opens the private "CyraNixPrefrence" SharedPreferences into prefs, and nearly every
 * static method reads or writes one key there, saving with commit(). These accessors,
 * isNetworkConnected and nextAd therefore depend on onCreate having run. Alongside the store sit
 * number and name formatting, Base64 image decoding, URL completion, guarded dialog show and
 * dismiss through GameConfig, and a shuffled ad-slot sequence. onCreate also sets up the image
 * loader and analytics and clears notifications when activities are destroyed.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.welritia.callbreakoffline.DashBoard;
import com.welritia.callbreakoffline.R;

import app.display.GameConfig;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressWarnings("ALL")
public class PreferenceManager extends MultiDexApplication {

	public static boolean soundFlag = false;

	/**
	 * Taken from GameConfig.getInstance() when the class loads; onCreate fills its analytics
	 * field.
	 */
	public static GameConfig adConfig = GameConfig.getInstance();

	/**
	 * adList holds the current slot sequence and adIndex the slot last returned. Only nextAd
	 * changes them, and the initial empty list makes its first call build one.
	 */
	public static ArrayList<Integer> adList = new ArrayList<>();
	public static int adIndex;

	public static boolean isSubmitClicked() {
		return prefs.getBoolean("SUBMIT CLICK", false);
	}

	public static boolean isShowAd() {
		return prefs.getBoolean("isshowAd", true);
	}

	/**
	 * Both are set in onCreate and are null before it runs; context is the application object
	 * itself.
	 */
	public static Context context;
	public static SharedPreferences prefs;

	/**
	 * Returns true as soon as any listed network reports CONNECTED; a missing service or list
	 * gives false.
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info[];
		if (connectivityManager != null) {

			info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (NetworkInfo networkInfo : info) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static String getUserName() {
		return prefs.getString("USER_NAME", "Guest");
	}

	public static String getUserPicture() {
		return prefs.getString("USER_PICTURE", "");
	}

	/**
	 * Every setter here writes through commit(), which saves synchronously on the calling thread.
	 */
	public static void setHighestChipLevel(long chipLevel) {

		prefs.edit().putLong("highestChipLevel", chipLevel).commit();
	}

	/**
	 * Parses the text as a long, so non-digits throw NumberFormatException. With US grouping,
	 * "1234567" becomes "1,234,567".
	 */
	public static String formatWithCommas(String toNum) {
		return NumberFormat.getNumberInstance(Locale.US).format(
				Long.valueOf(toNum));
	}

	public static long getChipsWin() {

		return prefs.getLong("CHIPSWIN", 0L);
	}

	public static void setRated(boolean isRated) {
		prefs.edit().putBoolean("IsRated", isRated).commit();
	}

	public static int getPlayingBonusCollectCount() {
		return prefs.getInt("playing_bonus_collect_count", 0);
	}

	public static void setPlayingBonusCollectCount(int count) {
		prefs.edit().putInt("playing_bonus_collect_count", count).commit();
	}

	public static void setQuestRemoveAds(int value) {
		prefs.edit().putInt("quest_RemoveAds", value).commit();
	}

	/**
	 * Shortens chip counts of 100,000 and more by dividing into a unit and adding a suffix;
	 * smaller amounts keep full digits with commas. The sign is stripped first and put back on the
	 * result.
	 */
	public static String formatCompact(long chip) {

		boolean negative = false;
		if (chip < 0) {
			negative = true;
			chip = -chip;
		}

		try {

			double value;
			String suffix;
			if (chip >= 1000000000000L) {

				value = chip / 1E12;
				suffix = "T";

			} else if (chip >= 1000000000L) {

				value = chip / 1E9;
				suffix = " B";
			} else if (chip >= 1000000L) {

				value = chip / 1E6;
				suffix = " M";

			} else if (chip >= 100000) {

				// The "L" unit is 100,000, so 250,000 gives value 2.5.
				value = chip / 100000.0;
				suffix = "L";

			} else {
				String toNum = String.valueOf(chip);
				toNum = formatWithCommas(toNum);
				if (negative)
					toNum = "-" + toNum;
				return toNum;
			}

			String toNum;
			// The fraction is cut, not rounded, to at most two digits by splitting the double's
			// text at the dot: 1.23456 and 1.239 both give "1.23 L".
			String arr[] = String.valueOf(value).split("\\.");
			if (arr.length > 1) {
				try {
					int length;
					// A single fraction digit of "0" means a whole value, e.g. 100,000 gives 1.0
					// and returns "1 L".
					if (arr[1].length() < 2) {
						length = arr[1].length();
						if (arr[1].substring(0, 1).equals("0")) {
							return (negative ? "-" : "") + arr[0] + " " + suffix;
						}
					} else {
						length = 2;
						// Two leading zeros drop the fraction, e.g. 1.004 gives "1 L". A zero
						// second digit after a nonzero first keeps one digit, e.g. 1.203 gives
						// "1.2 L".
						if (arr[1].substring(0, 2).equals("00")) {
							return (negative ? "-" : "") + arr[0] + " " + suffix;
						}
						if (!arr[1].substring(0, 1).equals("0")
								&& arr[1].substring(1, 2).equals("0")) {
							return (negative ? "-" : "") + arr[0] + "."
									+ arr[1].substring(0, 1) + " " + suffix;
						}
					}
					toNum = arr[0] + "." + arr[1].substring(0, length) + " "
							+ suffix;
				} catch (Exception ee) {
					ee.printStackTrace();
					// If the split path throws, the value is rounded to two places with
					// DecimalFormat instead.
					toNum = String.valueOf(Double.valueOf(new DecimalFormat(
							"###.##").format(value))) + " " + suffix;
				}
			} else {
				toNum = String.valueOf(Double.valueOf(new DecimalFormat(
						"###.##").format(value))) + suffix;
			}

			if (negative)
				toNum = "-" + toNum;

			return toNum;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when formatting throws, and it returns the absolute amount without the
		// sign.
		return String.valueOf(chip);
	}

	public static void setChipsWin(long chipsWin) {
		prefs.edit().putLong("CHIPSWIN", chipsWin).commit();
	}

	public static boolean isRated() {
		return prefs.getBoolean("IsRated", false);
	}

	public static long getChips() {
		// A player with no stored balance starts at 10000 chips.
		return prefs.getLong("CHIPS", 10000);
	}

	public static long getHighestChipLevel() {
		return prefs.getLong("highestChipLevel", 0);
	}

	public static long getBiggestWin() {
		return prefs.getLong("BiggestWin", 0);
	}

	public static void setDbCollected(boolean isCollected) {
		prefs.edit().putBoolean("SetDBcollected", isCollected).commit();
	}

	public static long getGameWonCount() {
		return prefs.getLong("GameWonCount", 0);
	}

	public static long getGamePlayCount() {
		return prefs.getLong("GamePlayCount", 0);
	}

	public static int getDbDate() {
		return prefs.getInt("DB_DATE", 0);
	}

	/**
	 * Returns the first whitespace-separated token. Leading whitespace yields an empty first token
	 * and so "", as does an empty name.
	 */
	public static String getFirstName(String name) {

		String arr[] = name.split("\\s+");
		if (arr != null && arr.length > 0) {
			String fname;
			fname = arr[0];
			if (arr.length >= 2) {
				fname = arr[0];
			}
			return fname;
		} else {
			return "";
		}

	}

	/**
	 * Keeps the first word and adds the initial of the second, e.g. "First Last Extra" gives
	 * "First L."; a single word comes back unchanged.
	 */
	public static String formatNameWithInitial(String name) {
		String arr[] = name.split("\\s+");
		if (arr != null && arr.length > 0) {
			String fname, lname;
			fname = arr[0];
			if (arr.length >= 2) {
				lname = arr[1];
				fname = fname + " " + lname.charAt(0) + ".";
			}
			return fname;
		} else {
			return "";
		}
	}

	public static boolean isSoundOn() {
		return prefs.getBoolean("SOUND", true);
	}

	public static boolean isVibrateOn() {
		return prefs.getBoolean("VIBRATE", false);
	}

	public static boolean isRestoreBtnClicked() {
		return prefs.getBoolean("GetRestoreBtnClicked", false);
	}

	public static void setSound(boolean sound) {
		prefs.edit().putBoolean("SOUND", sound).commit();
	}

	public static void setChips(long chipValue) {
		prefs.edit().putLong("CHIPS", chipValue).commit();
	}

	public static void setUserName(String name) {
		prefs.edit().putString("USER_NAME", name).commit();
	}

	public static void setUserPicture(String url) {
		prefs.edit().putString("USER_PICTURE", url).commit();
	}

	public static void setVibrate(boolean vibrate) {
		prefs.edit().putBoolean("VIBRATE", vibrate).commit();
	}

	public static void setPushNoti(boolean pushNoti) {
		prefs.edit().putBoolean("PUSH_NOTI", pushNoti).commit();
	}

	public static void setDbCount(int count) {
		prefs.edit().putInt("DB_COUNT", count).commit();
	}

	public static void setDbDate(int date) {
		prefs.edit().putInt("DB_DATE", date).commit();
	}

	public static int getDate() {
		return prefs.getInt("DATE", 0);
	}

	public static int getInstallDay() {
		return prefs.getInt("INSTALL_DAY", 0);
	}

	public static int getInstallYear() {
		return prefs.getInt("INSTALL_YEAR", 0);
	}

	public static int getQuestShare() {
		return prefs.getInt("quest_share", 0);
	}

	public static int getQuestWatchVideo() {
		return prefs.getInt("quest_watchvideo", 0);
	}

	public static int getQuestWatchVideoToday() {
		return prefs.getInt("quest_watchvideo_today", 0);
	}

	public static int getQuestWonGame() {
		return prefs.getInt("quest_wongame", 0);
	}

	public static int getSmartCount() {
		return prefs.getInt("SmartCount", 0);
	}

	public static int getDbCount() {
		return prefs.getInt("DB_COUNT", 0);
	}

	/**
	 * Falls back to the default_avatar drawable id, so the stored value is a resource id rather
	 * than image data.
	 */
	public static int getAvatarImage() {
		return prefs.getInt("AVATR_IMAGE",
				R.drawable.default_avatar);
	}

	public static void setShowAd(boolean showAd) {
		prefs.edit().putBoolean("isshowAd", showAd).commit();
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed input, so that case ends in an
	 * exception rather than null.
	 */
	public static Bitmap decodeBase64Bitmap(String encodedBitmap) {
		// decodeByteArray returns null when the bytes are not a decodable image.
		byte[] decodedByte = Base64.decode(encodedBitmap, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0,
				decodedByte.length);
		return bitmap;
	}

	public static int getDailyBonusShow() {
		return prefs.getInt("DAILY_BONUS_SHOW", 0);
	}

	public static String toAbsoluteUrl(String relURL) {
		// Any string containing "http" anywhere counts as absolute; anything else is appended to
		// GameConfig.baseUrl with no separator added.
		if (relURL.contains("http")) {
			return relURL;
		} else {
			return GameConfig.baseUrl + relURL;
		}
	}

	public static void showDialogSafely(Dialog dialog) {

		try {

			// The base context is read through ContextWrapper; a dialog context that is not a
			// wrapper throws here, the outer catch prints it, and nothing is shown.
			Context context = ((ContextWrapper) dialog.getContext())
					.getBaseContext();
			if (context instanceof Activity) {

				try {
					((Activity) context).isFinishing();
					((Activity) context).isDestroyed();
					dialog.isShowing();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Shows only while the activity is neither finishing nor destroyed and the dialog
				// is not already up, so a second call while it shows does nothing.
				if (!((Activity) context).isFinishing()
						&& !((Activity) context).isDestroyed()
						&& !dialog.isShowing()) {
					try {
						GameConfig.showFullScreenDialog(dialog, context);
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}
			} else {

				try {
					if (!dialog.isShowing()) {
						GameConfig.showFullScreenDialog(dialog, context);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Follows the same pattern as showDialogSafely: it dismisses only a showing dialog, and for an
	 * activity only while that activity is alive. Every failure is printed and swallowed.
	 */
	public static void dismissDialogSafely(Dialog dialog) {

		try {

			Context context = ((ContextWrapper) dialog.getContext())
					.getBaseContext();

			if (context instanceof Activity) {

				if (!((Activity) context).isFinishing()
						&& !((Activity) context).isDestroyed()
						&& dialog.isShowing()) {
					try {
						dialog.dismiss();
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}

			} else {

				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hands out the next slot of a shuffled sequence, rebuilding it when it is empty or after slot
	 * 9 has been returned. With "Ads ratio" 3 the sequence holds three 0s and seven 1s in random
	 * order; ten calls use it up and the eleventh reshuffles. The default ratio of 0 gives all 1s.
	 */
	public static int nextAd() {

		if (adList.size() <= 0 || adIndex >= 9) {

			adIndex = -1;

			adList.clear();

			// Ten shuffled slots: "Ads ratio" of them are 0, the rest 1
			int adsRatio = PreferenceManager.prefs.getInt("Ads ratio", 0);
			for (int i = 0; i < adsRatio; i++) {
				adList.add(0);
			}

			// A ratio above 10 makes remaining negative, so no 1s are added, and only the first
			// ten slots are returned before the next rebuild.
			int remaining = 10 - adList.size();
			for (int i = 0; i < remaining; i++) {
				adList.add(1);
			}
			Collections.shuffle(adList);

			Log.e("HHHHHHHHHHHH ", "→ AppData → adList → " + adList.toString()
					+ "   ads_Per → " + adsRatio);
		}

		// adIndex is -1 after a rebuild, so this step returns slot 0 first.
		adIndex++;
		return adList.get(adIndex);

	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first, since the static accessors read prefs and isNetworkConnected reads context.
		context = this;
		prefs = getSharedPreferences("CyraNixPrefrence", Context.MODE_PRIVATE);
		adConfig.analytics = FirebaseAnalytics.getInstance(this);

		// Image defaults are memory and disk caching, RGB_565 bitmaps and exact scaling; the weak
		// memory cache and the single-size rule apply to the loader as a whole.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
		optionsBuilder.cacheOnDisk(true);
		DisplayImageOptions defaultOptions = optionsBuilder.build();
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
		configBuilder.defaultDisplayImageOptions(defaultOptions);
		configBuilder.memoryCache(new WeakMemoryCache());
		configBuilder.denyCacheImageMultipleSizesInMemory();
		ImageLoaderConfiguration config = configBuilder.build();

		// The shared ImageLoader must be initialised before any image load, which this line does
		// at application start.
		ImageLoader.getInstance().init(config);

		try {
			// This callback clears every notification when a DashBoard is destroyed. The one
			// registered below does the same for any destroyed activity, so both run for a
			// DashBoard.
			registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

				@Override
				public void onActivityStopped(Activity activity) {

				}

				@Override
				public void onActivityStarted(Activity activity) {

				}

				@Override
				public void onActivitySaveInstanceState(Activity activity,
						Bundle outState) {

				}

				@Override
				public void onActivityResumed(Activity activity) {

				}

				@Override
				public void onActivityPaused(Activity activity) {

				}

				@Override
				public void onActivityDestroyed(Activity activity) {
					try {
						if (activity instanceof DashBoard) {

							NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							if (mNotificationManager != null) {
								mNotificationManager.cancelAll();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onActivityCreated(Activity activity,
						Bundle savedInstanceState) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs for every activity, so destroying any screen removes all of the app's
		// notifications, including the reminder and quest notices posted by NotifyUser.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityDestroyed(final Activity activity) {
				new StringBuilder(">>>>> ACTIVITY  destroy of application......")
						.append(activity.getClass()).toString();

				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				if (mNotificationManager != null) {
					mNotificationManager.cancelAll();
				}

				try {
					boolean isDashBoard = activity instanceof DashBoard;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}
		});
	}
}
