/*
 * Walks the app's start screens in order inside one Robolectric test, sharing the main looper and
 * the application across every step. run() resolves the launcher intent once and reuses it for the
 * second launch. start() turns any intent's component name into an activity class and builds it
 * through setup(). show() settles the looper, logs the visible texts gathered by texts() and draws
 * the decor view into a PNG under out. radioButtons() finds the tabs to click. Screenshot names
 * carry a running number so the files sort in the order they were taken.
 */
package com.galneto.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.clean.mrqlgj1cjskv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): launches the manifest's launcher activity as a new user, agrees to
 * the privacy dialog and the storage permission, waits out the splash ad, lands on the main page
 * and opens each tab; then launches again. It prints what each screen shows and writes a
 * screenshot of each into target/start/.
 * Run: mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    final Application app = RuntimeEnvironment.getApplication();
    final File out = new File("target/start");

    @Test
    public void run() throws Exception {
        out.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers the launcher intent; get(0) throws if the manifest
        // declares none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Sets the component explicitly so that start() can read the class name from it.
        launch.setClassName(app, launcher.activityInfo.name);
        System.out.println("launcher: " + launcher.activityInfo.name);

        Activity splash = start(launch);
        show("1-privacy", splash);
        splash.findViewById(R.id.privacy_agree).performClick();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("asked for: " + String.join(", ", asked));
        shadowOf(app).grantPermissions(asked);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission asked for is reported as granted.
        int[] granted = new int[asked.length];
        // Replies with the request code the splash itself used, read back from the shadow.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        // Gives the splash ad root up to 300 rounds of about 10 ms to get a child before the
        // screenshot is taken.
        waitFor(() -> {
            View ad = splash.findViewById(R.id.rl_splash_toutiao_root);
            return ad instanceof ViewGroup && ((ViewGroup) ad).getChildCount() > 0;
        }, 300);
        show("2-splash-ad", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // Builds whatever activity the splash started during its six seconds; if nothing was
        // started, start() fails on the null intent.
        Activity main = start(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("3-main", main);
        int shot = 4;
        // Collects the tabs once, before any click, then clicks each in tree order and puts its
        // text in the screenshot name; the first tab is shot 4, after the privacy, splash-ad and
        // main shots.
        for (RadioButton tab : radioButtons(main.getWindow().getDecorView(), new ArrayList<RadioButton>())) {
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            show(shot++ + "-tab-" + tab.getText(), main);
        }

        System.out.println("== second launch");
        // The second launch reuses the launcher intent from the first.
        Activity again = start(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        show(shot + "-second-launch", again);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("the second launch goes on to: " + (next == null ? "nothing" : next.getComponent().getClassName()));
    }

    Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // Rethrows ClassNotFoundException as an unchecked exception. asSubclass throws
            // ClassCastException when the named class is not an Activity.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void waitFor(java.util.function.BooleanSupplier done, int rounds) throws InterruptedException {
        // Same polling as in the other tests, but the caller sets the round count. It never fails
        // on its own.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    void show(String name, Activity activity) throws Exception {
        // Idles first so that posted layout and view work lands before the texts and the drawing
        // are taken.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
        // Bitmap.createBitmap rejects a zero width or height, so a decor view not yet laid out
        // still gives a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    static void texts(View view, List<String> texts) {
        // A view that is not shown, or that has no visible part on screen, is skipped together
        // with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Collects texts depth first, in child order, and leaves out empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static List<RadioButton> radioButtons(View view, List<RadioButton> found) {
        // A shown RadioButton is collected. A hidden one is dropped and ends the walk on that
        // branch. The list passed in is filled and returned, so a caller can pass a new list and
        // iterate the result directly.
        if (view instanceof RadioButton && view.isShown()) {
            found.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                radioButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
