/*
 * Tests the Les plus page, the third home pager page: its section headers and ranked items, the
 * item tap that opens the news screen, and how a reused row keeps the placeholder when rebound to
 * an item without an image. lesPlus opens the page and waits for five rows. drawnFrom reports the
 * drawable resource a row's image was created from, which is how the second test tells the
 * placeholder from a loaded image.
 */
package france.football.fragment.lesplus;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import france.football.R;
import france.football.Screens;
import france.football.StandIn;
import france.football.activity.MainActivity;
import france.football.activity.NewsActivity;
import france.football.utils.Constants;

import static france.football.Screens.next;
import static france.football.Screens.row;
import static france.football.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LesPlusFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    private ListView lesPlus() {
        MainActivity activity = screens.home();
        ((ViewPager) activity.findViewById(R.id.accueil_pager)).setCurrentItem(2);
        ListView list = activity.findViewById(R.id.les_plus_list);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 5);
        return list;
    }

    private static int drawnFrom(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.les_plus_item_image_view)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sectionsListRankedItemsAndATapOpensTheItem() {
        ListView list = lesPlus();

        assertEquals("Les plus lus", text(row(list, 0), R.id.les_plus_section_title_tv));
        // Section headers are disabled rows, so they cannot be tapped.
        assertFalse(list.getAdapter().isEnabled(0));
        View second = row(list, 2);
        assertEquals("Lens passe aux tirs au but", text(second, R.id.les_plus_item_title));
        assertEquals("980 lectures", text(second, R.id.les_plus_item_read_number));
        // Ranks restart in each section: row 2 is second under Les plus lus, and row 4 is first
        // under Les plus partagés.
        assertEquals("2.", text(second, R.id.les_plus_item_ranking));
        assertEquals("Les plus partagés", text(row(list, 3), R.id.les_plus_section_title_tv));
        assertEquals("310 partages", text(row(list, 4), R.id.les_plus_item_read_number));
        assertEquals("1.", text(row(list, 4), R.id.les_plus_item_ranking));

        // Tapping row 2 opens the news screen with that item's served URL, including its #FF
        // suffix, and its title extra.
        list.performItemClick(null, 2, 2);
        Intent item = next();
        assertEquals(NewsActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(StandIn.server().url() + "/actualites/coupe-de-france/1002#FF", item.getStringExtra(Constants.ARG_NEWS_URL));
        assertEquals("video", item.getStringExtra(Constants.ARG_NEWS_TITLE));
    }

    @Test
    public void aRowReusedForAnItemWithoutImageKeepsThePlaceholder() {
        ListView list = lesPlus();
        // Dropping the cached image makes Picasso fetch it again, so that load is still pending
        // when the row is reused.
        Picasso.get().invalidate(StandIn.server().url() + "/images/une-1.png");
        View reused = row(list, 1);
        // Reused for the item without image before the first item's image has come.
        list.getAdapter().getView(2, reused, list);
        // A fresh view for position 1 shows the image once it has come in, so waiting on it marks
        // the end of the download.
        View loaded = row(list, 1);
        StandIn.waitFor(() -> drawnFrom(loaded) != R.drawable.img_placeholder_300);
        // Picasso delivers its loads in batches 200 ms apart: one still aimed at the reused row has landed by then.
        long end = System.currentTimeMillis() + 1000;
        StandIn.waitFor(() -> System.currentTimeMillis() > end);
        // The reused row, now bound to position 2, which has no image, must still show the
        // placeholder.
        assertEquals(R.drawable.img_placeholder_300, drawnFrom(reused));
    }
}
