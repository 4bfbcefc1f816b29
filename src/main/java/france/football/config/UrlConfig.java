package france.football.config;

import france.football.utils.Constants;

/**
 * The hosts the app talks to. The system property {@link #HOST_PROPERTY} ("http://127.0.0.1:8080")
 * points every endpoint at one server on this machine; without it they are the Constants hosts.
 */
public final class UrlConfig {

	public static final String HOST_PROPERTY = "france.football.host";
	private static final String HOST = System.getProperty(HOST_PROPERTY);

	public static final String FRANCE_FOOTBALL_ENDPOINT = HOST != null ? HOST : Constants.FRANCE_FOOTBALL_ENDPOINT;
	public static final String LEQUIPE_ENDPOINT = HOST != null ? HOST + "/iPhoneDatas/EFR/" : Constants.LEQUIPE_ENDPOINT;
	/** The site root, in front of the relative paths the API answers (avatars). */
	public static final String URL_ROOT_FF = FRANCE_FOOTBALL_ENDPOINT;
	/** An article from its two short-link segments. */
	public static final String URL_NEWS = URL_ROOT_FF + "/actualites/%s/%s";
	/** A debate from its two short-link segments. */
	public static final String URL_DEBAT = URL_ROOT_FF + "/debats/%s/%s";

	private UrlConfig() {
	}
}
