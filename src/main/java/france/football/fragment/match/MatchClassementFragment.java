/*
 * Shows a match's classement list, taken from the match data that AppService loads for the direct
 * id passed to newInstance(String). onCreateView stores that id and sends the first request.
 * startRefreshing sends later ones and asks the hosting MatchActivity to send stats and ads.
 * Answers arrive on the Otto bus. A MatchDataChangedEvent replaces the adapter content with the
 * classement from the event's match infos, and an ErrorEvent stops refreshing and shows an error
 * message. The adapter is created with the fragment and bound in onViewCreated, so it can be
 * filled whenever an event comes in.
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
import france.football.adapter.classement.ClassementAdapter;
import france.football.api.AppService;
import france.football.config.LogConfig;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.MatchDataChangedEvent;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.utils.Constants;
import france.football.utils.Ln;

public class MatchClassementFragment extends AbstractRefreshableFragment {

    private static final String TAG = MatchClassementFragment.class.getSimpleName();

    private ListView listView;

    private TextView emptyView;

    /**
     * Holds the match identifier read in onCreateView, which every later refresh reuses.
     */
    private String idDirect;

    private ClassementAdapter classementAdapter = new ClassementAdapter();

    public MatchClassementFragment() {
    }

    public static MatchClassementFragment newInstance() {
        return new MatchClassementFragment();
    }

    /**
     * Only this factory sets the arguments that onCreateView reads; the no-arg one leaves
     * getArguments() null, and the id "".
     */
    public static MatchClassementFragment newInstance(String idDirect) {
        MatchClassementFragment fragment = new MatchClassementFragment();
        Bundle args = new Bundle();
        args.putString(Constants.ARG_FRAGMENT_ID_DIRECT, idDirect);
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
        // Stays registered until onDestroy, so the handlers below can run whenever a matching
        // event is posted in that span.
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
        refreshMatchData();
        requestActivityForStatsAndAds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_match_classement, container, false);
        // Arguments from newInstance(String), else ""; a null id would fail in refreshMatchData.
        idDirect = getArguments() != null ? getArguments().getString(Constants.ARG_FRAGMENT_ID_DIRECT) : "";

        // The first load is sent at view creation instead of waiting for a refresh. The list
        // itself is wired up in onViewCreated.
        refreshMatchData();

        return view;

    }

    private void refreshMatchData() {
        // The suffix is the id's last two characters, or the whole id if it is shorter: "12345"
        // gives "45", "7" gives "7" and "" gives "". Both the suffix and the full id go to
        // getMatchData.
        String suffixe = idDirect.substring(Math.max(idDirect.length() - 2, 0));
        AppService.getInstance().getMatchData(suffixe, idDirect);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListView(view);

    }

    private void setupListView(View view) {
        listView = view.findViewById(R.id.fragment_match_classement_list);
        emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        listView.setAdapter(classementAdapter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Returns the activity's inflater instead of one built for the fragment.
        return getActivity().getLayoutInflater();
    }

    /************************** Events ***********************************/

    @Subscribe
    public void onMatchDataChangedEvent(MatchDataChangedEvent event) {
        Ln.d(TAG, "onMatchDataChangedEvent");
        stopRefreshing();
        // Otto dispatches by event type, so this runs for every MatchDataChangedEvent posted while
        // registered, not only for answers to this fragment's request.
        if (classementAdapter != null) {
            classementAdapter.replaceAll(event.newMatch.getInfosMatch().getClassement());
            classementAdapter.notifyDataSetChanged();
        }
        // Only the empty case sets text; when rows exist, the ListView hides emptyView.
        if (classementAdapter.isEmpty()) {
            emptyView.setText(R.string.no_ranking);
        }

    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        Ln.d(TAG, "onErrorEvent : " + event.error.toString());
        stopRefreshing();
        emptyView.setText(R.string.loading_error_occured);
    }

    private void requestActivityForStatsAndAds() {
        try {
            if (isAdded() && getActivity() != null && getActivity() instanceof MatchActivity) {
                // getDeclaredMethod sees only methods declared by the activity's exact runtime
                // class, not inherited ones. A MatchActivity subclass that does not redeclare
                // handleStatsAndAds throws NoSuchMethodException, and the call is skipped.
                if (getActivity().getClass().getDeclaredMethod("handleStatsAndAds") != null) {
                    ((MatchActivity) getActivity()).handleStatsAndAds();
                }
            }
        } catch (NoSuchMethodException e) {
            // The missing method is only logged, and only when debug logging is on. Nothing is
            // sent for stats or ads in that case.
            if (LogConfig.D) {
                Ln.d(TAG, getActivity().getLocalClassName() + " do not implement method handleStatsAndAds");
            }
        }
    }

    @Override
    protected int getRefreshLayout() {
        // Gives AbstractRefreshableFragment the id of this screen's refresh layout.
        return R.id.fragment_match_classement_refresh;
    }
}
