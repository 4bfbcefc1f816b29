/*
 * Shows a swipeable pager of three numbered placeholder pages under a tab strip. onCreateView
 * inflates the layout, binds the pager to an adapter built on the child fragment manager, then
 * gives the tab indicator a font loaded from assets and attaches it to the pager. The adapter
 * creates one content fragment per position, and each page displays its section number as text.
 */
package france.football.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import france.football.R;

public class TabbedFragment extends Fragment {

    ViewPager viewPager;

    public static TabbedFragment newInstance() {
        return new TabbedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabbed_fragment, container, false);

        // The adapter gets this fragment's child manager, so the pages go with this fragment.
        HomeAdapter adapter = new HomeAdapter(getChildFragmentManager());

        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);

        TabPageIndicator indicator = view.findViewById(R.id.indicator);
        // The font path comes from a string resource and is read from the application's assets, so
        // getActivity() must be non-null here, which holds while the view is being created.
        indicator.setTypeFace(Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), getResources().getString(R.string.font_memphian_regular)));
        // The indicator is attached after the adapter is set because it builds its tabs from the
        // pager's adapter count and titles.
        indicator.setViewPager(viewPager);
        return view;
    }

    class HomeAdapter extends FragmentPagerAdapter {

        public HomeAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run 0 to 2, so pages get section numbers 1 to 3; the same numbering gives
            // tab titles "1" to "3".
            return TabbedContentFragment.newInstance(position + 1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return String.valueOf(position + 1);
        }

        @Override
        public int getCount() {
            // The page count is fixed and bounds every position passed to getItem and
            // getPageTitle.
            return 3;
        }
    }

    public static class TabbedContentFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static TabbedContentFragment newInstance(int sectionNumber) {
            TabbedContentFragment fragment = new TabbedContentFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tabbed_content, container, false);
            TextView textView = rootView.findViewById(R.id.section_content);
            textView.setText(String.valueOf(getArguments().getInt(ARG_SECTION_NUMBER)));
            return rootView;
        }
    }
}
