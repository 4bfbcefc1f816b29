/*
 * Shows the line-ups of one match: a header with both club names and a field drawing, then a list
 * whose rows pair a home player with an away player. Match data is requested from AppService when
 * the view is created and on each pull-to-refresh. The response is handled by the
 * MatchDataChangedEvent subscriber, which is active only between onStart and onStop. update fills
 * the header and rebuilds every row, starters first and then the bench. While building the starter
 * rows it collects replacement ids into the shared remplacementIds list, and the bench rows read
 * that list to mark which substitutes came on. An ErrorEvent only stops the refresh indicator.
 */
package france.football.fragment.match;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import france.football.R;
import france.football.activity.MatchActivity;
import france.football.adapter.match.CompositionAdapter;
import france.football.adapter.match.CompositionItem;
import france.football.api.AppService;
import france.football.config.LogConfig;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.MatchDataChangedEvent;
import france.football.fragment.AbstractRefreshableFragment;
import france.football.json.objects.match.Banc;
import france.football.json.objects.match.Equipe;
import france.football.json.objects.match.Joueur;
import france.football.json.objects.match.Match;
import france.football.json.objects.match.Point;
import france.football.json.objects.match.Remplacement;
import france.football.utils.Constants;
import france.football.utils.Ln;
import france.football.widget.view.MatchFieldView;

import java.util.ArrayList;
import java.util.List;

public class MatchCompositionFragment extends AbstractRefreshableFragment {

    private static final String TAG = "MatchCompositionFragment";

    private MatchFieldView matchFieldView;
    private TextView domClubNameTextView;
    private TextView extClubNameTextView;
    private ListView listView;

    /**
     * Match id read from the arguments in onCreateView, or "" when there are none. Its last two
     * characters also form the stat id passed to the request.
     */
    private String idDirect;

    /**
     * Ids of the players who replaced a starter. The starter loop fills this list and the bench
     * rows read it, so it is cleared at the start of each rebuild to keep marks from a previous
     * update out.
     */
    private ArrayList<String> remplacementIds = new ArrayList<>();

    /**
     * Created with the fragment rather than with the view, so the same adapter is reattached
     * whenever the view is rebuilt.
     */
    private CompositionAdapter compositionAdapter = new CompositionAdapter();


    /**
     * Sets no arguments, so idDirect ends up as "" and the request is made with empty ids.
     */
    public static MatchCompositionFragment newInstance(){
        return  new MatchCompositionFragment();
    }

    /**
     * Stores the match id under ARG_FRAGMENT_ID_DIRECT. onCreateView reads it back from there.
     */
    public static MatchCompositionFragment newInstance(String idDirect) {
        MatchCompositionFragment fragment = new MatchCompositionFragment();
        Bundle args = new Bundle();
        args.putString(Constants.ARG_FRAGMENT_ID_DIRECT,idDirect);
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

    }

    @Override
    public void onStart() {
        super.onStart();
        // Otto delivers events only to registered objects. Registering here and unregistering in
        // onStop means update runs only while the fragment is started.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void startRefreshing() {
        // A pull-to-refresh requests the match data again and also asks the host activity to
        // handle stats and ads.
        super.startRefreshing();
        refreshMatchData();
        requestActivityForStatsAndAds();
    }

