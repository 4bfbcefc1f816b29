package france.football;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import france.football.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Starts screens as the system does and destroys them after the test, so that their fragments leave the bus. */
public class Screens extends ExternalResource {

    private final List<ActivityController<?>> started = new ArrayList<>();

    public MainActivity home() {
        return launch(MainActivity.class, StandIn.launcher());
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = StandIn.start(type, intent);
        started.add(controller);
        return controller.get();
    }

    /** The next activity the app asked to start, waiting for it while the stand-in answers. */
    public static Intent next() {
        StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list's row at that position, drawn by its adapter. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }
}
