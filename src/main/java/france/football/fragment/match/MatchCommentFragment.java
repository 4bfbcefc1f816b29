/*
 * Shows live commentary for a match, filtered by a row of tabs, with a WebView footer for pre-game
 * content. Match data is requested through AppService with the direct id from the arguments, first
 * in onViewCreated and then on each refresh. It arrives on the Otto bus as MatchDataChangedEvent,
 * which replaces all comments and reloads the footer. Between full loads, UpdatePusherCommentEvent
 * and RemovePusherCommentEvent change single comments, keyed by their ordre value. The chosen tab
 * is kept in checkedTab and applied as an adapter filter.
 */
package france.football.fragment.match;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.MatchActivity;
import france.football.adapter.match.MatchCommentAdapter;
import france.football.api.AppService;
import france.football.config.LogConfig;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.MatchDataChangedEvent;
import france.football.eventbus.events.RemovePusherCommentEvent;
import france.football.eventbus.events.UpdatePusherCommentEvent;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.json.objects.match.Commentaire;
import france.football.json.objects.match.Media;
import france.football.json.objects.pusher.PusherCommentEvent;
import france.football.utils.Constants;
import france.football.utils.Ln;

import java.util.List;

public class MatchCommentFragment extends AbstractRefreshableFragment {

    private static final String TAG = MatchCommentFragment.class.getSimpleName();

    private RadioGroup tabRadioGroup;

    private ListView listView;

    private TextView emptyView;

    private WebView preGameWebView;

    private String idDirect;

    /**
     * Holds the id of the checked tab. It defaults to the All tab and outlives the view, so
     * onCreateView can reselect it.
     */
    private int checkedTab = R.id.match_comment_all_button;

    private MatchCommentAdapter matchCommentAdapter = new MatchCommentAdapter();

    public MatchCommentFragment() {
    }

    public static MatchCommentFragment newInstance() {
        return new MatchCommentFragment();
    }

    public static MatchCommentFragment newInstance(String idDirect) {
        MatchCommentFragment fragment = new MatchCommentFragment();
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
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void startRefreshing() {
        // Each refresh refetches the whole match and asks MatchActivity to send stats and ads.
        super.startRefreshing();
        refreshMatchData();
        requestActivityForStatsAndAds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_match_comment, container, false);
        tabRadioGroup = view.findViewById(R.id.match_tab_radio_group);
        idDirect = getArguments() != null ? getArguments().getString(Constants.ARG_FRAGMENT_ID_DIRECT) : "";
        // The listener is attached before check(), so reselecting the saved tab also applies its
        // filter to the adapter.
        tabRadioGroup.setOnCheckedChangeListener(new TabRadioButtonCheckChanged());
        tabRadioGroup.check(checkedTab);


        setupListView(view);

        return view;
    }

    private void refreshMatchData() {
        String suffixe = idDirect.substring(Math.max(idDirect.length() - 2, 0));
        AppService.getInstance().getMatchData(suffixe, idDirect);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request goes out once the view and list exist; later ones come from
        // startRefreshing.
        refreshMatchData();

    }

