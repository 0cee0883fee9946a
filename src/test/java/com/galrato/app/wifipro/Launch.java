/*
 * Launches any app screen as a standalone run driven by system properties. It taps view ids in
 * order, moves on to whatever screen each tap opens, runs the clock, prints the visible texts and
 * saves a PNG. A dialog that is showing is printed too, then drawn centred over the screen.
 */
package com.galrato.app.wifipro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with the backend stand-in running:
 * mvn test -Dtest=Launch [-Dscreen=MainActivity] [-Dextras=origin=random,isOut=true]
 * [-Dclick=home_wifi,tv_js] [-Dseconds=5]. Prints the texts on screen and writes target/screens/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Started before any screen opens, so AppConfig.baseUrl already points at the local server
        // when the first request is made.
        Screens.startBackend();
        String extras = System.getProperty("extras", "");
        // An empty extras property must become no extras, since "".split(",") yields [""] and
        // Screens.open would fail splitting that entry on '='.
        Activity screen = Screens.open((Class<Activity>) Class.forName("com.galrato.app.wifipro.view."
                + System.getProperty("screen", "MainActivity")), extras.isEmpty() ? new String[0] : extras.split(","));
        // Ids are resource names resolved at run time; the default empty property splits to [""],
        // which the check below skips.
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            View view = find(screen, screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
            System.out.println("tap " + id + (view == null ? ": not on screen" : ""));
            if (view != null) {
                view.performClick();
                Screens.run(600);
                // If the tap started another activity, later taps and the screenshot use it;
                // otherwise they stay on the current screen.
                Activity next = Screens.follow(screen);
                screen = next != null ? next : screen;
            }
        }
        // seconds may be fractional, for example 2.5 gives 2500 ms.
        Screens.run((long) (Double.parseDouble(System.getProperty("seconds", "5")) * 1000));
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name + (screen.isFinishing() ? " (closed)" : ""));
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; real pixels depend on the class's
        // NATIVE graphics mode.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(window);
            // Centres the dialog, for example a root 1080 wide and a dialog 800 wide shift x by
            // 140.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Named by simple class name, so a second run on the same screen overwrites the earlier
        // PNG.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /**
     * A showing dialog is searched first, so an id present in both the dialog and the activity
     * resolves to the dialog's view.
     */
    private static View find(Activity screen, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : screen.findViewById(id);
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped; the rest is walked depth-first, printing only
        // non-empty texts.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
