package france.football.fragment.home;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.RuntimeEnvironment;

import france.football.R;
import france.football.StandIn;
import france.football.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** The app's start and the rows a user taps: drawer entries, Résultats rows. */
public final class Drawer {

    public static MainActivity start() {
        MainActivity activity = StandIn.launch(MainActivity.class, StandIn.launcher());
        // The home feed and the menu have arrived: no late answer reaches the next screen.
        StandIn.waitFor(() -> ((ListView) activity.findViewById(R.id.a_la_une_list)).getCount() > 0
                && ((ExpandableListView) activity.findViewById(R.id.expandable_drawer_list)).getExpandableListAdapter().getGroupCount() > 7);
        return activity;
    }

    /** Starts the app, taps drawer group `group` and returns the screen shown in content_main. */
    public static Fragment open(MainActivity activity, int group) {
        tap(activity.findViewById(R.id.expandable_drawer_list), ExpandableListView.getPackedPositionForGroup(group));
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** Starts the app, opens Résultats and taps its rows at these packed positions: the intent it starts. */
    public static Intent resultatsRow(long... packed) {
        MainActivity activity = start();
        open(activity, 1);
        ExpandableListView list = activity.findViewById(R.id.resultats_list);
        StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        for (long row : packed) {
            tap(list, row);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the row at a packed position as a finger does. */
    public static void tap(ExpandableListView list, long packed) {
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, list.getAdapter().getItemId(flat));
    }

    public static final int RED = 0xFFE2001A;

    public static Fragment page(Fragment host, ViewPager pager, int position) {
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    public static Class<?>[] kinds(ViewPager pager) {
        Class<?>[] kinds = new Class<?>[pager.getAdapter().getCount()];
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass();
        }
        return kinds;
    }

    public static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    public static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }
}
