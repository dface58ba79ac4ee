package app.display;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;

import com.welritia.callbreakoffline.R;
import com.utils.PreferenceManager;

/**
 * Process-wide sound player; all state is static, so every instance shares one pool and context.
 */
public class SoundManager
{
	
	public static SoundManager instance = null;
	public float volume = 0.99f;
	public static Context appContext;

	public static SoundPool soundPool;
	public static int buttonClickSound;
	public static int dealtCardSound;
	public static int throwCardSound;
	public static int hathComingSound;
	public static int magicCollectSound;
	public static MediaPlayer musicPlayer;
	
	/**
	 * Not synchronized; two threads calling at once may each create an instance.
	 */
	public static SoundManager getInstance(Context context)
	{
		if (instance == null)
			instance = new SoundManager(context);
		return instance;
	}

	public SoundManager(Context context)
	{
		// Keeps the application context so an activity passed in is not held by the static field.
		appContext = context;
		appContext = appContext.getApplicationContext();
		// Sounds load asynchronously; until the loader finishes soundPool is null and play calls
		// throw, which the catch blocks absorb.
		new SoundLoader().execute();
	}

	// -------- Public Methods -----------------------

	public void playButtonClick()
	{
		try
		{
			// Sound plays only when enabled, the app owns the top task and the screen is not
			// locked.
			if(PreferenceManager.isSoundOn() && isAppInForeground() && !isKeyguardLocked()){
				soundPool.play(buttonClickSound, volume, volume, 1, 0, 1f);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void playDealtCard() 
	{
		try
		{
			if(PreferenceManager.isSoundOn() && isAppInForeground() && !isKeyguardLocked()){
				soundPool.play(dealtCardSound, volume, volume, 1, 0, 1f);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void playHathComing() 
	{
		try
		{
			if(PreferenceManager.isSoundOn() && isAppInForeground() && !isKeyguardLocked()){
				// SoundPool clamps volume to 0.0-1.0, so 100f plays at full volume.
				soundPool.play(hathComingSound, 100f, 100f, 1, 0, 1f);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Silences what is playing when a screen is left: pauses the music and every sound-pool
	 * stream.
	 */
	public void stopSounds()
	{
		try
		{
			if (musicPlayer != null && musicPlayer.isPlaying())
				musicPlayer.pause();
			if (soundPool != null)
				soundPool.autoPause();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public final boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
        // Keyguard is ON
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
	
	public void playMagicCollect() 
	{
		try
		{
			if(PreferenceManager.isSoundOn() && isAppInForeground() && !isKeyguardLocked()){
				soundPool.play(magicCollectSound, volume, volume, 1, 0, 1f);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void playThrowCard() 
	{
		try
		{
			if(PreferenceManager.isSoundOn() && isAppInForeground() && !isKeyguardLocked()){
				soundPool.play(throwCardSound, volume, volume, 1, 0, 1f);
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	
	public static class SoundLoader extends AsyncTask<Void, Void, Void>
	{
		
		@Override
		public Void doInBackground(Void... params)
		{
			try
			{
				// Ten streams on the music stream; sample ids are valid only once each load
				// completes.
				soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
				buttonClickSound = soundPool.load(appContext, R.raw.button_click, 1);
				dealtCardSound = soundPool.load(appContext, R.raw.dealt_card, 1);
				throwCardSound	 	 = soundPool.load(appContext, R.raw.throw_card, 1);
				int mindiThrowSound  = soundPool.load(appContext, R.raw.throw_mindi, 1);
				magicCollectSound = soundPool.load(appContext, R.raw.magic_collect, 1);
				int magicFullSound  = soundPool.load(appContext, R.raw.magic_full, 1);
				int appRound  = soundPool.load(appContext, R.raw.user_turns_come, 1);
				hathComingSound  = soundPool.load(appContext, R.raw.hath_coming, 1);
				musicPlayer	= new MediaPlayer(); 
				 
					// create replaces the player built just above, which is released first; create
					// returns null on failure, making setLooping throw into the catch.
					musicPlayer.release();
					musicPlayer = MediaPlayer.create(appContext, R.raw.last_ten_second);
					musicPlayer.setLooping(false);
					
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			return null;
		}

	
	}
	
	/**
	 * Asks for this process's own importance: foreground while one of its screens is in front.
	 */
	public static boolean isAppInForeground()
	{
		boolean result=false;
		// getRunningTasks lists the caller's own tasks on newer platforms even in the background,
		// so the process's importance is asked instead.
		ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(appProcess);
		
		// The app is in the foreground when its process has the foreground importance
		result= appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

		return result;
		
	}

}
