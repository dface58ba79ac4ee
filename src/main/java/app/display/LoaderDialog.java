/*
 * Builds a transparent, untitled loader dialog that cannot be cancelled. Its animated preloader
 * image and hidden caption are sized from GameConfig's screen size. The constructor neither shows
 * the dialog nor starts the animation; it exposes the dialog, views and AnimationDrawable as
 * public fields. dismissDialog closes the dialog if it is showing and its Activity is neither
 * finishing nor destroyed.
 */
package app.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.callbreakoffline.R;

public class LoaderDialog
{
	public Dialog dialog;
	public GameConfig config=GameConfig.getInstance();
	public ImageView preloader;
	public TextView reloadingText;
	public AnimationDrawable animation;
	public Activity activity;
	
	// Custom font
	public Typeface typeface;
	/**
	 * Any exception is printed and swallowed, so fields not yet assigned at the failing step stay
	 * null.
	 */
	public LoaderDialog(Activity activity)
	{
		try
		{
			this.activity=activity;
			// Custom font
			typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FaberSansPro75reduced.ttf");
			
			dialog=new Dialog(activity,R.style.Theme_Transparent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.loader);
			preloader=(ImageView)dialog.findViewById(R.id.preloader);
			
			reloadingText=(TextView)dialog.findViewById(R.id.reloading_text);
			reloadingText.setVisibility(View.GONE);
			// Custom font
			reloadingText.setTypeface(typeface);
			
			dialog.setCancelable(false);
			
			// Scales a 1280-wide design to the screen and keeps the 286:113 ratio: on a 1920x1080
			// screen the image is 429 by 169.
			int width=286*config.screenWidth/1280;
			int height=113*width/286;
			FrameLayout.LayoutParams imageParams=new FrameLayout.LayoutParams(width,height,Gravity.CENTER);
			// Negative margins under centered gravity lift the image and lower the text by 38/720
			// of screen height, which is 57 px at 1080.
			imageParams.topMargin=-38*config.screenHeight/720;
			preloader.setLayoutParams(imageParams);
			
			FrameLayout.LayoutParams textParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
			textParams.bottomMargin=-38*config.screenHeight/720;
			reloadingText.setLayoutParams(textParams);
			
			
			preloader.setBackgroundResource(R.drawable.preloader_animation);
			animation=(AnimationDrawable)preloader.getBackground();
		}
		
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	
	}
	public void dismissDialog()
	{
	// getBaseContext looks through the dialog's context wrapper so the Activity's finishing and
	// destroyed state can be checked; a base that is not an Activity skips the check.
	final Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
	     
	    if(context instanceof Activity){
	        if(((Activity)context).isFinishing() || ((Activity)context).isDestroyed()){
	            return;
	        }
	    }
	     
		try{
			if(dialog.isShowing()){
				StackTraceElement stack[] = Thread.currentThread().getStackTrace();
				 for (int i = 0; i < stack.length; i++) {
				 }
				dialog.dismiss();
				}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
