/*
 * Walks the app's first screens inside Robolectric, on a 360x640dp xhdpi configuration with native
 * graphics so views really draw into bitmaps. The launcher activity is found through the package
 * manager. Each pass builds the pending activity, runs the main looper, prints the visible texts,
 * saves a PNG, then idles longer. The next screen is whichever activity was started since, taken
 * from the application first and otherwise from the activity. The walk stops when nothing new was
 * started or after MAX_SCREENS screens.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The app's start under its host here (Robolectric): starts the backend stand-in, launches the manifest's launcher activity,
 * follows the screens the app opens by itself, prints each screen's activity and the texts it
 * shows, and saves a screenshot of each to target/screens. Run by the README's start command;
 * its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Caps the walk at 8 screens, so two screens that keep opening each other cannot run forever.
     */
    static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        // Runs before any activity is built, because the server setting must already exist when
        // AppUtils loads.
        System.out.println("Backend stand-in: " + TestBackend.start());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first launcher match; with no match, get(0) throws and the run fails
        // immediately.
        Intent next = new Intent(launch).setClassName(app, found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            // asSubclass throws ClassCastException if the started component is not an Activity,
            // which ends the walk with an error.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and becoming visible before
            // it is inspected.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Screen " + screen + ": " + type.getName() + texts);
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            // createBitmap rejects a width or height of zero, so a root that was never measured
            // gives a 1x1 image instead of an exception.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot " + png.getPath());
            // The longer idle lets work posted to the main looper with a delay start the next
            // screen before that screen is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    static void collectTexts(View view, StringBuilder texts) {
        // A hidden view (INVISIBLE or GONE) is skipped together with its whole subtree, so the
        // printed texts are only what the screen shows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels add no lines to the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  text: ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
