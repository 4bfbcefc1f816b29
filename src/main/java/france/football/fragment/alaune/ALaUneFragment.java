/*
 * Shows a list of home or competition news items loaded through the app service. Requests don't
 * wait for an answer: refreshALaUneData asks for either competition data or general home data, and
 * the reply arrives on the event bus. There onALaUneDataChanged fills the adapter, or onErrorEvent
 * sets an error text, and both stop the refresh indicator. A refresh also sends an analytics tag
 * and loads an ad. Becoming visible with no items yet triggers a load, and tapping a content row
 * dispatches its link, with live items switched to their match URL.
 */
package france.football.fragment.alaune;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.NewsActivity;
import france.football.adapter.alaune.ALaUneAdapter;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ALaUneDataChangedEvent;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.VoteChangedEvent;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.json.objects.alaune.Item;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.Constants;
import france.football.utils.Ln;
import france.football.utils.UrlUtils;

import java.util.List;

public class ALaUneFragment extends AbstractRefreshableFragment {

    private static final String TAG = ALaUneFragment.class.getSimpleName();
    /**
     * The adapter is created together with the fragment, so it already exists before any view;
     * setupListView attaches it to the list each time a view is created.
     */
    private ALaUneAdapter adapter = new ALaUneAdapter();

    private TextView emptyView;
    private ListView listView;

    /**
     * Null until the first data event; the visibility callback treats null or empty as not yet
     * loaded.
     */
    private List<Item> items;
    private String urlCompetition;


