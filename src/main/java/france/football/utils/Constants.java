/*
 * Shared constant values: request codes, status and card-type strings, server and media URL bases,
 * intent argument keys, URI schemes and hosts, and preference keys. The URL helpers in this
 * package build links by joining these values, so their slashes must match how they are joined.
 * UrlUtils.dispatchLink routes links by comparing their scheme and host with the URI_SCHEME and
 * URI_HOST values.
 */
package france.football.utils;

public class Constants {
	
	/**
	 * Request code passed when starting the login screen for a result.
	 */
	public static final int REQUEST_CODE_LOG_IN = 100;
	
	/**
	 * Status strings for a live match: in progress, upcoming and finished.
	 */
	public static final String STATUS_DIRECT_ENCOURS = "encours";
	public static final String STATUS_DIRECT_A_VENIR = "avenir";
	public static final String STATUS_DIRECT_TERMINE = "termine";
	public static final int FOOTBALL_CODE_ID = 36;
	/**
	 * Card types, compared as plain strings.
	 */
	public static final String STRING_TYPE_RED_CARD = "rouge";
	public static final String STRING_TYPE_YELLOW_CARD = "jaune";
	/**
	 * ApplicationUtilities.goToMarket and getIntentToLaunchMarket append the package name right
	 * after "id=", so this value must keep its trailing "=".
	 */
	public static final String MARKET_DETAILS_ID_URL = "market://details?id=";
	public static final String LEQUIPE_ENDPOINT = "http://iphdata.sportsdaily.example/iPhoneDatas/EFR/";
	/**
	 * Has no trailing slash because dispatchLink appends uri.getPath(), which starts with "/".
	 */
	public static final String FRANCE_FOOTBALL_ENDPOINT = "http://app.sportsnews.example";
	public static final String FRANCE_FOOTBALL_QUALIF_ENDPOINT = "http://qlf-app.sportsnews.example/";
	/**
	 * Needs its trailing slash because getLogoUrl appends the club id straight after it.
	 */
	public static final String BASE_LOGO_URL = "http://medias.sportsdaily.example/logo-football/";
	/**
	 * Filled by getTeamShirtUrl in this order: team, shirt type, pixel size (%d, so it must be an
	 * int) and image name.
	 */
	public static final String FORMAT_URL_SHIRT = "http://medias.sportsdaily.example/maillot-football/%s/%s/%d/%s.png";
	/**
	 * Widths kept as strings because getLogoUrl and its variants append them as text.
	 */
	public static final String LARGEUR_LOGO_100 = "100";
	public static final String LARGEUR_LOGO_150 = "150";
	
	/** Liste des différentes variables utilisées pour les arguments **/
	public static final String ARG_ID_DIRECT = "france.football.ARG_ID_DIRECT";
	/**
	 * Extra keys must be unique, since Intent and Bundle keep only the last value put under each
	 * key.
	 */
	public static final String ARG_TIMELINE_EVENTS = "france.football.ARG_TIMELINE_EVENTS";
	public static final String ARG_CLUB_URL_COMPETITION = "france.football.ARG_CLUB_URL_COMPETITION";
	public static final String ARG_NIVEAU_ID = "france.football.ARG_NIVEAU_ID";
	public static final String ARG_CLASSEMENT_URL_COMPETITION = "france.football.ARG_CLASSEMENT_URL_COMPETITION";
	public static final String ARG_RESULTATS_URL_COMPETITION = "france.football.ARG_RESULTATS_URL_COMPETITION";
	public static final String ARG_COMPETITION_URL = "france.football.ARG_COMPETITION_URL";
	public static final String ARG_COMPETITION_NAME = "france.football.ARG_COMPETITION_NAME";
	public static final String ARG_NIVEAU_NAME = "france.football.ARG_NIVEAU_NAME";
	public static final String ARG_INCLUDED_IN_PAGER = "france.football.ARG_INCLUDED_IN_PAGER";
	public static final String ARG_FRAGMENT_TITLE = "france.football.ARG_FRAGMENT_TITLE";
	public static final String ARG_FRAGMENT_ID_DIRECT = "france.football.ARG_FRAGMENT_ID_DIRECT";
	public static final String ARG_DOM_CLUB_NAME = "france.football.ARG_DOM_CLUB_NAME";
	public static final String ARG_DOM_CLUB_SCORE = "france.football.ARG_DOM_CLUB_SCORE";
	public static final String ARG_DOM_CLUB_LOGO_URL = "france.football.ARG_DOM_CLUB_LOGO_URL";
	public static final String ARG_EXT_CLUB_NAME = "france.football.ARG_EXT_CLUB_NAME";
	public static final String ARG_EXT_CLUB_SCORE = "france.football.ARG_EXT_CLUB_SCORE";
	public static final String ARG_EXT_CLUB_LOGO_URL = "france.football.ARG_EXT_CLUB_LOGO_URL";
	public static final String ARG_PENALTY_KICK_DOM = "france.football.ARG_PENALTY_KICK_DOM";
	public static final String ARG_PENALTY_KICK_EXT = "france.football.ARG_PENALTY_KICK_EXT";
	public static final String ARG_FRAGMENT_COMPETITION_NAME = "france.football.ARG_FRAGMENT_COMPETITION_NAME";
	public static final String ARG_DATE_MATCH = "france.football.ARG_DATE_MATCH";
	public static final String ARG_URL_STATS_MATCH = "france.football.ARG_DATE_MATCH";
	/**
	 * UrlUtils.launchNews puts the news URL, title and type under these three keys when it starts
	 * NewsActivity.
	 */
	public static final String ARG_NEWS_URL = "france.football.ARG_NEWS_URL";
	public static final String ARG_NEWS_TITLE = "france.football.ARG_NEWS_TITLE";
	public static final String ARG_NEWS_TYPE = "france.football.ARG_NEWS_TYPE";
	public static final String ARG_WEB_VIEW_URL = "france.football.ARG_WEB_VIEW_URL";
	public static final String ARG_NEWS_ARTICLE_ID = "france.football.ARG_NEWS_ARTICLE_ID";
	public static final String ARG_POPIN_HEADER_TITLE_ID = "france.football.ARG_POPIN_HEADER_TITLE_ID";
	public static final String ARG_ONGLETS = "france.football.ARG_ONGLETS";
	public static final String ARG_BALLON_DOR = "france.football.ARG_BALLON_DOR";
	
