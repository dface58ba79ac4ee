/*
 * Holds shared state for the whole app in one lazily created instance: display sizing, chip,
 * bonus, ad and video flags, stake tables and number formatting, along with helpers that use them.
 * initialize measures the screen through initScreenSize into designWidth and designHeight. Until
 * it runs, those keep 720x1280, so every scale method and applyLayoutParams returns design sizes
 * unchanged. The remaining helpers format chip counts compactly, send analytics events, ask the
 * dashboard for an interstitial and build a scaled alert dialog. Most fields are public and
 * several are static, so screens read and write them directly rather than through methods.
 */
package app.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.screens.Analytics;
import com.welritia.callbreakoffline.DashBoard;
import com.welritia.callbreakoffline.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.PreferenceManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GameConfig {

    // Singleton Instance
    public static GameConfig sInstance;

    /**
     * Set by initialize and null before it, so logEvent drops events until then.
     */
    public Analytics analyticsLogger;


    public String[] names;
    public Dialog dialog;
    public SoundManager popupManager;


    public static boolean sLoaded = false;

    public static String[] playerNames = {
            "Olivia", "Gloria", "Marie", "Teresa", "Sara", "Janice", "Shirley",
            "Laura", "Rebecca", "Sharon", "Cynthia", "Kathleen", "Angela", "Brenda", "Pamela", "Debra", "Janet", "Rachel", "Carolyn", "Emma", "Timothy",
            "James", "John", "Robert", "Michael", "William", "David", "Richard", "Joseph", "Thomas", "Edward", "Ronald", "Daniel", "Matthew", "Anthony", "Donald", "Mark",
            "Paul", "Steven", "Andrew"
    };

    /**
     * Ids are not in numeric order, so an index is not the number in the resource name: index 8 is
     * avatar10.
     */
    public static int avatarIcons[] = {R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3,
            R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7, R.drawable.avatar8, R.drawable.avatar10,
            R.drawable.avatar11, R.drawable.avatar12, R.drawable.avatar13, R.drawable.avatar14, R.drawable.avatar15, R.drawable.avatar16, R.drawable.avatar17, R.drawable.avatar18,
            R.drawable.avatar19, R.drawable.avatar20, R.drawable.avatar21, R.drawable.avatar22, R.drawable.avatar23, R.drawable.avatar24,
            R.drawable.avatar25, R.drawable.avatar26, R.drawable.avatar27, R.drawable.avatar28, R.drawable.avatar30, R.drawable.avatar31
            , R.drawable.avatar32, R.drawable.avatar33, R.drawable.avatar34, R.drawable.avatar35, R.drawable.avatar36, R.drawable.avatar37, R.drawable.avatar38, R.drawable.avatar39,
            R.drawable.avatar40, R.drawable.avatar29
    };

    public static String taskIdKey = "task_id";
    public static String taskNameKey = "task_name";
    public static String taskSortNameKey = "task_sort_name";
    public static String taskCompleteKey = "task_complete";
    public static String arrayRewardKey = "array_reward";
    public static String arrayTimeKey = "array_time";
    public static String taskImageKey = "task_image";
    public static String pendingText = "";
    public static String pendingSubtext = "";
    public static int sCounter = 0;
    public int retryCount = 0;
    public boolean isPaused;
    public long elapsedMs;
    public long maxPoints = 100;
    public int level;
    public String[] shareTargets = new String[]{"Messaging", "Gmail", "WhatsApp", "Hangouts", "Messenger", "Snapchat", "Instagram", "hike messenger", "Facebook"};
    // Screen details
    public int designWidth = 720;
    /**
     * After initScreenSize, designWidth is the short side and designHeight the long side of the
     * 9:16 area fitted to the screen, whatever the orientation. The 720/1280 defaults make every
     * scale method return its input unchanged.
     */
    public int designHeight = 1280;
    public boolean isMuted;

    public int counter;
    public boolean isActive;
    public boolean isSelected;
    public String userName;
    /**
     * The calendar and the four date fields are read once, when the instance is created, so they
     * keep that day's values for the singleton's whole life. month adds one because Calendar.MONTH
     * counts from zero.
     */
    public Calendar calendar = Calendar.getInstance();
    public int day = calendar.get(Calendar.DATE);
    public int month = calendar.get(Calendar.MONTH) + 1;
    public int year = calendar.get(Calendar.YEAR);
    public int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    public int sizeUnit;

    public String versionName = "1.0";

    public boolean isPremium = false;
    public long totalScore = 0;
    public long bestScore = 0;
    public boolean isFirstRun = true;

    public ArrayList<HashMap<String, String>> history = new ArrayList<HashMap<String, String>>();

    public int delayMs = 500;

    public int pageSize;

    public boolean isDebug = false;
    public boolean isInitialized = false;

    public Typeface typeface;

    public String title;
    public String caption;
    public String label;
    public Handler handler;
    public long startTime;
    public long lastTime;
    public final String[] betNames = {"Rookie", "Talented", "Big Dog", "Expert", "Master", "Star", "Pro", "Whales"};
    /**
     * The stakes: one single-value row per entry of betNames, in the same order, eight of each.
     */
    public final long[][] betAmounts = {
            {500},
            {1000},
            {2500},
            {5000},
            {10000},
            {25000},
            {50000},
            {100000},
    };

    public String dateSuffix = "_date";
    public String monthSuffix = "_month";
    public String yearSuffix = "_year";
    public String daySuffix = "_day";

    public FirebaseAnalytics analytics;

    /**
     * Landscape screen size, set by initialize: the width is the long side. Until then they hold
     * the 1280x720 design size.
     */
    public int screenWidth = 1280, screenHeight = 720;

    /**
     * The stake of the next game, chosen on the dashboard or the table screen and collected by the
     * game.
     */
    public long bootAmount;
    /**
     * Chips granted for a rewarded video, replaced by the server's ads config.
     */
    public int videoReward = 150;
    /**
     * The daily-bonus day reached, loaded from the stored count.
     */
    public int dayIndex;
    /**
     * Set when the player has too few chips for another game, so the dashboard offers chips.
     */
    public boolean showOutOfChipsPending;
    /**
     * Rewarded-video purposes, each cleared when its reward is handed out: free chips from the
     * dashboard, chips on the result screen, the magic box's double win, and (static) a quest's
     * double claim.
     */
    public boolean isFromFreeChips, isVideoChipsPending, is2xCollectPending;
    public static boolean isClaimPending;
    /**
     * False while a rewarded video is on its way, so no interstitial is shown over it.
     */
    public boolean showAds = true;
    public boolean returnedFromAd, showRemoveAds, isVideoEnabled, isInForeground;
    public boolean bonusCollect, bonusShowing, bonusTimerRunning;
    public boolean timerCancelable = true;
    public boolean stopRequested, exitRequested, playingScreenActive;
    public long bonusTimeLeft;
    public long totalChips, currentChips, chips;
    public long lastTimestamp, pendingChipReward;
    public int deckType, tableMode, tableType, chipIndex, videoTimes, shareCounter;
    public String gameMode, lastMessage, referrerContent, remoteConfigValue;
    public String[] prices = new String[5];
    public List<Object> pendingItems = new ArrayList<Object>();
    public static List<Object> pendingOffers = new ArrayList<Object>();
    public static int gamesWon;
    /**
     * The server's address, put in front of relative picture paths, and its last ads-config reply.
     */
    public static String baseUrl = "";
    public static String apiResponse;

    /**
     * Formats whole numbers with the locale's grouping separator every three digits and no
     * fraction digits, e.g. 1234567 as 1,234,567 in an English locale.
     */
    public NumberFormat numberFormat = new DecimalFormat("###,###,###,###,###,###,###,###,###,###,###,###,###");


    public GameConfig() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static GameConfig getInstance() {

        if (sInstance == null) {
            if (sInstance == null) {
                sInstance = new GameConfig();
            }
        }
        return sInstance;
    }

    /**
     * Maps a length in 720-wide design pixels to the fitted short side using integer division:
     * with designWidth 1080, 80 becomes 120.
     */
    public int scaleWidth(int width) {
        return (designWidth * width) / 720;
    }

    /**
     * Maps a length along the long side against 1280: with designHeight 1920, 180 becomes 270.
     */
    public int scaleHeight(int height) {
        return (designHeight * height) / 1280;
    }

    /**
     * Float variant that keeps fractions. A zero designHeight is reset to 1280 first, so the
     * result then equals the input.
     */
    public float scaleHeight(float height) {
        if (designHeight == 0)
            designHeight = 1280;
        return (designHeight * height) / 1280.0f;
    }

    /**
     * Uses the largest unit the value reaches: 10^12 gives T, 10^9 B, 10^6 M, 100,000 L and 1,000
     * K, e.g. 250000 becomes 2.5 L. Anything below 1,000, negatives included, is printed in full
     * with grouping, so -5000 shows as -5,000. Any error falls back to the plain digits.
     */
    public String formatCompact(long number) {
        try {
            if (number >= 1000000000000L) {
                return formatCompactEx(number / 1E12, "T");
            }
            if (number >= 1000000000) {
                return formatCompactEx(number / 1E9, " B");
            }
            if (number >= 1000000) {
                return formatCompactEx(number / 1E6, " M");
            }
            if (number >= 100000) {
                return formatCompactEx((double) number / 100000, "L");
            }
            if (number >= 1000) {
                return formatCompactEx((double) number / 1000, "K");
            }

            return numberFormat.format(number);

        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(number);
        }
    }


    /**
     * Cuts the decimal text of the scaled value to at most two digits instead of rounding, and
     * drops trailing zeros. For example, 99.999 becomes 99.99 and 1.0 becomes 1.
     */
    String formatCompactEx(Double number, String suffix) {
        String value = "";

        String numStrings[] = String.valueOf(number).split("\\.");
        Arrays.toString(numStrings);

        // Taken when the text has no decimal point. The value is then rounded to two places by
        // DecimalFormat.
        if (numStrings.length <= 1) {
            DecimalFormat format = new DecimalFormat("###.##");
            value = Double.valueOf(format.format(number)) + " " + suffix;
            return value;
        }

        try {
            // keep at most two decimals, dropping trailing zeros
            int length;
            // A single decimal digit is kept unless it is zero: 2.5 stays 2.5, while 1.0 returns
            // just 1 with the suffix.
            if (numStrings[1].length() < 2) {
                length = numStrings[1].length();
                if (numStrings[1].substring(0, 1).equals("0")) {
                    return numStrings[0] + " " + suffix;
                }
            } else {
                length = 2;
                // When the first two decimals are both zero, as in 2.004, only the whole part is
                // shown.
                if (numStrings[1].substring(0, 2).equals("00")) {
                    return numStrings[0] + " " + suffix;
                }
                // A zero second decimal is dropped, so 3.405 shows as 3.4.
                if (!numStrings[1].substring(0, 1).equals("0") && numStrings[1].substring(1, 2).equals("0")) {
                    return numStrings[0] + "." + numStrings[1].substring(0, 1) + " " + suffix;
                }

            }

            // Otherwise the first two decimals are kept as they are: 12.349 shows as 12.34.
            value = numStrings[0] + "." + numStrings[1].substring(0, length) + " " + suffix;
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            DecimalFormat format = new DecimalFormat("###.##");
            value = Double.valueOf(format.format(number)) + " " + suffix;
        }
        return value;
    }


    /**
     * Float variant along the short side. A zero designWidth is reset to 720 first.
     */
    public float scaleWidth(float width) {
        if (designWidth == 0)
            designWidth = 720;
        return (designWidth * width) / 720.0f;
    }


    /**
     * Takes height before width. A fixed width is scaled by the long-side ratio designHeight/1280,
     * and a fixed height is scaled by the same factor the width got, which keeps the design
     * aspect: with designHeight 1920, 200x100 becomes 300x150. When the width is MATCH_PARENT or
     * WRAP_CONTENT, a fixed height is scaled by the short-side ratio instead.
     */
    public void applyLayoutParams(View view, int height, int width, float left, float top, float right, float bottom) {
        // MATCH_PARENT and WRAP_CONTENT pass through unscaled.
        if (width != ViewGroup.LayoutParams.WRAP_CONTENT && width != ViewGroup.LayoutParams.MATCH_PARENT) {

            int scaledWidth = (getInstance().designHeight * width) / 1280;
            if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
                height = height * scaledWidth / width;
            }
            width = scaledWidth;
        } else {
            if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
                height = (int) scaleWidth((float) height);
            }
        }

        // The view must already have layout params, and they must be MarginLayoutParams for the
        // cast below. Size and margins are written in place on that existing object.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;

        // Horizontal margins use the long-side ratio against 1280 and vertical margins the
        // short-side ratio against 720. Fractions are cut when the margins are stored as int.
        if (left == 0) {
            left = 0;
        } else {
            left = (getInstance().designHeight * left) / 1280;
        }

        if (top == 0) {
            top = 0;
        } else {
            top = (getInstance().designWidth * top) / 720;
        }


        if (right == 0) {
            right = 0;
        } else {
            right = (getInstance().designHeight * right) / 1280;
        }

        if (bottom == 0) {
            bottom = 0;
        } else {
            bottom = (getInstance().designWidth * bottom) / 720;
        }

        ViewGroup.MarginLayoutParams marginLayoutParam = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        marginLayoutParam.leftMargin = (int) left;
        marginLayoutParam.topMargin = (int) top;
        marginLayoutParam.rightMargin = (int) right;
        marginLayoutParam.bottomMargin = (int) bottom;
    }

    /**
     * The window is non-focusable while it is shown, so it does not take focus before the
     * activity's system UI flags are copied onto it. Clearing the flag afterwards lets it take
     * input. context must be an Activity.
     */
    public static void showFullScreenDialog(Dialog dlg, Context context) {

        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //Show the dialog!
        dlg.show();

        //Copy the activity's system UI visibility to the dialog
        dlg.getWindow().getDecorView().setSystemUiVisibility(((Activity) context).getWindow().getDecorView().getSystemUiVisibility());

        //Clear the not focusable flag from the window
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public boolean isEnabled = false;
    public boolean isReady = false;
    public boolean isLoading = false;

    public int shortSide = 720, longSide = 1280;

    /**
     * Reads the real display size, including system bars, and finds the largest 9:16 area that
     * fits it. designWidth gets that area's short side and designHeight its long side, while
     * shortSide and longSide keep the full screen's sides.
     */
    public void initScreenSize(Context context) {

        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = window.getDefaultDisplay();
        Point p = new Point();
        disp.getRealSize(p);
        // Starts by treating x as the long side, as in landscape.
        designHeight = p.x;
        designWidth = p.y;
        longSide = designHeight;
        shortSide = designWidth;

        if (p.y > p.x) { // portrait: height takes the long side
            designWidth = p.x;
            designHeight = p.y;
            shortSide = p.x;
            longSide = p.y;
        }

        // 0.5625 is 9/16 and 1.777… is 16/9. A 2400x1080 screen gives fittedWidth 1350, which
        // exceeds 1080, so designHeight shrinks to 1920. A 1280x800 screen gives 720, which fits,
        // so designWidth becomes 720.
        int fittedWidth = (int) (designHeight * 0.5625);
        if (fittedWidth > designWidth) {
            designHeight = (int) (designWidth * 1.7777777777777777);
        } else {
            designWidth = fittedWidth;
        }

    }


    /**
     * Measures the screen (nothing else calls initScreenSize), sets the landscape size from it and
     * starts the analytics logger.
     */
    public void initialize(Context context) {
        initScreenSize(context);
        // designHeight holds the long side after initScreenSize, so it becomes the landscape
        // width.
        screenWidth = designHeight;
        screenHeight = designWidth;
        analyticsLogger = Analytics.getInstance(context);
        isInitialized = true;
    }

    /**
     * Asks the dashboard's static interstitial manager to show an ad. Any exception is printed and
     * swallowed, so callers carry on.
     */
    public void notifyDashboard() {
        try {
            DashBoard.interstitialAdManager.showAd("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a select-content bundle through analyticsLogger: the literal text "null" as item id,
     * name as item name, and eventName under a custom Type key. Before initialize sets
     * analyticsLogger, the call throws inside the try, so the event is dropped and only a trace is
     * printed.
     */
    public void logEvent(String name, String eventName) {

        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "null");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
            bundle.putString("Type", eventName);
            analyticsLogger.logSelectContent(bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs Firebase's SELECT_CONTENT event with group, location and content-type parameters. When
     * this object's analytics field is null, a FirebaseAnalytics instance is fetched with
     * PreferenceManager's context and stored on PreferenceManager.adConfig. Exceptions from
     * fetching or logging are printed and swallowed.
     */
    public void logSelectContent(String itemId, String itemLocationId, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.GROUP_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID, itemLocationId);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        try {
            if (analytics != null) {
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            } else {
                PreferenceManager.adConfig.analytics = FirebaseAnalytics.getInstance(PreferenceManager.context);
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an untitled, non-cancelable dialog from alert_dialog with a transparent theme. Its
     * text sizes, margins and button sizes all come from PreferenceManager.adConfig's scale
     * methods, so they follow that instance's measured screen. The second button is visible only
     * when isTwoBtn is true.
     */
    public void showAlertDialog(final Activity con, final boolean isTwoBtn, String msg, String title) {
        dialog = new Dialog(con, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.PauseDialogAnimation;
        popupManager = SoundManager.getInstance(con);
        ConstraintLayout cl_main_frame = (ConstraintLayout) dialog.findViewById(R.id.const_main_frame);
        ConstraintLayout cl_header = (ConstraintLayout) dialog.findViewById(R.id.const_header);
        ConstraintLayout cl_btn_chain1 = (ConstraintLayout) dialog.findViewById(R.id.const_btn_chain1);
        TextView tv_alert_title = (TextView) dialog.findViewById(R.id.title);
        ImageView iv_divider = (ImageView) dialog.findViewById(R.id.line);
        TextView tv_msg_details = (TextView) dialog.findViewById(R.id.message);
        Button btn_ok_continue = (Button) dialog.findViewById(R.id.button1);
        Button btn_positive = (Button) dialog.findViewById(R.id.button2);
        // With designHeight 1920 and designWidth 1080, the buttons come out 270 wide and 120 tall.
        int btn_w = PreferenceManager.adConfig.scaleHeight(180);
        int btn_h = PreferenceManager.adConfig.scaleWidth(80);

        tv_alert_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.adConfig.scaleHeight(40.0f));
        tv_msg_details.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.adConfig.scaleHeight(30.0f));
        btn_ok_continue.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.adConfig.scaleHeight(30.0f));
        btn_positive.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.adConfig.scaleHeight(30.0f));

        tv_alert_title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        tv_msg_details.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn_ok_continue.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn_positive.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        // Concatenating with an empty string turns a null title or message into the text null.
        tv_alert_title.setText("" + title);
        tv_msg_details.setText("" + msg);
        btn_ok_continue.setText("Ok");

        ConstraintLayout.LayoutParams layoutParams_header_margin = (ConstraintLayout.LayoutParams) cl_header.getLayoutParams();
        layoutParams_header_margin.topMargin = PreferenceManager.adConfig.scaleWidth(20);
        cl_header.setLayoutParams(layoutParams_header_margin);

        ConstraintLayout.LayoutParams layoutParams_btn_margin = (ConstraintLayout.LayoutParams) cl_btn_chain1.getLayoutParams();
        layoutParams_btn_margin.topMargin = PreferenceManager.adConfig.scaleWidth(40);
        layoutParams_btn_margin.bottomMargin = PreferenceManager.adConfig.scaleWidth(30);
        cl_btn_chain1.setLayoutParams(layoutParams_btn_margin);

        ConstraintLayout.LayoutParams layoutParams_Title_margin = (ConstraintLayout.LayoutParams) tv_alert_title.getLayoutParams();
        layoutParams_Title_margin.topMargin = PreferenceManager.adConfig.scaleWidth(10);
        tv_alert_title.setLayoutParams(layoutParams_Title_margin);

        ConstraintLayout.LayoutParams layoutParams_msg_margin = (ConstraintLayout.LayoutParams) iv_divider.getLayoutParams();
        layoutParams_msg_margin.height = PreferenceManager.adConfig.scaleWidth(30);
        // The divider gets side margins scaled along the long side and a height scaled along the
        // short side.
        layoutParams_msg_margin.leftMargin = layoutParams_msg_margin.rightMargin = PreferenceManager.adConfig.scaleHeight(40);
        iv_divider.setLayoutParams(layoutParams_msg_margin);

        ConstraintLayout.LayoutParams layoutParams_txt_margin = (ConstraintLayout.LayoutParams) tv_msg_details.getLayoutParams();
        layoutParams_txt_margin.leftMargin = layoutParams_txt_margin.rightMargin = PreferenceManager.adConfig.scaleHeight(60);
        layoutParams_txt_margin.topMargin = (PreferenceManager.adConfig.designWidth * 40) / 720;
        tv_msg_details.setLayoutParams(layoutParams_txt_margin);

        ConstraintLayout.LayoutParams layoutParams_btn_widht = (ConstraintLayout.LayoutParams) btn_ok_continue.getLayoutParams();
        layoutParams_btn_widht.width = btn_w;
        layoutParams_btn_widht.height = btn_h;
        layoutParams_btn_widht.rightMargin = PreferenceManager.adConfig.scaleHeight(20);
        btn_ok_continue.setLayoutParams(layoutParams_btn_widht);

        ConstraintLayout.LayoutParams layoutParams_btn_exit = (ConstraintLayout.LayoutParams) btn_positive.getLayoutParams();
        layoutParams_btn_exit.width = btn_w;
        layoutParams_btn_exit.height = btn_h;
        layoutParams_btn_exit.rightMargin = PreferenceManager.adConfig.scaleHeight(20);
        btn_positive.setLayoutParams(layoutParams_btn_exit);


        if (isTwoBtn) {
            btn_positive.setVisibility(View.VISIBLE);
        } else {
            btn_positive.setVisibility(View.GONE);

        }


        // Plays the click sound, then dismisses the dialog held in the field when the button is
        // clicked.
        btn_ok_continue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupManager.playButtonClick();
                dialog.dismiss();
            }
        });


        // No dialog is shown over a finishing activity. Otherwise showFullScreenDialog copies the
        // activity's system UI flags onto it.
        if (!con.isFinishing()) {
            GameConfig.showFullScreenDialog(dialog, con);
        }
    }

}
