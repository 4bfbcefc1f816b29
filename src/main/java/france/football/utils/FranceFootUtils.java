/*
 * Builds media URLs for club logos, team shirts and images sized to the screen density, and reads
 * device facts: the secure Android ID, the OS release and a display name. The logo and shirt
 * builders join Constants values as plain text, so the base constants control the separators.
 */
package france.football.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import france.football.application.FranceFootballApplication;
import france.football.json.objects.Images;

public class FranceFootUtils {
	
	/**
	 * Gives BASE_LOGO_URL + club id + "/" + width, with no extension and no escaping of either part.
	 */
	public static String getLogoUrl(String clubId,String width) {
		StringBuilder str = new StringBuilder();
		str.append(Constants.BASE_LOGO_URL);
		str.append(clubId);
		str.append("/");
		str.append(width);
		return str.toString();
	}
	
	/**
	 * Same as getLogoUrl with "-alt" added after the width, e.g. id 12 and width "100" gives the
	 * path 12/100-alt.
	 */
	public static String getAlternativeLogoUrl(String clubId,String width) {
		StringBuilder str = new StringBuilder();
		str.append(Constants.BASE_LOGO_URL);
		str.append(clubId);
		str.append("/");
		str.append(width);
		str.append("-alt");
		return str.toString();
	}
	
	/**
	 * Same as getLogoUrl with "-nb" added after the width.
	 */
	public static String getBlackAndWhiteLogoUrl(String clubId,String width) {
		StringBuilder str = new StringBuilder();
		str.append(Constants.BASE_LOGO_URL);
		str.append(clubId);
		str.append("/");
		str.append(width);
		str.append("-nb");
		return str.toString();
	}
	
	/**
	 * The pixel size is designDp times the screen density, cut down to an int: 40 dp at density
	 * 1.5 gives 60. Team "t" and type "s" give the image name "t-s-60", which becomes the last
	 * part of FORMAT_URL_SHIRT.
	 */
	public static String getTeamShirtUrl(Context context,String team,String shirtType, int designDp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float density = metrics.density;
		
		int resolution = (int)(designDp * density);
		String imageName = new StringBuilder(team).append("-").append(shirtType).append("-").append(String.valueOf(resolution)).toString();
		return String.format(Constants.FORMAT_URL_SHIRT, team,shirtType, resolution,imageName);
	}
	
	/**
	 * Uses the application context, so it does not depend on an activity being open.
	 */
	public static String getUdid() {
		final ContentResolver cr = FranceFootballApplication.getContext().getContentResolver();
		return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
	}

	public static String getAndroidVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 * Up to 160 dpi (medium) uses the 1x image; above 160 and up to 480 dpi (xxhigh) uses 2x;
	 * anything denser, such as 640 dpi, uses 3x. A null images gives null.
	 */
	public static String getAdaptedToDensityImageUrl(Context context, Images images) {
		if (images != null) {
			
			final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			
			if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
				return images.getMobile();
			} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
				return images.getMobile2x();
			} else {
				return images.getMobile3x();
			}
		} else {
			return null;
		}
	}
	
	/**
	 * When the model already begins with the manufacturer, only the model is used, so the maker is
	 * not repeated: manufacturer "acme" with model "acme X1" gives "Acme X1", and with model "X1"
	 * also gives "Acme X1".
	 */
	public static String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
		}


		/**
		 * Null or empty input gives "", and only the first character is changed.
		 */
		private static String capitalize(String s) {
		  if (s == null || s.length() == 0) {
		    return "";
		  }
		  char first = s.charAt(0);
		  if (Character.isUpperCase(first)) {
		    return s;
		  } else {
		    return Character.toUpperCase(first) + s.substring(1);
		  }
		}
}
