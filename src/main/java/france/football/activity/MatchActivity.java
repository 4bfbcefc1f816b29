/*
 * Shows one live football match: a header with teams, logos, scores, cards and clock, a five-page
 * tabbed pager, and a timeline panel that can be toggled on and off. Match data arrives in two
 * ways. A full match object is requested on resume and then every minute through AppService, and
 * is applied when a MatchDataChangedEvent reaches onMatchDataChanged on the bus. Live Pusher
 * events on the match channel either re-post comments on the bus or edit the header scores
 * directly. The socket is steered by a loop between onConnectionStateChange and
 * achieveExpectedConnectionState toward targetState, which the lifecycle methods set.
 */
package france.football.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.TabPageIndicator;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.adapter.match.Timeline;
import france.football.api.AppService;
import france.football.config.UrlConfig;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.MatchDataChangedEvent;
import france.football.eventbus.events.RemovePusherCommentEvent;
import france.football.eventbus.events.UpdatePusherCommentEvent;
import france.football.fragment.match.MatchClassementFragment;
import france.football.fragment.match.MatchCommentFragment;
import france.football.fragment.match.MatchCompositionFragment;
import france.football.fragment.match.MatchResultatsFragment;
import france.football.fragment.match.MatchStatsFragment;
import france.football.fragment.match.TimelineFragment;
import france.football.json.objects.match.Carton;
import france.football.json.objects.match.Equipe;
import france.football.json.objects.match.Match;
import france.football.json.objects.match.Tireur;
import france.football.json.objects.pusher.PusherBoardEvent;
import france.football.json.objects.pusher.PusherCommentEvent;
import france.football.json.objects.pusher.PusherRemoveCommentEvent;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.AnimationUtils;
import france.football.utils.Constants;
import france.football.utils.FranceFootUtils;
import france.football.utils.Ln;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Registered as both the connection listener and the channel listener, so every Pusher callback
 * for connection changes and channel events lands in this instance.
 */
public class MatchActivity extends AbstractBaseActivity implements ConnectionEventListener, ChannelEventListener {

    private static final String TAG = "MatchActivity";

    /* Pusher */
    private Pusher pusher;
    private Channel publicChannel;
    /**
     * The state that achieveExpectedConnectionState steers toward; lifecycle methods change it,
     * and each connection change reads it again.
     */
    private ConnectionState targetState = ConnectionState.DISCONNECTED;
    /**
     * Static, so one single thread serves every instance of this activity, and scheduled connects
     * run one after another rather than in parallel.
     */
    private static final ScheduledExecutorService connectionAttemptsWorker = Executors.newSingleThreadScheduledExecutor();
    /**
     * After this many scheduled connects without reaching CONNECTED, the target is switched to
     * DISCONNECTED and retries stop.
     */
    private static int MAX_RETRIES = 10;
    /**
     * Counts scheduled connects and also serves as the delay in seconds before the next one; it is
     * reset to zero whenever the actual state equals the target.
     */
    private int failedConnectionAttempts = 0;

    /* Timeline of match events */
    private Timeline timeline = new Timeline();

    /* Query for new match data handling */
    private static final int REQUERY_DELAY_MILLIS = 60000; // 1 minute
    /**
     * Created while the activity is being constructed on the main thread, so posted runnables run
     * on that thread and may touch views.
     */
    private final Handler requeryHandler = new Handler();
    private Runnable requeryRunnable;
    /**
     * Set by queryForMatchData and cleared by the next onMatchDataChanged, so handleStatsAndAds
     * runs for the first data that arrives after a request.
     */
    private boolean hasRequestedData = false;

    /* Match Global Data */
    private Match match;
    /**
     * Set in the same method as match, so it is non-null whenever match is.
     */
    private Calendar calendar;
    /**
     * Passed to the fifth page when the pager creates that page.
     */
    private String urlStats;

    /* Match external data from previous Activity */
    private String idDirect;
    /**
     * The last two characters of idDirect; AppService.getMatchData receives it along with
     * idDirect.
     */
    private String miniId;
    private String niveauId;
    private String niveauName;
    private String competitionName;

