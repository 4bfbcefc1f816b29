/*
 * Shows a paged news timeline in a list that asks for more rows when scrolled to its end.
 * startRefreshing requests the first page; LeFilDataChangedEvent replaces the adapter rows and
 * stores the next-page URI. Each onLoadMore requests that URI, and LoadMoreLeFilDataChangedEvent
 * appends the page and stores the following URI. An empty URI ends paging until the next first
 * page. Events arrive over the bus, which the fragment joins in onCreate and leaves in onDestroy.
 */
package france.football.fragment.lefil;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.adapter.lefil.LeFilAdapter;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.LeFilDataChangedEvent;
import france.football.eventbus.events.LoadMoreLeFilDataChangedEvent;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.json.objects.lefil.Item;
import france.football.manager.advert.AdvertManager;
import france.football.manager.xiti.XitiManager;
import france.football.utils.Ln;
import france.football.utils.UrlUtils;
import france.football.widget.view.LoadMoreListView;

import java.util.List;

public class LeFilFragment extends AbstractRefreshableFragment {

    private final static String TAG = LeFilFragment.class.getSimpleName();

	/**
	 * Delay in milliseconds before the error handler ends the load-more indicator.
	 */
	public static final int THREE_SECONDS = 3000;

	private LoadMoreListView listView;
	private LeFilAdapter adapter = new LeFilAdapter();
	private List<Item> items;
	private TextView emptyView;
	/**
	 * Starts empty, so a load-more that fires before the first page arrives ends paging until that
	 * page puts the listener back.
	 */
	private String nextUri = "";
	/**
	 * Taken off the list when paging ends, and put back with each first page.
	 */
	private LoadMoreListView.OnLoadMoreListener onLoadMoreListener;

	public static LeFilFragment newInstance() {
		return new LeFilFragment();
	}

	public LeFilFragment() {
		// Required empty public constructor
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
        super.startRefreshing();

        // Returns nothing here; the page arrives as LeFilDataChangedEvent or ErrorEvent.
        AppService.getInstance().getLeFilData();
        handleStatsAndAds();
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.le_fil_fragment, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		listView = view.findViewById(R.id.le_fil_list);
		
		emptyView = view.findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		// Kept in a field so the same instance can be put back on the list after each first page.
		onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {

                // Without a next URI, paging ends until the next first page (a pull-to-refresh),
                // which sets the load-more listener again.
                if (!TextUtils.isEmpty(nextUri)) {
                    AppService.getInstance().getLoadMoreLeFilData(nextUri);
                } else {
                    // No next page: stop loading more
                    listView.onLoadMoreComplete();
                    listView.setOnScrollListener(null);
                    listView.setOnLoadMoreListener(null);
                }
			}
		};
		listView.setOnLoadMoreListener(onLoadMoreListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// Every field is read again through adapter.getItem at the same position.
				String url = adapter.getItem(position).getFullUrl();
				String typeContenu = adapter.getItem(position).getTypeContenu();
				String link = url;

				// Only "live" items link to the match URL; every other type, or none, uses the full
				// URL.
				switch (typeContenu != null ? typeContenu : "") {
				case "live":
					// For a "live" item the match must be present; for example, "video" or a null
					// type keeps the full URL.
					link = adapter.getItem(position).getMatch().getUrlIphone();
					break;
				default:
					break;
				}
				// The card label and the content type are passed along with the chosen link so the
				// link can be routed.
				UrlUtils.dispatchLink(link, adapter.getItem(position).getCartouche(), adapter.getItem(position).getTypeContenu());
			}
		});

	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

    }

	@Subscribe
	public void onLeFilDataChangedEvent(LeFilDataChangedEvent event) {
		Ln.d(TAG, "onLeFilDataChangedEvent");

        stopRefreshing();
		items = event.newTimeline.getItems();
		// An empty or null value here makes the next onLoadMore end paging, because
		// TextUtils.isEmpty treats both as empty.
		nextUri = event.newTimeline.getNextUri();
		listView.setOnLoadMoreListener(onLoadMoreListener);
		// Drops all previously appended pages.
		adapter.replaceAll(items);

        if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
        if(adapter == null || adapter.isEmpty()){
            emptyView.setText(R.string.no_article);
        }
	}

	@Subscribe
	public void onLoadMoreLeFilDataChangedEvent(LoadMoreLeFilDataChangedEvent event) {
		Ln.d(TAG, "onLoadMoreLeFilDataChangedEvent");

		// Ends the loading indicator before the new rows are added.
		listView.onLoadMoreComplete();
		handleStatsAndAds();

		// After a load-more, items holds only that page, so the visibility check reads the
		// adapter.
		items = event.newTimeline.getItems();
		nextUri = event.newTimeline.getNextUri();
		// Appends after the existing rows, so 20 rows plus a page of 20 gives 40.
		adapter.addAll(items);

        if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onErrorEvent(ErrorEvent event) {
		Ln.d(TAG, "onErrorEvent");

		// The handler posts to the looper of the thread running this method and ends the load-more
		// indicator 3000 ms later, so a failed page request still clears it.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Log.d(TAG, "handler.postDelayed");
				listView.onLoadMoreComplete();
			}
		}, THREE_SECONDS);
		
		stopRefreshing();
		emptyView.setText(R.string.loading_error_occured);
	}

	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return getActivity().getLayoutInflater();
	}

    @Override
    protected void handleStatsAndAds() {

        XitiManager.getInstance().sendTag(R.string.xiti_xtn2_general, new int[]{R.string.xiti_tag_general, R.string.xiti_tag_le_fil});
        AdvertManager.getInstance().loadAds(R.string.ad_unit_id_le_fil);
    }

	@Override
	protected void onFragmentVisibilityChanged(boolean isVisibleToUser) {
		super.onFragmentVisibilityChanged(isVisibleToUser);
		// Requests the first page when the list is shown with no rows; the direct call skips the
		// refresh indicator and the stats.
		if (isVisibleToUser && adapter.isEmpty()) {
			AppService.getInstance().getLeFilData();
		}
	}

    @Override
    protected int getRefreshLayout() {
        // Tells the base class which refresh layout to drive.
        return R.id.fragment_refresh_le_fil_layout;
    }
}