    @Override
    protected int getRefreshLayout() {
        return R.id.fragment_refresh_composition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_match_composition, container, false);
        // Key must match the one newInstance(String) writes; "" without arguments.
        idDirect = getArguments() != null ? getArguments().getString(Constants.ARG_FRAGMENT_ID_DIRECT) : "";
        // Starts the first load as soon as the view exists. The list and header are wired
        // afterwards in onViewCreated.
        refreshMatchData();
        return rootView;
    }

    private void refreshMatchData() {
        // Takes the last two characters, or the whole string when it is shorter. For example,
        // "123456" gives "56", "7" gives "7" and "" gives "". Math.max keeps the start index from
        // going negative.
        String idStat = idDirect.substring(Math.max(idDirect.length() - 2, 0));
        AppService.getInstance().getMatchData(idStat, idDirect);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListView(view);
    }

    private void setupListView(View view) {
        listView = view.findViewById(R.id.match_composition_list);
        View header = constructHeaderView();
        // The header is added before the adapter is set, which is the order that older ListView
        // versions require.
        listView.addHeaderView(header);
        listView.setAdapter(compositionAdapter);
    }

    private View constructHeaderView() {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the ListView supplies the layout params for its header.
        View headerView = inflater.inflate(R.layout.match_field_layout, null);
        domClubNameTextView = headerView
                .findViewById(R.id.dom_club_name);
        extClubNameTextView = headerView
                .findViewById(R.id.ext_club_name);
        // These header views are kept in fields so that update can fill them each time new data
        // arrives.
        matchFieldView = headerView.findViewById(R.id.match_field_view);
        return headerView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Subscribe
    public void onMatchDataChangedEvent(MatchDataChangedEvent event) {
        Ln.d(TAG, "onMatchDataChangedEvent");
        // The indicator stops even when the event carries no match. In that case the screen keeps
        // its last content.
        stopRefreshing();
        if (event.newMatch != null)
            update(event.newMatch);
    }

    private void update(Match match) {



        // Index 0 is the home side and index 1 is the away side, so getEquipes must hold at least
        // two teams.
        matchFieldView.setTeams(match.getInfosMatch().getEquipes().get(0), match.getInfosMatch().getEquipes().get(1));
        domClubNameTextView.setText(match.getInfosMatch().getEquipes().get(0).getName());
        extClubNameTextView.setText(match.getInfosMatch().getEquipes().get(1).getName());
        // Replaces every row, so the list always mirrors the latest match.
        compositionAdapter.replaceAll(constructPlayersList(match));
    }

    private ArrayList<CompositionItem> constructPlayersList(Match match) {

        // Must be cleared before the starter loop, because the bench rows built afterwards test
        // their ids against this list.
        remplacementIds.clear();
        ArrayList<CompositionItem> playersList = new ArrayList<>();

        // The cast requires getJoueurs to return an ArrayList.
        ArrayList<Joueur> domPlayers = (ArrayList<Joueur>) match.getInfosMatch().getEquipes().get(0).getJoueurs();
        ArrayList<Joueur> extPlayers = (ArrayList<Joueur>) match.getInfosMatch().getEquipes().get(1).getJoueurs();
        // A team without a player list gives no starter row, as an empty one does.
        int nbOfStarterRows = domPlayers == null || extPlayers == null ? 0 : Math.min(domPlayers.size(), extPlayers.size());
        // Rows pair players by index up to the shorter list. For example, with 11 home and 10 away
        // starters there are 10 rows, and the 11th home starter gets no row.
        for (int position = 0; position < nbOfStarterRows; position++) {
            Joueur domJoueur = domPlayers.get(position);
            Joueur extJoueur = extPlayers.get(position);
            CompositionItem item = new CompositionItem(domJoueur, extJoueur);
            // Each side's goal count comes from that team's own points list.
            item.setDomBut(findGoalFromId(match.getInfosMatch().getEquipes().get(0).getPoints(), domJoueur.getIdJoueur()));
            item.setExtBut(findGoalFromId(match.getInfosMatch().getEquipes().get(1).getPoints(), extJoueur.getIdJoueur()));
            // Replacement ids are recorded here, before constructRemplacementList runs, because
            // the bench rows depend on them.
            addRemplacementIds(domJoueur, extJoueur);
            playersList.add(item);
        }

        // The bench rows are appended after all the starter rows.
        constructRemplacementList(match, playersList);
        return playersList;
    }

    private int findGoalFromId(List<Point> events, String playerId){

        // Counts the points whose player id equals playerId, ignoring case, and returns 0 when
        // none match. For example, two points for "J12" give 2. Neither events nor playerId may be
        // null.
        int number = 0;
        for (Point event : events) {
            if (playerId.equalsIgnoreCase(event.getIdJoueur())) {
                number++;
            }
        }
        return number;
    }

    private void addRemplacementIds(Joueur domJoueur, Joueur extJoueur) {
        // A null replacement means that this starter was not substituted.
        if (domJoueur.getRemplacement() != null) {
            remplacementIds.add(domJoueur.getRemplacement().getId());
        }
        if (extJoueur.getRemplacement() != null) {
            remplacementIds.add(extJoueur.getRemplacement().getId());
        }
    }

    private void constructRemplacementList(Match match, ArrayList<CompositionItem> playersList) {
        /**
         * find and set substitute
         */
        ArrayList<Banc> domBanc = (ArrayList<Banc>) match.getInfosMatch().getEquipes().get(0).getBanc();
        ArrayList<Banc> extBanc = (ArrayList<Banc>) match.getInfosMatch().getEquipes().get(1).getBanc();
        // Unlike the starter lists, the bench lists are not checked for null here.
        int domBancSize = domBanc.size();
        int extBancSize = extBanc.size();
        // Paired rows run up to the shorter bench. handleDifferentNumberOfRemplacants adds the
        // rest afterwards.
        int nbOfBancs = Math.min(domBancSize, extBancSize);

        for (int i = 0; i < nbOfBancs; i++) {
            Banc domBancPlayer = domBanc.get(i);
            Banc extBancPlayer = extBanc.get(i);
            CompositionItem item = new CompositionItem(domBancPlayer, extBancPlayer);
            // Only the first paired row opens the substitutes section. When either bench is empty
            // there are no paired rows, so no row carries this flag.
            if (i == 0) {
                item.setIsRemplacantHeader(true);
            }
            // Each side is marked on its own, depending on whether that bench player's id appears
            // in remplacementIds.
            setDomRemplacement(domBancPlayer, item);
            setExtRemplacement(extBancPlayer, item);
            playersList.add(item);
        }

        handleDifferentNumberOfRemplacants(playersList, domBanc, extBanc, domBancSize, extBancSize, nbOfBancs);
    }

    private boolean findPlayerFromId(ArrayList<String> remplacementList, String idPlayer){

        // Linear, case-insensitive search that stops at the first match.
        boolean isRemplacement = false;
        for (String item: remplacementList) {
            if(item.equalsIgnoreCase(idPlayer)){
                isRemplacement = true;
                break;
            }
        }
        return isRemplacement;
    }

    /**
     * Adds single-sided rows for the longer bench. Since nbOfBancs is the minimum, at most one
     * branch can apply. For example, with 7 home and 5 away substitutes, positions 5 and 6 become
     * home-only rows.
     */
    private void handleDifferentNumberOfRemplacants(ArrayList<CompositionItem> playersList, ArrayList<Banc> domBanc, ArrayList<Banc> extBanc, int domBancSize, int extBancSize, int nbOfBancs) {
        // different size, dom got more players
        if (domBancSize > nbOfBancs) {
            for (int pos = nbOfBancs; pos < domBancSize; pos++) {
                Banc bancPlayer = domBanc.get(pos);
                CompositionItem item = new CompositionItem();
                item.fillDomPlayerOnly(bancPlayer);
                setDomRemplacement(bancPlayer, item);
                playersList.add(item);
            }
        }
        // different size, ext got more players
        else if (extBancSize > nbOfBancs) {
            for (int pos = nbOfBancs; pos < extBancSize; pos++) {
                Banc bancPlayer = extBanc.get(pos);
                CompositionItem item = new CompositionItem();
                item.fillExtPlayerOnly(bancPlayer);
                setExtRemplacement(bancPlayer, item);
                playersList.add(item);
            }
        }
    }

    private void setExtRemplacement(Banc bancPlayer, CompositionItem item) {

        // An empty Remplacement acts as a marker that this substitute came on. No details about
        // the replaced starter are copied into it.
        Remplacement remplacement = findPlayerFromId(remplacementIds, bancPlayer.getIdJoueur()) ? new Remplacement() : null;
        item.setExtRemplacement(remplacement);
    }

    private void setDomRemplacement(Banc bancPlayer, CompositionItem item) {
        Remplacement remplacement = findPlayerFromId(remplacementIds, bancPlayer.getIdJoueur()) ? new Remplacement() : null;
        item.setDomRemplacement(remplacement);
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        // On error the list keeps whatever rows it last showed.
        Ln.d(TAG, "onErrorEvent : " + event.error.toString());
        stopRefreshing();
    }


    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return getActivity().getLayoutInflater();
    }

    private void requestActivityForStatsAndAds() {
        // Calls handleStatsAndAds only when the fragment is attached to a MatchActivity whose
        // runtime class declares that method itself. getDeclaredMethod never returns null; if the
        // method is absent it throws NoSuchMethodException, and so does a method that is only
        // inherited.
        try {
            if (isAdded() && getActivity() != null &&
                    getActivity() instanceof MatchActivity &&
                    getActivity().getClass().getDeclaredMethod("handleStatsAndAds") != null) {
                ((MatchActivity) getActivity()).handleStatsAndAds();
            }
        } catch (NoSuchMethodException e) {
            // The catch only logs, and only in debug builds.
            if (LogConfig.D){
                Ln.d(TAG, getActivity().getLocalClassName() + " do not implement method handleStatsAndAds");
            }
        }
    }

}
