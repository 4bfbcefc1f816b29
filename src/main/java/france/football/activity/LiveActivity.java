/*
 * Shows football live matches for one day picked from a horizontal strip of fifteen dates centred
 * on today, with a spinner that filters the list by competition. Each date change or swipe refresh
 * stores the requested day in lastRequestDate and asks AppService for data. The answer comes back
 * through the Otto bus as a LivesDataChangedEvent, and it is applied only if its date still
 * matches lastRequestDate. Tapping a match opens MatchActivity with the match details packed into
 * the Intent extras. The activity registers on the bus in onCreate and unregisters in onDestroy.
 */
package france.football.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.base.AbstractBaseActivity;
import france.football.adapter.live.DateHorizontalAdapter;
import france.football.adapter.live.DirectItem;
import france.football.adapter.live.HorizontalItemDecorationInset;
import france.football.adapter.live.LiveAdapter;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.HorizontalAdapterPositionChangedEvent;
import france.football.eventbus.events.LivesDataChangedEvent;
import france.football.json.objects.live.BlocDirect;
import france.football.json.objects.live.Competition;
import france.football.json.objects.live.Direct;
import france.football.json.objects.live.Niveaux;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.Constants;
import france.football.utils.DateUtil;
import france.football.utils.FranceFootUtils;
import france.football.utils.Ln;
import france.football.utils.ScreenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveActivity extends AbstractBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Size of the date strip; with the offset of -7 in fillInRawJournees this gives seven days
     * before today, today and seven days after.
     */
    public static final int NUMBER_OF_DAYS = 15;

    private static final String TAG = LiveActivity.class.getSimpleName();

    /**
     * Backing list of the spinner adapter, filled in place by updateCompetitionListInSpinner;
     * while it is empty onResume treats the lives data as not loaded yet.
     */
    private ArrayList<String> competitionsNames = new ArrayList<>();
    /**
     * Dates shown by the strip, indexed by the horizontal adapter's current position; the same
     * array instance is handed to DateHorizontalAdapter.
     */
    private Date[] days = new Date[NUMBER_OF_DAYS];

    private RecyclerView.LayoutManager layoutManager;
    private ListView listView;
    private RecyclerView recyclerView;
    private ImageView loaderImageView;
    private Spinner competitionsSpinner;
    /**
     * Key of the last request sent; onLivesDataChanged drops any response whose date differs, so a
     * late answer for a day the user has left is ignored.
     */
    private String lastRequestDate; // yyyyMMdd format
    private LiveAdapter liveAdapter;
    private DateHorizontalAdapter dateHorizontalAdapter;
    private ArrayAdapter<String> competitionsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before any request is sent means no response event can arrive while the
        // activity is not yet subscribed.
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        // One Date drives both the strip and the first request key, so lastRequestDate equals the
        // formatted value of days[7].
        Date currentDate = getTodayDate();
        // Must run before setupRecyclerView, because the horizontal adapter is built over the days
        // array.
        fillInRawJournees(currentDate);
        lastRequestDate = getDateAsFormattedString(currentDate);
        setupRecyclerView();
        setupLiveListView();
        setupCompetitionsSpinner();
        setupLoaderView();
        setupRefreshLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no competitions loaded, a data request is sent and the stats and ads are sent later
        // from updateNumberOfOngoingLiveInTitle once the response arrives; otherwise they are sent
        // right away.
        if (competitionsNames != null && competitionsNames.isEmpty()) {
            AppService.getInstance().getLivesData(lastRequestDate);
        } else {
            handleStatsAndAds();
        }
    }

    private void setupRefreshLayout() {
        swipeRefreshLayout = findViewById(R.id.activity_refresh_live_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.france_football_red));
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Refresh reloads the day selected in the strip, not necessarily today.
        lastRequestDate = getDateAsFormattedString(days[dateHorizontalAdapter.getCurrentPosition()]);
        AppService.getInstance().getLivesData(lastRequestDate);
    }

    private Date getTodayDate() {
        return Calendar.getInstance().getTime();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setToolbarBackgroundColor(getResources().getColor(R.color.france_football_red));
        setActionBarIcon(R.drawable.ic_arrow_back_white_24dp);
        setToolbarTitleTextColor(getResources().getColor(R.color.white));
    }

    private void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        ((LinearLayoutManager) layoutManager).setReverseLayout(false);
        ((LinearLayoutManager) layoutManager).setStackFromEnd(false);

        dateHorizontalAdapter = new DateHorizontalAdapter(days);

        recyclerView = findViewById(R.id.live_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dateHorizontalAdapter);

        HorizontalItemDecorationInset itemDecoration = new HorizontalItemDecorationInset(this);
        recyclerView.addItemDecoration(itemDecoration);

        // Centres the initially selected date once the adapter and layout manager are attached.
        scrollToSetSelectedItemInTheMiddle();
    }

    /**
     * The offset is half the screen width minus half a date item's width, which puts the item's
     * centre at the screen centre; for a half width of 540 px and an item of 120 px the offset is
     * 540 - 60 = 480, and the int cast truncates any fraction.
     */
    private void scrollToSetSelectedItemInTheMiddle() {
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(
                dateHorizontalAdapter.getCurrentPosition(),
                (int) (ScreenUtils.getHalfScreenWidthDimension(this) - getResources().getDimension(R.dimen.horizontal_date_item_width)/2));
    }

    private void setupLiveListView() {
        liveAdapter = new LiveAdapter();
        listView = findViewById(R.id.live_list);
        listView.setAdapter(liveAdapter);
        listView.setOnItemClickListener(new LiveItemClickListener());
    }

    private class LiveItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The item at the clicked row is read from the adapter, so a filtered list still maps
            // the tap to the right match.
            DirectItem item = liveAdapter.getItem(position);
            Intent intent = fillInExtraDataForMatch(item);
            startActivity(intent);
        }
    }

    private void setupCompetitionsSpinner() {
        competitionsSpinner = findViewById(R.id.competitions_spinner);
        // The adapter wraps the same competitionsNames list, which is why the list is changed in
        // place and never reassigned.
        competitionsAdapter = new ArrayAdapter<>(this, R.layout.competitions_spinner_item, competitionsNames);
        competitionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        competitionsSpinner.setAdapter(competitionsAdapter);
        competitionsSpinner.setOnItemSelectedListener(new CompetitionsSpinnerListener());
    }

    private void setupLoaderView() {
        loaderImageView = findViewById(R.id.loader_image);
        loaderImageView.setVisibility(View.VISIBLE);
        loaderImageView.setBackgroundResource(R.drawable.loading_animation);
        // The loading_animation drawable is assumed to be an AnimationDrawable; the cast fails if
        // that resource changes type.
        AnimationDrawable frameAnimation = (AnimationDrawable) loaderImageView.getBackground();
        frameAnimation.start();
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        Ln.d(TAG, "onErrorEvent : " + errorEvent.error.toString());
        // Only the swipe indicator is stopped here; the loader image keeps its current visibility.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onLivesDataChanged(LivesDataChangedEvent livesDataChangedEvent) {
        Ln.d(TAG, "onLivesDataChanged");
        swipeRefreshLayout.setRefreshing(false);
        // The loader and refresh indicator are cleared for every response, including one for a
        // date that is no longer wanted.
        loaderImageView.setVisibility(View.GONE);
        if (lastRequestDate.equalsIgnoreCase(livesDataChangedEvent.date)) {
            Ln.d(TAG, "This is the response we expected");
            BlocDirect blocDirect = livesDataChangedEvent.lives.getBlocDirect();
            // Data whose sport id is not the football id is ignored, which leaves the list,
            // spinner and title unchanged.
            if (blocDirect.getIdSport() == Constants.FOOTBALL_CODE_ID) {
                liveAdapter.replaceAll(blocDirect.getCompetitions());
                updateCompetitionListInSpinner(blocDirect.getCompetitions());
                updateNumberOfOngoingLiveInTitle(blocDirect.getCompetitions());
            }
        } else {
            Ln.d(TAG, "This is not the response we expected");
        }

    }

    private void updateNumberOfOngoingLiveInTitle(List<Competition> competitions) {
        // position 7 is today
        if (dateHorizontalAdapter.getCurrentPosition() == 7) {
            int numberOfOngoingGames = getNumberOfOngoingGames(competitions);
            setToolbarTitle(getString(R.string.live_title) + " (" + String.valueOf(numberOfOngoingGames) + ")");
        } else {
            setToolbarTitle(getString(R.string.live_title));
        }

        // Stats and ads are sent after each applied response, which also covers the first load
        // that onResume deferred.
        handleStatsAndAds();
    }

    private void handleStatsAndAds() {
        XitiManager.getInstance().sendTag(R.string.xiti_xtn2_directs, new int[]{R.string .xiti_tag_directs, R.string .xiti_tag_accueil });
        AdvertManager.getInstance().loadAds(R.string.ad_unit_id_resultats);
    }

    /**
     * Walks competitions, their levels and their directs, and counts those whose status equals
     * STATUS_DIRECT_ENCOURS ignoring case; two competitions with 3 and 1 such matches give 4, and
     * an empty list gives 0.
     */
    private int getNumberOfOngoingGames(List<Competition> competitions) {
        int result = 0;
        for (Competition competition : competitions) {
            List<Niveaux> niveaux = competition.getNiveaux();
            for (Niveaux niveau : niveaux) {
                List<Direct> directs = niveau.getDirects();
                for (Direct direct : directs) {
                    if (Constants.STATUS_DIRECT_ENCOURS.equalsIgnoreCase(direct.getStatus().getStatusDirect())) {
                        ++result;
                    }
                }
            }
        }
        return result;
    }

    private void updateCompetitionListInSpinner(List<Competition> competitions) {
        // Entry 0 is always the generic competitions label, so competition i of the list ends up
        // at spinner position i + 1.
        competitionsNames.clear();
        competitionsNames.add(getResources().getString(R.string.competitions));
        for (Competition competition : competitions) {
            competitionsNames.add(competition.getLibCompetition());
        }
        competitionsAdapter.notifyDataSetChanged();
        // Resetting to the label entry selects position 0, which CompetitionsSpinnerListener maps
        // to an empty filter.
        competitionsSpinner.setSelection(0);
    }

    @Subscribe
    public void onHorizontalAdapterPositionChangedEvent(HorizontalAdapterPositionChangedEvent positionChangedEvent) {
        Ln.d(TAG, "HorizontalAdapterPositionChangedEvent : " + positionChangedEvent.position);
        loaderImageView.setVisibility(View.VISIBLE);
        // The request uses the adapter's current position; the position carried by the event is
        // only logged.
        lastRequestDate = getDateAsFormattedString(days[dateHorizontalAdapter.getCurrentPosition()]);
        AppService.getInstance().getLivesData(lastRequestDate);
        scrollToSetSelectedItemInTheMiddle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String getDateAsFormattedString(Date date) {
        // Four-digit year followed by zero-padded two-digit month and day, in the default time
        // zone; this is the key format of lastRequestDate and of event dates.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(date);
    }

    private void fillInRawJournees(Date currentDate) {
        for (int i = 0; i < NUMBER_OF_DAYS; i++) {
            // Offset i - 7 gives -7 at i = 0, 0 at i = 7 and +7 at i = 14.
            days[i] = DateUtil.addDays(currentDate, i - 7);
        }
    }

    private Intent  fillInExtraDataForMatch(DirectItem item) {
        Intent intent = new Intent(this, MatchActivity.class);
        String idDirect = item.getDirect().getIdDirect();
        String niveauName = item.getNiveauName();
        String competitionName = item.getCompetitionName();
        String dateMatch = item.getDirect().getStatus().getDate();
        String niveauId = item.getIdNiveau();
        // The match date arrives as dd/MM/yy and is converted to the same yyyyMMdd form used for
        // live queries.
        String dateQuery = formatDateRetrievedForLiveQuery(dateMatch);
        String domClubName = item.getDirect().getSpecifics().getDom().getLibClub();
        String extClubName = item.getDirect().getSpecifics().getExt().getLibClub();
        // Scores are sent as strings, so the receiving activity reads them as text.
        String domClubScore = String.valueOf(item.getDirect().getSpecifics().getDom().getScore());
        String extClubScore = String.valueOf(item.getDirect().getSpecifics().getExt().getScore());
        // Both logo URLs are built from club ids with the 100-pixel width constant rather than
        // taken from the response.
        String domClubLogoUrl = FranceFootUtils.getAlternativeLogoUrl(item.getDirect().getSpecifics().getDom().getId(), Constants.LARGEUR_LOGO_100);
        String extClubLogoUrl = FranceFootUtils.getAlternativeLogoUrl(item.getDirect().getSpecifics().getExt().getId(), Constants.LARGEUR_LOGO_100);
        intent.putExtra(Constants.ARG_ID_DIRECT, idDirect);
        intent.putExtra(Constants.ARG_NIVEAU_NAME, niveauName);
        intent.putExtra(Constants.ARG_COMPETITION_NAME, competitionName);
        intent.putExtra(Constants.ARG_NIVEAU_ID, niveauId);
        intent.putExtra(Constants.ARG_DOM_CLUB_NAME, domClubName);
        intent.putExtra(Constants.ARG_EXT_CLUB_NAME, extClubName);
        intent.putExtra(Constants.ARG_DOM_CLUB_SCORE, domClubScore);
        intent.putExtra(Constants.ARG_EXT_CLUB_SCORE, extClubScore);
        intent.putExtra(Constants.ARG_DOM_CLUB_LOGO_URL, domClubLogoUrl);
        intent.putExtra(Constants.ARG_EXT_CLUB_LOGO_URL, extClubLogoUrl);
        intent.putExtra(Constants.ARG_DATE_MATCH, dateQuery);
        return intent;
    }

    /**
     * Returns an empty string when the text does not parse as dd/MM/yy; the two-digit year is
     * resolved by SimpleDateFormat's default century window.
     */
    private String formatDateRetrievedForLiveQuery(String dateMatch) {
        SimpleDateFormat in = new SimpleDateFormat("dd/MM/yy");
        String formattedDate = "";
        try {
            Date date = in.parse(dateMatch);
            formattedDate = getDateAsFormattedString(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.live_activity;
    }

    private class CompetitionsSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Ln.d(TAG, "OnItemSelectedListener : " + parent.getItemAtPosition(position));
            // Position 0 is the label entry and clears the filter; any other position filters the
            // list by the competition name shown in the spinner.
            if(position != 0) {
                liveAdapter.getFilter().filter(parent.getItemAtPosition(position).toString());
            } else {
                liveAdapter.getFilter().filter("");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            liveAdapter.getFilter().filter("");
        }
    }
}
