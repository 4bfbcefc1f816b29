/*
 * Places the Championnat Étoiles screen straight into the content container, since navigation does
 * not reach it, and checks that its button is visible with its label and that the title passed to
 * newInstance reaches the toolbar.
 */
package france.football.fragment.home;

import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import france.football.R;
import france.football.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens no navigation reaches: each shows its views when created. */
@RunWith(RobolectricTestRunner.class)
public class HomeChampionnatEtoilesFragmentTest {

    @Test
    public void etoilesShowsItsButtonUnderItsTitle() {
        MainActivity activity = Drawer.start();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_main, HomeChampionnatEtoilesFragment.newInstance("Étoiles")).commitNow();
        Button go = activity.findViewById(R.id.go_button);
        assertTrue(go.isShown());
        assertEquals("Ouvrir l'application", go.getText().toString());
        assertEquals("Étoiles", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }
}
