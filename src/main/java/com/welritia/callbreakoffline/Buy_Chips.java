/*
 * Runs the chip shop screen: onCreate builds an AlertDialogHelper holding a BillingProcessor when
 * the billing service exists, lays out five packs plus a restore row, and publishes a static
 * resultHandler. Pack taps go through OnClick_For_Purchase, which debounces for two seconds and
 * maps each view id to a product id, while remove-ads and restore read and write the ad flag in
 * PreferenceManager. Message 10444 fills the price labels from GameConfig.prices and hides the
 * loading overlay, 10555 only hides it, and 2009 closes the screen. finish releases the billing
 * processor and clears the static handler.
 */
package com.welritia.callbreakoffline;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.BillingProcessor;
import com.utils.PreferenceManager;

import app.cyranix.ui.AlertDialogHelper;
import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.PurchaseListener;
import app.display.AppFonts;
import app.display.GameConfig;
import app.display.LoadingOverlay;
import app.display.SoundManager;

public class Buy_Chips extends BaseActivity {

	public GameConfig screenScaler = GameConfig.getInstance();

	/**
	 * Time of the last accepted tap on the elapsedRealtime clock, used to drop taps less than two
	 * seconds apart.
	 */
	public long lastClickTime = 0;

	public LoadingOverlay progressDialogHelper;

	public TextView buyText1, buyText2, buyText3, buyText4, buyText5, restoreText;

	/**
	 * Static, so code outside this screen can post 10444, 10555 or 2009 to whichever instance
	 * created it last.
	 */
	public static Handler resultHandler;

	public SoundManager manager;

	public ImageView packageBackground1, packageBackground2, packageBackground3, packageBackground4, packageBackground5, restoreBackground, restoreIcon, chipImage1,
			chipImage2, chipImage3, chipImage4, chipImage5, closeButton, dividerLine;

	/**
	 * Filled in onCreate from the resource ids frm_1 to frm_5.
	 */
	public FrameLayout frameLayouts[] = new FrameLayout[5];

	public TextView titleText, titleText1,titleText2, titleText3, titleText4, titleText5, chipsLabel;

	public TextView buyTexts[] = new TextView[5];

	/**
	 * Same order as buyTexts: index 0 is the first pack's price label.
	 */
	public int buyTextIds[]={R.id.txt_btn_buy1, R.id.txt_btn_buy2, R.id.txt_btn_buy3, R.id.txt_btn_buy4, R.id.txt_btn_buy5};

	public AlertDialogHelper billingHelper;

	/**
	 * Routes a tap on a pack or the restore row. Calls within two seconds of the last accepted one
	 * are ignored, and nothing is bought unless billingHelper.shown is set.
	 */
	public void OnClick_For_Purchase(View v){
		int id = v.getId();

		// Example: an accepted tap at 4000 ms followed by one at 5000 ms gives 1000 < 2000, so the
		// second returns here; a tap at 6100 ms passes.
		if (SystemClock.elapsedRealtime() - lastClickTime < 2000){

			return;

		}

		// The time is stored before the billing check, so a tap rejected by that check still
		// starts a new two-second window.
		lastClickTime = SystemClock.elapsedRealtime();


		manager.playButtonClick();


		if(!billingHelper.shown){
			Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_LONG).show();
			return;
		}

