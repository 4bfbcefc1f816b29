/*
 * Shows a list of Les Plus items fetched through AppService, inside a refresh layout managed by
 * AbstractRefreshableFragment. Fetches start from startRefreshing and from
 * onFragmentVisibilityChanged. Results arrive later on the Otto bus as LesPlusDataChangedEvent or
 * ErrorEvent, and the subscriber methods turn them into adapter rows or an empty-view message. The
 * adapter lives as long as the fragment and is bound to the ListView in onViewCreated, so new data
 * only needs replaceAll and a notify. A tap on a row hands the item's URL to UrlUtils.
 */
package france.football.fragment.lesplus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.adapter.lesplus.LesPlusAdapter;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.LesPlusDataChangedEvent;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.fragment.lefil.LeFilFragment;
import france.football.json.objects.lesplus.Item;
import france.football.json.objects.lesplus.LesPlus;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.Ln;
import france.football.utils.UrlUtils;

import java.util.List;

public class LesPlusFragment extends AbstractRefreshableFragment {

    private static final String TAG = LeFilFragment.class.getSimpleName();

    private ListView listView;

    private TextView emptyView;

    /**
     * Holds the last list received from the bus. It stays null until the first
     * LesPlusDataChangedEvent, and onFragmentVisibilityChanged uses that to decide whether to
     * fetch.
     */
    private List<LesPlus> plusList;

    private LesPlusAdapter adapter = new LesPlusAdapter();

    public LesPlusFragment() {
    }

    public static LesPlusFragment newInstance() {
        return new LesPlusFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy. The subscribers below get every matching
        // event posted in that span, whichever code made the request.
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
        // The fetch is asynchronous, and the refreshing state started by super stays on until one
        // of the event handlers calls stopRefreshing.
        AppService.getInstance().getLesPlusData();
        handleStatsAndAds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.les_plus_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = view.findViewById(R.id.les_plus_list);
        emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = (Item) adapter.getItem(position);
                String itemUrl = item.getFullUrl();
                // FF items get "#FF" appended, so a full URL ending in /article becomes
                // /article#FF before dispatch.
                if (item.isFF()) {
                    itemUrl = itemUrl.concat("#FF");
                }
                // The content type is passed for both of dispatchLink's type arguments.
                UrlUtils.dispatchLink(itemUrl, item.getTypeContenu(), item.getTypeContenu());
            }
        });
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return getActivity().getLayoutInflater();
    }

    @Override
    protected void onFragmentVisibilityChanged(boolean fragmentVisible) {
        super.onFragmentVisibilityChanged(fragmentVisible);
        // Fetches only when the page is shown and no data is held yet, so returning to a filled
        // page does not refetch.
        if (fragmentVisible && (plusList == null || plusList.isEmpty())) {
            AppService.getInstance().getLesPlusData();
        }
    }

    /************************** Events ***********************************/

    /**
     * Receives the list of Les Plus, displays it
     *
     * @param event
     */
    @Subscribe
    public void onLesPlusDataChangedEvent(LesPlusDataChangedEvent event) {

        /* Les plus loaded, we notify the refresh the the activity is done */
        stopRefreshing();
        handleStatsAndAds();
        plusList = event.freshLesPlusList;
        Ln.d(TAG, "plus : " + plusList.toString());

        adapter.replaceAll(plusList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Only the empty case sets text; when rows exist, the ListView hides emptyView.
        if (adapter == null || adapter.isEmpty()) {
            emptyView.setText(R.string.no_article);
        }
    }

    /**
     * Receives en error, displays
     *
     * @param event
     */
    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        Ln.d(TAG, "onErrorEvent : " + event.error.toString());
        stopRefreshing();
        // The list keeps its old rows, so this message is seen only when no items are shown.
        emptyView.setText(R.string.loading_error_occured);

    }

    @Override
    protected void handleStatsAndAds() {
        // Sends the general section tag with the general and les plus tags, then loads this
        // screen's ad unit. This runs at each refresh start and again on each data arrival.
        XitiManager.getInstance().sendTag(R.string.xiti_xtn2_general, new int[]{R.string.xiti_tag_general, R.string.xiti_tag_les_plus});
        AdvertManager.getInstance().loadAds(R.string.ad_unit_id_les_plus);
    }

    @Override
    protected int getRefreshLayout() {
        return R.id.fragment_refresh_les_plus_layout;
    }

}
