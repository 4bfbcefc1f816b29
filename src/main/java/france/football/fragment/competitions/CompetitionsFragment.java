/*
 * Hosts one competition's tabbed screen: a ViewPager whose pages come from HomeAdapter, a
 * TabPageIndicator styled with the dark tab theme and a custom font, and the activity toolbar's
 * title. The tab list (Onglet items) and the title come from the arguments set by newInstance.
 * HomeAdapter maps each tab index to a fixed fragment type, giving the first four only the URL
 * path and the rest the full URL. The toolbar is looked up in onActivityCreated, once the
 * activity's own layout holds it.
 */
package france.football.fragment.competitions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import france.football.R;
import france.football.fragment.GenericWebViewFragment;
import france.football.fragment.alaune.ALaUneFragment;
import france.football.json.objects.menu.Onglet;
import france.football.utils.Ln;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CompetitionsFragment extends Fragment  {

    private static final String TAG = CompetitionsFragment.class.getSimpleName();

    /**
     * Bundle keys for the tab list and the toolbar title; both stay absent when newInstance() is
     * used.
     */
    private static final String ARG_ONGLETS = "france.football.ARG_ONGLETS";
    private static final String ARG_FRAGMENT_TITLE = "france.football.ARG_FRAGMENT_TITLE";

    ViewPager viewPager;
    private Toolbar toolbar;

    public CompetitionsFragment() {}

    public static CompetitionsFragment newInstance() {
        return new CompetitionsFragment();
    }

    public static CompetitionsFragment newInstance(ArrayList<Onglet> onglets, String title) {
        CompetitionsFragment fragment = new CompetitionsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ONGLETS, onglets);
        args.putString(ARG_FRAGMENT_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflaterBase, ViewGroup container, Bundle savedInstanceState) {
        // Apply the dark tab theme.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.FranceFootballThemeDarkTab);
        // Clone the inflator and use it so the right theme can be applied.
        LayoutInflater localInflater = inflaterBase.cloneInContext(contextThemeWrapper);
        // Inflated through the themed clone so the layout's tab styling resolves against the dark
        // tab theme rather than the activity's.
        View view = localInflater.inflate(R.layout.competitions_fragment, container, false);

        // Without arguments (newInstance()) there are no tabs.
        ArrayList<Onglet> onglets = getArguments() != null ? getArguments().<Onglet>getParcelableArrayList(ARG_ONGLETS) : new ArrayList<Onglet>();
        // The child fragment manager keeps the tab fragments nested in this fragment's lifecycle;
        // the Onglet list is shared with the adapter, not copied.
        HomeAdapter homeAdapter = new HomeAdapter(getChildFragmentManager(), onglets);
        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(homeAdapter);

        TabPageIndicator indicator = view.findViewById(R.id.indicator);
        // The font file name is a string resource resolved against the app's assets; a new
        // Typeface is created on each view creation.
        indicator.setTypeFace(Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), getResources().getString(R.string.font_memphian_regular)));
        indicator.setViewPager(viewPager);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Found in the activity's layout, not this fragment's; it is null when absent, which
        // setToolbar tolerates.
        toolbar = getActivity().findViewById(R.id.toolbar);
        setToolbar();
    }

    private void setToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            // Uses an empty title when no arguments or no title were given.
            toolbar.setTitle(getArguments() != null ? getArguments().getString(ARG_FRAGMENT_TITLE, "") : "");
        }
    }

    class HomeAdapter extends FragmentPagerAdapter {

        ArrayList<Onglet> onglets;

        public HomeAdapter(FragmentManager fm, ArrayList<Onglet> onglets) {
            super(fm);
            this.onglets = onglets;
        }

        /**
         * Called by FragmentPagerAdapter only when the page's fragment is not already in the
         * fragment manager. The URL is parsed down to its path, which drops the scheme, host and
         * query; for a tab URL whose path is /ligue-1/classement, tab 2 gets that string. A
         * malformed URL leaves the path empty but still builds the page.
         */
        @Override
        public Fragment getItem(int position) {
            String path = "";
            String url = onglets.get(position).getUrl();
            try {
                path = new URL(url).getPath();
            } catch (MalformedURLException e) {
                Ln.d(TAG, "MalformedURLException");
            }
            // Tab meaning is fixed by index, not by the Onglet contents. Index 4 and above show
            // the full URL in GenericWebViewFragment; the default case only adds an error log,
            // with a Throwable for the stack, for index 7 or more.
            switch(position) {
                case 0:
                    return ALaUneFragment.newInstance(path);
                case 1:
                    return CompetitionResultatsFragment.newInstance(path);
                case 2:
                    return ClassementFragment.newInstance(path);
                case 3:
                    return CompetitionsClubsFragment.newInstance(path);
                case 4:
                case 5:
                case 6:
                    return GenericWebViewFragment.newInstance(url);
                default:
                    Ln.e(TAG, "A competition is not supposed to have more than 7 tabs", new Throwable("Too many tabs for a competition"));
                    return GenericWebViewFragment.newInstance(url);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return onglets.get(position).getLib();
        }

        @Override
        public int getCount() {
            // The tab count is the list size; an empty list yields a pager with no pages.
            return onglets.size();
        }
    }
}
