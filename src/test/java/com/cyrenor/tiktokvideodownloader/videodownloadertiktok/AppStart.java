/*
 * Sets MainAds.ServerUrl to a VideoServer over an empty temporary folder before HomeActivity is
 * built, then gives background work and the main looper time to settle. It then draws the window
 * into a bitmap and prints the visible view tree with each view's id and text.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import standin.VideoServer;

/**
 * The app's start, not a test: builds HomeActivity, the manifest's launcher, saves a picture of
 * its screen as target/home.png and prints what it shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        VideoServer server = new VideoServer(Files.createTempDirectory("videos").toFile());
        MainAds.ServerUrl = server.url;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Twenty rounds of a real 100 ms sleep plus 100 ms of main-looper time, about two seconds
        // in all, let background threads post their results and let the looper run them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Glide's fade starts at the first draw: draw, let it finish, then draw again.
        screen.draw(new Canvas(bitmap));
        // A second of looper time between the two draws lets the fade that began at the first draw
        // finish before the second draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. try-with-resources closes the stream even
        // if compression throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("HomeActivity, drawn into target/home.png, shows:");
        print(screen, "");
        // Stopped only after the picture and the printout are done.
        server.stop();
    }

    /**
     * Walks the tree depth first, adding two spaces of indent per level. A view that is not
     * VISIBLE is skipped along with all its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons also print their text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only positive ids are looked up, so views with no id print without one.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
