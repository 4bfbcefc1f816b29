/*
 * Shows the events of a match in a list whose container is capped at five rows tall. When the home
 * side has penalty takers, a header above the list shows both sides' takers, each with a scored or
 * missed icon. All of the data is passed in as parcelable lists through newInstance and read back
 * in onCreate. The fragment makes no network request and uses no event bus.
 */
package france.football.fragment.match;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import france.football.R;
import france.football.adapter.match.TimelineAdapter;
import france.football.adapter.match.TimelineEvent;
import france.football.json.objects.match.Tireur;
import france.football.utils.Constants;
import france.football.utils.ScreenUtils;

import java.util.ArrayList;

public class TimelineFragment extends Fragment {

    private static final String TAG = "TimelineFragment";

    private ArrayList<TimelineEvent> timelineEvents;
    /**
     * These initial empty lists are replaced in onCreate by whatever the arguments hold. A missing
     * key would leave them null.
     */
    private ArrayList<Tireur> tireursDom = new ArrayList<>();
    private ArrayList<Tireur> tireursExt = new ArrayList<>();

    private TimelineAdapter timelineAdapter;


    private ListView listView;

    /**
     * putParcelableArrayList needs elements that are Parcelable, so TimelineEvent and Tireur must
     * be Parcelable. The lists are read back under the same three keys in onCreate.
     */
    public static TimelineFragment newInstance(ArrayList<TimelineEvent> timelineEvents,
                                               ArrayList<Tireur> tireursDom,
                                               ArrayList<Tireur> tireursExt) {

        TimelineFragment fragment = new TimelineFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(Constants.ARG_TIMELINE_EVENTS, timelineEvents);
        args.putParcelableArrayList(Constants.ARG_PENALTY_KICK_DOM, tireursDom);
        args.putParcelableArrayList(Constants.ARG_PENALTY_KICK_EXT, tireursExt);
        fragment.setArguments(args);
        return fragment;
    }

    public TimelineFragment() {

        // The adapter is built in the constructor so it exists before onViewCreated. The framework
        // recreates fragments through this no-argument constructor.
        timelineAdapter = new TimelineAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, which only newInstance sets.
        timelineEvents = getArguments().getParcelableArrayList(Constants.ARG_TIMELINE_EVENTS);
        tireursDom = getArguments().getParcelableArrayList(Constants.ARG_PENALTY_KICK_DOM);
        tireursExt = getArguments().getParcelableArrayList(Constants.ARG_PENALTY_KICK_EXT);
    }

    private View constructHeaderView(ArrayList<Tireur> domList, ArrayList<Tireur> extList) {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.tireurs_layout, null);

        ViewGroup domView = headerView.findViewById(R.id.tab_dom_viewGroup);
        ViewGroup extView = headerView.findViewById(R.id.tab_ext_viewGroup);

        // Clears any children already in the layout's containers before the taker rows are added.
        domView.removeAllViews();
        extView.removeAllViews();

        for (Tireur item : domList) {
            // Inflating with a parent but without attaching gives the row its layout params. It is
            // attached by addView below.
            View viewItem = inflater.inflate(R.layout.inflated_tireurs_dom, domView, false);
            TextView textView = viewItem.findViewById(R.id.inflated_tireurs_dom_tv);
            textView.setText(item.getTireur());
            // "O", in either case, gets the success icon and any other value gets the missed icon.
            // Home rows place the icon on the right. getReussi must not be null.
            if (item.getReussi().equalsIgnoreCase("O"))
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_tab_ok, 0);
            else
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_tab_missed, 0);
            domView.addView(viewItem);
        }

        for (Tireur item : extList) {
            View viewItem = inflater.inflate(R.layout.inflated_tireurs_ext, extView, false);
            TextView textView = viewItem.findViewById(R.id.inflated_tireurs_ext_tv);
            textView.setText(item.getTireur());
            // Away rows use the same test but place the icon on the left.
            if (item.getReussi().equalsIgnoreCase("O"))
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_tab_ok, 0, 0, 0);
            else
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_tab_missed, 0, 0, 0);
            extView.addView(viewItem);
        }

        return headerView;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.timeline_fragment, container, false);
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
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListView(view);
    }

    private void setupListView(View view) {

        listView = view.findViewById(R.id.timeline_list);
        listView.setAdapter(timelineAdapter);

        // The rows are loaded before adjustContainerHeight runs, because that method measures
        // through listView.getCount.
        timelineAdapter.replaceAll(timelineEvents);

        adjustContainerHeight(view);

        // The header is built only when the home list has takers. In that case the away list must
        // also be non-null.
        if (tireursDom.size() > 0) {
            View headerView = constructHeaderView(tireursDom, tireursExt);
            if (headerView != null)
                listView.addHeaderView(headerView);
        }

        timelineAdapter.notifyDataSetChanged();
    }

    private void adjustContainerHeight(View view) {
        // Measured before the header is added, so only event rows are counted.
        int nbOfVisibleItem = listView.getCount();

        // For example, 8 events gives a count of 8, so the height becomes 5 times
        // ScreenUtils.dpToPx(context, 32) and the list scrolls within that window. With 3 events
        // the container keeps its layout height.
        if (nbOfVisibleItem >= 5) {
            ViewGroup.LayoutParams params = view.findViewById(R.id.timeline_list_container).getLayoutParams();
            params.height = (int) (5 * ScreenUtils.dpToPx(view.getContext(), 32));
            view.findViewById(R.id.timeline_list_container).setLayoutParams(params);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