    public static ALaUneFragment newInstance(String url) {
        Ln.d(TAG, "newInstance : " + url);
        ALaUneFragment fragment = new ALaUneFragment();
        Bundle args = new Bundle();
        args.putString(Constants.ARG_COMPETITION_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag is stored next to the URL and read by setupListView, which turns on
     * setShouldAdaptForBallonDor only when it is true; the other factories leave it unset, which
     * reads as false.
     */
    public static ALaUneFragment newInstance(String url, boolean ballonDor) {
        Ln.d(TAG, "newInstance : " + url);
        ALaUneFragment fragment = new ALaUneFragment();
        Bundle args = new Bundle();
        args.putString(Constants.ARG_COMPETITION_URL, url);
        args.putBoolean(Constants.ARG_BALLON_DOR, ballonDor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory sets no arguments, so readUrlCompetition leaves the URL empty and the general
     * home data is requested.
     */
    public static ALaUneFragment newInstance() {
        return new ALaUneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void startRefreshing() {
        // Data is requested first, then the stats tag and ad follow; the refresh indicator stops
        // only when a data or error event comes back.
        super.startRefreshing();
        refreshALaUneData();
        handleStatsAndAds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.a_la_une_fragment, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListView(view);
    }

    private void setupListView(View view) {
        listView = view.findViewById(R.id.a_la_une_list);
        emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        if (getArguments() != null && getArguments().getBoolean(Constants.ARG_BALLON_DOR, false)) {
            adapter.setShouldAdaptForBallonDor(true);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                int viewType = adapter.getItemViewType(position);
                // Only content view types open a link; a row of unknown type does not
                switch (viewType) {
                    case ALaUneAdapter.ITEM_TYPE_LEADER:
                    case ALaUneAdapter.ITEM_TYPE_CO_LEADER:
                    case ALaUneAdapter.ITEM_TYPE_DEBATE:
                    case ALaUneAdapter.ITEM_TYPE_DIAPO:
                    case ALaUneAdapter.ITEM_TYPE_BALLON_OR:
                    case ALaUneAdapter.ITEM_TYPE_NO_IMAGE_CO_LEADER:
                        final Item item = adapter.getItem(position);
                        String fullUrl = item.getFullUrl();
                        String typeContenu = item.getTypeContenu();
                        // A live item opens its match URL instead of the item's own URL; an
                        // item without a content type opens its own URL.
                        switch (typeContenu != null ? typeContenu : "") {
                            case "live":
                                fullUrl = item.getMatch().getUrlIphone();
                                break;
                            default:
                                break;
                        }
                        // For an isFF item, a URL such as .../page.html becomes .../page.html#FF;
                        // this runs after the live switch, so a match URL gets the suffix too.
                        if (item.isFF()) {
                            fullUrl = fullUrl.concat("#FF");
                        }
                        UrlUtils.dispatchLink(fullUrl, item.getCartouche(), item.getTypeContenu());
                        break;
                }
            }

        });
    }

    protected void refreshALaUneData() {
        readUrlCompetition();
        // readUrlCompetition never leaves the field null, so this test only separates a
        // competition URL from the missing-URL case, which falls back to home data.
        if(!TextUtils.isEmpty(urlCompetition)) {
            AppService.getInstance().getHomeCompetition(urlCompetition);
        } else {
            AppService.getInstance().getHomeData();
        }
    }

    private void readUrlCompetition() {
        // The URL is read again on each refresh, so the field always mirrors the current
        // arguments; missing arguments and a missing key both become an empty URL.
        if(getArguments() != null && getArguments().getString(Constants.ARG_COMPETITION_URL) != null) {
            urlCompetition = getArguments().getString(Constants.ARG_COMPETITION_URL);
        } else {
            urlCompetition = "";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Subscribe
    public void onALaUneDataChanged(ALaUneDataChangedEvent event) {
        stopRefreshing();
        // The list from the event is kept in items, so once it is non-empty a later visibility
        // change doesn't reload.
        items = event.freshItems;
        adapter.replaceAll(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The list shows the empty view on its own while the adapter has no rows; only its text is
        // set here, replacing any earlier error text.
        if (adapter == null || adapter.isEmpty()) {
            emptyView.setText(R.string.no_article);
        }
    }

    @Subscribe
    public void onVoteChanged(VoteChangedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The rows are redrawn so the vote shows, and then the debate article opens in
        // NewsActivity.
        gotoDebatNews(event);
    }

    private void gotoDebatNews(VoteChangedEvent event) {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        // The vote's URL is appended to the endpoint constant; the type is fixed to "debat" and
        // the title is left blank.
        intent.putExtra(Constants.ARG_NEWS_URL, Constants.FRANCE_FOOTBALL_ENDPOINT + event.vote.getUrl());
        intent.putExtra(Constants.ARG_NEWS_TYPE, "debat");
        intent.putExtra(Constants.ARG_NEWS_TITLE, "");
        getActivity().startActivity(intent);
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        Ln.d(TAG, "onErrorEvent : " + event.error.toString());
        stopRefreshing();
        // The handler does not check where the error came from; it stops the indicator and sets
        // the error text, which the list shows only while the adapter is empty.
        emptyView.setText(R.string.loading_error_occured);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Returns the activity's own inflater instead of one built for this fragment.
        return getActivity().getLayoutInflater();
    }

    @Override
    protected int getRefreshLayout() {
        // Resource ID of this screen's refresh layout, handed to the base class.
        return R.id.fragment_refresh_a_la_une_layout;
    }

    @Override
    protected void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);

        if (visible) {
            // A load happens only when nothing is held yet, so returning to a filled tab does not
            // request the data again.
            if (items == null || items.isEmpty()) {
                refreshALaUneData();
            }
        }
    }

    @Override
    protected void handleStatsAndAds() {
        // Sends the general and home Xiti tag pair and loads the home ad unit; startRefreshing
        // calls this on every refresh, in addition to any calls from the base class.
        super.handleStatsAndAds();

        // Send Xiti Tag
        XitiManager.getInstance().sendTag(R.string.xiti_xtn2_general, new int[] {R.string.xiti_tag_general, R.string.xiti_tag_accueil});

        // Load Ad
        AdvertManager.getInstance().loadAds(R.string.ad_unit_id_accueil);
    }

}
