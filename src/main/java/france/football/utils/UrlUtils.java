package france.football.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import france.football.activity.MatchActivity;
import france.football.activity.NewsActivity;
import france.football.application.FranceFootballApplication;
import france.football.config.UrlConfig;

import java.util.List;

public class UrlUtils {
	
	/**
	 * The francefoot scheme is checked first. Other URLs are tried against the match pattern, then
	 * the live scheme, then player or club pages, then the market scheme, and finally opened as
	 * news.
	 */
	public static boolean dispatchLink(String url, String title,String type) {
		
		if (url == null)
		{
			return false;
		}

		final Uri uri = Uri.parse(url);

		final String scheme = uri.getScheme();
		final String host = uri.getHost();
		final List<String> segments = uri.getPathSegments();
		/** S'il y a au moins un élément dans la liste, on met la string à la valeur du dernier élément de la liste, dans le cas contraire elle reste vide **/
		String lastPathSegment = "";
		// An empty path leaves lastPathSegment as "", and that value is then passed on as the
		// match id.
		if (segments.size() > 0 ){
			lastPathSegment = segments.get(segments.size() - 1);
		}

		if (Constants.URI_SCHEME_FRANCE_FOOT.equals(scheme))
		{

			if (Constants.URI_HOST_MATCH.equals(host) || Constants.URI_HOST_LIVE.equals(host))
			{
				launchMatch(lastPathSegment);
				return true;	
			} else if (Constants.URI_HOST_NEWS.equals(host)) {
				final String newsStringUrl = getFullUrlFromShortUrl(url);

				launchNews(newsStringUrl,title,type);
				return true;
			}
		} else {
			// String.matches needs the whole URL to match, so a query string or trailing slash
			// sends the link to the generic news branch.
			if (url.matches("(http|https)://(www.|)sportsnews.example/fiche/match/(?:.*?)/([0-9]+)")) {
					launchMatch(lastPathSegment);
					return true;
			} else if (Constants.URI_HOST_LIVE.equals(scheme)) {
				launchMatch(lastPathSegment);
			} else if (url.matches("(http|https)://(www.|)sportsnews.example/fiche/(joueur|club)/(?:.*?)/([0-9]+)")) {
				// For /fiche/joueur/name/123 the segments are [fiche, joueur, name, 123], so the
				// title becomes "Joueur" or "Club".
				String titleFormatted = segments.get(1);
				if (titleFormatted != null && titleFormatted.length() >= 2) {
					titleFormatted = titleFormatted.substring(0, 1).toUpperCase() + titleFormatted.substring(1).toLowerCase();
				}
				launchNews(Constants.FRANCE_FOOTBALL_ENDPOINT.concat(uri.getPath()) ,titleFormatted,type);
				return true;
			} else if (Constants.URI_SCHEME_MARKET.equals(scheme)) {
				ApplicationUtilities.goToMarket(FranceFootballApplication.getCurrentActivity(), host);	
			} else {
				// Any other scheme or host reaches here and opens in NewsActivity.
				launchNews(url,TextUtils.isEmpty(title) ? "News" : title ,type);
				return true;
			}
		}

		return false;

	}
	
	/**
	 * Needs a non-null current activity. An empty title becomes "News".
	 */
	private static void launchNews(String newsStringUrl,String title,String type) {
		/** On lance la newsactivity depuis l'activité courante **/
		final Intent newsIntent = new Intent(FranceFootballApplication.getCurrentActivity(), NewsActivity.class);
		newsIntent.putExtra(Constants.ARG_NEWS_URL, newsStringUrl);
		newsIntent.putExtra(Constants.ARG_NEWS_TITLE, TextUtils.isEmpty(title) ? "News" : title);
		newsIntent.putExtra(Constants.ARG_NEWS_TYPE, type);
		FranceFootballApplication.getCurrentActivity().startActivity(newsIntent);
	}
	
	private static void launchMatch(String idDirect){
		/** On lance la matchActivity depuis l'activité courante **/
		
		final Intent matchIntent = new Intent(FranceFootballApplication.getCurrentActivity(), MatchActivity.class);
		matchIntent.putExtra(Constants.ARG_ID_DIRECT,idDirect);
		FranceFootballApplication.getCurrentActivity().startActivity(matchIntent);
	}
	
	/**
	 * Returns "" for null input, a scheme other than francefoot, the live host, an unknown host,
	 * or an empty path.
	 */
	private static String getFullUrlFromShortUrl(String url) {
		String fullUrl = new String();
		if (url == null) {
			return fullUrl;
		}
		
		final Uri uri = Uri.parse(url);

		final String scheme = uri.getScheme();
		final String host = uri.getHost();
		final List<String> segments = uri.getPathSegments();
		if (Constants.URI_SCHEME_FRANCE_FOOT.equals(scheme))
		{
			if (Constants.URI_HOST_LIVE.equals(host)) {
			} else if (Constants.URI_HOST_NEWS.equals(host)) {
				if (!segments.isEmpty()) {
					if (segments.size() >= 2) {
						/** On génère une url complete à partir de la pretty url **/
						fullUrl = String.format(UrlConfig.URL_NEWS,segments.get(0),segments.get(1));
					} else {
						/** Cas particulier quand il n'y a qu'un slug dans la pretty url **/
						fullUrl = String.format(UrlConfig.URL_NEWS,segments.get(0),segments.get(0));
					}
				}
				
			} else if (Constants.URI_HOST_DEBAT.equals(host)) {
				if (!segments.isEmpty()) {
					if (segments.size() >= 2) {
						/** On génère une url complete à partir de la pretty url **/
						fullUrl = String.format(UrlConfig.URL_DEBAT,segments.get(0),segments.get(1));
					} else {
						/** Cas particulier quand il n'y a qu'un slug dans la pretty url **/
						fullUrl = String.format(UrlConfig.URL_DEBAT,segments.get(0),segments.get(0));
					}
				}
			}
		}
		return fullUrl;
	}
	
	public static String getCountryFlagUrl(String country) {
		// The country value is inserted verbatim, without escaping.
		return String.format("http://medias.sportsdaily.example/drapeau/%s.png", country);
	}
}
