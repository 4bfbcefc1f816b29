/*
 * Runs the launcher on a 360x640 dp xhdpi configuration and turns the main looper for about two
 * seconds so that posted work and server answers arrive. It then prints the toolbar title and
 * every visible non-empty text, walking the view tree from the window's decor view, before drawing
 * that view into a bitmap.
 */
package france.football;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the README's start command: launches the manifest's launcher activity as a
 * phone does, with the stand-ins that StandIn starts before the application, prints what the
 * screen shows and saves its picture to target/screen.png.
 * Not a test: the test command leaves it out, `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesShadow.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Gets the launcher class by name from the manifest's intent, so the run follows whichever
        // activity the manifest marks as the launcher.
        Intent launcher = StandIn.launcher();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = StandIn.launch(launcherClass, launcher);
        // 40 turns, each idling the looper and then sleeping 50 ms, give work on other threads
        // about 2 s of real time to post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Screen: " + launcherClass.getSimpleName());
        System.out.println("Toolbar: " + (toolbar == null ? "" : toolbar.getTitle()));
        print(screen);

        // Draws the decor view at its laid-out size; native graphics mode makes the bitmap hold
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Returning here skips a hidden or zero-height view together with its whole subtree, so
        // only text that is on screen gets printed.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
