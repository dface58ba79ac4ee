/*
 * Builds count staggered 500 ms translate animations, each moving by the same offset; animations
 * must hold at least count slots before prepare runs.
 */
package app.display;

import android.view.animation.TranslateAnimation;

public class TranslateAnimationSet
{
	public int startDelay = 400;
	public int delayStep = 40;
	public TranslateAnimation animations[];
	public int count = 0;
	
	public void prepare( float fromX , float toX , float fromY , float toY )
	{
		for( int i = 0 ; i < count ; i ++ )
		{
			animations[i] = new TranslateAnimation( 0.0f , toX - fromX ,0.0f , toY - fromY );
			animations[i].setFillAfter( false );
			animations[i].setDuration( 500L );
			animations[i].setStartOffset( startDelay );
			
			// With the defaults, the offsets run 400, 440, 480 and so on, and startDelay keeps
			// growing across repeated prepare calls.
			startDelay += delayStep; 
		}
	}
}
