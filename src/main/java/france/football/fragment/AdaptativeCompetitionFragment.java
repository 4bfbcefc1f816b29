/*
 * Shows a competition as a row of swipeable tabs, one per Onglet taken from the fragment
 * arguments. onCreateView reads the list and calls setStartItem to pick the first tab whose label
 * mentions results. It then hands the list to CompetitionTabsAdapter, which builds each tab's
 * screen by matching the lowercased, accent-stripped label against keywords. onViewCreated moves
 * the pager to the chosen tab, so startItem must already be set when it runs. A label that matches
 * no keyword gets a web view of the tab's full URL.
 */
package france.football.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import france.football.R;
import france.football.fragment.alaune.ALaUneFragment;
import france.football.fragment.competitions.ClassementFragment;
import france.football.fragment.competitions.CompetitionResultatsFragment;
import france.football.fragment.competitions.CompetitionsClubsFragment;
import france.football.json.objects.resultats.Onglet;
import france.football.utils.Constants;
import france.football.utils.Ln;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.Normalizer;
import java.util.ArrayList;

public class AdaptativeCompetitionFragment extends Fragment {

    //Constants
    private static final String TAG = AdaptativeCompetitionFragment.class.getSimpleName();

    //Views
    ViewPager viewPager;
    
    /**
     * Index of the tab shown first; it stays 0 when the list is empty or no label matches.
     */
    private int startItem = 0;

    public static AdaptativeCompetitionFragment newInstance() {
        return new AdaptativeCompetitionFragment();
    }

    /**
     * The keys must match the ones read in onCreateView. The no-argument newInstance sets no
     * arguments, so onCreateView shows no tab for that instance.
     */
    public static AdaptativeCompetitionFragment newInstance(ArrayList<Onglet> onglets, String competitionName) {
        AdaptativeCompetitionFragment adaptativeCompetitionFragment = newInstance();

        Bundle args = new Bundle();
        args.putString(Constants.ARG_COMPETITION_NAME, competitionName);
        args.putParcelableArrayList(Constants.ARG_ONGLETS, onglets);
        adaptativeCompetitionFragment.setArguments(args);
        return adaptativeCompetitionFragment;
    }

    // Required empty public constructor
    public AdaptativeCompetitionFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating through a clone wrapped in the dark tab theme styles this layout's pager and
        // indicator without touching the activity's own theme.
        LayoutInflater themeInflater = inflater.cloneInContext(
                new ContextThemeWrapper(getActivity(), R.style.FranceFootballThemeDarkTab)
        );
        View v = themeInflater.inflate(R.layout.competitions_fragment, container, false);

        ArrayList<Onglet> onglets = getArguments() != null ? getArguments().<Onglet>getParcelableArrayList(Constants.ARG_ONGLETS) : new ArrayList<Onglet>();
        setStartItem(onglets);

        // The child fragment manager makes the tab fragments belong to this fragment, so they are
        // removed along with it.
        CompetitionTabsAdapter competitionTabsAdapter = new CompetitionTabsAdapter(getChildFragmentManager(), onglets);

        viewPager = v.findViewById(R.id.pager);
        viewPager.setAdapter(competitionTabsAdapter);

        TabPageIndicator indicator = v.findViewById(R.id.indicator);
        indicator.setTypeFace(Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), getResources().getString(R.string.font_memphian_regular)));
        // The indicator takes its tab titles from the adapter's getPageTitle, so the adapter is
        // set on the pager before the indicator is linked to it.
        indicator.setViewPager(viewPager);

        return v;
    }

    /**
     * Labels ["Actualités", "Résultats", "Classement"] become "actualites", "resultats" and
     * "classement", so the loop stops at index 1 and startItem is 1.
     */
    private void setStartItem(ArrayList<Onglet> onglets) {
        for(int i=0; i<=onglets.size()-1; i++){
            String s = onglets.get(i).getLib().toLowerCase();
            // NFD splits an accented letter into its base letter plus a combining mark, and the
            // next line drops the non-ASCII marks, so "é" ends up as "e".
            s = Normalizer.normalize(s,Normalizer.Form.NFD);
            s = s.replaceAll("[^\\p{ASCII}]", "");
            if(s.contains("resultat")){
                startItem = i;
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set startItem and attached the adapter, so the pager can
        // jump straight to that tab.
        viewPager.setCurrentItem(startItem);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so each
     * tab's screen is built once per fragment manager.
     */
    class CompetitionTabsAdapter extends FragmentPagerAdapter {

        ArrayList<Onglet> onglets;

        public CompetitionTabsAdapter(FragmentManager fragmentManager, ArrayList<Onglet> onglets) {
            super(fragmentManager);
            this.onglets = onglets;
        }

        @Override
        public Fragment getItem(int position) {
            // Normalises the label the same way as setStartItem, so accented and capitalised
            // labels match the keywords below.
            String s = onglets.get(position).getLib().toLowerCase();
            s = Normalizer.normalize(s,Normalizer.Form.NFD);
            s = s.replaceAll("[^\\p{ASCII}]", "");
            String url = onglets.get(position).getUrl();
            String path = "";

            try {
                path = new URL(url).getPath();
            } catch (MalformedURLException e) {
                Ln.d(TAG, "MalformedURLException");
            }

            // The checks run in order and the first match wins, so a label containing both
            // "actualite" and "classement" opens ALaUneFragment. The fallback web view gets the
            // full URL rather than the path.
            if(s.contains("actualite"))
                return ALaUneFragment.newInstance(path);
            else if(s.contains("resultats"))
                return CompetitionResultatsFragment.newInstance(path);
            else if(s.contains("classement"))
                return ClassementFragment.newInstance(path);
            else if(s.contains("clubs"))
                return CompetitionsClubsFragment.newInstance(path);
            else
                return GenericWebViewFragment.newInstance(url);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the raw labels, with case and accents as received.
            return onglets.get(position).getLib();
        }

        @Override
        public int getCount() {
            return onglets.size();
        }
    }
}
