/*
 * Tests CyreNor_StartActivity against a VideoServer whose folder holds one file, 123.mp4, filled
 * with pseudo-random bytes. A link ending in video 123 is expected to save that file, and one
 * ending in 404 to fail. Every attempt, including those stopped by the button's own checks, ends
 * in exactly one toast, which the download helper returns.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.myapp;

import static com.cyrenor.tiktokvideodownloader.videodownloadertiktok.TestHelp.offline;
import static com.cyrenor.tiktokvideodownloader.videodownloadertiktok.TestHelp.open;
import static com.cyrenor.tiktokvideodownloader.videodownloadertiktok.TestHelp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.FBLoadAd;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.Font.BillabongTypeface;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.HomeActivity;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.MainAds;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.R;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.VideoCollection.FunnyVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.VideoServer;

@RunWith(RobolectricTestRunner.class)
public class CyreNor_StartActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * 1572864 bytes is 1.5 × 1024 × 1024, which the progress line shows as 1.50Mb.
     */
    private final byte[] video = new byte[1572864];
    private VideoServer server;
    private CyreNor_StartActivity activity;

    @Before
    public void setUp() throws Exception {
        // The fixed seed 1 gives the same contents on every run.
        new Random(1).nextBytes(video);
        Files.write(new File(folder.getRoot(), "123.mp4").toPath(), video);
        server = new VideoServer(folder.getRoot());
        MainAds.ServerUrl = server.url;
        // Reached through the home screen's startApp click, as a user would reach it.
        activity = open(Robolectric.buildActivity(HomeActivity.class).setup().get(),
                R.id.startApp, CyreNor_StartActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String download(String link) throws InterruptedException {
        // The count is taken before the click, so the wait below ends on this attempt's toast and
        // not an older one.
        int shown = ShadowToast.shownToastCount();
        ((EditText) activity.findViewById(R.id.link)).setText(link);
        activity.findViewById(R.id.download).performClick();
        // Waits up to ten seconds; if no toast comes, the latest older toast is returned and the
        // assertion on it fails.
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void linkedVideoIsSavedWithItsProgressShown() throws Exception {
        // External storage is marked mounted before the link is downloaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String toast = download("https://www.tiktok.com/@someone/video/123?lang=en");
        // The saved path is read back from the toast text after its fixed prefix.
        File saved = new File(toast.substring("Video saved: ".length()));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // The dismissed dialog keeps its last message, the final line where done equals the full
        // length.
        assertEquals("1.50Mb/1.50Mb", shadowOf(activity.pDialog).getMessage().toString());
        // The ad call in onCreate received this activity, and the interstitial ended up shown.
        assertSame(activity, FBLoadAd.context);
        assertTrue(FBLoadAd.interstitialAd.shown);
    }

    @Test
    public void emptyUnknownUnstoredAndOfflineLinksEndInAMessage() throws Exception {
        // " " trims to empty and never reaches the network check.
        assertEquals("Paste a video link first", download(" "));
        // This failure runs before external storage is marked mounted; the next one runs after it,
        // with a 404 link.
        assertEquals("Video download failed", download("https://www.tiktok.com/@someone/video/123"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("Video download failed", download("https://www.tiktok.com/@someone/video/404"));
        offline(activity);
        // The offline check comes after the emptiness check, so a non-empty link is needed to
        // reach it.
        assertEquals("Check Internet Connection", download("https://www.tiktok.com/@someone/video/123"));
    }

    @Test
    public void collectionButtonOpensTheVideoCollection() {
        activity.findViewById(R.id.collection).performClick();
        assertEquals(FunnyVideo.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void titleIsInTheBillabongFont() {
        TextView title = activity.findViewById(R.id.title);
        // getInstance hands back the very object the title uses, so the font is shared.
        assertSame(BillabongTypeface.getInstance(activity), title.getTypeface());
    }
}
