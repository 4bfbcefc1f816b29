/*
 * Shows the home results list in an expandable list, filled from results sent over the Otto event
 * bus. The fragment is registered on the bus from onCreate to onDestroy. onViewCreated attaches
 * the click handlers and the adapter, then calls startRefreshing, which requests the list and
 * sends the stats tag and ad load. The answer comes back as ResultatsDataChangedEvent, which
 * refills the adapter, or as ErrorEvent; both handlers stop the refresh indicator. Tapping an
 * entry opens either a web view or the competition screen, and becoming visible with no data asks
 * for the list again.
 */
package france.football.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.CompetitionActivity;
import france.football.activity.WebViewActivity;
import france.football.adapter.resultats.ResultatsAdapter;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.ResultatsDataChangedEvent;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.json.objects.resultats.ResultatItem;
import france.football.json.objects.resultats.Resultats;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.Constants;
import france.football.utils.Ln;

import java.util.ArrayList;

public class HomeResultatsFragment extends AbstractRefreshableFragment {

    private final static String TAG = HomeResultatsFragment.class.getSimpleName();

    /**
     * Built with the fragment rather than in onViewCreated, so the event handlers always have an
     * adapter to fill, even before the list view exists.
     */
    private ResultatsAdapter adapter = new ResultatsAdapter();
    private ExpandableListView listView;
    private TextView emptyView;
    private Toolbar toolbar;

    /**
     * Stays null until the first successful event; onFragmentVisibilityChanged reads it to decide
     * whether to ask for the list again.
     */
    private Resultats resultats;

    /**
     * The title stored here is read back by setToolbar, which falls back to an empty string when
     * the arguments or the key are missing.
     */
    public static HomeResultatsFragment newInstance(String title) {
        HomeResultatsFragment fragment = new HomeResultatsFragment();
        Bundle args = new Bundle();
        args.putString(Constants.ARG_FRAGMENT_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeResultatsFragment() {
        // Required empty public constructor
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so the @Subscribe methods below can receive
        // events for the whole fragment lifetime, whether or not a view exists.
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
        refreshDatas();
    }

    private void refreshDatas() {
        // The call returns nothing here; the list is only filled later, in
        // onResultatsDataChangedEvent.
        AppService.getInstance().getResultatsList();
        handleStatsAndAds();
    }

    @Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.resultats_home_fragment, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		listView = view.findViewById(R.id.resultats_list);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Headers and groups with children keep the default expand behaviour
                if (adapter.getGroup(groupPosition).isHeader() || ((ResultatItem) adapter.getGroup(groupPosition)).getItems().size() > 0) {
                    // Returning false lets the ExpandableListView expand or collapse the group
                    // itself.
                    return false;
                }

				// A childless group with no tabs opens its URL in a web view, while one with tabs
				// opens CompetitionActivity with its name and tabs as extras; for example, 0
				// children and 2 tabs goes to CompetitionActivity.
				if(((ResultatItem) adapter.getGroup(groupPosition)).getOnglets().size() == 0){
					
					WebViewActivity.startActivity(getActivity(), ((ResultatItem) adapter.getGroup(groupPosition)).getUrl());
					Ln.d(TAG, "webview results");
				}else{

                    Intent intent = new Intent(getActivity(), CompetitionActivity.class);
                    intent.putExtra(Constants.ARG_COMPETITION_NAME, ((ResultatItem) adapter.getGroup(groupPosition)).getLib());
                    // The raw cast needs getOnglets to return an actual ArrayList holding
                    // Parcelable items.
                    intent.putParcelableArrayListExtra(Constants.ARG_ONGLETS, (ArrayList) ((ResultatItem) adapter.getGroup(groupPosition)).getOnglets());
                    startActivity(intent);

				}
				// True consumes the click, so the group is neither expanded nor collapsed.
				return true;
			}
		});
		
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				
				// Children are routed by their isWebview flag, not by the tab count the groups
				// use.
				if(((ResultatItem) adapter.getChild(groupPosition, childPosition)).isWebview()){
					
					WebViewActivity.startActivity(getActivity(), ((ResultatItem) adapter.getChild(groupPosition, childPosition)).getUrl());
					Ln.d(TAG, "webview results");
				}else{

					Intent intent = new Intent(getActivity(), CompetitionActivity.class);
				intent.putExtra(Constants.ARG_COMPETITION_NAME, ((ResultatItem) adapter.getChild(groupPosition, childPosition)).getLib());
				intent.putParcelableArrayListExtra(Constants.ARG_ONGLETS, (ArrayList) ((ResultatItem) adapter.getChild(groupPosition, childPosition)).getOnglets());
				startActivity(intent);
					
				}
				return true;
			}
		});
		
		emptyView = view.findViewById(android.R.id.empty);
        // The list hides itself and shows this view whenever the adapter has no rows; the event
        // handlers change its text.
        listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);

        // Runs only after emptyView and the adapter are set, so a quick reply finds them ready.
        startRefreshing();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The toolbar belongs to the host activity, so it is looked up here; if the activity has
        // none, setToolbar does nothing.
        toolbar = getActivity().findViewById(R.id.toolbar);
        setToolbar();
    }

    private void setToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar.setTitle(getArguments() != null ? getArguments().getString(Constants.ARG_FRAGMENT_TITLE, "") : "");
        }
    }

    @Subscribe
    public void onResultatsDataChangedEvent(ResultatsDataChangedEvent event) {
        Ln.d(TAG, "onResultatsDataChangedEvent");

        stopRefreshing();
        resultats = event.freshResultats;
        // Replaces all previous rows with the new headers.
        adapter.replaceAll(resultats.getResultatHeaders());

        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Only when the new data leaves no rows does the empty view switch to the no-article
        // message.
        if(adapter.isEmpty()){
            emptyView.setText(R.string.no_article);
        }
    }

	@Subscribe
	public void onErrorEvent(ErrorEvent event) {
		Ln.d(TAG, "onErrorEvent : " + event.error.toString());

        stopRefreshing();
        // Null before the view is created.
        if (emptyView != null) {
            emptyView.setText(R.string.loading_error_occured);
        }
	}

	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return getActivity().getLayoutInflater();
	}

	@Override
	protected void onFragmentVisibilityChanged(boolean isVisibleToUser) {
		super.onFragmentVisibilityChanged(isVisibleToUser);
		// Asks again when shown if nothing has loaded or the last load had no headers; calling
		// AppService directly skips the refresh indicator and the stats and ads.
		if (isVisibleToUser && (resultats == null || resultats.getResultatHeaders().isEmpty())) {
			AppService.getInstance().getResultatsList();
		}
	}

    @Override
    protected void handleStatsAndAds() {
        // Sends the results home-page tag and loads the results ad unit on each refresh.
        XitiManager.getInstance().sendTag(R.string.xiti_xtn2_general, new int[]{R.string.xiti_tag_resultats, R.string.xiti_tag_accueil});
        AdvertManager.getInstance().loadAds(R.string.ad_unit_id_resultats);
    }

    @Override
    protected int getRefreshLayout() {
        // Tells the base class which refresh layout to drive.
        return R.id.fragment_refresh_resultats_layout;
    }

}
