// Stand-in for the Google Play services app that a phone has installed: the host has none, so this Robolectric
// shadow, given with @Config to the start and to the tests of the push jobs, answers that it is there and up to date.
package france.football;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtil.class)
public class PlayServicesShadow {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
