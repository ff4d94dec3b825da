/*
 * One test method builds a start intent from system properties, then follows up to four hops, each
 * creating the intent's activity, running the main looper, capturing its window and showing
 * dialogs, and taking the next intent it started. show renders a view tree to a numbered PNG and
 * prints its visible texts gathered by collect. An intent without a component is printed and ends
 * the chain.
 */
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app in Robolectric's sandbox as Android would start it.
 * mvn -q test -Dtest=AppLauncher [-Dactivity=ClassName] [-Dextras=key=value,...] [-Dseconds=N]
 * Starts the manifest's launcher (or the named declared activity, with the extras given: whole numbers as int,
 * true/false as boolean, else text), runs its looper, follows the activities
 * it starts, writes a PNG of every window shown to target/screens/ and prints the texts on screen.
 * It asserts nothing and is left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Counts screenshots over the whole run so file names sort in capture order, e.g.
     * 01-MainActivity.png then 02-MainActivity-dialog.png.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // The default of 4 seconds is polled below in 100 ms steps, 40 at most.
        int seconds = Integer.parseInt(System.getProperty("seconds", "4"));
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, resolve(app, name));
        for (String pair : System.getProperty("extras", "").split(",")) {
            // A limit of 2 keeps later "=" in the value, e.g. "q=a=b" gives key q and value "a=b";
            // an empty extras property splits into one empty pair, which the next line skips.
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            // At most nine digits always fit in an int, so parseInt cannot overflow; a ten-digit
            // number stays text.
            if (kv[1].matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else if (kv[1].matches("true|false")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Capping at four hops ends a chain of activities that keep starting one another.
        for (int hop = 0; intent != null && hop < 4; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + cls.getName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (int i = 0; i < seconds * 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Stops waiting early once the activity starts another or finishes, so a screen
                // that moves on after 0.6 s is captured then rather than after the full wait.
                if (shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing()) break;
            }
            show(activity.getWindow().getDecorView(), dir, cls.getSimpleName());
            // The shown-dialog list can hold dialogs already dismissed, so only those still
            // showing are captured.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) show(dialog.getWindow().getDecorView(), dir, cls.getSimpleName() + "-dialog");
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // Class.forName needs a class name, so an implicit intent, such as a view action,
            // can't be followed.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-> " + intent);
                intent = null;
            }
        }
    }

    private static String resolve(Application app, String name) throws Exception {
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) return info.name;
        }
        throw new IllegalArgumentException("no declared activity " + name);
    }

    private void show(View root, File dir, String label) throws Exception {
        // A window never laid out has zero width, so it is measured to the screen width, with
        // height at most the screen height (720 by 1280 px for the configured xhdpi 360 by 640dp).
        if (root.getWidth() == 0) {
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects zero sizes, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shot, label));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + file + "] " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
