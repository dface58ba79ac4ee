/*
 * Shows a player's profile (name, chip total, game counters and picture) and lets the owner rename
 * themselves or replace the picture. A new picture comes from the gallery, the camera or a grid of
 * built-in avatars. Gallery and camera images are first written to a temporary file and handed to
 * CropImage, and the cropped path that comes back in onActivityResult is stored through
 * PreferenceManager. On API 23 and above, changing the picture first walks the permissions array
 * one request at a time, with the static permissionIndex carrying progress across callbacks. Name
 * and picture changes post message 1033 to DashBoard.uiHandler, clicks are throttled by
 * lastClickTime and clickEnabledAt, and onDestroy strips images from the view tree and closes open
 * dialogs.
 */
package com.welritia.callbreakoffline;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.PreferenceManager;

import app.cyranix.ui.AvatarSelectListener;
import app.cyranix.ui.BaseActivity;
import app.cyranix.ui.DialogDismissListener;
import app.cyranix.ui.ProfileDismissListener;
import app.cyranix.ui.ProfileExitListener;
import app.cyranix.ui.ProfileMessageHandler;

import app.display.AppFonts;
import app.display.GameConfig;
import app.display.SoundManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Activity for a single profile view. The MyProfile and FromWhere intent extras decide whether the
 * edit controls appear. The class is its own View.OnClickListener, so the close button, the
 * change-picture text and the edit-name icon all route through onClick below.
 */