	/**
	 * Name of the preferences file, so every reader and writer must use this same string to see
	 * the same data.
	 */
	public static final String APP_PREFS_NAME = "france.football.preferences";
	
	
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID"; 
	public static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";
	
	/**
	 * These paths start with "/", so they join an endpoint with no trailing slash, such as
	 * FRANCE_FOOTBALL_ENDPOINT, without doubling the slash.
	 */
	public static final String A_LA_UNE_MERCATO_URL = "/json/home/v1/34128.json";
	public static final String BALLON_OR_HOME_URL = "/json/home/v1/36545.json";
	public static final String BALLON_OR_BAROMETER_URL = "http://app.sportsnews.example/ballon-d-or/barometre/";
	public static final String BALLON_OR_PALMARES_URL = "http://app.sportsnews.example/ballon-d-or/palmares/";
	public static final String FRENCH_MERCATO_URL = "http://app.sportsnews.example/ligue-1/transferts/";
	public static final String ENGLAND_MERCATO_URL = "http://app.sportsnews.example/championnat-d-angleterre/transferts/";
	public static final String SPAIN_MERCATO_URL = "http://app.sportsnews.example/championnat-d-espagne/transferts/";
	public static final String ITALY_MERCATO_URL = "http://app.sportsnews.example/championnat-d-italie/transferts/";
	public static final String GERMANY_MERCATO_URL = "http://app.sportsnews.example/championnat-d-allemagne/transferts/";
	
	public static final String URI_SCHEME_STAT_AND_ADS = "nativestatsads";
	/**
	 * dispatchLink passes the host of a "market" URI to goToMarket as the package name.
	 */
	public static final String URI_SCHEME_MARKET = "market";
	/**
	 * For this scheme, dispatchLink opens a match when the host is match or live, and opens a news
	 * page when the host is news.
	 */
	public static final String URI_SCHEME_FRANCE_FOOT = "francefoot";
	public static final String URI_HOST_NEWS = "news";
	/**
	 * getFullUrlFromShortUrl expands a francefoot URI with the debat host using
	 * UrlConfig.URL_DEBAT.
	 */
	public static final String URI_HOST_DEBAT = "debat";
	public static final String URI_HOST_MATCH = "match";
	public static final String URI_HOST_LIVE = "live";
	public static final String URI_HOST_LOGIN = "login";
	
	public static final String USER = "user";
	public static final String NICKNAME_KEY = "user_nickname";
	
	public static final String IN_APP_LAST_REQUEST_INVENTORY_TIMESTAMP = "in_app_inventory_last_request_timestamp";
	public static final String LISEUSE_FRANCE_FOOTBALL = "com.milibris.standalone.app.francefootball";
	public static final String CHAMPIONNAT_DES_ETOILES_PACKAGE_NAME = "com.feelingsports.lcdepush";
	/**
	 * Key names for the metered-reading state, which tracks the articles read, the limits and the
	 * time window.
	 */
	public static final String METERED_ACCOUNT_NUMBER_OF_BONUS_ARTICLE = "metered_account_number_of_bonus_article";
	public static final String METERED_ALERT_COUNTDOWN = "metered_alert_countdown";
	public static final String METERED_ALREADY_BENEFITS_FROM_BONUS = "metered_already_benefits_from_bonus";
	public static final String METERED_ARTICLE_ALREADY_READ = "metered_article_already_read";
	public static final String METERED_CURRENTLY_BENEFITING_FROM_BONUS = "metered_currently_benefits_from_bonus";
	public static final String METERED_MAX_READABLE = "metered_max_readable";
	public static final String METERED_SET_OF_ARTICLES_ALREADY_READ = "metered_set_of_articles_already_read";
	public static final String METERED_TIMESTAMP_BEGINNING = "metered_timestamp_beginning";
	public static final String METERED_TIMESTAMP_INTERVAL = "metered_timestamp_interval";
	
	/**
	 * Extra key for the short URL carried by a notification intent.
	 */
	public static final String NOTIFICATION_INTENT_SHORT_URL =  "france.football.NOTIFICATION_INTENT_SHORT_URL";
}
