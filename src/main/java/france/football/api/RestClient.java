/*
 * Builds and caches one FranceFootballApi client per endpoint. Each getter builds its client from
 * the UrlConfig endpoint on first use and returns that same instance afterwards. Both clients come
 * from build, so they parse JSON and log in the same way.
 */
package france.football.api;

import com.google.gson.GsonBuilder;

import france.football.config.LogConfig;
import france.football.config.UrlConfig;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The two REST clients: the France Football API and the second data endpoint used for matches.
 */
public final class RestClient {

  /**
   * Both fields stay null until their getter is first called.
   */
  private static FranceFootballApi franceFootballApi;
  private static FranceFootballApi lequipeApi;

  private RestClient() {
  }

  /**
   * Synchronized, so two threads calling at the same moment cannot each build a client.
   */
  public static synchronized FranceFootballApi getFranceFootballRestClient() {
    if (franceFootballApi == null) {
      franceFootballApi = build(UrlConfig.FRANCE_FOOTBALL_ENDPOINT);
    }
    return franceFootballApi;
  }

  public static synchronized FranceFootballApi getLequipeRestClient() {
    if (lequipeApi == null) {
      lequipeApi = build(UrlConfig.LEQUIPE_ENDPOINT);
    }
    return lequipeApi;
  }

  /**
   * Gson fills only the fields annotated with Expose, so response classes must annotate every
   * field they want parsed. Full request logging is on only when LogConfig.D is set.
   */
  private static FranceFootballApi build(String endpoint) {
    return new RestAdapter.Builder()
        .setEndpoint(endpoint)
        .setConverter(new GsonConverter(
            new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
        .setLogLevel(LogConfig.D ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
        .build()
        .create(FranceFootballApi.class);
  }
}