    /* UI Data */
    private LinearLayout headerContainer;
    private TextView matchStatusDomScore;
    private TextView matchStatusExtScore;
    private ImageView matchStatusDomLogoImageView;
    private ImageView matchStatusExtLogoImageView;
    private TextView matchStatusDomName;
    private TextView matchStatusExtName;
    private TextView matchStatusDomYellowCards;
    private TextView matchStatusExtYellowCards;
    private TextView matchStatusDomRedCards;
    private TextView matchStatusExtRedCards;
    private TextView matchStatusChronoText;
    private TextView matchStatusDetailsText;
    private ToggleButton matchStatusPlusMinusButton;
    private ViewPager viewPager;
    private ShareActionProvider shareActionProvider;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so bus events are still handled
        // while the activity is paused.
        BusProvider.getInstance().register(this);

        Intent intent = getIntent();

        headerContainer = findViewById(R.id.header_container);

        idDirect = intent.getStringExtra(Constants.ARG_ID_DIRECT);
        // Keeps at most the last two characters: "12345" gives "45", and for "7" Math.max(-1, 0)
        // is 0, so the whole "7" is kept. The intent must carry ARG_ID_DIRECT, because substring
        // is called on that value.
        miniId = idDirect.substring(Math.max(idDirect.length() - 2, 0));
        competitionName = intent.getStringExtra(Constants.ARG_COMPETITION_NAME);
        niveauId = intent.getStringExtra(Constants.ARG_NIVEAU_ID);
        niveauName = intent.getStringExtra(Constants.ARG_NIVEAU_NAME);

        initMatchStatusHeader(intent);
        initPager();
        // setupPusher only subscribes and opens no connection until onResume calls
        // achieveExpectedConnectionState; setupRequeryHandler must create requeryRunnable before
        // onResume posts it.
        setupPusher();
        setupRequeryHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches at once, and startAutomaticRequery then schedules the next fetch one minute
        // later, so resuming does not wait a minute for data.
        queryForMatchData();
        startAutomaticRequery();
        // onPause set the target to DISCONNECTED: the live events connect again.
        targetState = ConnectionState.CONNECTED;
        achieveExpectedConnectionState();

