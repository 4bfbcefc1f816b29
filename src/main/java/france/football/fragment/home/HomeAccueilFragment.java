/*
 * Shows the home screen as a swipeable pager of three tabs with a tab strip above it. onCreateView
 * builds the pager, its adapter and the indicator. onActivityCreated then finds the toolbar in the
 * host activity and sets its icon and title. The title comes from the arguments that
 * newInstance(String) stores.
 */
package france.football.fragment.home;

import android.graphics.Typeface;
import android.os.Bundle;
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
import france.football.fragment.alaune.ALaUneFragment;
import france.football.fragment.lefil.LeFilFragment;
import france.football.fragment.lesplus.LesPlusFragment;
import france.football.utils.Constants;

public class HomeAccueilFragment extends Fragment {

    /**
     * Set in onCreateView and left package-private; nothing else in this class reads it after the
     * indicator is bound.
     */
    ViewPager viewPager;
    private Toolbar toolbar;

    /**
     * Inner, not static, so it can call the outer fragment's getResources() for tab titles. It
     * creates each tab fragment through the page's newInstance factory.
     */
    class AccueilAdapter extends FragmentPagerAdapter {

        public AccueilAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle: the pager asks only
            // for positions 0 to getCount()-1.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ALaUneFragment.newInstance();
                case 1:
                    return LeFilFragment.newInstance();
                case 2:
                    return LesPlusFragment.newInstance();
                default:
                    // Only reached if the count and the cases drift apart, for example getCount()
                    // returning 4 while case 3 is missing.
                    throw new IllegalArgumentException("Wrong fragment index");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.a_la_une_title);
                case 1:
                    return getResources().getString(R.string.le_fil_title);
                case 2:
                    return getResources().getString(R.string.les_plus_title);
                default:
                    // Fallback title for any position outside 0 to 2; with a count of 3 the pager
                    // does not request one.
                    return getResources().getString(R.string.app_name);
            }
        }
    }

    public static HomeAccueilFragment newInstance() {
        return new HomeAccueilFragment();
    }

    /**
     * The title travels in the arguments Bundle so it survives re-creation of the fragment;
     * setToolbar reads it back under the same key.
     */
    public static HomeAccueilFragment newInstance(String fragmentTitle) {
        HomeAccueilFragment fragment = new HomeAccueilFragment();
        Bundle args = new Bundle();
        args.putString(Constants.ARG_FRAGMENT_TITLE, fragmentTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeAccueilFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.accueil_fragment, container, false);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than to the activity's.
        AccueilAdapter adapter = new AccueilAdapter(getChildFragmentManager());
        viewPager = rootView.findViewById(R.id.accueil_pager);
        viewPager.setAdapter(adapter);
        TabPageIndicator tabPageIndicator = rootView.findViewById(R.id.accueil_indicator);

        // The font's asset path is held in a string resource, and a new Typeface is loaded from
        // assets every time the view is created.
        Typeface typeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), getResources().getString(R.string.font_memphian_regular));
        tabPageIndicator.setTypeFace(typeface);
        // The indicator reads its tab titles from the pager's adapter, so the adapter is set
        // before binding.
        tabPageIndicator.setViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar belongs to the host activity, not this layout, so it is looked up only once
        // the activity exists. A null result means setToolbar does nothing.
        toolbar = getActivity().findViewById(R.id.toolbar);
        setToolbar();
    }

    private void setToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            // A fragment made with newInstance() has no arguments, so the title falls back to an
            // empty string instead of throwing.
            toolbar.setTitle(getArguments() != null ? getArguments().getString(Constants.ARG_FRAGMENT_TITLE, "") : "");
        }
    }
}
