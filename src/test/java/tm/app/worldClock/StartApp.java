package tm.app.worldClock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import storage.ClockStore;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command. Robolectric creates MyApplication, the launcher activity
 * is launched (with the clocks of -Dclocks=Zone/Id,... stored first), and each screen it shows is
 * saved as target/start-<Activity>.png with its texts printed. On the first run the launcher hands
 * over to the onboarding, which is shown too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the property unset, split returns one empty string, which the isEmpty check skips.
        for (String zone : System.getProperty("clocks", "").split(",")) {
            if (!zone.isEmpty()) {
                // The title comes from AddClockActivity.cityOf, and the description is the zone's
                // display name.
                ClockStore.addClock(app, zone, AddClockActivity.cityOf(zone), TimeZone.getTimeZone(zone).getDisplayName());
            }
        }
        // The launch intent comes from the manifest's launcher entry, so the first screen is
        // whatever the app declares there.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper();
            show(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The chain stops when an activity stays open, or when it finishes without starting
            // another activity.
            intent = activity.isFinishing() ? next : null;
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The native graphics mode draws real pixels. Bitmap.createBitmap throws
        // IllegalArgumentException if the decor view has not been laid out to a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory is resolved against the working directory and must already exist,
        // or FileOutputStream throws FileNotFoundException.
        File file = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all its children, so hidden texts are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, and containers are searched in child order, so the texts
        // print in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
