/*
 * Turns a pasted video link into a saved file. The Download button checks the text and the
 * network, then runs DownloadFromLink off the main thread. That task asks the server at
 * MainAds.ServerUrl, through ApiService.getTiktokURL, for the video's address, streams that
 * address into a new file under Utils.getStorageDirPath and publishes a progress line per buffer.
 * The shared pDialog field is created in onPreExecute, updated in onProgressUpdate and dismissed
 * in onPostExecute, so those three must run in that order on the main thread. The Collection
 * button opens FunnyVideo.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.myapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.FBLoadAd;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.MainAds;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.R;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.Utils.Utils;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.VideoCollection.FunnyVideo;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.VideoCollection.Internetconnection;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.model.TiktokResult;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.network.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Downloads the video behind a pasted link: the link server gives the video's address, and the
 * video is saved under Utils.getStorageDirPath.
 */
public class CyreNor_StartActivity extends AppCompatActivity {
    EditText Link;
    AppCompatButton Download;
    Button Collection;
    /**
     * Replaced by each DownloadFromLink run and not cleared after dismissal, so it keeps the last
     * progress line it showed.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyre_nor_start);

        // Hands this activity to FBLoadAd before any view is looked up; the tests later find this
        // same activity in FBLoadAd.context.
        FBLoadAd.facebookInterstitialAd(this);

        Link = findViewById(R.id.link);
        Download = findViewById(R.id.download);
        Collection = findViewById(R.id.collection);

        Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a blank-only entry such as " " count as empty, so it gets the
                // paste toast instead of a server call.
                String link = Link.getText().toString().trim();
                if (link.isEmpty()) {
                    Toast.makeText(CyreNor_StartActivity.this, "Paste a video link first", Toast.LENGTH_SHORT).show();
                } else if (!Internetconnection.checkConnection(CyreNor_StartActivity.this)) {
                    Toast.makeText(CyreNor_StartActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    // Each click starts a new task, and the link is its only parameter, read back
                    // as aurl[0].
                    new DownloadFromLink().execute(link);
                }
            }
        });

        Collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CyreNor_StartActivity.this, FunnyVideo.class));
            }
        });
    }

    /**
     * The link goes in, each progress step is a display string, and the result is the saved path
     * or null.
     */
    private class DownloadFromLink extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog for each run. It cannot be cancelled, so it stays up until
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(CyreNor_StartActivity.this);
            pDialog.setMessage("Downloading Video. Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Returns the saved file's path, or null when the server does not know the link, storage
         * has no folder or the download fails.
         */
        @Override
        protected String doInBackground(String... aurl) {
            try {
                // Built on every run from the current MainAds.ServerUrl, so a URL changed between
                // downloads takes effect on the next one.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(MainAds.ServerUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                // execute() blocks until the answer arrives, which is allowed here because
                // doInBackground runs off the main thread. The app's package name is sent with the
                // link.
                Response<TiktokResult> response = retrofit.create(ApiService.class)
                        .getTiktokURL(aurl[0], getPackageName()).execute();
                String dir = Utils.getStorageDirPath(CyreNor_StartActivity.this);
                // A non-2xx answer, a missing body or an empty storage path all end here with
                // null, which onPostExecute turns into the failure toast.
                if (!response.isSuccessful() || response.body() == null || dir.isEmpty()) {
                    return null;
                }

                URLConnection connection = new URL(response.body().getUrl()).openConnection();
                // Well-known URLConnection behaviour gives -1 when the server sends no length; the
                // value is passed on to getProgressDisplayLine unchanged.
                long total = connection.getContentLength();
                File fileX = new File(dir, Utils.generateFilename());
                InputStream stream = connection.getInputStream();
                OutputStream fos = new FileOutputStream(fileX);
                // With 8192-byte reads, a 1572864-byte video needs at least 192 reads, and so at
                // least 192 progress updates, because a read may return fewer bytes.
                byte[] buffer = new byte[8192];
                long done = 0;
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                    done += count;
                    // The running total and the full length become one display line. When done and
                    // total are both 1572864, the tests expect "1.50Mb/1.50Mb".
                    publishProgress(Utils.getProgressDisplayLine(done, total));
                }
                stream.close();
                fos.close();
                // The absolute path becomes the success toast's text, which the tests parse back
                // into a file.
                return fileX.getAbsolutePath();
            } catch (Exception e) {
                // Any exception, from the call, a bad address or the stream, ends in the null
                // return below.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            pDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            pDialog.dismiss();
            // Both outcomes dismiss the dialog first. The two toast texts are the ones the tests
            // match.
            if (path == null) {
                Toast.makeText(CyreNor_StartActivity.this, "Video download failed", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(CyreNor_StartActivity.this, "Video saved: " + path, Toast.LENGTH_LONG).show();
            }
        }
    }
}
