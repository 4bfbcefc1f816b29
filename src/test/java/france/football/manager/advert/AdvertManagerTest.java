/*
 * Checks two advert paths: a banner load leaves its container empty, and a location request with
 * no Play Store on the device gives no location and logs why.
 */
package france.football.manager.advert;

import android.widget.RelativeLayout;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import france.football.R;
import france.football.StandIn;
import france.football.activity.PropositionOffersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {

    @Test
    public void adsStayOffSoAScreenLoadsNoBanner() {
        RelativeLayout container = new RelativeLayout(RuntimeEnvironment.getApplication());
        // The container is set before the screen starts, so any banner the load produced would be
        // added to it.
        AdvertManager.getInstance().setCurrentBannerContainer(container);
        StandIn.launch(PropositionOffersActivity.class, new Intent());
        AdvertManager.getInstance().loadBannerAd(R.string.ad_unit_id_articles, "rubrique", "1001");
        // No child view means no banner was added, not even a placeholder.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void locationReportsMissingPlayServices() {
        LocationAdvertManager manager = new LocationAdvertManager();
        manager.retrieveLocation();
        // Without Play services no location is obtained, so it stays null, and the cause is logged
        // under the GooglePlayServicesUtil tag.
        assertNull(manager.getCurrentLocation());
        assertTrue(ShadowLog.getLogsForTag("GooglePlayServicesUtil").stream()
                .anyMatch(item -> item.msg.equals("Google Play Store is missing.")));
    }
}