    private void setupListView(View view) {
        listView = view.findViewById(R.id.match_comment_list);
        emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        listView.setAdapter(matchCommentAdapter);

        // The footer WebView is built in code with the activity as context and sits below the
        // comment rows. reloadPreGameWebView points it at the pre-game URL.
        preGameWebView = new WebView(getActivity());
        listView.addFooterView(preGameWebView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return getActivity().getLayoutInflater();
    }

    /************************** Events ***********************************/

    @Subscribe
    public void onMatchDataChangedEvent(MatchDataChangedEvent event) {

        Ln.d(TAG, "onMatchDataChangedEvent");
        stopRefreshing();
        if (matchCommentAdapter != null) {
            List<Commentaire> commentaires = event.newMatch.getInfosMatch().getCommentaires();
            matchCommentAdapter.replaceAll(commentaires);
            matchCommentAdapter.notifyDataSetChanged();

            // The footer is reloaded from each fresh list, so it follows the current first webview
            // media.
            reloadPreGameWebView(commentaires);

            // Each full reload puts the tab row back on All, dropping any earlier tab choice.
            tabRadioGroup.check(R.id.match_comment_all_button);
            if (matchCommentAdapter == null || matchCommentAdapter.isEmpty()) {
                emptyView.setText(R.string.no_comment);
            }
        }

    }

    @Subscribe
    public void onUpdatePusherCommentEvent(UpdatePusherCommentEvent event) {
        Ln.d(TAG, "onUpdatePusherCommentEvent");

        if (matchCommentAdapter != null) {
            Ln.d(TAG, "matchCommentAdapter != null");
            // The pusher payload is turned into the same Commentaire type the full load uses, so
            // the adapter handles live and loaded comments alike.
            Commentaire commentaire = fillCommentFrom(event.pusherCommentEvent);
            Ln.d(TAG, "commentaire " + commentaire);
            matchCommentAdapter.updateOrAddComment(commentaire);
        }
    }

    private Commentaire fillCommentFrom(PusherCommentEvent pusherCommentEvent) {
        Commentaire commentaire = new Commentaire();
        // ordre holds the pusher OR value, the id that onRemovePusherCommentEvent later matches
        // on.
        commentaire.setOrdre(pusherCommentEvent.getOR());
        commentaire.setComment(pusherCommentEvent.getTE());
        commentaire.setType(pusherCommentEvent.getTY());
        // Minute and added time arrive as numbers and are stored as strings: MI 45 and MA 2 become
        // "45" and "2".
        commentaire.setMinute(String.valueOf(pusherCommentEvent.getMI()));
        commentaire.setMinAdd(String.valueOf(pusherCommentEvent.getMA()));
        // Media is attached only when ME is non-empty. It is typed "image" with ME as its mobile
        // thumbnail URL, so live comments never carry the webview media that findPreGameUrl looks
        // for.
        if (!TextUtils.isEmpty(pusherCommentEvent.getME())) {
            Media media = new Media();
            media.setType("image");
            media.setThumbMobileUrl(pusherCommentEvent.getME());
            commentaire.setMedia(media);
        }
        commentaire.setTempsFort(pusherCommentEvent.isTF());
        return commentaire;
    }

    @Subscribe
    public void onRemovePusherCommentEvent(RemovePusherCommentEvent event) {
        Ln.d(TAG, "onRemovePusherCommentEvent");

        if (matchCommentAdapter != null) {
            // Removal uses only the OR id, which fillCommentFrom stores as the comment's ordre.
            int ORUidToRemove = event.pusherRemoveCommentEvent.getOR();
            matchCommentAdapter.removeCommentWithId(ORUidToRemove);
            matchCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * PreGame specification
     *
     * @param commentaires
     */
    private void reloadPreGameWebView(final List<Commentaire> commentaires) {
        String url = findPreGameUrl(commentaires);

        WebSettings webSettings = preGameWebView.getSettings();
        // JavaScript is enabled on each reload, before the page loads.
        webSettings.setJavaScriptEnabled(true);
        preGameWebView.loadUrl(url);
    }

    private String findPreGameUrl(List<Commentaire> commentaires) {
        String url = "";
        // The first comment whose media type equals "webview", ignoring case, wins. If none
        // matches, the result stays "" and that is what gets loaded.
        for (Commentaire commentaire : commentaires) {
            Media media = commentaire.getMedia();
            if (media != null && media.getType().equalsIgnoreCase("webview")) {
                url = media.getUrl();
                break;
            }
        }

        return url;
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        Ln.d(TAG, "onErrorEvent : " + event.error.toString());
        stopRefreshing();
        // Existing comments are left in place. The error text shows only while the list has no
        // rows.
        emptyView.setText(R.string.loading_error_occured);
    }

    private void requestActivityForStatsAndAds() {
        try {
            if (isAdded() && getActivity() != null && getActivity() instanceof MatchActivity) {
                // getDeclaredMethod sees only the activity's exact runtime class. A MatchActivity
                // subclass that does not redeclare handleStatsAndAds lands in the catch and gets
                // no stats or ads call.
                if (getActivity().getClass().getDeclaredMethod("handleStatsAndAds") != null) {
                    ((MatchActivity) getActivity()).handleStatsAndAds();
                }
            }
        } catch (NoSuchMethodException e) {
            if (LogConfig.D) {
                Ln.d(TAG, getActivity().getLocalClassName() + " do not implement method handleStatsAndAds");
            }
        }
    }

    @Override
    protected int getRefreshLayout() {
        // Gives AbstractRefreshableFragment this screen's refresh layout id, which differs from
        // the standings screen's.
        return R.id.fragment_refresh_match;
    }

    private class TabRadioButtonCheckChanged implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The choice is stored first, so a recreated view reselects this tab.
            checkedTab = checkedId;
            // All uses an empty constraint, and the other two tabs pass their constraint strings
            // to the adapter's filter. An id not listed still updates checkedTab but leaves the
            // filter as it was.
            switch (checkedId) {
                case R.id.match_comment_all_button:
                    matchCommentAdapter.getFilter().filter("");
                    break;
                case R.id.match_comment_pregame_button:
                    matchCommentAdapter.getFilter().filter("Pre-game");
                    break;
                case R.id.match_comment_highlights_button:
                    matchCommentAdapter.getFilter().filter("Tps-fort");
                    break;
            }
        }
    }
}
