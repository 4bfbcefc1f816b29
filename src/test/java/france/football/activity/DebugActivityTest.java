/*
 * Exercises the debug panel under Robolectric with PlayServicesShadow installed. One test signs in
 * through AccountFeature, launches MainActivity and taps the drawer entry. It then builds
 * DebugActivity from the intent that tap started and edits the ad fragment. Finally it reads the
 * keyword and unit back from DebugFeature after a recreate and a pause. The other test checks how
 * DebugMenuEntryBuilder maps role lists to entries, and that the drawer lacks the entry when
 * signed out or signed in with a standard account. Sign-in state sits in the FeatureProvider
 * instance, and logIn runs before MainActivity is launched so that the drawer checked afterwards
 * belongs to that account.
 */
package france.football.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import france.football.DebugMenuEntryBuilder;
import france.football.PlayServicesShadow;
import france.football.R;
import france.football.StandIn;
import france.football.adapter.DebugMenuEntry;
import france.football.adapter.menu.MenuAdapter;
import france.football.fragment.DebugAdFragment;
import france.football.utils.AccountFeature;
import france.football.utils.DebugFeature;
import france.football.utils.FeatureProvider;
import france.football.utils.UserRoles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class DebugActivityTest {

    /**
     * Signs in through the shared AccountFeature. It waits on isConnected rather than on the login
     * call, so later steps see the signed-in account.
     */
    private static void logIn(String login, String password) {
        AccountFeature account = FeatureProvider.Companion.getInstance().getAccountFeature();
        account.login(login, password);
        StandIn.waitFor(account::isConnected);
    }

    /** The drawer's entry titles, and a click on the one named, if any, as a person taps it. */
    private static List<String> drawerEntries(MainActivity main, String click) {
        ExpandableListView list = main.findViewById(R.id.expandable_drawer_list);
        MenuAdapter adapter = (MenuAdapter) list.getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            titles.add(adapter.getGroup(i).getLibelle());
            // A null click never matches, because String.equals(null) is false, so callers pass
            // null to read the titles without tapping anything.
            if (adapter.getGroup(i).getLibelle().equals(click)) {
                // performItemClick needs the row's flat position in the visible list, derived here
                // from the group's packed position. The group index doubles as the row id.
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(i));
                list.performItemClick(adapter.getGroupView(i, false, null, list), flat, i);
            }
        }
        return titles;
    }

    @Test
    public void anAdRoleOpensTheDebugPanelFromTheDrawerAndSavesTheAdKeywordAndUnitAcrossARotation() {
        logIn("regie@example.com", "pub123");
        MainActivity main = StandIn.launch(MainActivity.class, new Intent());
        assertTrue(drawerEntries(main, "Debug Panel").contains("Debug Panel"));
        ExpandableListView drawer = main.findViewById(R.id.expandable_drawer_list);
        // Group 7 must have no child rows. The tap made inside drawerEntries is what started the
        // intent read next.
        assertEquals(0, drawer.getExpandableListAdapter().getChildrenCount(7));
        // Robolectric records the started intent instead of launching it, so the test builds
        // DebugActivity itself from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<DebugActivity> controller = Robolectric.buildActivity(DebugActivity.class, started).setup();
        DebugActivity debug = controller.get();
        RecyclerView entries = debug.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        entries.measure(0, 0);
        entries.layout(0, 0, 480, 800);
        assertEquals(1, entries.getAdapter().getItemCount());
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the fragment transaction posted by the click, so findFragmentById below finds
        // DebugAdFragment.
        shadowOf(Looper.getMainLooper()).idle();

        DebugAdFragment fragment = (DebugAdFragment) debug.getSupportFragmentManager().findFragmentById(R.id.activity_content);
        ((EditText) fragment.getView().findViewById(R.id.etKeyword)).setText("psg");
        Spinner spinner = fragment.getView().findViewById(R.id.spinner);
        assertEquals("None", spinner.getSelectedItem());
        spinner.setSelection(2);
        // The listener is called directly so that choosing position 2 reaches the fragment now
        // rather than on a later layout pass.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        // recreate stands for a rotation. The ad fragment must come back in the same container.
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.activity_content) instanceof DebugAdFragment);
        controller.pause();

        // The values are read only after pause, so the typed keyword and the picked unit must be
        // in DebugFeature by then.
        DebugFeature feature = FeatureProvider.Companion.getInstance().getDebugFeature();
        assertEquals("psg", feature.getAdKeyword());
        assertEquals("/0000/placeholder/alertes", feature.getForcedAdUnitId());
        assertTrue(feature.hasForcedAdUnitId());
    }

    @Test
    public void rolesGiveTheirEntriesAndAUserWithoutThemSeesNoDebugPanel() {
        // STANDARD with SUPER_USER gives every DebugMenuEntry in declaration order. A single
        // matching role gives its own entry, and STANDARD with NO_ROLE gives none.
        assertEquals(Arrays.asList(DebugMenuEntry.values()), DebugMenuEntryBuilder.INSTANCE.buildList(Arrays.asList(UserRoles.STANDARD, UserRoles.SUPER_USER)));
        assertEquals(Collections.singletonList(DebugMenuEntry.AD_KEYWORD), DebugMenuEntryBuilder.INSTANCE.buildList(Collections.singletonList(UserRoles.AD_PARTNER)));
        assertEquals(Collections.singletonList(DebugMenuEntry.USER_LOGIN), DebugMenuEntryBuilder.INSTANCE.buildList(Collections.singletonList(UserRoles.USER_LOGIN)));
        assertEquals(Collections.emptyList(), DebugMenuEntryBuilder.INSTANCE.buildList(Arrays.asList(UserRoles.STANDARD, UserRoles.NO_ROLE)));
        // The string DEV resolves to NO_ROLE, which adds no entry.
        assertEquals(UserRoles.NO_ROLE, UserRoles.Companion.findByValue("DEV"));

        MainActivity loggedOut = StandIn.launch(MainActivity.class, new Intent());
        // The signed-out drawer does have entries, so the next check shows that the debug title is
        // absent, not that the list is empty.
        assertTrue(drawerEntries(loggedOut, null).size() > 0);
        assertTrue(!drawerEntries(loggedOut, null).contains("Debug Panel"));
        logIn("lea@example.com", "lecteur");
        MainActivity standard = StandIn.launch(MainActivity.class, new Intent());
        assertTrue(!drawerEntries(standard, null).contains("Debug Panel"));
    }
}
