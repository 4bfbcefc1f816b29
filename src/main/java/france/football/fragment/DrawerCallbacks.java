package france.football.fragment;

import france.football.adapter.menu.item.ChildMenuItem;
import france.football.adapter.menu.item.MenuItem;

/**
 * A callback interface that all activities containing this fragment must
 * implement.
 */
public interface DrawerCallbacks {

    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onDrawerChildItemSelected(ChildMenuItem selectedChildMenuItem);
    /**
     * Called for groups with no children. Tapping a group that has children only expands or
     * collapses it.
     */
    void onDrawerGroupItemSelected(MenuItem selectedMenuItem);

}
