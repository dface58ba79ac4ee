/*
 * ArrayAdapter over ResolveInfo items that builds one row per share target. Each row shows the
 * target app's label and icon and hides the collected marker. Text size, widths and margins are
 * scaled through GameConfig, so the row follows the screen size. getView inflates a new row on
 * every call and never uses convertView.
 */
package app.cyranix.ui;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.callbreakoffline.R;

import app.display.GameConfig;

/**
 * Adapter listing share targets with their label and icon.
 */
public class ShareTargetAdapter extends ArrayAdapter {
    public Activity activity;
    /**
     * Every element must be a ResolveInfo, since getView casts each one; any other type throws
     * ClassCastException.
     */
    public Object[] items;

    /**
     * Shared scaler, which also supplies the row's typeface.
     */
    public GameConfig scaler = GameConfig.getInstance();

    public ShareTargetAdapter(Activity activity, int resource, Object[] items) {
        super(activity, resource, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the list.
        View view = this.activity.getLayoutInflater().inflate(R.layout.adaptershareintent, null);
        TextView tv = (TextView) view.findViewById(R.id.textadaptermm);
        // The scaled size is in raw pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaler.scaleWidth(28));
        tv.setTypeface(this.scaler.typeface, Typeface.BOLD);
        CharSequence label = ((ResolveInfo) this.items[position]).activityInfo.applicationInfo.loadLabel(this.activity.getPackageManager());
        label.toString();
        // Label and icon come from the target's application, not the specific activity, so two
        // share activities of one app show the same label and icon.
        tv.setText(((ResolveInfo) this.items[position]).activityInfo.applicationInfo.loadLabel(this.activity.getPackageManager()).toString());
        ImageView logo = (ImageView) view.findViewById(R.id.logomm);
        ((ImageView) view.findViewById(R.id.Colledcted)).setVisibility(View.INVISIBLE);
        logo.setImageDrawable(((ResolveInfo) this.items[position]).activityInfo.applicationInfo.loadIcon(this.activity.getPackageManager()));
        // These layout params are changed in place, and the views use the new values at their next
        // layout pass.
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) view.findViewById(R.id.textadaptermm).getLayoutParams();
        textParams.width = this.scaler.scaleWidth(400);
        textParams.leftMargin = this.scaler.scaleWidth(150);
        FrameLayout.LayoutParams collectedParams = (FrameLayout.LayoutParams) view.findViewById(R.id.Colledcted).getLayoutParams();
        collectedParams.width = this.scaler.scaleWidth(30);
        collectedParams.height = this.scaler.scaleHeight(35);
        collectedParams.rightMargin = this.scaler.scaleWidth(20);
        FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) view.findViewById(R.id.logomm).getLayoutParams();
        logoParams.leftMargin = this.scaler.scaleWidth(10);
        return view;
    }
}
