package com.welritia.callbreakoffline;

import android.content.Intent;
import android.os.Bundle;

import com.utils.PreferenceManager;

import app.cyranix.ui.BaseActivity;

/**
 * The launcher. It records when the app was opened under "ldate" (in milliseconds, the time
 * NotifyUser counts the inactive days from), opens the dashboard and closes itself.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commit() stores the time before the dashboard starts.
        PreferenceManager.prefs.edit().putLong("ldate", System.currentTimeMillis()).commit();
        startActivity(new Intent(this, DashBoard.class));
        // Finishing here means back from the dashboard does not return to this screen.
        finish();
    }
}
