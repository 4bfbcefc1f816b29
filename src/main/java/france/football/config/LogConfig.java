package france.football.config;

import france.football.BuildConfig;

/**
 * Which log levels Ln writes: debug logs follow the build type, warnings, errors and infos are
 * always written, and T adds the ads and stats traces of a release build.
 */
public final class LogConfig {

	public static final boolean D = BuildConfig.DEBUG;
	public static final boolean W = true;
	public static final boolean E = true;
	public static final boolean I = true;
	public static final boolean T = false;

	private LogConfig() {
	}
}
