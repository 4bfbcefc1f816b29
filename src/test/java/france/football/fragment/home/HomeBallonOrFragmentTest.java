/*
 * Drives the main activity to the Ballon d'Or drawer entry under Robolectric and checks what that
 * screen sets up. It verifies the toolbar title and background colour, and a pager whose first
 * page is the A la une feed and whose next two pages are web views. It also checks that the first
 * feed row is drawn with the Ballon d'Or row type. Opening another entry afterwards checks that
 * the toolbar colour goes back to RED, so leaving the screen does not leave its colour behind.
 */
package france.football.fragment.home;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import france.football.R;
import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.adapter.alaune.ALaUneAdapter;
import france.football.fragment.GenericWebViewFragment;
import france.football.fragment.alaune.ALaUneFragment;

import static france.football.fragment.home.Drawer.RED;
import static france.football.fragment.home.Drawer.kinds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeBallonOrFragmentTest {

    @Test
    public void ballonOrColoursTheToolbarShowsItsFeedAndTwoWebTabs() {
        MainActivity activity = Drawer.start();
        // Entry 4 is the one this test expects to be Ballon d'Or; the title assertion below fails
        // if the drawer order changes.
        Drawer.open(activity, 4);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Ballon d'Or", toolbar.getTitle());
        assertEquals(0xFFA8862B, ((ColorDrawable) toolbar.getBackground()).getColor());
        ViewPager pager = activity.findViewById(R.id.ballon_or_pager);
        assertEquals("Palmarès", pager.getAdapter().getPageTitle(2));
        // kinds gives the class of each page the pager holds, in order, so Arrays.equals needs
        // both the count (three) and the order to match.
        assertTrue(Arrays.equals(new Class<?>[]{ALaUneFragment.class, GenericWebViewFragment.class, GenericWebViewFragment.class}, kinds(pager)));
        // The feed arrives asynchronously, so the test waits until the list view exists and holds
        // both served rows before reading them.
        StandIn.waitFor(() -> activity.findViewById(R.id.a_la_une_list) != null
                && ((ListView) activity.findViewById(R.id.a_la_une_list)).getCount() == 2);
        ListView list = activity.findViewById(R.id.a_la_une_list);
        assertEquals(ALaUneAdapter.ITEM_TYPE_BALLON_OR, list.getAdapter().getItemViewType(0));
        // Passing a null convertView inflates a fresh row, so the name read here comes from row
        // 0's bound data and not from a recycled view.
        assertEquals("Joueur A", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.a_la_une_ballon_or_first_player_name_text_view)).getText().toString());

        // Switching to entry 1 after this screen checks that the colour is reset on navigation.
        Drawer.open(activity, 1);
        assertEquals(RED, ((ColorDrawable) toolbar.getBackground()).getColor());
    }
}
