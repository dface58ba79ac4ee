/*
 * Bundles a Paint alignment, a text size and a bold flag, all set by the constructor.
 */
package app.display;

import android.graphics.Paint;

public class TextAlignSpec {
	public Paint.Align align;
	public float size;
	public boolean bold;

	public TextAlignSpec(Paint.Align align , float size , boolean bold) {
		this.align = align;
		this.size = size;
		this.bold = bold;
	}

}
