/*
 * Loads a font asset into a static Typeface that other code reads; only the first construction
 * loads it, later ones reuse it.
 */
package app.display;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class AppFonts {

	public static Typeface typeface;

	public AppFonts(Context context) {
		AssetManager am = context.getApplicationContext().getAssets();
		if (typeface == null) {
			typeface =Typeface.createFromAsset(am, "fonts/PoetsenOne-Regular.ttf");
		}


	}
}
