/*
 * Launches the app through AppTest.startApp against the backend replacement and lets the reached
 * screen settle for about a second. It then prints the screen's class name and the visible texts
 * of its view tree, depth first. Finally it lays the decor view out at 1080 by 1920, draws it into
 * a bitmap and writes that bitmap as a PNG file.
 */
package com.ralterix.education.jyms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the app from its launcher against the backend
 * replacement, prints the screen it routes to with its visible texts, and saves a screenshot as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        Activity screen = startApp();
        // Waits about one second of wall-clock time while waitUntil keeps idling the main looper,
        // so pending work on it can run.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        print(root);
        // EXACTLY specs force the decor view to 1080 by 1920 whatever its window size, and it is
        // laid out at the origin before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint. A null hint becomes the string "null" through
            // String.valueOf, and the next check drops it along with empty strings.
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.isEmpty() && !"null".equals(shown)) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
