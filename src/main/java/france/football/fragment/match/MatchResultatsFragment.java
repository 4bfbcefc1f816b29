/*
 * Lists the match results of one competition level, which is identified by niveauId. The results
 * are requested from AppService when the view is created and again on each pull-to-refresh. They
 * arrive in the MatchResultsChangedEvent subscriber, which replaces the adapter contents. The
 * fragment stays on the bus from onCreate to onDestroy, which is longer than the life of its view.
 * The list's empty view shows a "no results" message when the list is empty and an error message
 * after an ErrorEvent.
 */
package france.football.fragment.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.MatchActivity;
import france.football.adapter.match.MatchResultatsAdapter;
import france.football.api.AppService;
import france.football.config.LogConfig;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.MatchResultsChangedEvent;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.utils.Constants;
import france.football.utils.Ln;

public class MatchResultatsFragment extends AbstractRefreshableFragment {

    private static final String TAG = "MatchResultatsFragment";

    private ListView listView;
    private TextView emptyView;
    /**
     * Created with the fragment, so it is never null when the handlers below run.
     */
    private MatchResultatsAdapter resultatsAdapter = new MatchResultatsAdapter();

    private String competitionName;
    private String niveauId;

    public static MatchResultatsFragment newInstance() {
        return new MatchResultatsFragment();
    }

    /**
     * Stores both values in the arguments, and onCreateView reads them back. Only niveauId selects
     * which results are fetched.
     */
    public static MatchResultatsFragment newInstance(String competitionName, String niveauId) {

        MatchResultatsFragment fragment = new MatchResultatsFragment();
        Bundle args = new Bundle();
        args.putString(Constants.ARG_FRAGMENT_COMPETITION_NAME, competitionName);
        args.putString(Constants.ARG_NIVEAU_ID, niveauId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received even while
        // the fragment is stopped.
        BusProvider.getInstance().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);

    }

    @Override
    protected void startRefreshing() {
        super.startRefreshing();
        refreshResultsData();
        requestActivityForStatsAndAds();
    }

    @Override
    protected int getRefreshLayout() {
        return R.id.fragment_match_resultats_refresh;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_match_resultats, container, false);
        // When there are no arguments, both fields become "".
        competitionName = getArguments() != null ? getArguments().getString(Constants.ARG_FRAGMENT_COMPETITION_NAME) : "";
        niveauId = getArguments() != null ? getArguments().getString(Constants.ARG_NIVEAU_ID) : "";
        refreshResultsData();

        return rootView;
    }

    private void refreshResultsData() {

        // The request depends on niveauId alone.
        AppService.getInstance().getResultsForCompetition(niveauId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListView(view);
    }

    private void setupListView(View view) {

        listView = view.findViewById(R.id.fragment_match_resultats_list);
        // The ListView shows this view in place of the rows whenever the adapter is empty.
        emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);
        listView.setAdapter(resultatsAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Subscribe
    public void onMatchResultsChangedEvent(MatchResultsChangedEvent event){
        Ln.d(TAG, "onCompetitionResultsChanged");
        stopRefreshing();

        if (resultatsAdapter != null) {
            // The contents are replaced and then notifyDataSetChanged is called so the list
            // redraws.
            resultatsAdapter.replaceAll(event.matchResults);
            resultatsAdapter.notifyDataSetChanged();
        }
        if (resultatsAdapter == null || resultatsAdapter.isEmpty()) {
            // When there are no results, the message shown is the no_article string.
            emptyView.setText(R.string.no_article);
        }
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        // The error text replaces the empty view's message. It is visible only while the list is
        // empty, so any results already shown stay on screen.
        Ln.d(TAG, "onErrorEvent : " + event.error.toString());
        stopRefreshing();
        emptyView.setText(R.string.loading_error_occured);
    }


    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return getActivity().getLayoutInflater();
    }

    /**
     * Calls the host's handleStatsAndAds only when the host is a MatchActivity whose runtime class
     * itself declares that method. Otherwise getDeclaredMethod throws NoSuchMethodException, and
     * the catch logs it in debug builds.
     */
    private void requestActivityForStatsAndAds() {
        try {
            if (isAdded() && getActivity() != null &&
                    getActivity() instanceof MatchActivity &&
                    getActivity().getClass().getDeclaredMethod("handleStatsAndAds") != null) {
                ((MatchActivity) getActivity()).handleStatsAndAds();
            }
        } catch (NoSuchMethodException e) {
            if (LogConfig.D){
                Ln.d(TAG, getActivity().getLocalClassName() + " do not implement method handleStatsAndAds");
            }
        }
    }

}
