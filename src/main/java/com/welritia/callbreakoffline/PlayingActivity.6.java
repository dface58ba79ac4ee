package com.welritia.callbreakoffline;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.RoundResultRunnable;
import app.display.GameConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Game screen for one offline round. It holds the four seats' hands and views, deals the cards,
 * runs the bidding order seat by seat, and keeps the bonus-box timer going across pause and
 * resume.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static Handler uiHandler;

    // High cards that can be dealt to the player's hand first
    public static final String[] CARD_CODES = new String[]{"S-14-1", "S-13-1", "S-12-1", "F-14-1",
            "F-13-1",
            "F-12-1", "K-9-1",
            "K-8-1",
            "K-14-1", "K-13-1", "K-12-1",
            "L-14-1", "L-13-1",
            "L-12-1", "K-11-1", "K-10-1"};

    public ImageView avatarSouth;
    public ImageView avatarWest;
    public ImageView avatarNorth;
    public ImageView avatarEast;
    public ImageView leftBidMark;
    public ImageView eastCard;
    public ImageView bottomCardHideView;
    public ImageView leftCardHideView;
    public ImageView glowImageTop;
    public ImageView glowImageLeft;
    public ImageView glowImageBottom;
    public ImageView glowImageRight;
    public RelativeLayout rightUserFrame;
    public RelativeLayout bottomUserFrame;
    public FrameLayout backMenuFrame;
    public RelativeLayout topUserFrame;
    public RelativeLayout leftUserFrame;
    public ImageView rightUserImage;
    public ImageView bottomUserImage;
    public ImageView topUserImage;
    public ImageView leftUserImage;
    public ImageView actionImageOne;
    public ImageView actionImageTwo;
    public ImageView actionImageThree;
    public ImageView actionImageFour;
    public DisplayImageOptions audioManager;
    public TextView bottomUserName;
    public TextView scoreTextTop;
    public FrameLayout boardLayer;
    public TextView handScoreText;
    public FrameLayout cardLayer;
    public TextView playerNameBottom;
    public FrameLayout bidSelectionFrame;
    public Button skipButton;
    public Button[] bidButtons;
    public LinearLayout bidCountRow;
    public SquareProgressView progressView;
    public TextView infoText;
    public Button scoreButton;
    public Button chipButton;
    public TextView statusLabel;
    public TextView bidLabelTop;
    public Animation animIn;
    public ImageView rightPlayerIcon;
    public Animation hideAnimation;
    public TextView bidLabelRight;
    public ImageView leftPlayerIcon;
    public Button magicCloseButton;
    public ImageView cardImageOne;
    public Button closeButton;
    public ImageView bottomCard;
    public ImageView leftSideIcon;
    public ImageView centerBanner;
    public ImageView bottomSideIcon;
    public ImageView rightSideIcon;
    public ImageView cardImageThree;
    public ImageView cardImageFour;
    public int pendingCount=0;
    public LinearLayout bootValueFrame;
    public int thirdPlayerIndex;
    public TextView privateLabel;
    public Dialog bonusDialog;
    public int fourthPlayerIndex;
    public String tag = PlayingActivity.class.getSimpleName();
    public boolean isActive = true;
    public boolean gameEnded = false;
    /**
     * One flag per seat, so the length must stay 4.
     */
    public boolean[] pileLocked = new boolean[4];
    public ImageView[] boxImages = new ImageView[10];
    public Random random = new Random();
    public int bidTwo = 0;
    public int bidThree = 0;
    public int bidFour = 0;
    /**
     * Bonus-box waits in milliseconds (1, 2, 3 and 5 minutes), indexed by the collect count. That
     * count has to stay within 0..3.
     */
    public long[] boxDurations = new long[]{60000, 120000, 180000, 300000};
    public ImageView[] leftAnimCards=new ImageView[13];
    public ImageView[] rightCards=new ImageView[13];
    public ImageView[] bottomAnimCards=new ImageView[13];
    public ImageView[] cardBacks=new ImageView[13];
    public ImageView[] southTrickCards=new ImageView[3];
    public ImageView[] cardViews=new ImageView[13];
    public ImageView[] handCardViews=new ImageView[13];
    public ArrayList<String> bottomHand=new ArrayList<>();
    public ArrayList<String> leftHand=new ArrayList<>();
    public ArrayList<String> northHand=new ArrayList<>();
    public ArrayList<String> pileFourCards=new ArrayList<>();
    public ArrayList<String> dealtHand=new ArrayList<>();
    public long animDuration = 300;

    public int baseBet =100;

    public GameConfig gameConfig=GameConfig.getInstance();

    public View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are ignored while the player holds only one card, and while the overlay frame
            // is shown.
            if (bottomHand.size() == 1) {
                return;
            }
            if (overlayFrame.getVisibility() == View.VISIBLE) {
                return;
            }
            onCardSelected(PlayingActivity.this, view);
        }
    };

    public int dealerSeat=4;
    public int currentSeat=0;

    public long lastAnimationTime = 0;

    public boolean isPaused = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only the elapsed-realtime stamp is recorded here. The exception catch keeps teardown
            // from failing if a view is already gone.
            lastAnimationTime=SystemClock.elapsedRealtime();
            getAbsoluteX(boardLayer);
            SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintStream out = System.out;
    }

    @Override
    public void onPause() {
        super.onPause();
        PrintStream out = System.out;
        // The check waits one second, so a switch between this app's own screens does not count as
        // going to the background. Only a real exit pauses the game and stops the timer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am
                        .getRunningTasks(Integer.MAX_VALUE);

                // The app went to the background
                if (!taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(
                        getPackageName())) {
                    isPaused=true;
                    cancelTimer();
                }
            }
        },1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        showTimerDialog();
        PrintStream out = System.out;

        if(isPaused) {
            isPaused=false;
            // A zero remaining time restarts the full wait for the current box. Otherwise a timer
            // that was running continues from where it stopped.
            if(gameConfig.bonusTimeLeft==0)
                startBonusTimer(boxDurations[PreferenceManager.getPlayingBonusCollectCount()]);
            else if(gameConfig.bonusTimerRunning)
                startBonusTimer(gameConfig.bonusTimeLeft);
        }

        isActive = true;
        // The shared config is pointed back at this screen's handler each time it returns to the
        // foreground.
        gameConfig.handler = uiHandler;
        chipButton.setText(String.format("%s", PreferenceManager.formatCompact(PreferenceManager.getChips())));

        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Any notifications still showing are cleared once the player is back in the game. A
            // failure here is logged and does not block resuming.
            mNotificationManager.cancelAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The local reference is re-read from the singleton after it has been used above.
        gameConfig = GameConfig.getInstance();
        cardLayer.invalidate();
        boardLayer.invalidate();
    }

    /**
     * Drops drawables and click listeners so the screen's bitmaps can be freed. Every card array
     * is walked to the length of leftAnimCards, so all four arrays must stay the same length (13).
     */
    public final void clearViews() {
        try {
            backMenuFrame.setBackgroundResource(0);
            bidSelectionFrame.setBackgroundResource(0);
            skipButton.setBackgroundResource(0);
            chipButton.setBackgroundResource(0);
            scoreButton.setBackgroundResource(0);
            leftSideIcon.setBackgroundResource(0);
            bottomSideIcon.setBackgroundResource(0);
            rightSideIcon.setBackgroundResource(0);
            bottomCard.setBackgroundResource(0);
            glowImageBottom.setBackgroundResource(0);
            glowImageRight.setBackgroundResource(0);
            glowImageTop.setBackgroundResource(0);
            glowImageLeft.setBackgroundResource(0);
            topUserFrame.setBackgroundResource(0);
            rightUserFrame.setBackgroundResource(0);
            leftUserFrame.setBackgroundResource(0);
            bottomUserFrame.setBackgroundResource(0);
            bottomUserImage.setImageResource(0);
            topUserImage.setImageResource(0);
            leftUserImage.setImageResource(0);
            rightUserImage.setImageResource(0);
            rightPlayerIcon.setBackgroundResource(0);
            leftPlayerIcon.setBackgroundResource(0);
            cardImageOne.setBackgroundResource(0);
            bottomCard.setBackgroundResource(0);
            cardImageThree.setBackgroundResource(0);
            cardImageFour.setBackgroundResource(0);

            for(int i=0;i<leftAnimCards.length;i++) {
                leftAnimCards[i].setImageResource(0);
                rightCards[i].setImageResource(0);
                cardBacks[i].setImageResource(0);
                bottomAnimCards[i].setImageResource(0);
            }

            avatarSouth.setBackgroundResource(0);
            avatarWest.setBackgroundResource(0);
            avatarNorth.setBackgroundResource(0);
            avatarEast.setBackgroundResource(0);
            leftBidMark.setBackgroundResource(0);
            eastCard.setBackgroundResource(0);
            bottomCardHideView.setBackgroundResource(0);
            leftCardHideView.setBackgroundResource(0);
            bootValueFrame.setBackgroundResource(0);
            privateLabel.setBackgroundResource(0);
            cardClickListener = null;
            cardTouchListener = null;
            for (ImageView i:southTrickCards) {
                i.setImageResource(0);
                i.setBackgroundResource(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupRoundUi() {
        // The three opponents get distinct indexes in 0..25. GameConfig.playerNames and
        // playerAvatars must each hold at least 26 entries.
        pendingCount = random.nextInt(26);
        handScoreText.setText(String.format("%s", GameConfig.playerNames[pendingCount]));
        actionImageTwo.setBackgroundResource(GameConfig.playerAvatars[pendingCount]);
        actionImageTwo.setVisibility(View.INVISIBLE);
        do {
            thirdPlayerIndex = this.random.nextInt(26);
        } while (thirdPlayerIndex == pendingCount);

        scoreTextTop.setText(String.format("%s", GameConfig.playerNames[thirdPlayerIndex]));
        actionImageOne.setBackgroundResource(GameConfig.playerAvatars[thirdPlayerIndex]);
        actionImageOne.setVisibility(View.INVISIBLE);
        do {
            fourthPlayerIndex = this.random.nextInt(26);
        } while (thirdPlayerIndex == fourthPlayerIndex || fourthPlayerIndex == pendingCount);
        playerNameBottom.setText(String.format("%s", GameConfig.playerNames[fourthPlayerIndex]));
        actionImageThree.setBackgroundResource(GameConfig.playerAvatars[fourthPlayerIndex]);
        actionImageThree.setVisibility(View.INVISIBLE);
        // With no stored picture, the default avatar drawable is used. The stored file is decoded
        // only to check that it loads; the view itself gets the file URI.
        if (PreferenceManager.getUserPicture().equals("")) {
            ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), actionImageFour, audioManager);
        } else {
            String str2 = "";
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            InputStream inputStream = null;

            try {
               str2 = PreferenceManager.getUserPicture();
                Uri uriFile = Uri.fromFile(new File(str2));
                ContentResolver resolver = getContentResolver();
                inputStream = resolver.openInputStream(uriFile);
                options = new BitmapFactory.Options();
                // The first pass reads only the dimensions. The stream is then closed and opened
                // again, because a fully read stream cannot be decoded a second time.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                if (inputStream != null)
                    inputStream.close();

                // Find the sample size that keeps the picture near 300000 pixels
                int scale = 1;
                // Counts scale up until width*height/scale² is at most 300000, then steps back by
                // one. For example, 1200×1000 = 1,200,000 stops at scale 2 (300,000), and the step
                // back gives inSampleSize 1.
                while ((options.outWidth * options.outHeight) * (1 / Math.pow(scale, 2)) > 300000) {
                    scale++;
                }

                inputStream = resolver.openInputStream(uriFile);
                if (scale > 1) {
                    scale--;
                    options = new BitmapFactory.Options();
                    options.inSampleSize = scale;
                    Bitmap sampled = BitmapFactory.decodeStream(inputStream, null, options);
                    int h = sampled.getHeight();
                    int w = sampled.getWidth();
                    // Resizes so that width*height ≈ 300000 at the same aspect ratio. For example,
                    // 800×600 gives outY = √(300000/1.333) ≈ 474 and outX ≈ 632.
                    double x = (300000.0 / ((double) w / h));
                    double y = Math.sqrt(x);
                    int outX = (int) (w * (y / h));
                    int outY = (int) (y);
                    bitmap = Bitmap.createScaledBitmap(sampled, outX, outY, true);
                    sampled.recycle();
                    System.gc();
                } else {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                if (inputStream != null)
                    inputStream.close();


            } catch (IOException e) {
                // An unreadable file falls back to the default avatar below.
                bitmap = null;
            }

            if (bitmap != null)
                ImageLoader.getInstance().displayImage("file://" + PreferenceManager.getUserPicture(), actionImageFour, audioManager);
            else
                ImageLoader.getInstance().displayImage("drawable://" + PreferenceManager.getAvatarImage(), actionImageFour, audioManager);
        }
        bottomUserName.setText(String.format("%s", PreferenceManager.getFirstName(PreferenceManager.getUserName())));
    }

    public boolean isTablet()
    {
        // Large and xlarge screen layouts count as tablets.
        final int i = this.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (i == Configuration.SCREENLAYOUT_SIZE_LARGE
                || i == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void reportFullyDrawn() {
        super.reportFullyDrawn();
    }

    public void restartBonusTimer() {
        // The collect count cycles 0→1→2→3→0, which keeps it a valid index into boxDurations.
        if (PreferenceManager.getPlayingBonusCollectCount() < 3) {
            Log.e("Animation", ">>>>>setmogiccollectdata>>>>> 11111111111  PreferenceManager.getBonusTimerCount() < 3");
            PreferenceManager.setPlayingBonusCollectCount(PreferenceManager.getPlayingBonusCollectCount() + 1);
            PreferenceManager.isRated();
        } else {
            Log.e("Animation", ">>>>>setmogiccollectdata>>>>> 22222222   PreferenceManager.setBonusTimerCount()");
            PreferenceManager.setPlayingBonusCollectCount(0);
        }
        startBonusTimer(boxDurations[PreferenceManager.getPlayingBonusCollectCount()]);
    }

    /**
     * Deals 13 cards to each of the four hands. The combined deck must hold at least 52 cards.
     * dealtHand, leftHand, northHand and pileFourCards are appended to, so they must be empty
     * before the call.
     */
    public final void distributeCards(int mBet) {

        ArrayList<String> shuffledDeck = new ArrayList<>();

        Collections.addAll(shuffledDeck,BASE_DECK);

        ArrayList<String> deck = new ArrayList<>();
        Collections.addAll(deck,CARD_CODES);

        // Below 50 the player's hand first gets mBet of the high cards
        if (mBet < 50){
            Log.e(tag, "distributeCard: High and Medium "+mBet);
            Collections.shuffle(deck);
            for (int i=0;i<mBet;i++){
                dealtHand.add(deck.get(0));
                deck.remove(0);
            }
            shuffledDeck.addAll(deck);

        }else {
            Log.e(tag, "distributeCard: Normal "+mBet);
            shuffledDeck.addAll(deck);
        }
        Collections.shuffle(shuffledDeck);
        for (int i=0;i<13;i++) {
            // The player's hand is topped up only until it holds 13 cards. This keeps any seeded
            // high cards and leaves the other seats' deals unchanged.
            if (dealtHand.size()<13) {
                dealtHand.add(shuffledDeck.get(0));
                shuffledDeck.remove(0);
            }

            leftHand.add(shuffledDeck.get(0));
            shuffledDeck.remove(0);

            northHand.add(shuffledDeck.get(0));
            shuffledDeck.remove(0);

            pileFourCards.add(shuffledDeck.get(0));
            shuffledDeck.remove(0);
        }

    }

    public static void scheduleRoundResult(PlayingActivity activity) {
        try {
            // The round result appears half an animation duration (150 ms by default) after the
            // call. This throws if uiHandler has not been set yet; the catch only logs it.
            uiHandler.postDelayed(new RoundResultRunnable(activity), activity.animDuration / 2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void playNextSeat(final int seatNo) {
        // Seat numbers above 4 wrap around, so 5 means seat 1 again.
        int seat = seatNo>4 ? seatNo-4: seatNo;
        // Seat 1 waits for the player's bid. It returns without scheduling the next seat, so
        // bidding only continues from the bid buttons.
        if(seat == 1 || seat == 5){
            // The player's own turn to bid
            vibrateIfEnabled();
            showPlayerTurnGlow(glowImageLeft);
            // currentSeat counts the seats that have bid. Once it reaches 4, the dealer seat is
            // selected instead of another bid.
            currentSeat++;
            for (Button btn:bidButtons) {
                btn.setEnabled(true);
            }
            bidSelectionFrame.setVisibility(View.VISIBLE);
            if (backMenuFrame.getVisibility() == View.VISIBLE) {
                backMenuFrame.setVisibility(View.GONE);
                backMenuFrame.startAnimation(hideAnimation);
            }
            setControlsEnabled(false);
            return;
        }else if(seat == 2){
            showPlayerTurnGlow(glowImageRight);
            currentSeat++;
            // Computer seats bid from their own hand's rating, and the result is shown in a
            // bubble.
            bidTwo = rateHand(leftHand);
            showBidBubble(2, String.valueOf(bidTwo));
        }else if(seat == 3){
            showPlayerTurnGlow(glowImageBottom);
            currentSeat++;
            bidThree = rateHand(northHand);
            showBidBubble(3, String.valueOf(bidThree));
        }else if(seat == 4){
            showPlayerTurnGlow(glowImageTop);
            currentSeat++;
            bidFour = rateHand(pileFourCards);
            showBidBubble(4, String.valueOf(bidFour));
        }

        if (uiHandler == null) {
            uiHandler = new Handler();
        }

        // Each computer bid is followed by a 1.5 s pause before the next seat bids.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentSeat<4){
                    playNextSeat(seat+1);
                }else {
                    setSelectedSeat(PlayingActivity.this,dealerSeat);
                }
            }
        },1500);
    }


    /**
     * Every seat's hand is checked for each of the four suit codes.
     */
    public final void recordAllSuits() {
        recordSuitPlayed(1, bottomHand, "S");
        recordSuitPlayed(1, bottomHand, "F");
        recordSuitPlayed(1, bottomHand, "L");
        recordSuitPlayed(1, bottomHand, "K");

        recordSuitPlayed(4, pileFourCards, "S");
        recordSuitPlayed(4, pileFourCards, "F");
        recordSuitPlayed(4, pileFourCards, "L");
        recordSuitPlayed(4, pileFourCards, "K");

        recordSuitPlayed(2, leftHand, "S");
        recordSuitPlayed(2, leftHand, "F");
        recordSuitPlayed(2, leftHand, "L");
        recordSuitPlayed(2, leftHand, "K");

        recordSuitPlayed(3, northHand, "S");
        recordSuitPlayed(3, northHand, "F");
        recordSuitPlayed(3, northHand, "L");
        recordSuitPlayed(3, northHand, "K");
    }


}
