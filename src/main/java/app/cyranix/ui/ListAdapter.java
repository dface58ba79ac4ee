/*
 * Supplies rows of quest or achievement data to a list, with the kind chosen by isDaily. The
 * constructor clones parallel per-row arrays. getView binds entry position of each array to a row
 * layout that has a touch-blocked progress bar and claim and video buttons, enabled only while
 * canClaim is true. A normal claim adds the row's reward to stored chips, records it in
 * DailyQuestStore or QuestManager, sends message 3052 to the dashboard and quest screens,
 * refreshes the row and finishes the activity. A video claim shows a rewarded ad and remembers the
 * row in selectedPosition; message 3052 on adapterHandler later credits that row.
 */
package app.cyranix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welritia.callbreakoffline.ActivityQuestAchivement;
import com.welritia.callbreakoffline.DashBoard;
import com.welritia.callbreakoffline.R;
import com.utils.PreferenceManager;

import android.animation.ObjectAnimator;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;

public class ListAdapter extends BaseAdapter {
    /**
     * Both analytics and the static adHelper hold the same GameConfig.getInstance() object.
     * analytics takes events and the running chip total, and adHelper takes the ad flags and
     * dialogs.
     */
    public GameConfig analytics = GameConfig.getInstance();
	public LayoutInflater inflater = null;
	/**
	 * Reassigned on every getView call, so it holds the views of the row bound most recently;
	 * refreshRow writes into these views.
	 */
	public ViewHolder holder;
	/**
	 * Row whose video button was tapped last. adapterHandler reads it to pick the reward, task and
	 * target to credit, and it starts at 0.
	 */
	public int selectedPosition = 0;
    public static GameConfig adHelper = GameConfig.getInstance();

    public Activity activity;
    /**
     * Per-row flags: canClaim enables both buttons, and allClaimed hides the bar and shows the
     * all-claimed text.
     */
    public boolean[] canClaim;
    public boolean[] allClaimed;


    public QuestManager normalStore;
    public DailyQuestStore dailyStore;



    /**
     * Parallel per-row arrays indexed by list position. getCount uses taskIds.length, so every
     * other array must be at least that long.
     */
    public int[] taskIds;
    public long[] rewards;
    public String[] taskNames;
    public int[] progressValues;
    public int[] targets;
    public boolean isDaily;
    public String[] progressTexts;
    public SoundManager soundManager;
    public ObjectAnimator fadeAnimation;
    public ObjectAnimator slideAnimation;
    /**
     * Static and replaced by each constructor call, so only the adapter built most recently
     * receives message 3052 through it.
     */
    public static Handler adapterHandler;

