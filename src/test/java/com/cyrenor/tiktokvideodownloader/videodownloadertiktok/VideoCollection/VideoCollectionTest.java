/*
 * Drives the collection path under Robolectric: home screen, CyreNor_StartActivity, FunnyVideo's
 * list, then DownloadVideo. Everything runs against a VideoServer over a temporary folder that
 * holds two videos and two images. setUp writes each file with its own name as its contents, so a
 * saved file can be checked byte for byte against that name. The helpers watch and save chain the
 * screens, and the tests rely on row 0 being a.mp4 and row 1 being b.mp4.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.VideoCollection;

import static com.cyrenor.tiktokvideodownloader.videodownloadertiktok.TestHelp.offline;
import static com.cyrenor.tiktokvideodownloader.videodownloadertiktok.TestHelp.open;
import static com.cyrenor.tiktokvideodownloader.videodownloadertiktok.TestHelp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.HomeActivity;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.MainAds;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.R;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.myapp.CyreNor_StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCollectionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private VideoServer server;
    private CyreNor_StartActivity start;

    @Before
    public void setUp() throws Exception {
        // For example, a.mp4 holds exactly the five bytes of "a.mp4".
        for (String name : new String[] {"a.mp4", "a.jpg", "b.mp4", "b.jpg"}) {
            Files.write(new File(folder.getRoot(), name).toPath(), name.getBytes());
        }
        server = new VideoServer(folder.getRoot());
        // Set before any activity is built, so every screen in the test talks to this server.
        MainAds.ServerUrl = server.url;
        // Reaches the start screen through the home screen's startApp click, which only starts it
        // while online.
        start = open(Robolectric.buildActivity(HomeActivity.class).setup().get(),
                R.id.startApp, CyreNor_StartActivity.class);
    }

    @After
    public void tearDown() {
        // Runs after each test even when an assertion failed, so no server is left running.
        server.stop();
    }

    /**
     * Opens a fresh FunnyVideo and waits up to ten seconds for both rows. It then clicks the given
     * row and builds DownloadVideo from the intent that click asked for.
     */
    private DownloadVideo watch(int row) throws InterruptedException {
        FunnyVideo funny = open(start, R.id.collection, FunnyVideo.class);
        ViewGroup list = funny.findViewById(R.id.videoList);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(row).performClick();
        return Robolectric.buildActivity(DownloadVideo.class, shadowOf(funny).getNextStartedActivity()).setup().get();
    }

    private File save(DownloadVideo video) throws InterruptedException {
        video.findViewById(R.id.download).performClick();
        // The download counts as finished when the button turns INVISIBLE, since nothing else
        // signals the end.
        waitFor(() -> video.Download.getVisibility() == View.INVISIBLE);
        // The saved file lies in FunnyVideoTikTok on external storage, named by the page's
        // finalVideoPath.
        return new File(Environment.getExternalStorageDirectory(), "FunnyVideoTikTok/" + video.finalVideoPath);
    }

    /**
     * Returns the latest toast ever shown, which can be an earlier one if this click shows none.
     */
    private String toastAfterClick(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void collectionListsTheVideosAndARowOpensItsVideo() throws Exception {
        // Row 1 carries b.mp4 as its PATH extra.
        DownloadVideo video = watch(1);
        assertEquals("b.mp4", video.getIntent().getStringExtra("PATH"));
    }

    @Test
    public void collectionOfflineOnlyToasts() {
        // The network is dropped before the list opens, so the list makes no calls and stays
        // empty.
        offline(start);
        FunnyVideo funny = open(start, R.id.collection, FunnyVideo.class);
        assertEquals(0, ((ViewGroup) funny.findViewById(R.id.videoList)).getChildCount());
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPlaysAndDownloadSavesItThenShowsTheInterstitial() throws Exception {
        DownloadVideo video = watch(0);
        // The player streams from the same frame/images/ prefix that VideoListAdapter uses for
        // thumbnails, followed by the PATH extra.
        assertEquals(server.url + "frame/images/a.mp4",
                shadowOf((VideoView) video.findViewById(R.id.myvideoview)).getVideoPath());

        assertArrayEquals("a.mp4".getBytes(), Files.readAllBytes(save(video).toPath()));
        // The interstitial is set once the download has finished.
        assertNotNull(video.interstitialAd);
    }

    @Test
    public void failedDownloadSaysSoAndKeepsTheButton() throws Exception {
        DownloadVideo video = watch(0);
        // The file is deleted after the page opened, so the page still shows but the download of
        // a.mp4 fails.
        new File(folder.getRoot(), "a.mp4").delete();
        video.findViewById(R.id.download).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Video Download Failed", ShadowToast.getTextOfLatestToast());
        // After a failure the button stays visible, unlike the success case that save() waits for.
        assertEquals(View.VISIBLE, video.Download.getVisibility());
    }

    @Test
    public void rotatingWhileTheListLoadsOrTheVideoDownloadsClosesTheDialog() throws Exception {
        // Rebuilt through a controller from the same intent, so the test can recreate it.
        ActivityController<DownloadVideo> video = Robolectric.buildActivity(DownloadVideo.class, watch(0).getIntent()).setup();
        // While this executor is installed, AsyncTasks queue up and run only when runNext is
        // called, so both tasks are still pending when the activities are recreated.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        video.get().findViewById(R.id.download).performClick();
        ActivityController<FunnyVideo> funny = Robolectric.buildActivity(FunnyVideo.class).setup();
        // The dialogs are captured before recreate, because the recreated activities get new
        // fields.
        ProgressDialog[] dialogs = {video.get().pDialog, funny.get().pDialog};
        // Recreating destroys the old instances, and each dialog that was showing must be closed
        // by then.
        video.recreate();
        funny.recreate();
        for (ProgressDialog dialog : dialogs) {
            assertFalse(dialog.isShowing());
        }
        background.runNext(); // the download, queued before the list's calls
        // Idling delivers the download's result to the main thread, which still shows the success
        // toast after the page was recreated.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video Download Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesSendTheSavedFileOnlyAfterADownloadAndOnline() throws Exception {
        DownloadVideo video = watch(0);
        // Before any download, a share button only toasts.
        assertEquals("Video Download First", toastAfterClick(video, R.id.whatsapp));
        // Matches the content URI FileProvider.getUriForFile builds: the provider authority
        // followed by the file's absolute path.
        Uri saved = Uri.parse("content://com.cyrenor.tiktokvideodownloader.videodownloadertiktok.provider"
                + save(video).getAbsolutePath());

        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.instagram, R.id.share};
        // The generic share button sets no package, so its send intent expects null.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            video.findViewById(buttons[i]).performClick();
            // Each click wraps its send intent in a chooser, so the test unwraps EXTRA_INTENT.
            Intent chooser = shadowOf(video).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], send.getPackage());
            assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        offline(video);
        assertEquals("Check Internet Connection", toastAfterClick(video, R.id.share));
        // Offline, the share click toasts and starts nothing.
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    @Test
    public void manualAdTilesOpenTheirStorePagesBannersShowAndBackCloses() throws Exception {
        DownloadVideo video = watch(0);
        FunnyVideo funny = open(start, R.id.collection, FunnyVideo.class);
        Activity[] screens = {funny, video};
        // FunnyVideo shows MainAds entry 4 and DownloadVideo entry 2, indexes into both ad_name
        // and ad_link.
        int[] ads = {4, 2};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = screens[i];
            // The banner container holds exactly one child.
            assertEquals(1, ((ViewGroup) screen.findViewById(R.id.admob)).getChildCount());
            assertEquals(MainAds.ad_name[ads[i]], ((TextView) screen.findViewById(R.id.adappname)).getText().toString());
            screen.findViewById(R.id.ad).performClick();
            assertEquals("https://play.google.com/store/apps/details?id=" + MainAds.ad_link[ads[i]],
                    shadowOf(screen).getNextStartedActivity().getDataString());
            // The back button finishes the screen.
            screen.findViewById(R.id.back).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
