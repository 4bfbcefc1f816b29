/*
 * Shows a competition's rounds (journees) as a horizontal strip driven by
 * CompetitionResultatsJourneesAdapter, which also receives the screen's FFWebview. onCreateView
 * builds the strip around an empty adapter and asks AppService for round data for the URL path in
 * the arguments. When a CompetitionResultatsChangedEvent arrives, the adapter is refilled and the
 * round named by the data is clicked. Each JourneeAdapterPositionChangedEvent then scrolls the
 * strip so the adapter's current item sits mid-screen. The bus registration spans onCreate to
 * onDestroy, so the handlers guard against a missing adapter.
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
import france.football.adapter.competitions.CompetitionResultatsJourneesAdapter;
import france.football.adapter.live.HorizontalItemDecorationInset;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.CompetitionResultatsChangedEvent;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.JourneeAdapterPositionChangedEvent;
import france.football.utils.Ln;
import france.football.utils.ScreenUtils;
import france.football.webview.FFWebview;

import java.util.ArrayList;

public class CompetitionResultatsFragment extends Fragment {

    private static final String TAG = CompetitionResultatsFragment.class.getSimpleName();

    private static final String ARG_RESULTATS_URL_COMPETITION = "france.football.ARG_RESULTATS_URL_COMPETITION";

    private CompetitionResultatsJourneesAdapter adapter;

    /**
     * Kept as a field because the centring step needs
     * LinearLayoutManager.scrollToPositionWithOffset; it is replaced on each onCreateView.
     */
    private LinearLayoutManager layoutManager;
    private String urlCompetition;

    public CompetitionResultatsFragment() {}

    /**
     * Without arguments, onCreateView falls back to an empty path.
     */
    public static CompetitionResultatsFragment newInstance() {
        return new CompetitionResultatsFragment();
    }

    public static CompetitionResultatsFragment newInstance(String url) {
        CompetitionResultatsFragment fragment = new CompetitionResultatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESULTATS_URL_COMPETITION, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so registration also covers the time when the
        // fragment has no view.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competiton_resultats_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.competition_resultats_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new HorizontalItemDecorationInset(view.getContext()));

        // Arguments are set only by newInstance(String); "" without them, as for a malformed tab URL.
        urlCompetition = getArguments() != null ? getArguments().getString(ARG_RESULTATS_URL_COMPETITION) : "";

        FFWebview webView = view.findViewById(R.id.competition_resultats_web_view);
        adapter = new CompetitionResultatsJourneesAdapter(new ArrayList<>(), webView);

        recyclerView.setAdapter(adapter);

        // Runs on every view creation, after the adapter is attached, so each recreated view
        // fetches the rounds again.
        refreshCompetitionResultatData();
        return view;
    }

    @Subscribe
    public void onCompetitionResultatsChangedEvent(CompetitionResultatsChangedEvent competitionResultatsChangedEvent) {
        Ln.d(TAG, "CompetitionResultatsChangedEvent");
        if (adapter != null) {
            // Replaces the whole round list and redraws every row before the selection is made.
            adapter.setJourneeItems(competitionResultatsChangedEvent.newCompetitionJourneesData.getJournees());
            adapter.notifyDataSetChanged();
            adapter.performClickOnItem(competitionResultatsChangedEvent.newCompetitionJourneesData.getSelect() - 1); // -1 : adapter positions start at 0, the selected journee starts at 1.
        }
    }

    @Subscribe
    public void onJourneeAdapterPositionChangedEvent(JourneeAdapterPositionChangedEvent journeeAdapterPositionChangedEvent) {
        Ln.d(TAG, "onJourneeAdapterPositionChangedEvent : " + journeeAdapterPositionChangedEvent.position);
        // Every selection change re-centres the list on the adapter's current position, not on the
        // position carried by the event. Null before the first onCreateView: nothing to centre.
        if (adapter != null) {
            scrollToSetSelectedItemInTheMiddle();
        }
    }

    /**
     * Centres the adapter's current item horizontally. scrollToPositionWithOffset puts the item's
     * left edge that many pixels from the list's start, so the offset is half the screen minus
     * half an item. With a half width of 540 px and an item width of 160 px the offset is 460, and
     * the item spans 460 to 620, centred on 540.
     */
    private void scrollToSetSelectedItemInTheMiddle() {
        float halfScreenSize = ScreenUtils.getHalfScreenWidthDimension(getActivity());
        // Only the dimension is halved, because division binds tighter than subtraction; the float
        // result is then truncated to whole pixels.
        int itemHalfSize = (int) (halfScreenSize - getResources().getDimension(R.dimen.horizontal_date_item_width) / 2);
        layoutManager.scrollToPositionWithOffset(adapter.getCurrentPosition(), itemHalfSize);
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        // Errors are only logged; the strip keeps its current rounds.
        Ln.d(TAG, "onErrorEvent : " + errorEvent.error.toString());
    }

    private void refreshCompetitionResultatData() {
        AppService.getInstance().getCompetitionJourneesData(urlCompetition);
    }
}
