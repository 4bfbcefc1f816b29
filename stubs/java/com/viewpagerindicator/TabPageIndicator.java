// Stand-in for Jake Wharton's ViewPagerIndicator TabPageIndicator: a scrollable strip of title tabs kept in step with a ViewPager.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Each tab is a TextView styled by the theme's vpiTabPageIndicatorStyle; the current one is selected and bold. */
public class TabPageIndicator extends HorizontalScrollView {
    private final LinearLayout tabLayout;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };
    private ViewPager viewPager;
    private Typeface typeface;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        if (viewPager != null) {
            select(viewPager.getCurrentItem());
        }
    }

    /** Builds one tab per page from the adapter's titles; the adapter must be set on the pager first. */
    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        // Adds a listener and leaves the pager's others in place, whereas the library calls
        // setOnPageChangeListener, which replaces the pager's one listener, and ignores a pager
        // that is already set.
        pager.addOnPageChangeListener(pageListener);
        tabLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext(), null, france.football.R.attr.vpiTabPageIndicatorStyle);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setFocusable(true);
            // This stub has no tab-reselected listener and no tab icons, unlike the library, where
            // clicking the current tab again calls that listener.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(typeface, selected ? Typeface.BOLD : Typeface.NORMAL);
            if (selected) {
                post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
            }
        }
    }
}
