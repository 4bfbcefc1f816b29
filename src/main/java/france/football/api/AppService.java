/*
 * Wraps each remote request of the app in a method that starts an asynchronous Retrofit call
 * through a RestClient client and returns nothing. Results reach callers only through the event
 * bus from BusProvider. On success, each callback posts a typed event built from the response
 * body. On failure, it logs the RetrofitError and posts it inside an ErrorEvent. All failures
 * share that one ErrorEvent type, so a subscriber cannot tell from the event type alone which
 * request failed.
 */
package france.football.api;

import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ALaUneDataChangedEvent;
import france.football.eventbus.events.BlogDataChangedEvent;
import france.football.eventbus.events.ClassementChangedEvent;
import france.football.eventbus.events.ClubsChangedEvent;
import france.football.eventbus.events.CompetitionResultatsChangedEvent;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.LeFilDataChangedEvent;
import france.football.eventbus.events.LesPlusDataChangedEvent;
import france.football.eventbus.events.ListAlertAbonneChangedEvent;
import france.football.eventbus.events.LivesDataChangedEvent;
import france.football.eventbus.events.LivesNumberDataChangedEvent;
import france.football.eventbus.events.LoadMoreLeFilDataChangedEvent;
import france.football.eventbus.events.MatchDataChangedEvent;
import france.football.eventbus.events.MatchResultsChangedEvent;
import france.football.eventbus.events.MenuDrawerDataChangedEvent;
import france.football.eventbus.events.MeteredConfChangedEvent;
import france.football.eventbus.events.PurchaseValidityEvent;
import france.football.eventbus.events.RegisterChangedEvent;
import france.football.eventbus.events.ResultatsDataChangedEvent;
import france.football.eventbus.events.VoteChangedEvent;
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
import france.football.json.objects.match.Match;
import france.football.json.objects.match.MatchResults;
import france.football.json.objects.menu.MenuSection;
import france.football.json.objects.metered.MeteredConf;
import france.football.json.objects.purchase.PurchaseValidityResponse;
import france.football.json.objects.resultats.Resultats;
import france.football.json.objects.resultats.competition.CompetitionJourneesData;
import france.football.utils.Ln;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class AppService {

  private static final String TAG = AppService.class.getSimpleName();
  /**
   * The instance is created eagerly when the class loads, and the private constructor makes
   * getInstance the only way to reach it. It holds no fields of its own, so calls share nothing
   * but the bus and the REST clients.
   */
  private static final AppService APP_SERVICE = new AppService();

  public static AppService getInstance() {
    return APP_SERVICE;
  }

  private AppService() {
  }

  /**
   * Posts only the item list taken from the Home response, not the Home object itself.
   */
  public void getHomeData() {
    Ln.d(TAG, "getHomeData");

    RestClient.getFranceFootballRestClient()
        .getALaUneHomeData(new Callback<Home>() {
          @Override public void success(Home home, Response response) {
            BusProvider.getInstance().post(new ALaUneDataChangedEvent(home.getItems()));
          }

          // The error text goes to the log, while the posted ErrorEvent carries the RetrofitError
          // object itself so subscribers can inspect it.
          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getHomeData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * The path is forwarded as the request argument. The success posts the same
   * ALaUneDataChangedEvent type as getHomeData, so a subscriber gets both results through one
   * handler and cannot tell which call produced them.
   */
  public void getHomeCompetition(String path) {
    Ln.d(TAG, "getHomeCompetition : " + path);

    RestClient.getFranceFootballRestClient()
        .getALaUneHomeCompetition(path, new Callback<Home>() {
          @Override public void success(Home home, Response response) {
            BusProvider.getInstance().post(new ALaUneDataChangedEvent(home.getItems()));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getHomeData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Sends the answer id and the debate id in that order and posts the returned Vote in a
   * VoteChangedEvent.
   */
  public void setVote(String idAnswer, String idDebate) {
    Ln.d(TAG, "setVote");

    RestClient.getFranceFootballRestClient()
        .setVote(idAnswer, idDebate, new Callback<Vote>() {
          @Override public void success(Vote vote, Response response) {
            BusProvider.getInstance().post(new VoteChangedEvent(vote));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "setVote failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Loads the first page of this feed and posts the whole LeFil body.
   */
  public void getLeFilData() {
    Ln.d(TAG, "getLeFilData");

    RestClient.getFranceFootballRestClient().getLeFilData(new Callback<LeFil>() {
      @Override public void success(LeFil leFil, Response response) {
        BusProvider.getInstance().post(new LeFilDataChangedEvent(leFil));
      }

      @Override public void failure(RetrofitError error) {
        Ln.d(TAG, "getLeFilData failure : " + error.toString());
        BusProvider.getInstance().post(new ErrorEvent(error));
      }
    });
  }

  /**
   * Loads the page at the given uri and posts it in LoadMoreLeFilDataChangedEvent. Because that
   * type differs from the one getLeFilData posts, a next page and a first load reach different
   * subscriber methods.
   */
  public void getLoadMoreLeFilData(String uri) {
    Ln.d(TAG, "getLoadMoreLeFilData with uri : " + uri);

    RestClient.getFranceFootballRestClient()
        .getLoadMoreLeFilData(uri, new Callback<LeFil>() {
          @Override public void success(LeFil leFil, Response response) {
            BusProvider.getInstance().post(new LoadMoreLeFilDataChangedEvent(leFil));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getLeFilData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * The response list is posted unchanged in a LesPlusDataChangedEvent.
   */
  public void getLesPlusData() {
    RestClient.getFranceFootballRestClient()
        .getLesPlusData(new Callback<List<LesPlus>>() {
          @Override public void success(List<LesPlus> lesPlus, Response response) {
            BusProvider.getInstance().post(new LesPlusDataChangedEvent(lesPlus));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getLesPlusData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Posts the Blog body as returned, in a BlogDataChangedEvent.
   */
  public void getHomeBlog() {

    RestClient.getFranceFootballRestClient().getBlogHomeData(new Callback<Blog>() {
      @Override public void success(Blog blog, Response response) {
        BusProvider.getInstance().post(new BlogDataChangedEvent(blog));
      }

      @Override public void failure(RetrofitError error) {
        Ln.d(TAG, "getHomeBlog failure : " + error.toString());
        BusProvider.getInstance().post(new ErrorEvent(error));
      }
    });
  }

  /**
   * Posts the whole Resultats response without unpacking it.
   */
  public void getResultatsList() {
    RestClient.getFranceFootballRestClient()
        .getResultatsList(new Callback<Resultats>() {

          @Override public void success(Resultats resultats, Response response) {
            BusProvider.getInstance().post(new ResultatsDataChangedEvent(resultats));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getResultatsList failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * The menu arrives as a list of MenuSection objects, which is posted as one event.
   */
  public void getMenuDrawerData() {
    Ln.d(TAG, "getMenuDrawerData");

    RestClient.getFranceFootballRestClient()
        .getMenuDrawerData(new Callback<List<MenuSection>>() {
          @Override public void success(List<MenuSection> menuSections, Response response) {
            BusProvider.getInstance().post(new MenuDrawerDataChangedEvent(menuSections));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getMenuDrawerData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Posts the LivesNumber body in its own event type, separate from the full lives data loaded by
   * getLivesData.
   */
  public void getLivesNumber() {
    Ln.d(TAG, "getLivesNumber");

    RestClient.getFranceFootballRestClient()
        .getLivesNumber(new Callback<LivesNumber>() {
          @Override public void success(LivesNumber livesNumber, Response response) {
            BusProvider.getInstance().post(new LivesNumberDataChangedEvent(livesNumber));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getLivesNumber failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Sends the user id together with the fixed platform string "android" and posts the returned
   * list of competition alerts.
   */
  public void getListeAlertesAbonne(String iduser) {
    Ln.d(TAG, "getListeAlertesAbonne");

    RestClient.getFranceFootballRestClient()
        .getListeAlertesAbonne(iduser, "android", new Callback<List<CompetitionAlert>>() {
          @Override public void success(List<CompetitionAlert> competitionAlertAlerts,
              Response response) {
            BusProvider.getInstance().post(new ListAlertAbonneChangedEvent(competitionAlertAlerts));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getAlerts failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Only iduser, "android", idclub, type and value go to the server. groupPosition and
   * childPosition are captured by the callback and copied into the RegisterChangedEvent, so a
   * subscriber can find the list row that made the request. For example, a call with group 1 and
   * child 4 yields an event carrying 1 and 4.
   */
  public void registerAlert(String iduser, String idclub, String type, int value,
      final int groupPosition, final int childPosition) {
    Ln.d(TAG, "registerAlert");

    RestClient.getFranceFootballRestClient()
        .registerAlert(iduser, "android", idclub, type, value,
            new Callback<RegisterAlert>() {
              @Override public void success(RegisterAlert registerAlert, Response response) {
                BusProvider.getInstance()
                    .post(new RegisterChangedEvent(registerAlert, groupPosition, childPosition));
              }

              @Override public void failure(RetrofitError error) {
                Ln.d(TAG, "getAlerts failure : " + error.toString());
                BusProvider.getInstance().post(new ErrorEvent(error));
              }
            });
  }

  /**
   * date is final so the callback can copy it into LivesDataChangedEvent. This lets a subscriber
   * match each response to the date it asked for when several requests are pending.
   */
  public void getLivesData(final String date) {
    Ln.d(TAG, "getLivesData : " + date);

    RestClient.getFranceFootballRestClient().getLives(date, new Callback<Lives>() {
      @Override public void success(Lives lives, Response response) {
        BusProvider.getInstance().post(new LivesDataChangedEvent(lives, date));
      }

      @Override public void failure(RetrofitError error) {
        Ln.d(TAG, "getLivesData failure : " + error.toString());
        BusProvider.getInstance().post(new ErrorEvent(error));
      }
    });
  }

  /**
   * Goes through the second client, RestClient.getLequipeRestClient, rather than the main one, and
   * passes the competition id and then the match id.
   */
  public void getMatchData(String idCompet, String idMatch) {
    Ln.d(TAG, "getMatchData");

    RestClient.getLequipeRestClient()
        .getMatch(idCompet, idMatch, new Callback<Match>() {
          @Override public void success(Match match, Response response) {
            BusProvider.getInstance().post(new MatchDataChangedEvent(match));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getMatchData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Also uses the second client. It posts the list of MatchResults for one competition in a
   * MatchResultsChangedEvent.
   */
  public void getResultsForCompetition(String idCompet) {
    Ln.d(TAG, "getResultsForCompetition : " + idCompet);

    RestClient.getLequipeRestClient()
        .getResultsForCompetition(idCompet, new Callback<List<MatchResults>>() {
          @Override public void success(List<MatchResults> matchResults, Response response) {
            BusProvider.getInstance().post(new MatchResultsChangedEvent(matchResults));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getMatchData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Fetches the standings for the competition identifier cpt and posts the Classement body.
   */
  public void getCompetitionClassementData(String cpt) {
    Ln.d(TAG, "getCompetitionClassementData : " + cpt);

    RestClient.getFranceFootballRestClient()
        .getCompetitionClassement(cpt, new Callback<Classement>() {
          @Override public void success(Classement classement, Response response) {
            BusProvider.getInstance().post(new ClassementChangedEvent(classement));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getCompetitionClassementData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * The CompetitionJourneesData body is posted in a CompetitionResultatsChangedEvent, whose name
   * differs from the request's name.
   */
  public void getCompetitionJourneesData(String cpt) {
    Ln.d(TAG, "getCompetitionJournees : " + cpt);

    RestClient.getFranceFootballRestClient()
        .getCompetitionJournees(cpt, new Callback<CompetitionJourneesData>() {
          @Override
          public void success(CompetitionJourneesData competitionJournees, Response response) {
            BusProvider.getInstance().post(new CompetitionResultatsChangedEvent(competitionJournees));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getCompetitionJournees failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Fetches the clubs of the competition identifier cpt and posts them in a ClubsChangedEvent.
   */
  public void getCompetitionClubsData(String cpt) {
    Ln.d(TAG, "getCompetitionClubsData : " + cpt);

    RestClient.getFranceFootballRestClient()
        .getCompetitionClubs(cpt, new Callback<Clubs>() {
          @Override public void success(Clubs clubs, Response response) {
            BusProvider.getInstance().post(new ClubsChangedEvent(clubs));
          }

          @Override public void failure(RetrofitError error) {
            Ln.d(TAG, "getCompetitionClubsData failure : " + error.toString());
            BusProvider.getInstance().post(new ErrorEvent(error));
          }
        });
  }

  /**
   * Requests the current metered configuration and posts it in a MeteredConfChangedEvent, with no
   * arguments sent.
   */
  public void queryForNewMeteredConf() {
    Ln.d(TAG, "queryForNewMeteredConf");

    RestClient.getFranceFootballRestClient().getMeteredConf(new Callback<MeteredConf>() {
      @Override public void success(MeteredConf meteredConf, Response response) {
        BusProvider.getInstance().post(new MeteredConfChangedEvent(meteredConf));
      }
      @Override public void failure(RetrofitError error) {
        Ln.d(TAG, "queryForNewMeteredConf failure : " + error.toString());
        BusProvider.getInstance().post(new ErrorEvent(error));
      }
    });
  }

  /**
   * Passes the seven strings to the server check in the order declared. Only the body is posted,
   * in a PurchaseValidityEvent. The raw Retrofit Response is named response2 because the body
   * parameter already uses the name response, and it is ignored.
   */
  public void checkPurchaseValidity(String stage, String packagename, String productid,
      String orderid, String purchasetoken, String signature, String payload) {
    Ln.d(TAG, "register");

    RestClient.getFranceFootballRestClient()
        .checkPurchaseValidity(stage, packagename, productid, orderid, purchasetoken, signature,
            payload, new Callback<PurchaseValidityResponse>() {
              @Override public void success(PurchaseValidityResponse response, Response response2) {
                BusProvider.getInstance().post(new PurchaseValidityEvent(response));
              }

              @Override public void failure(RetrofitError error) {
                Ln.d(TAG, "logout failure : " + error.toString());
                BusProvider.getInstance().post(new ErrorEvent(error));
              }
            });
  }
}