public class ProfileScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so code outside this activity can reach it. Each onCreate replaces it with a handler
     * wrapping ProfileMessageHandler for that instance, so the most recently created screen wins.
     * onResume also hands it to screenScaler.
     */
    public static Handler uiHandler;

    /**
     * Matched to the permissions array by index: permissionRequestCodes[i] is the request code
     * used when permissions[i] is requested.
     */
    public static int[] permissionRequestCodes = {3005,3010,3011};
    /**
     * Static, so progress survives this activity being closed and reopened. Once it passes the
     * last index, later picture changes skip straight to the picker without checking permissions
     * again.
     */
    public static int permissionIndex = 0;

    public TextView nameText, coinsText, playedText, wonText, successText;
    public EditText nameEdit;
    public ImageView profileImage,coinIcon,editNameIcon;

    public Dialog avatarDialog,pickerDialog;

    private static final int GALLERY_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;
    private static final int PICK_FROM_CROP = 3;

    /**
     * Path sent to CropImage as image-path. Set in onCreate to the external storage root when that
     * storage is mounted, otherwise to the app's private files directory.
     */
    public File tempPhotoFile;
    /**
     * Holds the raw picture before cropping. Gallery bytes are copied here and the camera is asked
     * to write here, and startCrop passes its path as image-path1.
     */
    public File tempPhotoFile1;
    public AvatarAdapter avatarAdapter;

    /**
     * One flag per avatar, read by position. This same list object is handed to AvatarAdapter, so
     * the adapter's selection changes are visible through this field as well.
     */
    public ArrayList<Boolean> avatarSelected=new ArrayList<Boolean>();
    /**
     * Defaults to true, which hides the change-picture text and the edit icon even on the player's
     * own profile unless the FromWhere extra is false. It also changes the value onCreate writes
     * into wonText.
     */
    public boolean fromWhere=true;

    /**
     * Built in onCreate with memory and disk caching off and a 1000 ms fade-in. Every display
     * therefore decodes the file or drawable afresh instead of reusing a cached bitmap.
     */
    public DisplayImageOptions options;
    public SoundManager mSoundManager;

    /**
     * Stays true when the MyProfile extra is absent, so a plain launch opens the player's own
     * profile.
     */
    public boolean isMyProfile = true;

    /**
     * Source of the screen size and the scaleHeight/scaleWidth helpers. The hard-coded sizes in
     * this class are written against a 1280x720 layout and scaled from it.
     */
    public GameConfig screenScaler=GameConfig.getInstance();

    /**
     * onClick ignores taps until SystemClock.elapsedRealtime() reaches this value. It starts at
     * construction time, so nothing is blocked at first. onResume moves it 3000 ms ahead after the
     * picker dialog has been shown.
     */
    public long clickEnabledAt = SystemClock.elapsedRealtime();

    /**
     * Checked and requested in this order by requestNextPermission: the two storage permissions
     * first, then the camera.
     */
    public String permissions[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Press feedback from full to half opacity. One instance is shared and started on whichever
     * view was tapped.
     */
    public AlphaAnimation mAlphaClickAnimation = new AlphaAnimation(1.0f, 0.5f);


    /**
     * Elapsed-realtime of the last accepted click. onClick compares against it to drop taps that
     * come less than 1000 ms apart.
     */
    public long lastClickTime=0;
    /**
     * Reads the extras first, because isMyProfile and fromWhere decide which controls are shown.
     * It then finds and sizes the views, picks the temp file locations and creates uiHandler.
     * After that it fills in the picture, chips and counters from PreferenceManager and installs
     * the IME "done" handler for the name editor.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_screen);

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(false);
        builder.cacheOnDisk(false);
        builder.displayer(new FadeInBitmapDisplayer(1000));
        options = builder.build();

        // The font is loaded only when the static AppFonts.typeface is still null, so all screens
        // share one Typeface instance.
        AssetManager assetManager = getApplicationContext().getApplicationContext().getAssets();
        if (AppFonts.typeface == null) {
            AppFonts.typeface = Typeface.createFromAsset(assetManager, "fonts/PoetsenOne-Regular.ttf");
        }
        mSoundManager = SoundManager.getInstance(getApplicationContext());

        Bundle extras = null;
        // If getExtras or one of the reads throws, it is only logged and the field defaults stay
        // in place.
        try {
            extras = getIntent().getExtras();
            if (extras != null) {
                // A missing MyProfile key leaves isMyProfile at its default of true.
                if (extras.containsKey("MyProfile")) {
                    isMyProfile = extras.getBoolean("MyProfile");
                }

                if (extras.containsKey("watchMode")) {
                    extras.getBoolean("watchMode");
                }

                if (extras.containsKey("user")){
                    extras.getInt("user");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View[] frames = new View[6];
        nameText = (TextView) findViewById(R.id.user_name);
        TextView titleText = (TextView) findViewById(R.id.title_profile);
        editNameIcon=(ImageView)findViewById(R.id.change_name);
        profileImage = (ImageView) findViewById(R.id.user_image);
        nameEdit = (EditText) findViewById(R.id.edtname);
        TextView changeProfileText = (TextView) findViewById(R.id.change_profile);

        // Looks up views named decor0 to decor5 by resource name. getIdentifier returns 0 when no
        // id of that name exists in the package.
        for (int i = 0; i < frames.length; i++) {
            int id = getResources().getIdentifier(
                    "decor" + i, "id",
                    getPackageName());
            frames[i] = findViewById(id);
        }

        coinsText = (TextView) findViewById(R.id.total_coins);
        coinIcon = (ImageView) findViewById(R.id.img_icon);

        // Padding is scaled from 7 px at a width of 1280. For example, a 1920 px-wide screen gives
        // 7*1920/1280 = 10 px after integer division.
        coinsText.setCompoundDrawablePadding((7*screenScaler.screenWidth)/1280);

        playedText = (TextView) findViewById(R.id.game_played);
        wonText = (TextView) findViewById(R.id.game_won);
        successText = (TextView) findViewById(R.id.success_rate);
        ImageView closeButton = (ImageView)findViewById(R.id.activity_profile_closebtn);

        // The listener is attached here only for the owner. When the profile is not the player's,
        // the text is hidden instead.
        if (isMyProfile) {
            changeProfileText.setOnClickListener(this);
        }else{
            changeProfileText.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(this);
        changeProfileText.setOnClickListener(this);
        editNameIcon.setOnClickListener(this);

        if(!isMyProfile){
            editNameIcon.setVisibility(View.GONE);
        }

        // Sizes are pixel values from the 1280x720 design, scaled by height, so the text keeps the
        // same proportion on any screen.
        coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(32.0f));
        playedText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(32.0f));
        wonText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(32.0f));
        successText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(32.0f));
        changeProfileText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(22.0f));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(40.0f));
        nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(40.0f));

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleHeight(50.0f));

        coinsText.setTypeface(AppFonts.typeface);
        playedText.setTypeface(AppFonts.typeface);
        wonText.setTypeface(AppFonts.typeface);
        successText.setTypeface(AppFonts.typeface);
        nameText.setTypeface(AppFonts.typeface);
        titleText.setTypeface(AppFonts.typeface);

        // On the player's own profile, FromWhere can override the default of true. When fromWhere
        // ends up true, both edit entry points are hidden again even though listeners were
        // attached above.
        if (isMyProfile) {

            try{
                if(extras != null && extras.containsKey("FromWhere")){
                    fromWhere=extras.getBoolean("FromWhere");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(fromWhere){
                changeProfileText.setVisibility(View.GONE);
                editNameIcon.setVisibility(View.GONE);
            }

        } else {
            changeProfileText.setVisibility(View.GONE);
        }

        // Both temp files live side by side: in the external storage root when it is mounted,
        // otherwise in getFilesDir(). The camera output URI in the picker depends on this choice.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
            tempPhotoFile1 = new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
            tempPhotoFile1 = new File(getFilesDir(), "temp_photo1.jpg");
        }

        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        // Created before the picture and counters are loaded, and reassigned on every onCreate, so
        // the static always refers to the newest instance.
        uiHandler = new Handler(new ProfileMessageHandler(this));

        try {
            if (isMyProfile) {
                // An empty stored picture means the built-in avatar drawable is shown. A stored
                // path is shown only if loadScaledBitmap can open and decode it; otherwise the
                // avatar is used as a fallback. The decoded bitmap is used only for this check and
                // is not kept.
                if(PreferenceManager.getUserPicture().equals("")){
                    ImageLoader.getInstance().displayImage("drawable://"+PreferenceManager.getAvatarImage(),profileImage,options);
                }else{
                    if(loadScaledBitmap(PreferenceManager.getUserPicture())!=null){
                        ImageLoader.getInstance().displayImage("file://"+PreferenceManager.getUserPicture(),profileImage,options);
                    }else{
                        ImageLoader.getInstance().displayImage("drawable://"+PreferenceManager.getAvatarImage(),profileImage,options);
                    }
                }

                // Shows the compact chip total, then raises the stored highest chip level whenever
                // the current total exceeds it. For example, a total of 5000 against a stored high
                // of 4000 records 5000.
                coinsText.setText("" + PreferenceManager.formatCompact(PreferenceManager.getChips()));
                long chips=PreferenceManager.getChips();
                if(chips > PreferenceManager.getHighestChipLevel()){
                    PreferenceManager.setHighestChipLevel(chips);
                }

                chips=PreferenceManager.getChips();
                PreferenceManager.getHighestChipLevel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored counts are narrowed to int before the subtraction below.
        int playedgame=(int)PreferenceManager.getGamePlayCount();
        int wongame=(int)PreferenceManager.getGameWonCount();
        playedText.setText("" + (PreferenceManager.getGameWonCount()));
        PreferenceManager.getGamePlayCount();
        // With fromWhere true, the shown value is played minus won minus 1. For example, 20 played
        // and 8 won gives 11; with fromWhere false the same counts give 12.
        if(fromWhere){
            wonText.setText(String.valueOf(playedgame - wongame-1));
        }else{
        wonText.setText("" + (playedgame - wongame));
        }
        PreferenceManager.getGameWonCount();
        try {
            successText.setText("" + PreferenceManager.getGamePlayCount());
        }catch (ArithmeticException e){
            successText.setText(""+ PreferenceManager.getGamePlayCount());
        }

        //handle the done action of the name editor
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME "done" action commits. Other actions fall through to return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    nameEdit.setVisibility(View.GONE);
                    String name=nameEdit.getText().toString().trim();
                    // The editor is cleared after its text is read, so the next edit session
                    // starts from whatever onClick preloads.
                    nameEdit.setText("");

                    // Blank input keeps the old name. Otherwise the first letter is upper-cased,
                    // so "bob" is stored as "Bob", and the dashboard is told about the change.
                    if(!name.equalsIgnoreCase("")){
                        PreferenceManager.setUserName(name.substring(0, 1).toUpperCase() + name.substring(1));
                        nameText.setText(PreferenceManager.getUserName());
                        notifyProfileUpdated();
                    }
                    nameText.setVisibility(View.VISIBLE);
                    editNameIcon.setImageResource(R.drawable.edit_avatar);
                }
                // Returning false lets the platform's default handling of the action run as well.
                return false;
            }
        });

    }

    /**
     * All three screen buttons come through here. Taps are dropped if one was accepted under 1000
     * ms ago or if clickEnabledAt is still in the future. For example, an accepted tap at t=5000
     * ms blocks a tap at 5600 ms.
     */
    @Override
    public void onClick(View v) {
        if(SystemClock.elapsedRealtime()-lastClickTime<1000 || clickEnabledAt>SystemClock.elapsedRealtime()){
            return;
        }lastClickTime=SystemClock.elapsedRealtime();

        v.startAnimation(mAlphaClickAnimation);
        switch (v.getId()) {
            case R.id.change_name:
                mSoundManager.playButtonClick();
                // The icon toggles between two modes. When the name label is visible, the tap
                // opens the editor preloaded with the stored name and swaps the icon to the "done"
                // image. Otherwise it commits the edited text.
                if(nameText.getVisibility()==View.VISIBLE){
                    nameEdit.setText(PreferenceManager.getUserName());
                    nameEdit.setVisibility(View.VISIBLE);
                    nameText.setVisibility(View.GONE);
                    editNameIcon.setImageResource(R.drawable.name_done);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                }
                else{
                    nameEdit.setVisibility(View.GONE);
                    String name=nameEdit.getText().toString().trim();

                    // The save happens only when the trimmed text differs from the stored name.
                    // Unlike the IME path, this one neither capitalises nor rejects blank text.
                    if(!name.equals(PreferenceManager.getUserName())){
                        nameText.setText(name);
                        PreferenceManager.setUserName(name);
                        notifyProfileUpdated();
                    }

                    nameText.setVisibility(View.VISIBLE);
                    editNameIcon.setImageResource(R.drawable.edit_avatar);
                }
                break;
            case R.id.change_profile:
                mSoundManager.playButtonClick();
                // On API 23 and above, the permission walk runs first and opens the picker itself
                // once every permission is held. Older versions grant permissions at install, so
                // the picker opens directly.
                if (isMyProfile) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestNextPermission();
                    } else {
                        showPhotoPickerDialog();
                    }
                }
                break;
            case R.id.activity_profile_closebtn:v.startAnimation(mAlphaClickAnimation);mSoundManager.playButtonClick();finish();break;

        }
    }

    /**
     * Posts a message with what=1033 to DashBoard's static handler. If that handler is null, the
     * update is simply not delivered.
     */
    public final void notifyProfileUpdated(){
        Message msg=new Message();
        msg.what=1033;
        if(DashBoard.uiHandler != null){
            DashBoard.uiHandler.sendMessage(msg);
        }
    }

    /*** Request permission one by one*/
    public final void requestNextPermission(){
        // Handles one permission per call. If it is missing, the permission is requested and the
        // index advanced, and onRequestPermissionsResult continues the walk. If it is already
        // granted, the method advances and recurses. For example, with storage already granted and
        // the camera missing, index 0 and 1 are skipped and the camera is requested with code
        // 3011. The following call, at index 3, opens the picker.
        if(permissionIndex <= permissions.length-1) {
            if (ContextCompat.checkSelfPermission(this, permissions[permissionIndex]) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[] { permissions[permissionIndex] }, permissionRequestCodes[permissionIndex]);
                permissionIndex++;
            }else{
                permissionIndex++;
                requestNextPermission();
            }
        }else{
            showPhotoPickerDialog();
        }
    }

    /**
     * Builds the gallery/camera/avatar chooser once and reuses it on later calls. Sizing, text and
     * listeners are reapplied on each call before the dialog is shown.
     */
    public final void showPhotoPickerDialog() {
        boolean dialogReady = true;
        try {
            if (pickerDialog != null) {
                // A cached dialog is reused only while the activity is alive and the dialog is not
                // already on screen. Any failure while creating it also aborts the call.
                dialogReady = !isFinishing() && !isDestroyed() && !pickerDialog.isShowing();
            } else {
                pickerDialog = new Dialog(this,R.style.Theme_Transparent);
                pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pickerDialog.setContentView(R.layout.alert_dialog);
                pickerDialog.setCancelable(false);
                pickerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
        }catch (Exception e){
            dialogReady = false;
            e.printStackTrace();
        }

        if (!dialogReady) return;

        // Marks that the next onResume should block clicks briefly, which covers the return from
        // the gallery, camera or crop screens.
        awaitingResume = true;

        ConstraintLayout const_main = (ConstraintLayout) pickerDialog.findViewById(R.id.const_main_frame);
        ConstraintLayout const_header = (ConstraintLayout) pickerDialog.findViewById(R.id.const_header);
        ConstraintLayout const_btnChain1=(ConstraintLayout)pickerDialog.findViewById(R.id.const_btn_chain1);
        TextView title=(TextView)pickerDialog.findViewById(R.id.title);
        ImageView line = (ImageView)pickerDialog.findViewById(R.id.line);
        TextView message=(TextView)pickerDialog.findViewById(R.id.message);
        Button btn1 = (Button)pickerDialog.findViewById(R.id.button1);
        Button btn2 = (Button)pickerDialog.findViewById(R.id.button2);
        Button btn11 = (Button)pickerDialog.findViewById(R.id.button11);
        ImageView btn_close = (ImageView)pickerDialog.findViewById(R.id.close);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(40.0f));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(35.0f));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(30.0f));
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(30.0f));
        btn11.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(30.0f));

        title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn2.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn11.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        btn1.setText(getResources().getString(R.string.gallery));
        btn2.setText(getResources().getString(R.string.camera));
        btn11.setText(getResources().getString(R.string.avatar));
        title.setText(getResources().getString(R.string.profile_pic));
        message.setText(getResources().getString(R.string.select_avatar));

        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn11.setVisibility(View.VISIBLE);
        btn_close.setVisibility(View.VISIBLE);

        // Buttons are 180x80 in the 1280x720 design. For example, a 1920x1080 screen gives
        // 180*1920/1280 = 270 px wide and 80*1080/720 = 120 px high.
        final int btn_w =(180 * screenScaler.screenWidth)/1280;
        final int btn_h = (80 * screenScaler.screenHeight)/720;

        ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) const_header.getLayoutParams();
        lp_header.topMargin = screenScaler.scaleHeight(30);
        const_header.setLayoutParams(lp_header);

        ConstraintLayout.LayoutParams frmLayoutParams = (ConstraintLayout.LayoutParams) const_btnChain1.getLayoutParams();
        frmLayoutParams.topMargin =screenScaler.scaleHeight(40);
        frmLayoutParams.bottomMargin =screenScaler.scaleHeight(30);
        const_btnChain1.setLayoutParams(frmLayoutParams);

        ConstraintLayout.LayoutParams title_lp = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        title_lp.topMargin = screenScaler.scaleHeight(20);
        title.setLayoutParams(title_lp);

        ConstraintLayout.LayoutParams btn_close_lp = (ConstraintLayout.LayoutParams) btn_close.getLayoutParams();
        btn_close_lp.topMargin = screenScaler.scaleHeight(5);
        btn_close.setLayoutParams(btn_close_lp);

        ConstraintLayout.LayoutParams lp_lineView = (ConstraintLayout.LayoutParams)line.getLayoutParams();
        lp_lineView.height = screenScaler.scaleHeight(30);
        lp_lineView.leftMargin = lp_lineView.rightMargin = screenScaler.scaleWidth(40);
        lp_lineView.topMargin = screenScaler.scaleHeight(1);
        line.setLayoutParams(lp_lineView);

        ConstraintLayout.LayoutParams lp_message_lp = (ConstraintLayout.LayoutParams) message.getLayoutParams();
        lp_message_lp.leftMargin = lp_message_lp.rightMargin = screenScaler.scaleWidth(60);
        lp_message_lp.topMargin = (40*screenScaler.screenHeight)/720;
        message.setLayoutParams(lp_message_lp);

        ConstraintLayout.LayoutParams btn1_lp = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
        btn1_lp.width = btn_w;
        btn1_lp.height = btn_h;
        btn1_lp.rightMargin = screenScaler.scaleWidth(20);
        btn1.setLayoutParams(btn1_lp);

        ConstraintLayout.LayoutParams btn2_lp = (ConstraintLayout.LayoutParams) btn2.getLayoutParams();
        btn2_lp.width = btn_w;
        btn2_lp.height = btn_h;
        btn2_lp.rightMargin = screenScaler.scaleWidth(20);
        btn2.setLayoutParams(btn2_lp);

        ConstraintLayout.LayoutParams btn11_lp = (ConstraintLayout.LayoutParams) btn11.getLayoutParams();
        btn11_lp.width = btn_w;
        btn11_lp.height = btn_h;
        btn11_lp.rightMargin = screenScaler.scaleWidth(20);
        btn11.setLayoutParams(btn11_lp);

        btn1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                mSoundManager.playButtonClick();
                v.startAnimation(mAlphaClickAnimation);

                // The chooser is closed before each action, so returning to this screen does not
                // show it again.
                PreferenceManager.dismissDialogSafely(pickerDialog);

                try{
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // Result arrives in onActivityResult as GALLERY_REQUEST, where the chosen
                    // content is copied into tempPhotoFile1.
                    startActivityForResult(Intent.createChooser(intent,"Select Picture"), GALLERY_REQUEST);
                }catch(Exception e){
                    String errorText = "btnGalleryClick" + e;
                    e.printStackTrace();
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSoundManager.playButtonClick();
                v.startAnimation(mAlphaClickAnimation);

                PreferenceManager.dismissDialogSafely(pickerDialog);

                Intent intent= new Intent("android.media.action.IMAGE_CAPTURE");
                Uri photoUri = null;
                try{
                    if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            photoUri = FileProvider.getUriForFile(ProfileScreen.this, "com.welritia.callbreakoffline.provider", tempPhotoFile1);
                        }
                        else{
                            photoUri = Uri.fromFile(tempPhotoFile1);
                        }
                    }

                    // When external storage is not mounted photoUri stays null, and the camera app
                    // picks its own output place.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    intent.putExtra("return-data", true);
                    // A missing camera app only logs ActivityNotFoundException. The dialog is
                    // already dismissed, so nothing else happens.
                    startActivityForResult(intent, CAMERA_REQUEST);
                }
                catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        btn11.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                mSoundManager.playButtonClick();
                v.startAnimation(mAlphaClickAnimation);
                PreferenceManager.dismissDialogSafely(pickerDialog);

                // Same reuse rule as the picker dialog: a cached avatar dialog is shown only while
                // the activity is alive and the dialog is not already showing.
                boolean avatarDialogReady = true;
                try {
                    if (avatarDialog != null) {
                        avatarDialogReady = !isFinishing() && !isDestroyed() && !avatarDialog.isShowing();
                    } else {
                        avatarDialog = new Dialog(ProfileScreen.this,R.style.AppTheme);
                        avatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        avatarDialog.setContentView(R.layout.avatar_dialogue);
                        avatarDialog.setCancelable(false);
                        avatarDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    avatarDialogReady = false;
                }

                if (avatarDialogReady) {
                    RecyclerView recycler = (RecyclerView) avatarDialog.findViewById(R.id.avatr_recycler);
                    TextView avatarTitle = (TextView) avatarDialog.findViewById(R.id.title);
                    ImageView avatarClose = (ImageView) avatarDialog.findViewById(R.id.close);

                    avatarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(35.0f));
                    avatarTitle.setTypeface(AppFonts.typeface);

                    // Appends ten flags, true at the index equal to the stored AVATAR_INDEX (0
                    // when unset). An AVATAR_INDEX of -1, set after a custom crop, leaves every
                    // flag false.
                    for (int i = 0; i < 10; i++) {
                        if (PreferenceManager.prefs.getInt("AVATAR_INDEX", 0) == i) {
                            avatarSelected.add(true);
                        } else {
                            avatarSelected.add(false);
                        }
                    }

                    // Grid order. Position i here pairs with flag i and is the value compared with
                    // AVATAR_INDEX, so reordering these entries changes which avatar a stored
                    // index marks.
                    ArrayList<Integer> avatarImages = new ArrayList<Integer>();
                    avatarImages.add(R.drawable.default_avatar);
                    avatarImages.add(R.drawable.help_avatar2);
                    avatarImages.add(R.drawable.help_avatar3);
                    avatarImages.add(R.drawable.help_avatar4);
                    avatarImages.add(R.drawable.help_avatar5);
                    avatarImages.add(R.drawable.help_avatar6);
                    avatarImages.add(R.drawable.help_avatar7);
                    avatarImages.add(R.drawable.help_avatar8);
                    avatarImages.add(R.drawable.help_avatar9);
                    avatarImages.add(R.drawable.help_avatar1);

                    // a custom picture means no avatar is selected
                    if (!PreferenceManager.getUserPicture().equals("")) {
                        for (int i = 0; i < avatarSelected.size(); i++) {
                            avatarSelected.set(i, false);
                        }
                    }

                    avatarAdapter = new AvatarAdapter(avatarImages, avatarSelected);
                    // Five columns, so the ten avatars fill two rows.
                    recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
                    recycler.bringToFront();
                    recycler.setAdapter(avatarAdapter);
                    avatarDialog.show();
                    avatarClose.setOnClickListener(new ProfileDismissListener(ProfileScreen.this));
                }

            }

        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSoundManager.playButtonClick();
                v.startAnimation(mAlphaClickAnimation);
                PreferenceManager.dismissDialogSafely(pickerDialog);
            }
        });
        PreferenceManager.showDialogSafely(pickerDialog);
    }

    /**
     * Launches CropImage with both temp paths and a 6:6, that is square, aspect ratio. The crop's
     * result returns as PICK_FROM_CROP.
     */
    public final void startCrop() {
        try {
            Intent intent = new Intent(getApplicationContext(), CropImage.class);
            intent.putExtra("image-path", tempPhotoFile.getPath());
            intent.putExtra("image-path1", tempPhotoFile1.getPath());
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 6);
            intent.putExtra("aspectY", 6);
            startActivityForResult(intent, PICK_FROM_CROP);
            // Must follow startActivityForResult so the slide-in transition applies to the crop
            // screen.
            overridePendingTransition(R.anim.from_righttoleft, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any result other than RESULT_OK, including a cancelled pick, camera shot or crop, changes
     * nothing. For a gallery pick or camera shot, tempPhotoFile1 now holds the raw picture and the
     * crop step starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == GALLERY_REQUEST) {
            try {
                // Copies the chosen content into tempPhotoFile1 in 1024-byte chunks until read
                // returns -1. Both streams are closed before the crop starts, so CropImage sees a
                // complete file.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());

                FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile1);
                int read = 0;
                byte[] bytes = new byte[1024];

                while ((read = inputStream.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, read);
                }

                fileOutputStream.close();
                inputStream.close();

                startCrop();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_REQUEST) {
            // The camera was told to write into tempPhotoFile1 through EXTRA_OUTPUT, so cropping
            // can start straight away.
            startCrop();
        }else if (requestCode == PICK_FROM_CROP) {

            // Cropped file path from CropImage. A null path leaves the stored picture unchanged.
            String path = data.getStringExtra("image-path");
            if (path == null) {
                return;
            }

            PreferenceManager.setUserPicture(path);
            // Index -1 matches no grid position, so the avatar grid shows no selection once a
            // photo is set. commit writes synchronously before the dashboard is notified.
            PreferenceManager.prefs.edit().putInt("AVATAR_INDEX", -1).commit();
            notifyProfileUpdated();
            // Same display fallback as onCreate: an empty or undecodable stored path shows the
            // avatar drawable instead of the photo.
            if(PreferenceManager.getUserPicture().equals("")){
                ImageLoader.getInstance().displayImage("drawable://"+PreferenceManager.getAvatarImage(),profileImage,options);
            }else{
                if(loadScaledBitmap(PreferenceManager.getUserPicture())!=null){
                    ImageLoader.getInstance().displayImage("file://"+PreferenceManager.getUserPicture(),profileImage,options);
                }else{
                    ImageLoader.getInstance().displayImage("drawable://"+PreferenceManager.getAvatarImage(),profileImage,options);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the close button, the back key also plays the left-to-right exit transition.
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    /**
     * Single-selection adapter over the avatar drawables. Flags and images are matched by
     * position, and a tap marks exactly one flag true before passing the choice to
     * AvatarSelectListener.
     */
    public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<Integer> avatarImages;
        public ArrayList<Boolean> selectedFlags=new ArrayList<Boolean>();
        /**
         * Outer activity instance, reachable from code that holds only the adapter.
         */
        public ProfileScreen profileScreen = ProfileScreen.this;

        public class AdaptersViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageview;
            public ImageView selectTag;

            public AdaptersViewHolder(View itemView) {
                super(itemView);

                imageview = (ImageView) itemView.findViewById(R.id.image);
                selectTag = (ImageView) itemView.findViewById(R.id.select_tag);
            }

        }

        /**
         * Stores the given lists themselves, not copies, so flag changes made here also change the
         * activity's avatarSelected.
         */
        public AvatarAdapter(ArrayList<Integer> images,ArrayList<Boolean> flags) {
            avatarImages=images;
            selectedFlags=flags;
        }

        @Override
        public int getItemCount() {
            // The count comes from the image list, so at most that many leading flags are ever
            // read.
            return avatarImages.size();
        }

        /**
         * Binds the drawable and the selection tag for a position. A new click listener is
         * attached on every bind.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            ((AdaptersViewHolder)holder).imageview.setImageResource(avatarImages.get(position));

            if(selectedFlags.get(position)){
                ((AdaptersViewHolder)holder).selectTag.setVisibility(View.VISIBLE);
            }else{
                ((AdaptersViewHolder)holder).selectTag.setVisibility(View.GONE);}

            ((AdaptersViewHolder)holder).imageview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mSoundManager.playButtonClick();
                    v.startAnimation(mAlphaClickAnimation);

                    for(int i=0;i<selectedFlags.size();i++){
                        selectedFlags.set(i, false);
                    }
                    // getAdapterPosition is read at tap time, not the bind-time position, so a
                    // rebound holder still marks the avatar it currently shows.
                    selectedFlags.set(holder.getAdapterPosition(), true);
                    // A full refresh is needed because the previously selected cell, wherever it
                    // is, must hide its tag.
                    notifyDataSetChanged();
                    // The tapped avatar becomes the profile picture.
                    new AvatarSelectListener(AvatarAdapter.this, (AdaptersViewHolder) holder).onClick(v);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets RecyclerView attach the item view itself.
            View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatr_item, parent,false);
            AdaptersViewHolder holder = new AdaptersViewHolder(container);
            return holder;
        }

    };

    /**
     * Decodes a file to roughly 300,000 pixels at most. The file is opened twice: first for its
     * bounds only, then for the real decode. A missing or unreadable file raises an IOException,
     * such as FileNotFoundException, and the method returns null.
     */
    public final Bitmap loadScaledBitmap(String original_file){
        int scale = 1;
        Bitmap bitmap = null;
        Uri uri= Uri.fromFile(new File(original_file));
        try
        {
            ContentResolver cr = getContentResolver();

            InputStream in = cr.openInputStream(uri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            if (in != null){
                in.close();
            }
            // Finds the first integer scale whose 1/scale^2 share of the pixels fits the 300,000
            // target. For example, 2000x1500 is 3,000,000 pixels: scale 2 gives 750,000, scale 3
            // gives 333,333 and scale 4 gives 187,500, which stops the loop at 4.
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) > 300000){
                scale++;
            }

            in = cr.openInputStream(uri);
            // Steps back one scale so the sampled decode stays above the target. The exact size is
            // then reached by the resize below. Images already within the target take the else
            // branch.
            if (scale > 1){
                scale--;
                // scale to max possible inSampleSize that still yields an image larger than target
                o = new BitmapFactory.Options();
                o.inSampleSize = scale;
                bitmap = BitmapFactory.decodeStream(in, null, o);

                // resize to desired dimensions
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();

                // Solves width*height = 300,000 while keeping the aspect ratio. For example, a 4:3
                // bitmap gives y = sqrt(300000/1.333) ≈ 474 and x ≈ 632, so 632x474 ≈ 299,568
                // pixels.
                double y = Math.sqrt(300000/ (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) x, (int) y, true);
                // The intermediate sampled bitmap is recycled once the scaled copy exists, so only
                // one large bitmap stays in memory.
                bitmap.recycle();
                bitmap = scaledBitmap;

                System.gc();
            }else{
                // No resize is needed because the image is already within 300,000 pixels.
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (in != null){
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    /**Warn the user about mandatory permissions for our app*/
    private void warnUser(){
        // A new warning dialog is built on every call instead of being cached, using the same
        // alert layout as the picker but with a single OK button.
        Log.e("profile", ">>>>>>> warnUser >>>>>>>");
        Dialog warnDialog = new Dialog(this,R.style.Theme_Transparent);
        warnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        warnDialog.setContentView(R.layout.alert_dialog);
        warnDialog.setCancelable(false);
        warnDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        ConstraintLayout const_main = (ConstraintLayout) warnDialog.findViewById(R.id.const_main_frame);
        ConstraintLayout const_header = (ConstraintLayout) warnDialog.findViewById(R.id.const_header);
        ConstraintLayout const_btnChain1=(ConstraintLayout)warnDialog.findViewById(R.id.const_btn_chain1);
        TextView title=(TextView)warnDialog.findViewById(R.id.title);
        ImageView line = (ImageView)warnDialog.findViewById(R.id.line);
        TextView message=(TextView)warnDialog.findViewById(R.id.message);
        Button btn1 = (Button)warnDialog.findViewById(R.id.button1);

        message.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(30.0f));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleHeight(30.0f));

        title.setTypeface(AppFonts.typeface, Typeface.BOLD);
        message.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        title.setText("Stop!");
        message.setText("CyraNix needs minimum following \n permissions to proceed.\n External Storage Access\nPlease go back and grant those \n permissions. Your data \n is safe and secure with us!");
        btn1.setText("Ok");

        final int btn_w =(180 * screenScaler.screenWidth)/1280;
        final int btn_h = (80 * screenScaler.screenHeight)/720;

        ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) const_header.getLayoutParams();
        lp_header.topMargin = screenScaler.scaleHeight(20);
        const_header.setLayoutParams(lp_header);

        ConstraintLayout.LayoutParams frmLayoutParams = (ConstraintLayout.LayoutParams) const_btnChain1.getLayoutParams();
        frmLayoutParams.topMargin =screenScaler.scaleHeight(40);
        frmLayoutParams.bottomMargin =screenScaler.scaleHeight(30);
        const_btnChain1.setLayoutParams(frmLayoutParams);

        ConstraintLayout.LayoutParams title_lp = (ConstraintLayout.LayoutParams) title.getLayoutParams();
        title_lp.topMargin = screenScaler.scaleHeight(10);
        title.setLayoutParams(title_lp);

        ConstraintLayout.LayoutParams lp_lineView = (ConstraintLayout.LayoutParams)line.getLayoutParams();
        lp_lineView.height = screenScaler.scaleHeight(30);
        lp_lineView.leftMargin = lp_lineView.rightMargin = screenScaler.scaleWidth(40);
        line.setLayoutParams(lp_lineView);

        ConstraintLayout.LayoutParams lp_message_lp = (ConstraintLayout.LayoutParams) message.getLayoutParams();
        lp_message_lp.leftMargin = lp_message_lp.rightMargin = screenScaler.scaleWidth(60);
        lp_message_lp.topMargin = (40*screenScaler.screenHeight)/720;
        message.setLayoutParams(lp_message_lp);

        ConstraintLayout.LayoutParams btn1_lp = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
        btn1_lp.width = btn_w;
        btn1_lp.height = btn_h;
        btn1_lp.rightMargin = screenScaler.scaleWidth(20);
        btn1.setLayoutParams(btn1_lp);

        // DialogDismissListener receives both this activity and the dialog, and OK is its only
        // button.
        btn1.setOnClickListener(new DialogDismissListener(this, warnDialog));
        PreferenceManager.showDialogSafely(warnDialog);
    }

    /**
     * A grant moves the walk on to the next permission. A denial, or an empty result array from an
     * interrupted request, shows the warning instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            requestNextPermission();
        }else{
            // Steps back to the permission just denied, so the next change-picture tap requests it
            // again instead of skipping it.
            --permissionIndex;
            warnUser();
        }
    }

    /**
     * The click block is set before super.onResume. The name and chips are then refreshed, since
     * either may have changed while another screen was in front.
     */
    @Override
    public void onResume() {
        if(awaitingResume){
            awaitingResume=false;
            // ignore clicks for a moment after returning from the picture picker
            clickEnabledAt = SystemClock.elapsedRealtime()+3000;
        }
        super.onResume();
        // Hands the shared GameConfig the handler of the screen now in front.
        screenScaler.handler = uiHandler;

        if (isMyProfile) {
            // Only the player's own name is refreshed here. The chip text is refreshed on every
            // resume.
            nameText.setText(String.format("%s", PreferenceManager.getUserName()));
        }
        coinsText.setText(""+ PreferenceManager.formatCompact(PreferenceManager.getChips()));

    }

    /**
     * Runs after super.onDestroy. Each cleanup step has its own try, so one failure does not skip
     * the others.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Starts the time budget that releaseViewImages checks on every recursive call.
            releaseStartTime = SystemClock.elapsedRealtime();
            ViewGroup vg = (ViewGroup)findViewById(R.id.main_frame);
            releaseViewImages(vg);
            long freey = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Open dialogs are dismissed so they do not outlive the activity's window.
            if(alertDialog != null && alertDialog.isShowing()){
                PreferenceManager.dismissDialogSafely(alertDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(pickerDialog != null && pickerDialog.isShowing()){
                PreferenceManager.dismissDialogSafely(pickerDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by onDestroy just before the release walk, and read by releaseViewImages to bound its
     * running time.
     */
    public long releaseStartTime = 0;

    /**
     * Walks the view tree depth-first, children in reverse order. Each leaf loses its background,
     * and ImageView leaves also lose their image. ViewGroups are descended into but keep their own
     * backgrounds.
     */
    public void releaseViewImages(ViewGroup group) {
        long now = SystemClock.elapsedRealtime();
        long diff = now - releaseStartTime;
        // The whole walk stops once 8000 ms have passed since releaseStartTime. A null group
        // returns at once.
        if (diff > 8000) return;
        if (group == null) return;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup) {
                releaseViewImages((ViewGroup) v);
            }else if (v != null) {
                try {
                        if (v instanceof ImageView) {
                            try {
                                ((ImageView) v).setImageResource(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        v.setBackgroundResource(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Cached dialog used by showAlertDialog. Created on first use and dismissed in onDestroy if
     * still showing.
     */
    public Dialog alertDialog;
    /**
     * Static helper that shows a one-button alert on the given screen, creating screen.alertDialog
     * once and reusing it afterwards. The OK button is wired to ProfileExitListener for that
     * screen.
     */
    public static void showAlertDialog(ProfileScreen screen, String title, String message, String text) {

        boolean dialogReady = true;
        try {
            if (screen.alertDialog != null) {
                // As with the other dialogs, a cached alert is reused only while the screen is
                // alive and the alert is not already showing. Otherwise the call does nothing.
                dialogReady = !screen.isFinishing() && !screen.isDestroyed() && !screen.alertDialog.isShowing();
            } else {
                screen.alertDialog = new Dialog(screen,R.style.Theme_Transparent);
                screen.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                screen.alertDialog.setContentView(R.layout.alert_dialog);
                screen.alertDialog.setCancelable(false);
                screen.alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            }
        }catch (Exception e){
            dialogReady = false;
            e.printStackTrace();
        }

        if (!dialogReady) return;

        ConstraintLayout const_main = (ConstraintLayout) screen.alertDialog.findViewById(R.id.const_main_frame);
        ConstraintLayout const_header = (ConstraintLayout) screen.alertDialog.findViewById(R.id.const_header);
        ConstraintLayout const_btnChain1=(ConstraintLayout)screen.alertDialog.findViewById(R.id.const_btn_chain1);
        TextView title_tv=(TextView)screen.alertDialog.findViewById(R.id.title);
        ImageView line = (ImageView)screen.alertDialog.findViewById(R.id.line);
        TextView message_tv=(TextView)screen.alertDialog.findViewById(R.id.message);
        Button btn1 = (Button)screen.alertDialog.findViewById(R.id.button1);

        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,screen.screenScaler.scaleHeight(40.0f));
        message_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,screen.screenScaler.scaleHeight(30.0f));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX,screen.screenScaler.scaleHeight(30.0f));

        title_tv.setTypeface(AppFonts.typeface, Typeface.BOLD);
        message_tv.setTypeface(AppFonts.typeface, Typeface.NORMAL);
        btn1.setTypeface(AppFonts.typeface, Typeface.NORMAL);

        // String concatenation turns a null argument into the text "null" rather than throwing.
        title_tv.setText(""+title);
        message_tv.setText(""+message);
        btn1.setText(""+text);

        final int btn_w =(180 * screen.screenScaler.screenWidth)/1280;
        final int btn_h = (80 * screen.screenScaler.screenHeight)/720;

        ConstraintLayout.LayoutParams lp_header = (ConstraintLayout.LayoutParams) const_header.getLayoutParams();
        lp_header.topMargin = screen.screenScaler.scaleHeight(20);
        const_header.setLayoutParams(lp_header);

        ConstraintLayout.LayoutParams frmLayoutParams = (ConstraintLayout.LayoutParams) const_btnChain1.getLayoutParams();
        frmLayoutParams.topMargin =screen.screenScaler.scaleHeight(40);
        frmLayoutParams.bottomMargin =screen.screenScaler.scaleHeight(30);
        const_btnChain1.setLayoutParams(frmLayoutParams);

        ConstraintLayout.LayoutParams title_lp = (ConstraintLayout.LayoutParams) title_tv.getLayoutParams();
        title_lp.topMargin = screen.screenScaler.scaleHeight(10);
        title_tv.setLayoutParams(title_lp);

        ConstraintLayout.LayoutParams lp_lineView = (ConstraintLayout.LayoutParams) line.getLayoutParams();
        lp_lineView.height = screen.screenScaler.scaleHeight(30);
        lp_lineView.leftMargin = lp_lineView.rightMargin = screen.screenScaler.scaleWidth(40);
        line.setLayoutParams(lp_lineView);

        ConstraintLayout.LayoutParams lp_message_lp = (ConstraintLayout.LayoutParams) message_tv.getLayoutParams();
        lp_message_lp.leftMargin = lp_message_lp.rightMargin = screen.screenScaler.scaleWidth(60);
        lp_message_lp.topMargin = (40*screen.screenScaler.screenHeight)/720;
        message_tv.setLayoutParams(lp_message_lp);

        ConstraintLayout.LayoutParams btn1_lp = (ConstraintLayout.LayoutParams) btn1.getLayoutParams();
        btn1_lp.width = btn_w;
        btn1_lp.height = btn_h;
        btn1_lp.rightMargin = screen.screenScaler.scaleWidth(20);
        btn1.setLayoutParams(btn1_lp);

        btn1.setOnClickListener(new ProfileExitListener(screen));
        PreferenceManager.showDialogSafely(screen.alertDialog);
    }


    /**
     * Set when the picker dialog is shown, then cleared by the next onResume, which adds the 3000
     * ms click block.
     */
    public boolean awaitingResume=false;

}
