/*
 * Shows either the daily quests or the achievements as a single-column grid, chosen by the boolean
 * "quest" intent extra. onCreate copies every entry of the chosen store into parallel arrays, one
 * slot per entry, and hands them to one ListAdapter together with a flag telling which mode is
 * shown. After the adapter is set, a static resultHandler backed by QuestAchievementHandler is
 * published so other code can post results to this screen. The close button and the back key both
 * finish the screen, and onDestroy clears the adapter's static handler.
 */
package com.welritia.callbreakoffline;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.DailyQuestStore;
import app.cyranix.ui.ListAdapter;
import app.cyranix.ui.QuestAchievementHandler;
import app.cyranix.ui.QuestManager;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityQuestAchivement extends BaseActivity implements
        View.OnClickListener {
    /**
     * Daily quest source, read only in quest mode; achievementData below is read only otherwise.
     */
    public DailyQuestStore questData;

    /**
     * Reward per row, kept as a field while the other row arrays are local to onCreate.
     */
    public long[] rewards;
    /**
     * True for daily quests, false (also the default when the extra is absent) for achievements.
     */
    public boolean fromQuest;
    public ListAdapter listAdapter;
    public int screenHeight;
    public SoundManager gameManager;
    public GameConfig screenScaler = GameConfig.getInstance();
    public AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
    public GridView questGrid;
    public QuestManager achievementData;
    public Button closeButton;
    /**
     * Static, so each onCreate replaces the handler published by the previous instance of this
     * screen.
     */
    public static Handler resultHandler;
    private ArrayList<HashMap<String, String>> paramlist = new ArrayList<>();
    public TextView titleView;

    public ActivityQuestAchivement() {

    }

    public void onDestroy() {
        super.onDestroy();
        // The adapter's static handler would keep this closed screen reachable.
        ListAdapter.adapterHandler = null;
    }

    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Only the close button is wired to this listener, so any other view falls through and nothing
     * happens.
     */
    public void onClick(View v) {
        if (v == this.closeButton) {
            this.closeButton.startAnimation(this.buttonClick);
            this.gameManager.playButtonClick();
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questdiadlog);
        // Reassigned from the same singleton as the field initializer, so onCreate always works on
        // the current instance.
        this.screenScaler = GameConfig.getInstance();
        this.questData = new DailyQuestStore(this);
        this.achievementData = new QuestManager(this);

        int screenWidth = this.screenScaler.screenWidth;
        this.screenHeight = this.screenScaler.screenHeight;

        AssetManager am = getApplicationContext().getAssets();
        // The font is loaded from assets once and shared through the static field, so later
        // screens reuse it instead of loading it again.
        if (AppFonts.typeface == null) {
            AppFonts.typeface = Typeface.createFromAsset(am,
                    "fonts/PoetsenOne-Regular.ttf");
        }
        gameManager = SoundManager.getInstance(this.getApplicationContext());
        questGrid = (GridView) findViewById(R.id.questdata);

        titleView = (TextView) findViewById(R.id.tvTitle);
        // Text size is in raw pixels and scales with screen height against a 1280 base: a
        // 1920-high screen gives 1920*38/1280 = 57 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.screenHeight * 38 / 1280);
        titleView.setTypeface(AppFonts.typeface, Typeface.BOLD);
        // All four padding sides use scaleWidth so the title keeps square padding on any screen
        // shape.
        titleView.setPadding(screenScaler.scaleWidth(10), screenScaler.scaleWidth(10), screenScaler.scaleWidth(10), screenScaler.scaleWidth(10));

        closeButton = ((Button) findViewById(R.id.close));
        closeButton.setOnClickListener(this);
        questGrid.setVerticalSpacing(screenScaler.scaleHeight(40));
        questGrid.setGravity(Gravity.CENTER);
        // Vertical padding uses scaleWidth, not scaleHeight, so it follows screen width like the
        // side padding.
        questGrid.setPadding(screenScaler.scaleWidth(10), screenScaler.scaleWidth(70), screenScaler.scaleWidth(10), screenScaler.scaleWidth(70));

        fromQuest = getIntent().getBooleanExtra("quest", false);

        if (fromQuest) {
            // Every row array is sized from the same store length so the adapter can index them
            // all with one position.
            rewards = new long[questData.questList.length()];
            String desc[], images[], titles[];
            int[] ids;
            int[] progress, targets;
            boolean[] canClaim;
            boolean[] allClaimed;
            desc = new String[questData.questList.length()];
            images = new String[questData.questList.length()];
            titles = new String[questData.questList.length()];
            ids = new int[questData.questList.length()];
            progress = new int[questData.questList.length()];
            targets = new int[questData.questList.length()];
            canClaim = new boolean[questData.questList.length()];
            allClaimed = new boolean[questData.questList.length()];
            // The store is read with 1-based numbers, so slot i holds entry i+1: slot 0 gets entry
            // 1, and with 5 quests the last slot 4 gets entry 5. ids keeps that 1-based number for
            // each row.
            for (int i = 0; i < questData.questList.length(); i++) {
                rewards[i] = (questData.getReward(i + 1));
                desc[i] = (questData.getDescription(i + 1));
                images[i] = (questData.getImage(i + 1));
                titles[i] = (questData.getTitle(i + 1));
                ids[i] = (i + 1);
                progress[i] = (questData.getProgress(i + 1));
                targets[i] = (questData.getTarget(i + 1));
                // canClaim marks a completed quest and allClaimed marks a finished one, so the
                // adapter can tell a claimable row from one already done.
                canClaim[i] = (questData.isComplete(i + 1));
                allClaimed[i] = (questData.isFinished(i + 1));
            }
            // The true flag tells the adapter these rows are daily quests.
            listAdapter = new ListAdapter(rewards, desc, images, ids, progress, targets, canClaim, this, true, allClaimed, titles);
            listAdapter.notifyDataSetChanged();

            questGrid.setNumColumns(1);

            questGrid.setAdapter(listAdapter);
            this.titleView.setText(getResources().getString(R.string.quest));
        } else {
            // Achievement branch, the same array build as above but read from
            // QuestManager.questArray.
            rewards = new long[achievementData.questArray.length()];
            String desc[], images[], titles[];
            int[] ids;
            int[] progress, targets;
            boolean[] allClaimed;
            boolean[] canClaim;
            desc = new String[achievementData.questArray.length()];
            images = new String[achievementData.questArray.length()];
            titles = new String[achievementData.questArray.length()];
            ids = new int[achievementData.questArray.length()];
            progress = new int[achievementData.questArray.length()];
            targets = new int[achievementData.questArray.length()];
            canClaim = new boolean[achievementData.questArray.length()];
            allClaimed = new boolean[achievementData.questArray.length()];
            for (int i = 0; i < achievementData.questArray.length(); i++) {
                rewards[i] = (achievementData.getReward(i + 1));
                desc[i] = (achievementData.getDescription(i + 1));
                images[i] = (achievementData.getImage(i + 1));
                titles[i] = achievementData.getTitle(i + 1);
                ids[i] = (i + 1);
                progress[i] = (achievementData.getProgress(i + 1));
                targets[i] = (achievementData.getTarget(i + 1));
                canClaim[i] = (achievementData.isComplete(i + 1));
                allClaimed[i] = (achievementData.isFinished(i + 1));

            }
            // The false flag tells the adapter these rows are achievements.
            listAdapter = new ListAdapter(rewards, desc, images, ids, progress, targets, canClaim, this, false, allClaimed, titles);
            listAdapter.notifyDataSetChanged();

            questGrid.setNumColumns(1);

            questGrid.setAdapter(listAdapter);
            this.titleView.setText(getResources().getString(R.string.achievement));

        }

        // Published last, after the grid has its adapter, so messages handled through it find the
        // screen fully built.
        resultHandler = new Handler(new QuestAchievementHandler(this));

    }
}
