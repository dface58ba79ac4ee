/*
 * Reveals the table's title text: it becomes visible, then over one second slides down from above
 * into place while fading in.
 */
package app.cyranix.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.welritia.callbreakoffline.PlayOnTable;

public class TableFadeInTask implements Runnable {
    public final PlayOnTable table;

    public TableFadeInTask(PlayOnTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        table.titleText.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animations = new Animator[2];
        // screenHeight must be set in the table config before this runs; at 0 the text starts in
        // place and only fades.
        final int screenHeight = table.config.screenHeight;
        final int textViewHeight = 150;
        // The start offset scales 150 pixels on a 1280-high layout to the real screen in integer
        // math: screenHeight 1920 gives 150 * 1920 / 1280 = 225 pixels up.
        ObjectAnimator slide = ObjectAnimator.ofFloat(table.titleText, "translationY", -(float)(textViewHeight * screenHeight / 1280), 0f);
        animations[0] = slide;
        ObjectAnimator fade = ObjectAnimator.ofFloat(table.titleText, "alpha", 0f, 0.65f, 1f);
        animations[1] = fade;
        // Play the remaining animations together with the first one
        animatorSet.playTogether(animations);
        animatorSet.setDuration(1000L);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {}
            public void onAnimationEnd(Animator animation) {}
            public void onAnimationCancel(Animator animation) {}
            public void onAnimationRepeat(Animator animation) {}
        });
    }
}
