package com.cyrenor.tiktokvideodownloader.videodownloadertiktok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Navigation, network and AsyncTask helpers of the tests. */
public final class TestHelp {

    /** Clicks the view and starts the activity that the click asked for. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // The click's intent is taken from the source activity and used to build the target, as
        // the system would.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    public static void offline(Context context) {
        // A null active network makes Internetconnection.checkConnection return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Lets AsyncTasks run on their threads, idling the main looper, until done or ten seconds pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, ten seconds; it never fails on timeout, so callers must
        // assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs onPostExecute and anything else the background threads posted to the
            // main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
