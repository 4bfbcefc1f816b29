/*
 * Drives the alerts screen. The screen loads an expandable list for the registration id kept in
 * the preferences. The tests check that toggling a switch is stored on the server for that id,
 * that row id and that alert kind, and that a reopened list shows the stored choice. They also
 * check that a switch whose change is refused ends up off again.
 */
package france.football.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import france.football.PlayServicesShadow;
import france.football.R;
import france.football.StandIn;
import france.football.adapter.alert.AlertAdapter;
import france.football.application.FranceFootballApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class AlertsActivityTest {

    /**
     * Stores the id the screen will send, then opens a new screen and waits until groups arrive;
     * by that time the loader image must be hidden.
     */
    private static ExpandableListView openList(String registrationId) {
        FranceFootballApplication.getPrefs().edit().putString("registration_id", registrationId).apply();
        AlertsActivity activity = StandIn.launch(AlertsActivity.class, new Intent());
        ExpandableListView list = activity.findViewById(R.id.alert_list);
        StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.loader_image).getVisibility());
        return list;
    }

    /**
     * Builds a child row from the adapter without a recycled view, so the row reflects the
     * adapter's current data.
     */
    private static Switch butsSwitch(ExpandableListView list, int group, int child) {
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return row.findViewById(R.id.alerts_child_list_item_buts_switch_button);
    }

    @Test
    public void aSwitchIsStoredForThisDeviceAndShownWhenTheListReopens() {
        ExpandableListView list = openList("gcm-alerts");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Ligue 1", ((TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.alerts_group_label_tv)).getText().toString());
        View row = adapter.getChildView(0, 1, false, null, list);
        assertEquals("Marseille", ((TextView) row.findViewById(R.id.alerts_child_list_item_name_tv)).getText().toString());
        Switch buts = row.findViewById(R.id.alerts_child_list_item_buts_switch_button);
        assertFalse(buts.isChecked());

        // A one-element array lets the anonymous observer set a flag that the waiting lambda can
        // read.
        boolean[] answered = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        buts.performClick();
        StandIn.waitFor(() -> answered[0]);
        // For this registration id and row id 8, the server holds exactly one BUTS choice, no INFO
        // choice, and nothing for any other registration id.
        assertEquals(1, StandIn.server().alerts.choice("gcm-alerts", "8", "BUTS"));
        assertEquals(0, StandIn.server().alerts.choice("gcm-alerts", "8", "INFO"));
        assertEquals(0, StandIn.server().alerts.choice("other", "8", "BUTS"));

        // A second screen loads again from the server, so a checked switch here shows that the
        // choice was stored there and not only kept in memory.
        ExpandableListView reopened = openList("gcm-alerts");
        assertTrue(butsSwitch(reopened, 0, 1).isChecked());
        assertFalse(butsSwitch(reopened, 0, 0).isChecked());
        View info = reopened.getExpandableListAdapter().getChildView(0, 1, false, null, reopened);
        assertFalse(((Switch) info.findViewById(R.id.alerts_child_list_item_infos_switch_button)).isChecked());
    }

    @Test
    public void aRefusedSwitchIsPutBack() {
        ExpandableListView list = openList("");
        butsSwitch(list, 1, 0).performClick();
        AlertAdapter adapter = (AlertAdapter) list.getExpandableListAdapter();
        // The adapter sets BUTS to 1 as soon as the switch is clicked; the test then waits for the
        // value to go back to 0 once the answer arrives.
        assertEquals(1, adapter.getChild(1, 0).getBUTS());

        StandIn.waitFor(() -> adapter.getChild(1, 0).getBUTS() == 0);
        assertFalse(butsSwitch(list, 1, 0).isChecked());
    }
}
