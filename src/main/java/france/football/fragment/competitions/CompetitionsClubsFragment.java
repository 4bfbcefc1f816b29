/*
 * Shows a competition's clubs as a horizontal strip driven by ClubsHorizontalAdapter, which also
 * receives the screen's FFWebview. onCreateView builds the strip around an empty adapter and asks
 * AppService for the clubs at the URL passed to newInstance. Each ClubsChangedEvent refills the
 * adapter and clicks the first club. Each ClubAdapterPositionChangedEvent scrolls the strip so the
 * adapter's current item is centred. The bus registration spans onCreate to onDestroy, so the
 * handlers check that the adapter exists.
 */
package france.football.fragment.competitions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.adapter.competitions.ClubsHorizontalAdapter;
import france.football.adapter.live.HorizontalItemDecorationInset;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ClubAdapterPositionChangedEvent;
import france.football.eventbus.events.ClubsChangedEvent;
import france.football.eventbus.events.ErrorEvent;
import france.football.utils.Ln;
import france.football.utils.ScreenUtils;
import france.football.webview.FFWebview;

import java.util.ArrayList;

public class CompetitionsClubsFragment extends Fragment {

    private static final String TAG = CompetitionsClubsFragment.class.getSimpleName();

    private static final String ARG_CLUB_URL_COMPETITION = "france.football.ARG_CLUB_URL_COMPETITION";

    private ClubsHorizontalAdapter adapter;

    /**
     * Kept as a field for the centring scroll; it is replaced each time the view is created.
     */
    private LinearLayoutManager layoutManager;
    private String urlClubs;

    public CompetitionsClubsFragment() {}

    public static CompetitionsClubsFragment newInstance(String url) {
        CompetitionsClubsFragment fragment = new CompetitionsClubsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLUB_URL_COMPETITION, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering events to
        // a destroyed fragment.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competition_clubs_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.competition_clubs_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new HorizontalItemDecorationInset(view.getContext()));

        // Read without a null check on the arguments, because newInstance(String), the only
        // factory here, always sets them.
        urlClubs = getArguments().getString(ARG_CLUB_URL_COMPETITION);

        FFWebview webView = view.findViewById(R.id.competition_clubs_web_view);
        adapter = new ClubsHorizontalAdapter(new ArrayList<>(), webView);

        recyclerView.setAdapter(adapter);

        // Issued once per created view, after the adapter is attached, so clubs data posted back
        // finds it.
        refreshClubsData();
        return view;
    }

    @Subscribe
    public void onClubsChangedEvent(ClubsChangedEvent clubsChangedEvent) {
        Ln.d(TAG, "onClubsChangedEvent");
        if (adapter != null) {
            // Each refresh replaces all clubs and then clicks index 0, regardless of the previous
            // current position.
            adapter.setClubItems(clubsChangedEvent.freshClubs.getClubItems());
            adapter.notifyDataSetChanged();
            adapter.performClickOnItem(0); // Select the first club once the list is loaded.
        }
    }

    @Subscribe
    public void onClubAdapterPositionChangedEvent(ClubAdapterPositionChangedEvent clubAdapterPositionChangedEvent) {
        Ln.d(TAG, "onClubAdapterPositionChangedEvent : " + clubAdapterPositionChangedEvent.position);
        // Any position change re-centres on adapter.getCurrentPosition(), not on the position
        // carried by the event. Null before the first onCreateView: nothing to centre.
        if (adapter != null) {
            scrollToSetSelectedItemInTheMiddle();
        }
    }

    /**
     * Uses the same date item width dimension as the rounds strip, so centring is exact only if
     * club items share that width. For example, a half width of 540 px and an item width of 160 px
     * give an offset of 460.
     */
    private void scrollToSetSelectedItemInTheMiddle() {
        float halfScreenSize = ScreenUtils.getHalfScreenWidthDimension(getActivity());
        int itemHalfSize = (int) (halfScreenSize - getResources().getDimension(R.dimen.horizontal_date_item_width) / 2);
        layoutManager.scrollToPositionWithOffset(adapter.getCurrentPosition(), itemHalfSize);
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        // Errors are only logged; the strip keeps its current clubs.
        Ln.d(TAG, "onErrorEvent : " + errorEvent.error.toString());
    }

    private void refreshClubsData() {
        // Passes the stored string unchanged; CompetitionsFragment supplies only the URL's path.
        AppService.getInstance().getCompetitionClubsData(urlClubs);
    }
}
