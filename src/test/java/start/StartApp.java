/*
 * Runs the nested Device test through JUnitCore so that a main method can start the app under
 * Robolectric. It prints each failure's trace and exits with 0 on success, 1 otherwise. Device
 * looks up the launcher activity from the package manager and builds it to resumed. It then walks
 * the visible view tree printing texts and draws the decor view into a PNG file.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testutil.Host;

/**
 * Starts the app as a device would: the manifest's Application, then its launcher activity brought
 * to resumed; prints the texts on the screen and writes a screenshot to target/start-screen.png.
 * Not a test: run it with the README's start command.
 */
public final class StartApp {

    public static void main(String[] args) {
        // Device carries the Robolectric runner and configuration, so it is run as a JUnit class,
        // not called directly.
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w400dp-h760dp-mdpi")
    public static class Device {

        @Test
        public void start() throws Exception {
            Host.prepare();
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // The launch intent names the manifest's launcher activity. Its class is loaded by
            // name, and asSubclass throws ClassCastException if it is not an Activity.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Application: " + activity.getApplication().getClass().getName());
            System.out.println("Started: " + launcher.getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The bitmap takes the decor view's laid-out size, so setup must have run layout
            // first.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The output folder comes from the start.out system property and defaults to target.
            File png = new File(System.getProperty("start.out", "target"), "start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        private static void printTexts(View view) {
            // Views that are hidden or gone are skipped, along with all their children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Empty texts are left out of the output.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i));
                }
            }
        }
    }
}
