package app.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wraps a dialog and spinner image; the constructor sets neither, so hide does nothing until
 * dialog is assigned.
 */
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


    public void hide() {
        try {
            // Null and showing checks let hide be called repeatedly; any dismissal error is
            // silently dropped.
            if (dialog != null && dialog.isShowing()) {
                if (spinner.getAnimation() != null) {
                    spinner.clearAnimation();
                }
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

}
