/*
 * Converts between dp and pixels using the screen density, and gives half the screen width or
 * height in pixels.
 */
package france.football.utils;

import android.content.Context;

public class ScreenUtils {
	
	/** METHODES POUR PORTABILITE ECRANS DENSITY **/
	
	public static float dpToPx(Context context, float dp)
	{
		// A null context gives -1, which can also be a real result for negative input, so callers
		// cannot tell the two apart.
		if (context == null)
			{
		    	return -1;
			}
		// At density 2.0, 10 dp gives 20 px; pxToDp divides by the same scale.
		float scale = context.getResources().getDisplayMetrics().density;
		return dp * scale; 
	}
	
	public static float pxToDp(Context context, float px)
	{
	    if (context == null)
	    {
	        return -1;
	    }
	    float scale = context.getResources().getDisplayMetrics().density;
	    return px / scale;
	}
	
	public static float getHalfScreenWidthDimension(Context context) {
		// The division is on ints before the result becomes a float, so a width of 1081 gives
		// 540.0, not 540.5.
		return context.getResources().getDisplayMetrics().widthPixels / 2;
	}
	
	public static float getHalfScreenHeightDimension(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels / 2;
	}
}
