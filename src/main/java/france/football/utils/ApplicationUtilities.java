/*
 * Helpers that read this app's version from the package manager, check whether the device can run
 * OpenGL ES 2 content, and build or start view intents for video links and store pages. Every
 * method is static and keeps no state. getIntentToLaunchMarket first asks the private
 * appInstalledOrNot whether a package is present, then picks a launch intent or a store-page
 * intent.
 */
package france.football.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class ApplicationUtilities {
	
	private static final String LOG_TAG = "ApplicationUtilities";
	
	/**
	 * Returns the versionName of this app's own package, or "" if the lookup throws
	 * NameNotFoundException, so callers never need to catch.
	 */
	public static String getApplicationVersion(Context context) {
		String appVersion = "";
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = pInfo.versionName;
		} catch (NameNotFoundException e) {
			Log.d(LOG_TAG, "Cannot get application version", e);
		}
		return appVersion;
	}
	
	/**
	 * Same lookup as getApplicationVersion, but the integer versionCode is turned into text, e.g.
	 * 42 gives "42"; a failed lookup gives "".
	 */
	public static String getApplicationCodeVersion(Context context) {
		String appVersionCode = "";
		PackageInfo pInfo;
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersionCode = String.valueOf(pInfo.versionCode);
		} catch (NameNotFoundException e) {
			Log.d(LOG_TAG, "Cannot get application code version", e);			
		}
		return appVersionCode;
	}
	
	/**
	 * True only when the device reports OpenGL ES 2.0 or higher and its primary ABI starts with
	 * "armeabi-v7"; any other ABI, such as "x86" or "arm64-v8a", gives false.
	 */
	public static boolean isOpenGl2(Context context) {
		// Il faut OpenGL ES 2 et un processeur ARMv7
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means ES 2.0.
		if (info.reqGlEsVersion < 0x20000) {
			return false;
		} else {
			String cpuAbi =  Build.CPU_ABI.toLowerCase();
			if (cpuAbi.startsWith("armeabi")) {				
				if (cpuAbi.startsWith("armeabi-v6")) {
					return false;
				} else if (cpuAbi.startsWith("armeabi-v5")) {
					return false;
				} else if (cpuAbi.startsWith("armeabi-v7")) {
					if (info.reqGlEsVersion >= 0x20000) {
						return true;
					} else
						return false;
				} else        			
					return false;
			} else {
				return false;
			}
		}
	}
	
	public static void launchVideoPlayer(Context context, String videoLink) {
		Intent intent = getIntentToLaunchPlayer(videoLink);
		if (intent != null) {
			// NEW_TASK lets startActivity work when the context is not an Activity, such as the
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	/**
	 * A null or empty link gives null, and launchVideoPlayer then starts nothing.
	 */
	public static Intent getIntentToLaunchPlayer(String videoLink) {
		if (!TextUtils.isEmpty(videoLink)) {
			final Uri uri = Uri.parse(videoLink);
			final Intent i = new Intent(Intent.ACTION_VIEW, uri);
			i.setDataAndType(uri, "video/*");
			return i;
			} else {
				return null;
		}
	}
	
	
	
	
	/**
	 * The package name is appended to the market details prefix. startActivity throws if
	 * no app handles the market scheme.
	 */
	public static void goToMarket(Context context, String packageName) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(String.format(Constants.MARKET_DETAILS_ID_URL+"%s",packageName)));
        context.startActivity(intent);
    }
	
	/**
	 * The package counts as installed when the package manager has info for it, and as absent when
	 * the lookup throws NameNotFoundException.
	 */
	private static  boolean appInstalledOrNot(String packageName,Context ctx) {
		  PackageManager pm = ctx.getPackageManager();
		  boolean app_installed = false;
		  try {
		    pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		    app_installed = true;
		    }
		  catch (NameNotFoundException e) {
		    app_installed = false;
		  }
		  return app_installed ;
		}
	
	public static Intent getIntentToLaunchMarket(Context context, String packageName) {
		Intent intent;
		if (appInstalledOrNot(packageName, context)) {
			Ln.d(LOG_TAG,"App already installed on your phone");
			// getLaunchIntentForPackage can return null for an installed package that has no
			// launcher activity, so the result may be null.
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		} else {
			Ln.d(LOG_TAG,"App is not installed on your phone");
			intent = new Intent(Intent.ACTION_VIEW);
			// Builds the same store-page URI as goToMarket but returns the intent, so the caller
			// chooses how and whether to start it.
			intent.setData(Uri.parse(String.format(Constants.MARKET_DETAILS_ID_URL+"%s",packageName)));
		}
        
		return intent;
	}
	
}