		// Each pack view id buys a fixed product id; ids not listed, for example the frame
		// layouts, do nothing.
		switch(id) {
			case R.id.imgbg:
				billingHelper.billingProcessor.purchase(this, "callbreakofflinechipspack4");
				return;
			case R.id.imgbg2:
				billingHelper.billingProcessor.purchase(this, "callbreakofflinechipspack3");
				return;
			case R.id.imgbg3:
				billingHelper.billingProcessor.purchase(this, "callbreakofflinechipspack21");

				return;
			case R.id.imgbg4:
				billingHelper.billingProcessor.purchase(this, "callbreakofflinechipspack11");

				return;
			case R.id.imgbg5:
				// Remove-ads is only bought while ads are still shown; once the flag is off, the
				// user is sent to the restore row instead.
				if(PreferenceManager.isShowAd())
				billingHelper.billingProcessor.purchase(this, "callbreakofflineremoveads1");
				else{
					showMessageDialog("You have allready purchase this package\nPlease Press restore button", "Already Purchase");
				}

				return;
			case R.id.imgbgrestore:
				// Restore is decided by the local ad flag: with ads still on it reports nothing
				// purchased, otherwise it writes ads off, resets the remove-ads quest value and
				// stores the claim marker.
				if(PreferenceManager.isShowAd()){
				showMessageDialog("You have not purchased any pack", "Restore");
					return;
				}
					else{
						showMessageDialog("Remove Ads Successfully", "Restore");
					PreferenceManager.setShowAd(false);
					PreferenceManager.setQuestRemoveAds(0);
					PreferenceManager.prefs.edit().putInt("quest_removeads_calim_life", 1).apply();

				}

				return;
			default:
				break;

		}

	}




	/**
	 * Empty on purpose so the back key does nothing; the screen closes through the close button or
	 * message 2009.
	 */
	@Override

	public void onBackPressed() {

	}

	@Override

	public void finish(){
		// Each cleanup step sits in its own try, so an exception while releasing billing still
		// lets the helper be dropped and the static handler cleared.
		try{
			if(billingHelper.billingProcessor != null)
				billingHelper.billingProcessor.release();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if (billingHelper != null) {
				billingHelper = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The static handler would otherwise keep the closed screen reachable.
		resultHandler = null;
		super.finish();
	}

	@Override

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		BillingProcessor billingProcessor = this.billingHelper.billingProcessor;

		if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_chips2);


		// The billing processor is created only when the billing service is available; without
		// it, billingProcessor stays unset and later purchase calls have nothing to run on.
		billingHelper=new AlertDialogHelper();
		billingHelper.activity=this;
		if(!BillingProcessor.isIabServiceAvailable(this))
		{
			billingHelper.showAlertDialog("In-app billing service is unavailable, please \n upgrade Android Market/Play to version >= 3.9.16.", "Service Unavailable");

		}else{
			// The PurchaseListener gets the helper, not this activity, so purchase callbacks reach
			// the screen through the helper.
			billingHelper.billingProcessor = new BillingProcessor(billingHelper.activity, "YOUR_LICENSE_KEY",
					"YOUR_MERCHANT_ID", new PurchaseListener(billingHelper));
		}


		manager=  SoundManager.getInstance(this);

		// The overlay is shown only when online, and the resultHandler checks for null before
		// hiding it because it may never have been created.
		if (PreferenceManager.isNetworkConnected()) {
			progressDialogHelper = new LoadingOverlay(this,this);
			progressDialogHelper.show();
		}


		titleText = findViewById(R.id.title);
		closeButton = findViewById(R.id.close);
		dividerLine = findViewById(R.id.line);
		restoreBackground = findViewById(R.id.imgbgrestore);
		chipsLabel = findViewById(R.id.imgchips6);
		restoreIcon = findViewById(R.id.imgrestore);
		restoreText= findViewById(R.id.txt_btn_restore);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(45.0F));
		restoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(28.0F));

		titleText.setTypeface(AppFonts.typeface);
		restoreText.setTypeface(AppFonts.typeface);

		packageBackground1 = findViewById(R.id.imgbg);
		titleText1 = findViewById(R.id.txt_title1);
		chipImage1 = findViewById(R.id.imgchips1);

		packageBackground2 = findViewById(R.id.imgbg2);
		titleText2 = findViewById(R.id.txt_title2);
		chipImage2 = findViewById(R.id.imgchips2);

		packageBackground3 = findViewById(R.id.imgbg3);
		titleText3 = findViewById(R.id.txt_title3);
		chipImage3 = findViewById(R.id.imgchips3);

		packageBackground4 = findViewById(R.id.imgbg4);
		titleText4 = findViewById(R.id.txt_title4);
		chipImage4 = findViewById(R.id.imgchips4);

		packageBackground5 = findViewById(R.id.imgbg5);
		titleText5 = findViewById(R.id.txt_title5);
		chipImage5 = findViewById(R.id.imgchips5);


		titleText1.setTypeface(AppFonts.typeface);
		titleText2.setTypeface(AppFonts.typeface);
		titleText3.setTypeface(AppFonts.typeface);
		titleText4.setTypeface(AppFonts.typeface);
		titleText5.setTypeface(AppFonts.typeface);

		chipsLabel.setTypeface(AppFonts.typeface);


		int next;
		// next is set to i+1 inside the name, so slot 0 looks up frm_1 and slot 4 looks up frm_5,
		// after which next=5 stops the loop.
		for (int i = 0; i < frameLayouts.length; i=next){
			int id=getResources().getIdentifier("frm_"+(next=i+1),"id",getPackageName());
			frameLayouts[i] = findViewById(id);

		}
		for (int i=0; i<5; i++) {

			// buyTexts and buyText1 to buyText5 are looked up from the same five ids, so both sets
			// name the same views.
			buyTexts[i] =findViewById(buyTextIds[i]);

			buyTexts[i].setTypeface(AppFonts.typeface, Typeface.BOLD);

			buyTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(25.0F));

		}
		

		closeButton.setOnClickListener(v -> {
			manager.playButtonClick();
			if( PlayingActivity.mainHandler==null && DashBoard.uiHandler!=null)
			{Message message=new Message();
				message.what= 10034;
				DashBoard.uiHandler.sendMessage(message);
			}


			overridePendingTransition( R.anim.none,  R.anim.to_lefttoright);

			finish();


		});
	
		
		// The callback runs only when a message arrives after onCreate returns, by which time
		// buyText1 to buyText5 below have been assigned.
		resultHandler = new Handler(item -> {
			switch (item.what) {
				case 10444:
					// prices is read at indices 0 to 4, one per label, so it must hold at least
					// five entries when 10444 arrives.
					buyText1.setText(screenScaler.prices[0]);
					buyText2.setText(screenScaler.prices[1]);

					buyText3.setText(screenScaler.prices[2]);
					buyText4.setText(screenScaler.prices[3]);
					buyText5.setText(screenScaler.prices[4]);
					if(progressDialogHelper!=null)
						progressDialogHelper.hide();

					break;

				case 10555:
					if(progressDialogHelper!=null)
						progressDialogHelper.hide();

					break;

				case 2009:
					// Skipped when the screen is already finishing so finish and the exit
					// animation don't run twice.
					if (!isFinishing()) {
						 Buy_Chips.this.finish();
						 Buy_Chips.this.overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
					}
					

					break;
			}

			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		});
		buyText1 =  findViewById(R.id.txt_btn_buy1);
		buyText2 =  findViewById(R.id.txt_btn_buy2);
		buyText3 =  findViewById(R.id.txt_btn_buy3);
		buyText4 =  findViewById(R.id.txt_btn_buy4);
		buyText5 =  findViewById(R.id.txt_btn_buy5);

		ImageView closebtn = findViewById(R.id.close);
		closebtn.setOnClickListener(view -> {

			manager.playButtonClick();
			finish();


		});

	}

	/**
	 * Builds a dialog from the alert_dialog layout with the given title and message. It can't be
	 * cancelled by touch or back, so only its OK button, which plays the click sound first,
	 * dismisses it.
	 */
	public final void showMessageDialog(String message,String title) {
		Dialog dialog;
		ConstraintLayout constraintHeader, constraintButton;
		TextView txtTitle, txtMessage;
		Button dialogButton1;
		ImageView line;

		dialog = new Dialog(this, R.style.Theme_Transparent);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.alert_dialog);

		dialog.setCancelable(false);

		// Sets the animation used when the dialog window appears and disappears.
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		constraintHeader = dialog.findViewById(R.id.const_header);

		constraintButton = dialog.findViewById(R.id.const_btn_chain1);

		txtTitle = dialog.findViewById(R.id.title);
		line = dialog.findViewById(R.id.line);


		txtMessage = dialog.findViewById(R.id.message);
		dialogButton1 = dialog.findViewById(R.id.button1);

		// Sizes scale with screen height like the rest of this screen: 40 for the title, 30 for
		// message and button.
		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(40.0F));

		txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(30.0F));

		dialogButton1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(30.0F));

		txtTitle.setTypeface(AppFonts.typeface, Typeface.BOLD);
		txtMessage.setTypeface(AppFonts.typeface, Typeface.NORMAL);
		dialogButton1.setTypeface(AppFonts.typeface, Typeface.NORMAL);

		txtTitle.setText(String.format("%s", title));

		txtMessage.setText(String.format("%s", message));


		dialogButton1.setText(getResources().getString(R.string.ok_button));


		dialogButton1.setOnClickListener(v -> {
			manager.playButtonClick();
			dialog.dismiss();
		});

		// Showing a dialog on a screen that is closing would fail, so it is skipped then.
		if(!this.isFinishing()){
			GameConfig.showFullScreenDialog(dialog, this);
		}
	}


}
