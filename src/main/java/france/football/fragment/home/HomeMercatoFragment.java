/*
 * Shows a six-tab transfer pager. The first tab is a native news list for a mercato URL constant.
 * The other five tabs are web pages, one for each league, in the same order as the tab titles. It
 * reuses the home screen's layout and view ids, and sets the activity toolbar's icon and title
 * from its arguments once the activity exists.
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
import france.football.fragment.GenericWebViewFragment;
import france.football.fragment.alaune.ALaUneFragment;
import france.football.utils.Constants;

public class HomeMercatoFragment extends Fragment {

    /**
     * Each position maps to one page in getItem and one title in getPageTitle; adding a tab means
     * changing getCount and both switches together.
     */
    class MercatoAdapter extends FragmentPagerAdapter {

        public MercatoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Six tabs: position 0 is the news list and positions 1 to 5 are the league pages.
            return 6;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The news-list fragment built with the mercato URL constant instead of its
                    // default feed.
                    return ALaUneFragment.newInstance(Constants.A_LA_UNE_MERCATO_URL);
                case 1:
                    // Positions 1 to 5 follow the same order as the titles below: France, England,
                    // Spain, Italy, Germany.
                    return GenericWebViewFragment.newInstance("http://app.magazine.example/ligue-1/transferts/");
                case 2:
                    return GenericWebViewFragment.newInstance("http://app.magazine.example/championnat-d-angleterre/transferts/");
                case 3:
                    return GenericWebViewFragment.newInstance("http://app.magazine.example/championnat-d-espagne/transferts/");
                case 4:
                    return GenericWebViewFragment.newInstance("http://app.magazine.example/championnat-d-italie/transferts/");
                case 5:
                    return GenericWebViewFragment.newInstance("http://app.magazine.example/championnat-d-allemagne/transferts/");
                default:
                    // Thrown only if getCount exceeds the cases handled here, for example a count
                    // of 7 with no case 6.
                    throw new IllegalArgumentException("Wrong fragment index");
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.a_la_une_title);
                case 1:
                    return getResources().getString(R.string.france);
                case 2:
                    return getResources().getString(R.string.england);
                case 3:
                    return getResources().getString(R.string.spain);
                case 4:
                    return getResources().getString(R.string.italy);
                case 5:
                    return getResources().getString(R.string.germany);
                default:
                    // Fallback only; the pager asks for titles only within 0 to 5.
                    return getResources().getString(R.string.app_name);
            }
        }
    }

    ViewPager viewPager;
    private Toolbar toolbar;

    public static HomeMercatoFragment newInstance() {
        return new HomeMercatoFragment();
    }

    public static HomeMercatoFragment newInstance(String fragmentTitle) {
        HomeMercatoFragment fragment = new HomeMercatoFragment();
        Bundle args = new Bundle();
        args.putString(Constants.ARG_FRAGMENT_TITLE, fragmentTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeMercatoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the home screen's accueil_fragment layout, so the pager and indicator ids below
        // are that layout's.
        View rootView = inflater.inflate(R.layout.accueil_fragment, container, false);
        // The child fragment manager keeps the six tab fragments owned by this fragment.
        MercatoAdapter adapter = new MercatoAdapter(getChildFragmentManager());
        viewPager = rootView.findViewById(R.id.accueil_pager);
        viewPager.setAdapter(adapter);
        TabPageIndicator tabPageIndicator = rootView.findViewById(R.id.accueil_indicator);

        // The font's asset path comes from a string resource; the typeface is reloaded on each
        // view creation.
        Typeface typeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), getResources().getString(R.string.font_memphian_regular));
        tabPageIndicator.setTypeFace(typeface);
        // Bound after setAdapter, since the indicator builds its six tabs from the adapter's
        // titles.
        tabPageIndicator.setViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar lives in the activity layout, so it is fetched only after the activity is
        // created; null leaves it untouched.
        toolbar = getActivity().findViewById(R.id.toolbar);
        setToolbar();
    }

    private void setToolbar() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            // With no arguments, as from newInstance(), the title is set to an empty string.
            toolbar.setTitle(getArguments() != null ? getArguments().getString(Constants.ARG_FRAGMENT_TITLE, "") : "");
        }
    }
}
