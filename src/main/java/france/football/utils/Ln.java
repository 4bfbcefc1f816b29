/*
 * Wraps android.util.Log so that each level only logs when its LogConfig flag is set; with the
 * flag off, the call does nothing.
 */
package france.football.utils;

import android.util.Log;

import france.football.config.LogConfig;

/**
 * Wrapper class around Android Log class to avoid show logs in production environment
 */
public class Ln {
	
	public static void d(String tag, String message) {
		if (LogConfig.D) {
			Log.d(tag, message);
		}
	}
	
	public static void w(String tag, String message, Throwable tr) {
		if (LogConfig.W) {
			Log.w(tag, message,tr);
		}
	}
	
	public static void e(String tag, String message, Throwable tr) {
		if (LogConfig.E) {
			Log.e(tag, message,tr);
		}
	}
	
	public static void i(String tag, String message) {
		if (LogConfig.I) {
			Log.i(tag, message);
		}
	}
	
	/**
	 * The ads and stats channels log at assert level through Log.wtf, and they run when either the
	 * T flag or the D flag is set.
	 */
	public static void ads(String tag, String message) {
		if (LogConfig.T || LogConfig.D) {
			Log.wtf(tag, message);
		}
	}
	
	public static void stats(String tag, String message) {
		if (LogConfig.T || LogConfig.D) {
			Log.wtf(tag, message);
		}
	}
	
	}
