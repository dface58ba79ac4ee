package app.cyranix.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.callbreakoffline.PlayingActivity;
import com.welritia.callbreakoffline.R;
import com.utils.PreferenceManager;

/**
 * Taps on the magic box frame. While the box timer runs it shows the timer dialog; once the timer
 * has finished it opens the collect dialog, whose buttons call onCollectMagicClick,
 * onMagicBoxClicked and onCloseMagicClick.
 */
public class MagicBoxClickListener implements View.OnClickListener {
    public final PlayingActivity activity;

    public MagicBoxClickListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlayingActivity pa = this.activity;
        v.startAnimation(pa.clickAnimation);
        pa.soundManager.playButtonClick();
        // While the timer runs, the existing timer dialog is reused. If none has been built yet,
        // the tap only animates and plays the click.
        if (!pa.bonusReady) {
            if (pa.bonusDialog != null) {
                PreferenceManager.showDialogSafely(pa.bonusDialog);
            }
            return;
        }
        // The collect dialog is the timer layout with its collect part shown. The reward is the
        // one of the box whose timer has just finished.
        pa.magicDialog = new Dialog(pa, R.style.Theme_Transparent);
        pa.magicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pa.magicDialog.setContentView(R.layout.magic_box_timer);
        // Not cancelable, so the dialog closes only through its buttons.
        pa.magicDialog.setCancelable(false);
        pa.magicDialog.findViewById(R.id.magic_collect_frame).setVisibility(View.VISIBLE);
        pa.closeButton = (Button) pa.magicDialog.findViewById(R.id.btn_collect);
        pa.magicCloseButton = (Button) pa.magicDialog.findViewById(R.id.btn_collect_video);
        pa.statusLabel = (TextView) pa.magicDialog.findViewById(R.id.txt_collect_video);
        pa.chipCountText = (TextView) pa.magicDialog.findViewById(R.id.txt_collect_chips);
        // The timer frame is found by the name frm_time_ plus the collect count. getIdentifier
        // returns 0 when no such name exists.
        pa.magicIcon = (ImageView) pa.magicDialog.findViewById(pa.getResources().getIdentifier("frm_time_" + PreferenceManager.getPlayingBonusCollectCount(), "id", pa.getPackageName()));
        for (int i = 0; i < pa.boxImages.length; i++) {
            // Fills box_coin_0, box_coin_1 and so on, so the layout needs one coin view for each
            // slot of boxImages.
            pa.boxImages[i] = (ImageView) pa.magicDialog.findViewById(pa.getResources().getIdentifier("box_coin_" + i, "id", pa.getPackageName()));
        }
        // The collect count indexes boxRewards, so it must stay below boxRewards.length.
        pa.roundWinAmount = pa.boxRewards[PreferenceManager.getPlayingBonusCollectCount()];
        pa.chipCountText.setText(PreferenceManager.formatCompact(PreferenceManager.getChips()));
        PreferenceManager.showDialogSafely(pa.magicDialog);
    }
}
