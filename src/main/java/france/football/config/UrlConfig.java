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
	/** "127.0.0.1:8081" points the real-time events at a Pusher server on this machine (no TLS); else Pusher's host. */
	public static final String PUSHER_PROPERTY = "france.football.pusher";
	private static final String PUSHER = System.getProperty(PUSHER_PROPERTY);
	public static final String PUSHER_HOST = PUSHER != null ? PUSHER.split(":")[0] : "ws.pusherapp.com";
	public static final int PUSHER_PORT = PUSHER != null ? Integer.parseInt(PUSHER.split(":")[1]) : 80;
	public static final boolean PUSHER_TLS = PUSHER == null;
	/** The site root, in front of the relative paths the API answers (avatars). */
	public static final String URL_ROOT_FF = FRANCE_FOOTBALL_ENDPOINT;
	/** An article from its two short-link segments. */
	public static final String URL_NEWS = URL_ROOT_FF + "/actualites/%s/%s";
	/** A debate from its two short-link segments. */
	public static final String URL_DEBAT = URL_ROOT_FF + "/debats/%s/%s";

	private UrlConfig() {
	}
}
