/*
 * Starts the app the way the launcher does and reports what the first screen shows. It reads the
 * launcher activity from the manifest's launch intent and runs it through its whole lifecycle. It
 * prints every visible non-empty text, and those of a dialog if one is showing. It then draws the
 * window into a bitmap and writes it as a PNG. The qualifiers fix the screen size and density, and
 * native graphics mode makes the drawing produce real pixels.
 */
package com.calvirio.hifiapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn -B test -Dtest=StartScreenRunner): Robolectric creates the
 * Application of the manifest, then this starts the manifest's launcher activity as Android does,
 * prints the texts on its screen (and of a dialog it opens) and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartScreenRunner {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        // The manifest must declare a launcher activity; this intent names it, so it is resolved
        // from the manifest rather than hard-coded.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same intent Android would. setup()
        // drives create, start, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Lets work posted during startup run, such as a dialog opened after resume, before
        // anything is printed or drawn.
        ShadowLooper.idleMainLooper();

        System.out.println("== " + app.getClass().getName() + " started " + launcher.getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so only one that is still showing is
        // printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }

        // The bitmap takes the decor view's laid-out size from the configured qualifiers; for
        // example, 411 dp at xxhdpi's factor of 3 gives 1233 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and prints each shown TextView with text, prefixed by its
     * resource entry name when it has an id.
     */
    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden parent cuts off its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println(id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
