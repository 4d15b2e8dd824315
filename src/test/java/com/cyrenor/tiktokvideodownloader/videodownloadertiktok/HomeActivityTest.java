/*
 * Robolectric checks of the home screen: the app grid and its store links, the native ad, the
 * start image with its network check, the exit dialog and Utils.getLayoutWidth. Each test builds a
 * fresh HomeActivity through start(). TestHelp.offline removes the active network, so any check
 * that reads the active network sees none.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.cyrenor.tiktokvideodownloader.videodownloadertiktok.TestHelp.offline;
import static com.cyrenor.tiktokvideodownloader.videodownloadertiktok.TestHelp.waitFor;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.Utils.Utils;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.myapp.CyreNor_StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * setup() runs the activity up to resumed, and idling the main looper runs the work posted
     * during that, so grids and ads are filled before any assertion.
     */
    private HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void gridShowsTheFiveAppsInFourColumnsAndOpensTheirStorePages() throws Exception {
        HomeActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.style_grid);
        assertEquals(4, grid.getColumnCount());
        assertEquals(5, grid.getChildCount());
        // The third tile is compared with MainAds.ad_name[2], so tile order must follow the ad
        // arrays.
        ViewGroup tile = (ViewGroup) grid.getChildAt(2);
        assertEquals(MainAds.ad_name[2], ((TextView) tile.findViewById(R.id.appname)).getText().toString());
        ImageView icon = tile.findViewById(R.id.grid_image);
        // Glide replaces the logo placeholder, a BitmapDrawable, once the icon is loaded.
        waitFor(() -> !(icon.getDrawable() instanceof BitmapDrawable));
        // waitFor gives up after ten seconds without failing, so these assertions are what fail if
        // the icon never loads.
        assertNotNull(icon.getDrawable());
        assertFalse(icon.getDrawable() instanceof BitmapDrawable);

        icon.performClick();
        // The expected address is the store-page prefix plus ad_link[2], the same index as the
        // tile.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + MainAds.ad_link[2], intent.getDataString());
    }

    @Test
    public void nativeAdIsRenderedOnceLoaded() {
        ViewGroup container = start().findViewById(R.id.nativeAds);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void startImageOpensTheStartScreenOnlyWhenOnline() {
        HomeActivity activity = start();
        activity.findViewById(R.id.startApp).performClick();
        assertEquals(CyreNor_StartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The same click is repeated with no active network.
        offline(activity);
        activity.findViewById(R.id.startApp).performClick();
        // The first started intent was already taken, so null here means the offline click started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please check your network connection...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogShowsTheAppsInItsFontAndExitFinishes() {
        HomeActivity activity = start();
        // Back shows the exit dialog; the activity is still open until the dialog's exit button is
        // pressed.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.style_grid_exit);
        assertEquals(3, grid.getColumnCount());
        assertEquals(5, grid.getChildCount());
        Button exit = dialog.findViewById(R.id.btn_rate_us);
        // Only checks that the font is not the default one, not which font it is.
        assertNotEquals(Typeface.DEFAULT, exit.getTypeface());

        exit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineExitDialogHasNoAppsAndCancelCloses() {
        HomeActivity activity = start();
        offline(activity);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Offline before back, the dialog's grid gets no apps.
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.style_grid_exit)).getChildCount());

        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes only the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w500dp-h800dp-mdpi")
    public void layoutWidthIsAQuarterOfTheScreenLessAHundred() {
        // At mdpi, 500 dp is 500 pixels, and the expected 100 fits (500 − 100) / 4.
        assertEquals(100, Utils.getLayoutWidth(start()));
    }
}
