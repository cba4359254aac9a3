/*
 * Seeds two meetings, finds the launcher activity the way Android does, by resolving the
 * MAIN/LAUNCHER intent against the manifest, and starts it in Robolectric. It then draws the
 * window's decor view into a bitmap and writes it as a PNG, so the first screen can be looked at.
 * The native graphics mode lets drawing produce real pixels.
 */
package com.dalralia.minutes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, from the manifest's MAIN/LAUNCHER activity, and saves the screen
 * it shows to target/meeting-list.png. Run: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    MtgMstrTable masters = new MtgMstrTable(app);
    masters.open();
    MtgItrnTable items = new MtgItrnTable(app);
    items.open();
    items.insertItem(masters.insertMeeting("Budget review"), "", "Room 4", "2026-03-05 09:30", "Finance");
    items.insertItem(masters.insertMeeting("Team planning"), "", "Hall B", "2026-03-12 14:00", "Projects");
    // Both tables are closed before launch, so the activity reads the rows through its own
    // connections.
    items.close();
    masters.close();

    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(app.getPackageName());
    // resolveActivity returns null if no activity matches, and the dereference then throws.
    ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
    launch.setClassName(info.packageName, info.name);
    Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
        .setup().get();
    // Runs the posted main-looper work, so the list is filled before it is drawn.
    shadowOf(Looper.getMainLooper()).idle();

    View root = screen.getWindow().getDecorView();
    // The decor view's size comes from the configured qualifiers. 411 by 891 dp at xhdpi (density
    // 2) gives 822 by 1782 pixels.
    Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(picture));
    // This relative path resolves against the working directory the test runs in.
    File png = new File("target/meeting-list.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screen of " + info.name + " saved to " + png.getAbsolutePath());
  }
}
