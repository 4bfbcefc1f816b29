/*
 * Declares the app's HTTP calls for Retrofit's RestAdapter, which RestClient turns into one client
 * per endpoint. Each method is asynchronous: it returns nothing and hands the parsed body, or the
 * failure, to its Callback. Fixed paths fetch whole screens of data. The "/{path}" methods take a
 * path that an earlier answer gave out. The three account methods post to one URL, and their
 * method field selects the action.
 */
package france.football.api;

import france.football.json.objects.ForgottenPasswordEvent;
import france.football.json.objects.LivesNumber;
import france.football.json.objects.alaune.Home;
import france.football.json.objects.alaune.Vote;
import france.football.json.objects.alerts.CompetitionAlert;
import france.football.json.objects.alerts.RegisterAlert;
import france.football.json.objects.blog.Blog;
import france.football.json.objects.club.Clubs;
import france.football.json.objects.competition.Classement;
import france.football.json.objects.lefil.LeFil;
import france.football.json.objects.lesplus.LesPlus;
import france.football.json.objects.live.Lives;
import france.football.json.objects.login.LoginResponse;
import france.football.json.objects.match.Match;
import france.football.json.objects.match.MatchResults;
import france.football.json.objects.menu.MenuSection;
import france.football.json.objects.metered.MeteredConf;
import france.football.json.objects.purchase.PurchaseValidityResponse;
import france.football.json.objects.resultats.Resultats;
import france.football.json.objects.resultats.competition.CompetitionJourneesData;

import java.util.List;

import retrofit.Callback;
import retrofit.http.EncodedPath;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The app's JSON API. Paths given as a parameter are URL paths the API itself answered (onglet
 * URLs, next_uri); they start with "/". getMatch and getResultsForCompetition are asked of the
 * second data endpoint (RestClient.getLequipeRestClient).
 */
public interface FranceFootballApi {

  @GET("/json/home/v1/accueil.json")
  void getALaUneHomeData(Callback<Home> callback);

  /**
   * EncodedPath inserts the value without escaping, so its slashes stay path separators and a
   * nested path reaches the server intact.
   */
  @GET("/{path}")
  void getALaUneHomeCompetition(@EncodedPath("path") String path, Callback<Home> callback);

  /**
   * Sent as a GET with the answer id in the reponse query parameter and the debate id in debat,
   * answer first in the argument list.
   */
  @GET("/json/debat/v1/vote.json")
  void setVote(@Query("reponse") String idAnswer, @Query("debat") String idDebate, Callback<Vote> callback);

  @GET("/json/fil/v1/fil.json")
  void getLeFilData(Callback<LeFil> callback);

  /**
   * Fetches a further page of the timeline from the path an earlier LeFil answer pointed to, and
   * parses it as the same LeFil type.
   */
  @GET("/{path}")
  void getLoadMoreLeFilData(@EncodedPath("path") String uri, Callback<LeFil> callback);

  @GET("/json/lesplus/v1/lesplus.json")
  void getLesPlusData(Callback<List<LesPlus>> callback);

  @GET("/json/blog/v1/blog.json")
  void getBlogHomeData(Callback<Blog> callback);

  @GET("/json/resultats/v1/resultats.json")
  void getResultatsList(Callback<Resultats> callback);

  @GET("/json/menu/v1/menu.json")
  void getMenuDrawerData(Callback<List<MenuSection>> callback);

  @GET("/json/directs/v1/nombre.json")
  void getLivesNumber(Callback<LivesNumber> callback);

  /**
   * Lists the alerts of one user for one platform, both passed as query parameters.
   */
  @GET("/json/alertes/v1/liste.json")
  void getListeAlertesAbonne(@Query("iduser") String iduser, @Query("os") String platform,
      Callback<List<CompetitionAlert>> callback);

  /**
   * The int value goes out as its decimal text, e.g. value=1, next to the user, platform, club and
   * type parameters.
   */
  @GET("/json/alertes/v1/enregistrer.json")
  void registerAlert(@Query("iduser") String iduser, @Query("os") String platform,
      @Query("idclub") String idclub, @Query("type") String type,
      @Query("value") int value, Callback<RegisterAlert> callback);

  /**
   * Path escapes the date before substituting it, unlike EncodedPath, so the value must be a
   * single path segment.
   */
  @GET("/json/directs/v1/{date}.json")
  void getLives(@Path("date") String date, Callback<Lives> callback);

  /**
   * These three methods share the same template; only the path passed in and the response type of
   * the callback tell them apart.
   */
  @GET("/{path}")
  void getCompetitionClassement(@EncodedPath("path") String cpt, Callback<Classement> callback);

  @GET("/{path}")
  void getCompetitionJournees(@EncodedPath("path") String cpt,
      Callback<CompetitionJourneesData> callback);

  @GET("/{path}")
  void getCompetitionClubs(@EncodedPath("path") String cpt, Callback<Clubs> callback);

  @GET("/json/metered/v1/conf.json")
  void getMeteredConf(Callback<MeteredConf> callback);

  /**
   * Each argument is sent under the field name in its annotation, whatever the Java parameter is
   * called. For example, the first argument goes out as udid and the last string as signature.
   */
  @FormUrlEncoded
  @POST("/json/inapp/v1/verification")
  void checkPurchaseValidity(@Field("udid") String stage, @Field("sku") String packagename,
      @Field("device") String productid, @Field("android_version") String orderid,
      @Field("account_id") String purchasetoken, @Field("purchase_data") String signature,
      @Field("signature") String payload, Callback<PurchaseValidityResponse> callback);

  /**
   * The three account calls post to the same URL, and the method field tells the server whether to
   * log in, register or reset.
   */
  @FormUrlEncoded
  @POST("/json/compte/v1/compte")
  void connect(@Field("method") String method, @Field("login") String login,
      @Field("pass") String password, Callback<LoginResponse> callback);

  /**
   * Both pass and pass_confirmation are sent as given; nothing here compares them before posting.
   */
  @FormUrlEncoded
  @POST("/json/compte/v1/compte")
  void register(@Field("method") String method, @Field("login") String login,
      @Field("mail") String mail, @Field("pass") String password,
      @Field("pass_confirmation") String passwordConfirmation, Callback<LoginResponse> callback);

  @FormUrlEncoded
  @POST("/json/compte/v1/compte")
  void forgottenPassword(@Field("method") String method, @Field("email") String email,
      Callback<ForgottenPasswordEvent> callback);

  /**
   * Resolved against the second data endpoint. For example, idCompet "1" and idMatch "42" request
   * /directs/1/42.json there.
   */
  @GET("/directs/{idCompet}/{idMatch}.json")
  void getMatch(@Path("idCompet") String idCompet, @Path("idMatch") String idMatch,
      Callback<Match> callback);

  /**
   * Also resolved against the second endpoint; the answer is a JSON array parsed into a list of
   * MatchResults.
   */
  @GET("/resultats/{idCompet}.json")
  void getResultsForCompetition(@Path("idCompet") String idCompet,
      Callback<List<MatchResults>> callback);
}
