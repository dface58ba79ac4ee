/*
 * Shows and hides a loading dialog with a spinning preloader, building the dialog on the first
 * show and reusing it after. The constructor only stores the context, activity and GameConfig.
 * show needs activity set and config's screenWidth for sizing. hide does nothing until show has
 * built the dialog.
 */
package app.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.callbreakoffline.R;

public class LoadingOverlay {

    public Dialog dialog;
    public ImageView spinner;
    public GameConfig config;
    public Context context;
    public TextView text;
    public Activity activity;


    public LoadingOverlay(Context context, Activity activity) {
        super();


        this.context = context;
        this.config = GameConfig.getInstance();
        this.activity=activity;


    }


    /**
     * Builds the dialog on first use from the loader layout that LoaderDialog uses, sized the same
     * way, and shows it with its spinner running. It cannot be cancelled; hide closes it.
     */
    public void show() {
        try {
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.Theme_Transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.loader);
                dialog.setCancelable(false);
                spinner = (ImageView) dialog.findViewById(R.id.preloader);
                text = (TextView) dialog.findViewById(R.id.reloading_text);
                // On a 1920-wide screen this gives 429 wide and 113*429/286 = 169 high, with
                // integer division dropping the half.
                int width = 286 * config.screenWidth / 1280;
                spinner.setLayoutParams(new FrameLayout.LayoutParams(width, 113 * width / 286, Gravity.CENTER));
                spinner.setBackgroundResource(R.drawable.preloader_animation);
            }
            // Skipped while the activity is finishing; a second show while visible neither shows
            // again nor restarts the spinner.
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
                ((AnimationDrawable) spinner.getBackground()).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        // Failures here are swallowed silently, unlike show, which prints them.
        try {
            if (dialog != null && dialog.isShowing()) {
                // Checks for a view Animation on spinner before clearing it; the background
                // drawable is left as it is.
                if (spinner.getAnimation() != null) {
                    spinner.clearAnimation();
                }
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

}
