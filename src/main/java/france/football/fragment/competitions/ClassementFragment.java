/*
 * Shows a competition's standings as a horizontal list driven by ClassementHorizontalAdapter,
 * which is also given the screen's FFWebview. onCreateView builds the list around an empty
 * adapter, reads the URL path from the arguments and asks AppService for standings data. Items
 * appear only when a ClassementChangedEvent reaches onClassementChangedEvent. Bus registration
 * spans onCreate to onDestroy, which is longer than the view, so handlers may run before any view
 * exists and therefore check the adapter for null.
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
import france.football.adapter.competitions.ClassementHorizontalAdapter;
import france.football.adapter.live.HorizontalItemDecorationInset;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ClassementChangedEvent;
import france.football.eventbus.events.ErrorEvent;
import france.football.utils.Ln;
import france.football.webview.FFWebview;

import java.util.ArrayList;

public class ClassementFragment extends Fragment {

    private static final String TAG = ClassementFragment.class.getSimpleName();

    /**
     * Bundle key written by newInstance(String) and read back in onCreateView, so the path
     * survives fragment recreation.
     */
    private static final String ARG_CLASSEMENT_URL_COMPETITION = "france.football.ARG_CLASSEMENT_URL_COMPETITION";

    /**
     * Null until the first onCreateView; the event handler relies on that to ignore data that
     * arrives earlier.
     */
    private ClassementHorizontalAdapter adapter;
    private String urlCompetition;

    public ClassementFragment() {}

    /**
     * Leaves the arguments unset, so onCreateView fetches with an empty path.
     */
    public static ClassementFragment newInstance() {
        return new ClassementFragment();
    }

    public static ClassementFragment newInstance(String url) {
        ClassementFragment fragment = new ClassementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLASSEMENT_URL_COMPETITION, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe methods below with the shared bus; it must stay matched by the
        // unregister in onDestroy.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.competition_classement_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.classement_recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(new HorizontalItemDecorationInset(view.getContext()));

        // Arguments are set only by newInstance(String); the value is the URL path passed in by
        // the competition tabs, "" without arguments as for a malformed tab URL.
        urlCompetition = getArguments() != null ? getArguments().getString(ARG_CLASSEMENT_URL_COMPETITION) : "";

        FFWebview webView = view.findViewById(R.id.classement_web_view);
        adapter = new ClassementHorizontalAdapter(new ArrayList<>(), webView);

        recyclerView.setAdapter(adapter);

        // Issued after the adapter is attached, so data posted back in response lands in a
        // non-null adapter.
        refreshClassementData();
        return view;
    }

    @Subscribe
    public void onClassementChangedEvent(ClassementChangedEvent classementChangedEvent) {
        Ln.d(TAG, "onClassementChangedEvent");
        if (adapter != null) {
            adapter.setClassementItems(classementChangedEvent.newClassement.getClassementItems());
            adapter.notifyDataSetChanged();
            // Re-clicks the adapter's current position after the item swap, so the selection is
            // applied again to the new data.
            adapter.performClickOnItem(adapter.getCurrentPosition());
        }
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        // Errors are only logged; the list keeps whatever items it had.
        Ln.d(TAG, "onErrorEvent : " + errorEvent.error.toString());
    }

    /**
     * Runs once per onCreateView, so each recreated view fetches the standings again.
     */
    private void refreshClassementData() {
        AppService.getInstance().getCompetitionClassementData(urlCompetition);
    }
}
