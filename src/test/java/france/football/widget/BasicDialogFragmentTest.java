/*
 * Checks that BasicDialogFragment shows an AlertDialog titled with the given string resource, and
 * that its neutral button closes it.
 */
package france.football.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import france.football.R;
import france.football.activity.MainActivity;
import france.football.fragment.home.Drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasicDialogFragmentTest {

    @Test
    public void dialogShowsItsTitleAndClosesOnOk() {
        MainActivity activity = Drawer.start();
        BasicDialogFragment dialog = BasicDialogFragment.newInstance(R.string.app_name);
        // showNow commits the fragment synchronously, so getDialog is already non-null on the next
        // line.
        dialog.showNow(activity.getSupportFragmentManager(), "basic");
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertTrue(shown.isShowing());
        // R.string.app_name resolves to "France Football", which the dialog shows as its title.
        assertEquals("France Football", shadowOf(shown).getTitle().toString());
        shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The button click queues the dismissal on the main looper, so the looper must run before
        // the dialog reads as closed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
    }
}
