/*
 * Shows one help page as a title and a description, taken from the static pages list at the index
 * given by the page argument. The static scaler and pages must be set before the view is created
 * or onCreateView throws, and each page map supplies its text under the keys TITLE and DESC.
 */
package app.screens;

import android.app.Fragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritia.callbreakoffline.R;

import app.display.AppFonts;
import app.display.GameConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpFragment extends Fragment {

    public int page;
    public TextView titleView;
    public TextView descView;
    public static GameConfig scaler;
    public static AppFonts fonts;
    public static ArrayList <HashMap<String,String>> pages=null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; a bundle without the page key yields 0, which
        // selects the first entry of pages.
        page = getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.help_screen_fragment, container, false);
        titleView = (TextView) root.findViewById(R.id.title);
        descView = (TextView) root.findViewById(R.id.desc);
        // Text sizes are pixel values from scaler.scaleHeight of 40 for the title and 35 for the
        // description, so they follow the scaler and not the system font-size setting.
        scaler.applyLayoutParams(titleView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,0,0,0,20);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(40));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleHeight(35));
        titleView.setTypeface(AppFonts.typeface);
        descView.setTypeface(AppFonts.typeface);
        titleView.setText(pages.get(page).get("TITLE"));
        descView.setText(pages.get(page).get("DESC"));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
