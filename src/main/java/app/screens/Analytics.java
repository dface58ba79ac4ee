/*
 * Wraps FirebaseAnalytics behind one lazily created shared instance; the Context passed on the
 * first getInstance call builds it and later contexts are ignored, and logSelectContent sends its
 * bundle as a select_content event.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
	public static Analytics instance;
	public FirebaseAnalytics firebaseAnalytics;

	static public Analytics getInstance(Context context)
	{
		if(instance ==null)
		{
			instance = new Analytics(context);
		}
		return instance;
	}
	
	public Analytics(Context context)
	{
		firebaseAnalytics = FirebaseAnalytics.getInstance(context);
	}


	public void logSelectContent(Bundle params)
	{
		if(firebaseAnalytics!=null)
		{
			firebaseAnalytics.logEvent("select_content", params);

		}
	}



}
