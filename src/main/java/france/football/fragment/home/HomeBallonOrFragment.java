/*
 * Shows a themed three-tab pager. The first tab is a news list for a fixed Ballon d'Or URL, and
 * the other two tabs are web pages. Views are inflated through a theme wrapper so the tab strip
 * uses a dark style. onActivityCreated recolors the activity's shared toolbar and sets its title.
 * onDestroy restores the toolbar's default color, because the toolbar outlives this fragment.
 */
package france.football.fragment.home;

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
import france.football.utils.Constants;

public class HomeBallonOrFragment extends Fragment {

    /**
     * Three fixed pages; getCount, getItem and getPageTitle must all cover the same positions 0 to
     * 2.
     */
    class BallonOrAdapter extends FragmentPagerAdapter {

        public BallonOrAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The first tab reuses the news-list fragment with this section's URL constant
                    // and a true flag, in place of the default feed.
                    return ALaUneFragment.newInstance(Constants.BALLON_OR_HOME_URL, true);
                case 1:
                    // The second and third tabs show fixed web pages.
                    return GenericWebViewFragment.newInstance("http://app.magazine.example/ballon-d-or/barometre/");
                case 2:
                    return GenericWebViewFragment.newInstance("http://app.magazine.example/ballon-d-or/palmares/");
                default:
                    throw new IllegalArgumentException("Wrong fragment index");
            }
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.ballon_or_news_tab_title);
                case 1:
                    return getResources().getString(R.string.ballon_or_barometer_tab_title);
                case 2:
                    return getResources().getString(R.string.ballon_or_palmares_tab_title);

                default:
                    // Fallback only; positions beyond 2 are not requested while getCount() returns
                    // 3.
                    return getResources().getString(R.string.app_name);
            }
        }
    }

    private ViewPager viewPager;
    private Toolbar toolbar;

    public static HomeBallonOrFragment newInstance() {
        return new HomeBallonOrFragment();
    }

    public static HomeBallonOrFragment newInstance(String fragmentTitle) {
        final HomeBallonOrFragment fragment = new HomeBallonOrFragment();
        final Bundle args = new Bundle();
        args.putString(Constants.ARG_FRAGMENT_TITLE, fragmentTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeBallonOrFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Wrapping the activity context with FranceFootballThemeDarkTab, then cloning the inflater
        // with it, applies that style only to views inflated from this layout.
        final ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.FranceFootballThemeDarkTab);
        LayoutInflater localInflater = inflater.cloneInContext(ctw);
        final View rootView = localInflater.inflate(R.layout.ballon_or_fragment, container, false);
        final BallonOrAdapter adapter = new BallonOrAdapter(getChildFragmentManager());
        viewPager = rootView.findViewById(R.id.ballon_or_pager);
        viewPager.setAdapter(adapter);
        final TabPageIndicator tabPageIndicator = rootView.findViewById(R.id.ballon_or_indicator);

        // The font path comes from a string resource, and the font is loaded again from assets on
        // each view creation.
        final Typeface typeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), getResources().getString(R.string.font_memphian_regular));
        tabPageIndicator.setTypeFace(typeface);
        // The adapter is already on the pager here, which the indicator needs to build its tabs.
        tabPageIndicator.setViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        toolbar = getActivity().findViewById(R.id.toolbar);
        setBallonOrToolbar();
    }

    private void setBallonOrToolbar() {
        if (toolbar != null) {
            // The toolbar belongs to the activity, so this color stays after the fragment is gone
            // unless resetToolbar undoes it.
            toolbar.setBackgroundColor(getResources().getColor(R.color.ballon_or_color));
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            toolbar.setTitle(getArguments() != null ? getArguments().getString(Constants.ARG_FRAGMENT_TITLE, "") : "");
        }
    }

    @Override
    public void onDestroy() {
        // Reset runs before super.onDestroy while the fragment is still attached, so
        // getResources() can still resolve the default color.
        resetToolbar();
        super.onDestroy();
    }

    private void resetToolbar() {
        if (toolbar != null) {
            // Restores the default red background and the menu icon; the title set in
            // setBallonOrToolbar is left as it is.
            toolbar.setBackgroundColor(getResources().getColor(R.color.france_football_red));
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        }
    }

}