    public ListAdapter(long[] _rewards, String[] _taskNames, String[] _questTitles, int[] _taskIds, int[] _progressValues, int[] _targets, boolean[] initialClaimable, Context _context, boolean dailyQuest, boolean[] initialAllClaimed, String[] _ProgressTexts) {

        rewards = new long[_rewards.length];
        taskNames = new String[_taskNames.length];
        String[] questTitles = new String[_questTitles.length];
        progressTexts = new String[_ProgressTexts.length];
        taskIds = new int[_taskIds.length];
        progressValues = new int[_progressValues.length];
        targets = new int[_targets.length];
        canClaim = new boolean[initialClaimable.length];
        allClaimed = new boolean[initialAllClaimed.length];

        // Copies are taken so refreshRow's writes stay in this adapter and never reach the
        // caller's arrays. clone is shallow, which is enough for primitives and immutable Strings.
        rewards = _rewards.clone();
        taskNames = _taskNames.clone();
        questTitles = _questTitles.clone();
        progressTexts = _ProgressTexts.clone();
        taskIds = _taskIds.clone();
        progressValues = _progressValues.clone();
        targets = _targets.clone();
        canClaim = initialClaimable.clone();
        allClaimed = initialAllClaimed.clone();
        isDaily = dailyQuest;
        normalStore = new QuestManager(_context);
        dailyStore = new DailyQuestStore(_context);
        // The context must be an Activity or this cast throws ClassCastException. The activity
        // inflates rows, hosts alert dialogs and is finished after a normal claim.
        activity = (Activity) _context;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AssetManager assets = activity.getApplicationContext().getAssets();
        // The font is loaded once into the shared AppFonts.typeface and reused by every later
        // adapter and row.
        if (AppFonts.typeface == null) {
            AppFonts.typeface = Typeface.createFromAsset(assets, "fonts/PoetsenOne-Regular.ttf");
        }
        soundManager = SoundManager.getInstance(activity.getApplicationContext());

        // Credits the doubled reward once the rewarded video has been watched
        adapterHandler = new Handler(msg -> {
            // Handler(Callback) binds to the constructing thread's Looper, so the adapter must be
            // built on a thread that has one; any what other than 3052 is ignored.
            if (msg.what == 3052) {
                Log.e("QuestTest", "Adapter Response Screen Out: ");
                if (ListAdapter.this.isDaily) {
                    // Daily rows record the claim with the task's target, while achievement rows
                    // call incrementCalimLife with the task id.
                    dailyStore.claimQuest(ListAdapter.this.taskIds[selectedPosition], ListAdapter.this.targets[selectedPosition]);
                    Log.e("chips " + "isDaily", ">> claimPosition" + selectedPosition);
                    analytics.logEvent(" Quest ", " Quest Video Collect");
                    // Twice the reward is added to the stored chips: 5000 stored with a 1000
                    // reward becomes 7000.
                    analytics.totalChips = PreferenceManager.getChips() + (rewards[selectedPosition] * 2);
                    PreferenceManager.setChips(analytics.totalChips);
                    Message dashboardMessage = new Message();
                    // arg1 is 1 on this daily path and 0 on the achievement path. obj is a boxed
                    // Long of the doubled reward, whereas a normal claim sends a String.
                    dashboardMessage.arg1 = 1;
                    dashboardMessage.obj = rewards[selectedPosition] * 2;
                    dashboardMessage.what = 3052;
                    Message questMessage = new Message();
                    // A Message can sit in only one queue at a time, so a second one is copied
                    // from the first for the quest screen.
                    questMessage.copyFrom(dashboardMessage);
                    if (DashBoard.uiHandler != null) {
                        DashBoard.uiHandler.sendMessage(dashboardMessage);
                    }
                    if (ActivityQuestAchivement.resultHandler != null) {
                        ActivityQuestAchivement.resultHandler.sendMessage(questMessage);
                    }
                } else {
                    analytics.logEvent("Achivement", "Achivement Video Collect");
                    normalStore.incrementCalimLife(taskIds[selectedPosition]);
                    Log.e("chips " + 4, ">> claimPosition" + selectedPosition);
                    analytics.totalChips = PreferenceManager.getChips() + (rewards[selectedPosition] * 2);
                    PreferenceManager.setChips(analytics.totalChips);
                    Message dashboardMessage = new Message();
                    dashboardMessage.arg1 = 0;
                    dashboardMessage.obj = rewards[selectedPosition] * 2;
                    dashboardMessage.what = 3052;
                    Message questMessage = new Message();
                    questMessage.copyFrom(dashboardMessage);
                    if (DashBoard.uiHandler != null) {
                        DashBoard.uiHandler.sendMessage(dashboardMessage);
                    }
                    if (ActivityQuestAchivement.resultHandler != null) {
                        ActivityQuestAchivement.resultHandler.sendMessage(questMessage);
                    }
                }
                // Reloads the claimed row from its store, which also updates the arrays and
                // triggers a rebind.
                refreshRow(ListAdapter.this.taskIds[selectedPosition], isDaily, selectedPosition);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        });
    }

    @Override
    public int getCount() {
        // Row count comes from taskIds alone.
        return taskIds.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    public View getView(int position, View convertView, ViewGroup parent) {
        // For recycled views this fresh holder is replaced by the one in the tag, so findViewById
        // runs only when a row is first inflated.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_questdata, null);
            holder.taskName = (TextView) convertView.findViewById(R.id.taskname);
            holder.sampleImage = (ImageView) convertView.findViewById(R.id.imgsample);
            holder.completeText = (TextView) convertView.findViewById(R.id.tvcomplete);
            holder.orText = (TextView) convertView.findViewById(R.id.txt_or);
            holder.videoButton = (Button) convertView.findViewById(R.id.video_button);
            holder.chipsText = (TextView) convertView.findViewById(R.id.chips);
            holder.progressBar = (SeekBar) convertView.findViewById(R.id.seekBar1);
            holder.claimButton = (Button) convertView.findViewById(R.id.btnclaim);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.claimButton.setTypeface(AppFonts.typeface, Typeface.BOLD);
        holder.taskName.setTypeface(AppFonts.typeface, Typeface.BOLD);
        holder.completeText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        holder.chipsText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        holder.orText.setTypeface(AppFonts.typeface, Typeface.BOLD);
        holder.videoButton.setTypeface(AppFonts.typeface, Typeface.BOLD);

        holder.taskName.setText("" + new StringBuilder("").append(taskNames[position]));

        // With progress text "Games", value 3 and target 5, the line reads "Games 3 Of 5".
        holder.completeText.setText(progressTexts[position] + " " + progressValues[position] + " Of " + targets[position]);

        // Max is set before progress because setProgress clamps to the current max, which may be
        // left over from another row.
        holder.progressBar.setMax(targets[position]);
        holder.progressBar.setProgress(progressValues[position]);
        holder.progressBar.setClickable(false);
        holder.chipsText.setText("" + new StringBuilder("").append(PreferenceManager.formatCompact(rewards[position])));
        // The progress bar is display-only, so touches are swallowed
        holder.progressBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        // A fully claimed row hides the bar and replaces the progress text. The else branch
        // restores visibility because recycled rows keep the previous row's state.
        if (allClaimed[position]) {
            holder.progressBar.setVisibility(View.GONE);
            holder.completeText.setText("ALL  ARE  CLAIMED");
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        // Claimable rows get both buttons at full opacity, enabled, with active backgrounds. Other
        // rows get 0.6 alpha, disabled buttons and disabled backgrounds. Any claim button
        // animation is cleared either way.
        if (canClaim[position]) {
            if (holder.claimButton.getAnimation() != null) {
                holder.claimButton.clearAnimation();
            }
            holder.claimButton.setAlpha(1);
            holder.claimButton.setEnabled(true);
            holder.claimButton.setBackgroundResource(R.drawable.greenbutton);
            holder.videoButton.setAlpha(1);
            holder.videoButton.setEnabled(true);
            holder.videoButton.setBackgroundResource(R.drawable.quest_vi1);
        } else {
            if (holder.claimButton.getAnimation() != null) {
                holder.claimButton.clearAnimation();
            }
            holder.claimButton.setAlpha(0.6f);
            holder.claimButton.setEnabled(false);
            holder.claimButton.setBackgroundResource(R.drawable.button_disabled);
            holder.videoButton.setAlpha(0.6f);
            holder.videoButton.setEnabled(false);
            holder.videoButton.setBackgroundResource(R.drawable.quest_vi2);
            if (holder.claimButton.getAnimation() != null) {
                holder.claimButton.clearAnimation();
            }
        }

        holder.videoButton.setOnClickListener(v -> {
            soundManager.playButtonClick();
            // Without a connection only an alert is shown. Otherwise a claim is flagged pending,
            // and the ad is shown when rewardedAdManager.isLoading is true; if not, loading starts
            // with a please-wait dialog. With no rewardedAdManager neither happens.
            if (PreferenceManager.isNetworkConnected()) {
                adHelper.is2xCollectPending = false;
                GameConfig.isClaimPending = true;
                if (DashBoard.rewardedAdManager != null && DashBoard.rewardedAdManager.isLoading) {
                    DashBoard.rewardedAdManager.showAd();
                } else {
                    if (DashBoard.rewardedAdManager != null && !DashBoard.rewardedAdManager.isLoading) {
                        DashBoard.rewardedAdManager.loadAd();
                        adHelper.showAlertDialog(activity, false, "Video Loading process is running...", "Please wait");
                    }
                }
                if (holder.videoButton.getAnimation() != null) {
                    holder.videoButton.clearAnimation();
                }
                // position is the captured getView argument, so each row's button records its own
                // row, even when no ad was shown.
                selectedPosition = position;
            } else {
                adHelper.showAlertDialog(activity, false, "No network is available. Please check your \n network connections.", "No Internet Available");
            }
        });

        holder.claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                // The single reward is credited at once, before the store records the claim: 5000
                // stored plus a 1000 reward stores 6000.
                analytics.totalChips = PreferenceManager.getChips() + rewards[position];

                PreferenceManager.setChips(analytics.totalChips);

                if (holder.claimButton.getAnimation() != null) {
                    holder.claimButton.clearAnimation();
                }
                // Ad bookkeeping errors are only printed, so they cannot stop the claim. With ads
                // on, a nextAd result of 0 notifies the dashboard.
                try {
                    if (PreferenceManager.isShowAd()) {
                        if (PreferenceManager.nextAd() == 0) {
                            adHelper.notifyDashboard();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (slideAnimation != null) {
                    slideAnimation.cancel();
                }
                if (fadeAnimation != null) {
                    fadeAnimation.cancel();
                }
                if (isDaily) {
                    analytics.logEvent(" Quest ", " Quest Normal Collect");
                    dailyStore.claimQuest(taskIds[position], targets[position]);
                    Message dashboardMessage = new Message();
                    dashboardMessage.arg1 = 1;
                    // Here obj is the reward as a String, and arg1 is 1 for daily rows and 0 for
                    // achievements, as on the video path.
                    dashboardMessage.obj = String.valueOf(rewards[position]);
                    dashboardMessage.what = 3052;

                    Message questMessage = new Message();
                    questMessage.copyFrom(dashboardMessage);
                    if (DashBoard.uiHandler != null) {
                        DashBoard.uiHandler.sendMessage(dashboardMessage);
                    }

                    if (ActivityQuestAchivement.resultHandler != null) {
                        ActivityQuestAchivement.resultHandler.sendMessage(questMessage);
                    }


                } else {
                    analytics.logEvent("Achivement", "Achivement Normal Collect");
                    normalStore.incrementCalimLife(taskIds[position]);
                    Message dashboardMessage = new Message();
                    dashboardMessage.arg1 = 0;
                    dashboardMessage.obj = String.valueOf(rewards[position]);
                    dashboardMessage.what = 3052;

                    Message questMessage = new Message();
                    questMessage.copyFrom(dashboardMessage);
                    if (DashBoard.uiHandler != null) {
                        DashBoard.uiHandler.sendMessage(dashboardMessage);
                    }

                    if (ActivityQuestAchivement.resultHandler != null) {
                        ActivityQuestAchivement.resultHandler.sendMessage(questMessage);
                    }
                }
                // The row is refreshed from the store first, then the activity closes, so each
                // normal claim ends the screen.
                refreshRow(taskIds[position],isDaily,position);
                activity.finish();
            }
        });
        return convertView;
    }



    /**
     * Reloads one row by taskId, from DailyQuestStore when daily is true and otherwise from
     * QuestManager. It writes the row into the holder's views and into the arrays at position,
     * then calls notifyDataSetChanged. taskId and position must name the same row.
     */
    public final void refreshRow(int taskId, boolean daily, int position) {
        int reward;
        String taskName;
        String questTitle;
        int progress;
        int target;
        boolean canClaim;
        boolean allClaimedFlag;
        if (daily) {
            // Get updated data from DailyQuestStore
            reward = dailyStore.getReward(taskId);
            taskName = dailyStore.getDescription(taskId);
            dailyStore.getImage(taskId);
            questTitle = dailyStore.getTitle(taskId);
            progress = dailyStore.getProgress(taskId);
            target = dailyStore.getTarget(taskId);
            canClaim = dailyStore.isComplete(taskId);
            allClaimedFlag = dailyStore.isFinished(taskId);
        } else {
            // Get updated data from QuestManager
            reward = normalStore.getReward(taskId);
            taskName = normalStore.getDescription(taskId);
            normalStore.getImage(taskId);
            questTitle = normalStore.getTitle(taskId);
            progress = normalStore.getProgress(taskId);
            target = normalStore.getTarget(taskId);
            canClaim = normalStore.isComplete(taskId);
            allClaimedFlag = normalStore.isFinished(taskId);
        }
        // Update the ViewHolder with new data
        holder.taskName.setText("" + taskName);
        holder.completeText.setText(questTitle + " " + progress + " Of " + target);
        holder.progressBar.setMax(target);
        holder.progressBar.setProgress(progress);
        holder.chipsText.setText("" + new StringBuilder("").append(PreferenceManager.formatCompact(reward)));

        // Handle "All Claimed" logic
        if (allClaimedFlag) {
            holder.progressBar.setVisibility(View.GONE);
            holder.completeText.setText("All are Claimed");
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        // The arrays are updated so the rebind from notifyDataSetChanged draws these values
        // through getView instead of the old ones.
        this.canClaim[position] = canClaim;
        this.taskNames[position] = taskName;
        this.progressTexts[position] = questTitle;
        this.targets[position] = target;
        this.rewards[position] = reward;
        this.progressValues[position] = progress;
        this.canClaim[position] = canClaim;
        this.allClaimed[position] = allClaimedFlag;
        // Notify the adapter about data changes
        notifyDataSetChanged();
    }
    /**
     * Views of one inflated row, kept in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        public TextView taskName;
        public TextView chipsText;
        public TextView completeText;
        public TextView orText;
        public SeekBar progressBar;
        public ImageView sampleImage;
        public Button claimButton;
        public Button videoButton;

    }
}
