/*
 * Steps through the chain of activities the app opens by itself, starting from the launcher's and
 * taking each activity the one before starts, until none is started. Each activity is drawn,
 * together with its dialog if one is showing, and its visible texts are printed. The files go to
 * the working directory's `target` folder, which must already exist or `FileOutputStream` fails.
 * An activity reached only by user input is never visited.
 */
package de.solretro.audiobookplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does, with the host's part only, writes a PNG of each screen
 * it opens to target/ and prints the texts on it. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * A fresh folder for each run, which `Host.prepare` sets up as the device's storage.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        Host.prepare(storage.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's activity, then each activity that the one before starts.
        while (intent != null) {
            // `setup()` takes the activity through create, start, resume and visible, so it has a
            // laid-out window to draw.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs the work the activity posted while starting, so the picture shows its state
            // after that work.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
            // Only a dialog still showing is drawn. Dismissing it stops the next activity from
            // reporting the same dialog again, since the latest dialog stays the same object.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
                dialog.dismiss();
            }
            // Returns null once nothing more was started, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void show(View root, String name) throws Exception {
        // `createBitmap` throws on a width or height of zero, so a view that was never measured
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + png + ")");
        print(root);
    }

    /**
     * Depth first. An invisible view is left out together with all its children, because the
     * return comes before the recursion. A text view with empty text falls back to its content
     * description, printed in brackets.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