        // Does nothing until match holds tagging data; on the first resume, the response to the
        // query above triggers it instead through hasRequestedData.
        handleStatsAndAds();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pusher != null) {
            // Set first so the disconnection schedules no reconnect while the screen is away.
            targetState = ConnectionState.DISCONNECTED;
            pusher.disconnect();
        }
        // Drops the pending requery, so only one chain exists after the next onResume posts a new
        // one.
        if (requeryHandler != null && requeryRunnable != null) {
            requeryHandler.removeCallbacks(requeryRunnable);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.match_activity;
    }

    /**
     * Fills the header from intent extras so that teams, logos and scores show before the first
     * match data arrives; onMatchDataChanged later overwrites these values.
     */
    private void initMatchStatusHeader(Intent intent) {
        matchStatusDomYellowCards = findViewById(R.id.match_status_dom_yellow_cards);
        matchStatusDomRedCards = findViewById(R.id.match_status_dom_red_cards);
        matchStatusExtYellowCards = findViewById(R.id.match_status_ext_yellow_cards);
        matchStatusExtRedCards = findViewById(R.id.match_status_ext_red_cards);
        matchStatusDomName = findViewById(R.id.match_status_dom_name);
        matchStatusExtName = findViewById(R.id.match_status_ext_name);
        matchStatusDomScore = findViewById(R.id.match_status_dom_score);
        matchStatusExtScore = findViewById(R.id.match_status_ext_score);
        matchStatusDomLogoImageView = findViewById(R.id.match_status_dom_logo);
        matchStatusExtLogoImageView = findViewById(R.id.match_status_ext_logo);
        matchStatusPlusMinusButton = findViewById(R.id.match_status_header_toggle_details);
        // The listener is in place before the details text below starts forwarding its clicks to
        // this toggle.
        setPlusMinusClickListener();
        matchStatusDetailsText = findViewById(R.id.match_status_header_text_details);
        matchStatusDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view ) {
                // performClick flips the toggle's checked state, which fires its listener and
                // shows or hides the timeline.
                matchStatusPlusMinusButton.performClick();
            }
        });
        matchStatusChronoText = findViewById(R.id.match_status_header_chrono_text);

        Picasso.get().load(intent.getStringExtra(Constants.ARG_DOM_CLUB_LOGO_URL)).into(matchStatusDomLogoImageView);
        Picasso.get().load(intent.getStringExtra(Constants.ARG_EXT_CLUB_LOGO_URL)).into(matchStatusExtLogoImageView);

        matchStatusDomName.setText(intent.getStringExtra(Constants.ARG_DOM_CLUB_NAME));
        matchStatusDomScore.setText(intent.getStringExtra(Constants.ARG_DOM_CLUB_SCORE));
        matchStatusExtName.setText(intent.getStringExtra(Constants.ARG_EXT_CLUB_NAME));
        matchStatusExtScore.setText(intent.getStringExtra(Constants.ARG_EXT_CLUB_SCORE));
    }

    private void setPlusMinusClickListener() {
        // While match is still null, showTimelineFragment does nothing, so the toggle can be
        // checked with no panel shown.
        matchStatusPlusMinusButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTimelineFragment();
                } else {
                    hideTimelineFragment();
                }
            }
        });
    }

    private void initPager() {
        MatchPagerAdapter matchPagerAdapter = new MatchPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.accueil_pager);
        viewPager.setAdapter(matchPagerAdapter);
        TabPageIndicator indicator = findViewById(R.id.accueil_indicator);
        // The typeface file is loaded from the assets path named by the font_memphian_regular
        // string.
        indicator.setTypeFace(Typeface.createFromAsset(getApplicationContext().getAssets(), getResources().getString(R.string.font_memphian_regular)));
        indicator.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.match_activity_menu, menu);
        // Kept for expandOrCollapseHeader, which changes the icon of the third item; the field
        // stays null until this method runs.
        this.menu = menu;
        return true;
    }

    /**
     * *************** Pusher Initialisation and management **********************
     */
    private void setupPusher() {
        Ln.d(TAG, "setupPusher");
        // Host, WebSocket port and TLS flag come from UrlConfig.
        pusher = new Pusher("YOUR_PUSHER_APP_KEY", new PusherOptions().setHost(UrlConfig.PUSHER_HOST).setWsPort(UrlConfig.PUSHER_PORT).setEncrypted(UrlConfig.PUSHER_TLS));
        // ConnectionState.ALL makes every transition call onConnectionStateChange, which is what
        // keeps the reconnect loop going.
        pusher.getConnection().bind(ConnectionState.ALL, this);
        // Only these three event names on channel "match-" plus idDirect reach onEvent; for
        // idDirect "12345" the channel is "match-12345".
        publicChannel = pusher.subscribe("match-" + idDirect, this, "comment", "removeCom", "board");
        targetState = ConnectionState.CONNECTED;
    }

    /**
     * Compares the live state with targetState and takes at most one step. While the state is
     * CONNECTING or DISCONNECTING and the retry limit is not reached, no branch applies, and the
     * next state change calls this method again.
     */
    private void achieveExpectedConnectionState() {
        ConnectionState actualState = pusher.getConnection().getState();
        if (actualState == targetState) {
            // either we're connected, or fully disconnected
            failedConnectionAttempts = 0;
        } else if (targetState == ConnectionState.CONNECTED
                && failedConnectionAttempts == MAX_RETRIES) {
            // we failed too many times; leave off for now
            targetState = ConnectionState.DISCONNECTED;
            Ln.d(TAG, "failed to connect after " + failedConnectionAttempts + " attempts. Reconnection attempts stopped.");
        } else if (actualState == ConnectionState.DISCONNECTED
                && targetState == ConnectionState.CONNECTED){
            // we should start or re-start a connection
            Runnable connectRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on connectionAttemptsWorker after the delay, not on the main thread.
                    pusher.connect();
                }
            };
            Ln.d(TAG, "Connecting in " + failedConnectionAttempts + " seconds");
            // Trace with no network: each attempt that ends back in DISCONNECTED schedules the
            // next one, with delays of 0, 1, ... 9 seconds. When the tenth attempt fails the
            // counter is 10, and the branch above gives up.
            connectionAttemptsWorker.schedule(connectRunnable, failedConnectionAttempts, TimeUnit.SECONDS);
            // Incremented after scheduling, so the first attempt has no delay and each later one
            // waits one second longer.
            failedConnectionAttempts++;
        } else if (actualState == ConnectionState.CONNECTED && targetState == ConnectionState.DISCONNECTED) {
            // Reached after retries are abandoned, when a connect ends after onPause, or when the
            // activity is destroyed while still connected.
            pusher.disconnect();
        }
    }

    @Override
    public void onConnectionStateChange(ConnectionStateChange change) {
        String message = String.format("Connection state changed from [%s] to [%s]", change.getPreviousState(), change.getCurrentState());
        Ln.d(TAG, message);
        // Every transition, including those caused by this activity's own connect and disconnect
        // calls, feeds back into the state loop.
        achieveExpectedConnectionState();
    }

    @Override
    public void onError(String message, String code, Exception e) {
        String conError = String.format("Connection error: [%s] [%s] [%s]", message, code, e);
        // Errors are only logged; reconnects are driven by state changes, not by this callback.
        Ln.d(TAG, conError);
    }

    @Override
    public void onSubscriptionSucceeded(String channelName) {
        String subSucc = String.format("Subscription succeeded for [%s]", channelName);
        Ln.d(TAG, subSucc);
    }

    @Override
    public void onEvent(String channelName, String eventName, final String data) {
        // Event names are compared without regard to case, and any other name is ignored. Each
        // handler parses the JSON on the calling thread and then moves to the UI thread for bus
        // posts and view edits.
        String event = String.format("Event received: [%s] [%s] [%s]", channelName, eventName, data);
        Ln.d(TAG, event);

        // A new Gson is made for each event and handed to whichever handler matches.
        Gson gson = new Gson();

        if ("comment".equalsIgnoreCase(eventName)) {
            updateComment(data, gson);

        } else if ("removeCom".equalsIgnoreCase(eventName)) {
            removeComment(data, gson);

        } else if ("board".equalsIgnoreCase(eventName)) {
            updateScoreBoard(data, gson);
        }
    }

    private void updateComment(String data, Gson gson) {
        final PusherCommentEvent pusherCommentEvent = gson.fromJson(data, PusherCommentEvent.class);

        // Posting from the main thread means bus subscribers receive the event on the thread that
        // may update views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new UpdatePusherCommentEvent(pusherCommentEvent));
            }
        });
    }

    private void removeComment(String data, Gson gson) {
        final PusherRemoveCommentEvent pusherRemoveCommentEvent = gson.fromJson(data, PusherRemoveCommentEvent.class);

        // Same main-thread hop as updateComment, for removal events.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new RemovePusherCommentEvent(pusherRemoveCommentEvent));
            }
        });
    }

    private void updateScoreBoard(String data, Gson gson) {
        final PusherBoardEvent pusherBoardEvent = gson.fromJson(data, PusherBoardEvent.class);

        // Board events change only the two score texts; cards, clock and logos wait for the next
        // full match data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                matchStatusDomScore.setText(String.valueOf(pusherBoardEvent.getScoreDom()));
                matchStatusExtScore.setText(String.valueOf(pusherBoardEvent.getScoreExt()));
            }
        });

    }


    /**
     * *********************** Requery for new match data *********************
     */
    private void setupRequeryHandler() {
        Ln.d(TAG, "setupRequeryHandler");
        // Posts itself again after each run, making a one-minute cycle that lasts until
        // removeCallbacks runs in onPause or onDestroy.
        requeryRunnable = new Runnable() {
            public void run() {
                Ln.d(TAG, "run RequeryHandler");
                queryForMatchData();
                requeryHandler.postDelayed(this, REQUERY_DELAY_MILLIS);
            }
        };
    }

    private void startAutomaticRequery() {
        // The first run is one minute away because onResume has just queried.
        requeryHandler.postDelayed(requeryRunnable, REQUERY_DELAY_MILLIS);
    }

    private void queryForMatchData() {
        Ln.d(TAG, "queryForMatchData");
        // Set before the request, so the response handled in onMatchDataChanged finds it true.
        hasRequestedData = true;
        AppService.getInstance().getMatchData(miniId, idDirect);
    }

    /**
     * ******* Toolbar header and actions ********************
     */
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setToolbarBackgroundColor(getResources().getColor(R.color.background_dark_gray));
        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
        setToolbarTitleTextColor(getResources().getColor(R.color.white));
        setToolbarSubtitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Title and subtitle come from intent extras read in onCreate, which has already run.
        setToolbarTitle(competitionName);
        setToolbarSubtitle(niveauName);
    }

    private void hideTimelineFragment() {
        // Looked up by the class simple name, which is the same tag showTimelineFragment uses when
        // adding it.
        TimelineFragment timelineFragment = (TimelineFragment) getSupportFragmentManager().
            findFragmentByTag(TimelineFragment.class.getSimpleName());

        if (timelineFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(timelineFragment);
            fragmentTransaction.commit();
            // The container is hidden only when a fragment was found and removed.
            findViewById(R.id.timeline_fragment_container).setVisibility(View.GONE);
        }
    }

    private void showTimelineFragment() {
        if (match != null) {
            // Rebuilt from the current match so the panel reflects the latest data.
            timeline.constructTimelineEvents(match);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Team 0 supplies the D list and team 1 the V list. The casts require the lists to be
            // ArrayList instances, or ClassCastException is thrown.
            ArrayList<Tireur> tabTireursD = (ArrayList<Tireur>) match.getInfosMatch().getEquipes().get(0).getTabTireurs();
            ArrayList<Tireur> tabTireursV = (ArrayList<Tireur>) match.getInfosMatch().getEquipes().get(1).getTabTireurs();
            // replace swaps out any timeline already in the container, so checking the toggle
            // again leaves a single fragment.
            fragmentTransaction.replace(R.id.timeline_fragment_container,
                TimelineFragment.newInstance(timeline.getTimelineEvents(), tabTireursD, tabTireursV),
                TimelineFragment.class.getSimpleName());

            fragmentTransaction.commit();
            findViewById(R.id.timeline_fragment_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Stops the requery chain; this does nothing if onPause already removed it.
        requeryHandler.removeCallbacks(requeryRunnable);
        if (pusher != null) {
            targetState = ConnectionState.DISCONNECTED;
            // With the target DISCONNECTED, a live connection is closed; when already
            // disconnected, the call only resets the counter.
            achieveExpectedConnectionState();
        }
    }

    @Subscribe
    public void onMatchDataChanged(MatchDataChangedEvent event) {
        Ln.d(TAG, "onMatchDataChanged");
        // Takes the new match whether or not this activity asked for it; only the stats and ads
        // step depends on hasRequestedData.
        match = event.newMatch;

        if (hasRequestedData) {
            hasRequestedData = false;
            handleStatsAndAds();
        }

        calendar = Calendar.getInstance();
        // The date string must hold epoch milliseconds, or Long.valueOf throws
        // NumberFormatException. Calendar.getInstance uses the device time zone, so share prints
        // local time.
        calendar.setTimeInMillis(Long.valueOf(match.getInfosMatch().getDate()));

        // Index 0 fills the dom views and index 1 the ext views throughout, so the team list needs
        // at least two entries.
        Picasso.get().load(FranceFootUtils.getAlternativeLogoUrl(match.getInfosMatch().getEquipes().get(0).getIdEq(), Constants.LARGEUR_LOGO_100)).into(matchStatusDomLogoImageView);
        Picasso.get().load(FranceFootUtils.getAlternativeLogoUrl(match.getInfosMatch().getEquipes().get(1).getIdEq(), Constants.LARGEUR_LOGO_100)).into(matchStatusExtLogoImageView);
        matchStatusChronoText.setText(computeChronoText(match));
        matchStatusDomName.setText(match.getInfosMatch().getEquipes().get(0).getName());
        matchStatusExtName.setText(match.getInfosMatch().getEquipes().get(1).getName());
        matchStatusDomScore.setText(String.valueOf(match.getInfosMatch().getEquipes().get(0).getScore()));
        matchStatusExtScore.setText(String.valueOf(match.getInfosMatch().getEquipes().get(1).getScore()));
        // Counts are recomputed from the full card lists on every update, and a zero count hides
        // its view.
        int domYellowCards = countNumberOfCards(match.getInfosMatch().getEquipes().get(0).getCartons(), Constants.STRING_TYPE_YELLOW_CARD);
        int extYellowCards = countNumberOfCards(match.getInfosMatch().getEquipes().get(1).getCartons(), Constants.STRING_TYPE_YELLOW_CARD);
        int domRedCards = countNumberOfCards(match.getInfosMatch().getEquipes().get(0).getCartons(), Constants.STRING_TYPE_RED_CARD);
        int extRedCards = countNumberOfCards(match.getInfosMatch().getEquipes().get(1).getCartons(), Constants.STRING_TYPE_RED_CARD);
        setCards(matchStatusDomYellowCards, domYellowCards);
        setCards(matchStatusExtYellowCards, extYellowCards);
        setCards(matchStatusDomRedCards, domRedCards);
        setCards(matchStatusExtRedCards, extRedCards);
        urlStats = match.getInfosMatch().getUrlStats();
        timeline.constructTimelineEvents(match);
    }

    /**
     * Checks cases in order: statut termine, statut mi-temps, isProlongation or isTab, statut
     * avenir or a kick-off time with minute 0, and otherwise the running minute.
     */
    private String computeChronoText(Match match) {
        int minute = match.getInfosMatch().getMinute();
        int minuteAdd = match.getInfosMatch().getMinuteAdd();
        String statut = match.getInfosMatch().getStatut();
        // True for a clock time such as "20h45" or "9h05": one or two digits, then h, then exactly
        // two digits.
        boolean hourPattern = statut.matches("\\d{1,2}h\\d{2}");
        String output = new String();

        if (statut.equalsIgnoreCase("termine")) {
            if (match.getInfosMatch().isProlongation() || match.getInfosMatch().isTab()) {
                if (match.getInfosMatch().isProlongation()) {
                    output = "a.p";
                }
                // When both flags are set, isTab is checked second and wins, so the result is
                // "t.a.b".
                if (match.getInfosMatch().isTab()) {
                    output = "t.a.b";
                }
            } else {
                output = "Term.";
            }
        } else if (statut.equalsIgnoreCase("mi-temps")) {
            output = "MT";
        } else if (match.getInfosMatch().isProlongation() || match.getInfosMatch().isTab()) {
            if (match.getInfosMatch().isProlongation()) {
                output = "prol.";
            }
            if (match.getInfosMatch().isTab()) {
                output = "t.a.b";
            }
        } else if (statut.equalsIgnoreCase("avenir") || (hourPattern && minute == 0)) {
            // For statut avenir that is not a time, output stays empty. A time statut with minute
            // 0 shows the time itself, such as "20h45". A time statut with a non-zero minute falls
            // through to the running clock.
            if (hourPattern) {
                output = statut;
            }
        } else {
            output = getTimeString(minute, minuteAdd);
        }
        return output;
    }

    private String getTimeString(int minute, int minuteAdd) {
        // Examples: (67, 0) gives "67'" and (45, 2) gives "45+2'"; a minuteAdd of zero or below
        // adds nothing.
        return String.valueOf(minute) +
            ((minuteAdd > 0) ? "+" + String.valueOf(minuteAdd) : "") + "'";
    }

    private int countNumberOfCards(List<Carton> cartons, String color) {
        int count = 0;
        for (Carton carton : cartons) {
            // color is the receiver, so a carton whose couleur is null is not counted; the cartons
            // list itself must be non-null.
            if (color.equalsIgnoreCase(carton.getCouleur())) {
                count++;
            }
        }
        return count;
    }


    private void setCards(TextView view, int count) {
        // GONE hides a zero count and frees its space, while positive counts show the number.
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(count));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_alert:
                goToAlertActivity();
                return true;

            case R.id.action_share:
                share();
                return true;

            case R.id.expand_or_collapse:
                expandOrCollapseHeader();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void share() {
        // match data may not have been received yet
        if (match == null) {
            return;
        }
        String statut = match.getInfosMatch().getStatut();
        boolean hourPattern = statut.matches("\\d{1,2}h\\d{2}");
        // Same not-started test as computeChronoText: statut avenir, or a kick-off time with
        // minute 0.
        if (statut.equalsIgnoreCase("avenir") ||
            (hourPattern && match.getInfosMatch().getMinute() == 0)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Example: teams A and B kicking off at 20:05 give "A - B à 20:05"; %02d pads the
            // minute, so 5 prints as 05.
            intent.putExtra(Intent.EXTRA_TEXT, String.format("%s - %s à %s:%02d",
                match.getInfosMatch().getEquipes().get(0).getName(),
                match.getInfosMatch().getEquipes().get(1).getName(),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE))
            );
            startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_with)));
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");

            // The numbers are the sizes of each team's points list; two and one entries give "A 2
            // - 1 B".
            intent.putExtra(Intent.EXTRA_TEXT, String.format("%s %d - %d %s",
                match.getInfosMatch().getEquipes().get(0).getName(),
                match.getInfosMatch().getEquipes().get(0).getPoints().size(),
                match.getInfosMatch().getEquipes().get(1).getPoints().size(),
                match.getInfosMatch().getEquipes().get(1).getName())
            );

            startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_with)));
        }
    }

    private void expandOrCollapseHeader() {
        Ln.d(TAG, "expandOrCollapseHeader");
        // GONE means collapsed, so the header expands and its icon becomes the up arrow; otherwise
        // it collapses and shows the down arrow. This relies on the toggle being the third menu
        // item and on menu being set.
        if (headerContainer.getVisibility() == View.GONE) {
            menu.getItem(2).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_drop_up_grey600_24dp, null));
            AnimationUtils.expand(headerContainer);
        } else {
            AnimationUtils.collapse(headerContainer);
            menu.getItem(2).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_drop_down_grey600_24dp, null));
        }
    }


    private void goToAlertActivity() {
        Intent intent = new Intent(this, AlertsActivity.class);
        startActivity(intent);
    }

    public void handleStatsAndAds() {
        // The stat tag and the ad load both need every tagging value present and xtn2FF non-zero;
        // otherwise neither happens.
        if (match != null &&
            match.getInfosMatch() != null &&
            match.getInfosMatch().getTaggage() != null &&
            match.getInfosMatch().getTaggage().getXtn2FF() != 0 &&
            match.getInfosMatch().getTaggage().getXtpageFF() != null) {
            // send stat tag
            XitiManager.getInstance().sendTag(String.valueOf(match.getInfosMatch().getTaggage().getXtn2FF()), new String[]{match.getInfosMatch().getTaggage().getXtpageFF()});

            // get ads
            AdvertManager.getInstance().loadAds(R.string.ad_unit_id_live);
        }
    }

    /**
     * Five fixed pages. getItem and getPageTitle must keep the same position order, and getCount
     * must equal the highest case plus one.
     */
    class MatchPagerAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener {

        public MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MatchCommentFragment.newInstance(idDirect);

                case 1:
                    return MatchClassementFragment.newInstance(idDirect);

                case 2:
                    return MatchResultatsFragment.newInstance(competitionName, niveauId);

                case 3:
                    return MatchCompositionFragment.newInstance(idDirect);

                case 4:
                    return MatchStatsFragment.newInstance(urlStats);

                default:
                    // Not reached while getCount returns 5.
                    throw new IllegalArgumentException("Wrong fragment index");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.match_match_title);

                case 1:
                    return getResources().getString(R.string.match_classement_title);

                case 2:
                    return getResources().getString(R.string.match_resultat_title);

                case 3:
                    return getResources().getString(R.string.match_composition_title);

                case 4:
                    return getResources().getString(R.string.match_stats_title);

                default:
                    // Fallback title for a position outside 0 to 4.
                    return getResources().getString(R.string.app_name);

            }
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public void onTabChanged(String tabId) {
        }
    }

}
