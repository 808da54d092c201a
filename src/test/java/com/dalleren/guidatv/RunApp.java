/*
 * Each wait is a fixed 2.5 seconds of wall-clock time during which the looper keeps idling, not a
 * wait on any condition. The printed tree and the PNG capture the decor view as it is after that
 * wait.
 */
package com.dalleren.guidatv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;



import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: runs the guide server stand-in, launches MainActivity under Robolectric,
 * lets the network settle, prints the shown view tree and writes a screenshot.
 *   mvn -q test -Dtest=RunApp [-Ditem="Prima serata"] [-Dpng=target/screen.png]
 * -Ditem opens that drawer item (a screen or a channel group) first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "it-rIT-w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        TestSupport.freshApp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The deadline is fixed before the lambda, which only compares against it, so the wait
        // lasts 2.5 s however often it is polled.
        long settled = System.currentTimeMillis() + 2500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > settled);
        String item = System.getProperty("item");
        // An empty item property is treated the same as none.
        if (item != null && !item.isEmpty()) {
            TestSupport.pickDrawerItem(activity, item);
            TestSupport.settle(activity.findViewById(R.id.drawer_layout));
            long shown = System.currentTimeMillis() + 2500;
            TestSupport.idleUntil(() -> System.currentTimeMillis() > shown);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        TestSupport.dump(root, "", tree);
        System.out.print(tree);
        // With the w360dp-h640dp-xhdpi qualifiers (2 px per dp), the decor view measures 720x1280
        // px, and the bitmap gets the same size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw render real pixels instead of leaving a blank
        // bitmap.
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
