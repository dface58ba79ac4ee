/*
 * Builds and shows a modal message dialog with a title, a message and a single OK button, sized
 * against a 1280x720 reference layout through GameConfig scaling. showAlertDialog first dismisses
 * a previous dialog that is still on screen. It then inflates the alert layout, applies text
 * sizes, typefaces, margins and the button size, and finally, on the UI thread, wires OK to
 * dismiss and shows the dialog. activity is never assigned in this class, so a caller has to set
 * it before the first call; dialog keeps the latest instance between calls.
 */
package app.cyranix.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welritia.callbreakoffline.R;

import app.billing.BillingProcessor;
import app.display.AppFonts;
import app.display.GameConfig;

public class AlertDialogHelper {

    public Dialog dialog ;
    public boolean shown =false;
    public GameConfig screen = GameConfig.getInstance();
    public BillingProcessor billingProcessor;
    public Activity activity;


    public final void showAlertDialog(String msg, final String title){
        // Only a dialog still on screen is dismissed here; a non-null one that is already hidden
        // is simply replaced by the new instance below.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        // Not cancelable, so back presses and outside taps leave it open; within this class only
        // the OK listener closes it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations=R.style.PauseDialogAnimation;
        // Button size in a 1280x720 reference layout
        int dialog_width = 180 ;
        int dialog_height = 80;
        ConstraintLayout header = (ConstraintLayout) dialog.findViewById(R.id.const_header);
        ConstraintLayout btnC= (ConstraintLayout) dialog.findViewById(R.id.const_btn_chain1);
        TextView title_text = (TextView) dialog.findViewById(R.id.title);
        ImageView line = (ImageView) dialog.findViewById(R.id.line);
        TextView msg_text = (TextView) dialog.findViewById(R.id.message);
        Button ok= (Button) dialog.findViewById(R.id.button1);

        title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.scaleHeight(40.0F));
        msg_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.scaleHeight(30.0F));
        ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, screen.scaleHeight(30.0F));

        title_text.setTypeface(AppFonts.typeface, Typeface.BOLD);
        msg_text.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        ok.setTypeface(AppFonts.typeface, Typeface.NORMAL);


        title_text.setText(String.format("%s",title));
        msg_text.setText(String.format("%s",msg));
        ok.setText(R.string.ok);

        // Multiplying before dividing keeps integer precision; on a 1920x1080 screen the button
        // becomes 1920*180/1280 = 270 by 1080*80/720 = 120 pixels, and any remainder is truncated.
        dialog_width = (screen.screenWidth*dialog_width/1280);
        dialog_height = (screen.screenHeight*dialog_height/720);

        ConstraintLayout.LayoutParams header_params = (ConstraintLayout.LayoutParams) header.getLayoutParams();
        header_params.topMargin = screen.scaleHeight(20);
        header.setLayoutParams(header_params);

        ConstraintLayout.LayoutParams btnC_params = (ConstraintLayout.LayoutParams) btnC.getLayoutParams();
        btnC_params.topMargin = screen.scaleHeight(40);
        btnC_params.bottomMargin = screen.scaleHeight(30);
        btnC.setLayoutParams(btnC_params);

        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) title_text.getLayoutParams();
        titleParams.topMargin = screen.scaleHeight(10);
        title_text.setLayoutParams(titleParams);

        ConstraintLayout.LayoutParams line_params = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        line_params.height = screen.scaleHeight(30);
        line_params.leftMargin = line_params.rightMargin=  screen.scaleWidth(40);

        line.setLayoutParams(line_params);

        ConstraintLayout.LayoutParams msg_params = (ConstraintLayout.LayoutParams) msg_text.getLayoutParams();
        msg_params.leftMargin = msg_params.rightMargin =  screen.scaleWidth(60);
        // Computed with the same height ratio inline instead of scaleHeight, e.g. 1080*40/720 = 60
        // pixels.
        msg_params.topMargin = screen.screenHeight*40/720;

        msg_text.setLayoutParams(msg_params);


        ConstraintLayout.LayoutParams btn_param = (ConstraintLayout.LayoutParams) ok.getLayoutParams();
        btn_param.width = dialog_width;
        btn_param.height = dialog_height;
        ok.setLayoutParams(btn_param);


        // The click listener and the show both run on the UI thread, and the show is skipped while
        // the activity is finishing, since a dialog cannot be attached to a window that is being
        // torn down.
        activity.runOnUiThread(() -> {

            ok.setOnClickListener(v-> dialog.dismiss());
            if (!activity.isFinishing()){
                GameConfig.showFullScreenDialog(dialog,activity);
            }

        });


    }

}
