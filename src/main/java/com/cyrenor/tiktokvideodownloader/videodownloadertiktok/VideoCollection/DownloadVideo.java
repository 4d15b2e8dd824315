/*
 * Plays a server-hosted video, saves a copy to external storage on request, and offers the saved
 * copy to other apps. onCreate builds the remote URL from the PATH intent extra and streams it in
 * the VideoView. The Download button runs DownloadVideoFromURL, which copies the same URL into the
 * FunnyVideoTikTok folder and records the file name in finalVideoPath and success in isDownload.
 * The four share buttons read those two fields, so they only build a share intent after a
 * successful download. Once the download task finishes, an interstitial ad is loaded and shown as
 * soon as it arrives.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.VideoCollection;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.MainAds;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class DownloadVideo extends AppCompatActivity {
    VideoView myVideoView;
    RelativeLayout Back;
    NotificationManager mNotifyManager;
    NotificationCompat.Builder mBuilder;
    /**
     * pathVideo is the remote URL used for both playback and download. finalVideoPath is only the
     * bare file name inside the save folder; the background task sets it, and it is null until a
     * connection has been opened.
     */
    String pathVideo,finalVideoPath;
    Uri uri;
    ProgressDialog pDialog;
    LinearLayout Whatsapp,Instagram,Facebook,Share;
    AppCompatButton Download;
    /**
     * Becomes true only after the whole stream has been copied and closed. Every share handler
     * checks it before using finalVideoPath, and nothing in this activity sets it back to false.
     */
    boolean isDownload = false;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);

        // The banner is attached only when the device is online and a banner placement id is
        // present in MainAds; otherwise the admob container stays empty.
        if(Internetconnection.checkConnection(this) && MainAds.fb_Banner != null){
            AdView adView = new AdView(this, MainAds.fb_Banner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.admob);
            adContainer.addView(adView);
            adView.loadAd();
        }

        AdManualy();

        Back = findViewById(R.id.back);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Whatsapp = findViewById(R.id.whatsapp);
        Facebook = findViewById(R.id.facebook);
        Instagram = findViewById(R.id.instagram);
        Share = findViewById(R.id.share);
        Download = findViewById(R.id.download);
        // The server base URL plus the PATH extra. For example, a PATH of "a.mp4" gives ServerUrl
        // + "frame/images/a.mp4", and a missing extra appends the text "null".
        pathVideo = MainAds.ServerUrl + "frame/images/"+getIntent().getStringExtra("PATH");
        myVideoView = findViewById(R.id.myvideoview);
        myVideoView.setVideoPath(pathVideo);
        myVideoView.requestFocus();
        // Playback streams directly from the server, so it does not depend on the download having
        // run.
        myVideoView.start();

        setMediaController();

        Download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click starts a new task against the same URL. The button is hidden only
                    // after a successful download, so after a failure the user can click again.
                    new DownloadVideoFromURL().execute(pathVideo);
                }
        });

        Whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online check comes first, so an offline device gets the connection toast
                // even after a successful download.
                if(Internetconnection.checkConnection(DownloadVideo.this)){
                    if(isDownload == true){
                        try {
                            File sdCard = Environment.getExternalStorageDirectory();
                            File dir = new File(sdCard.toString() + "/FunnyVideoTikTok");
                            // The save folder is rebuilt here the same way doInBackground builds
                            // it, because only the bare file name was stored.
                            File saveFile = new File(dir, finalVideoPath);
                            // The authority string must match a provider declared for this app,
                            // and the folder must be covered by its path configuration; otherwise
                            // getUriForFile throws IllegalArgumentException.
                            Uri photoURI = FileProvider.getUriForFile(DownloadVideo.this, "com.cyrenor.tiktokvideodownloader.videodownloadertiktok.provider", saveFile);
                            Intent waIntent = new Intent(Intent.ACTION_SEND);
                            // setPackage limits the share target to that one app.
                            waIntent.setPackage("com.whatsapp");
                            waIntent.putExtra(Intent.EXTRA_STREAM,photoURI);
                            waIntent.setType("video/*");
                            // Grants the receiving app read access to the content URI; without
                            // this grant the target cannot open a file served by the provider.
                            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(waIntent,"Share Video"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(DownloadVideo.this, "WhatsApp have not been installed.", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(DownloadVideo.this, "Video Download First", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(DownloadVideo.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        Facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Internetconnection.checkConnection(DownloadVideo.this)){
                    if(isDownload == true){
                        try {
                            File sdCard = Environment.getExternalStorageDirectory();
                            File dir = new File(sdCard.toString() + "/FunnyVideoTikTok");
                            File saveFile = new File(dir, finalVideoPath);

                            Uri photoURI = FileProvider.getUriForFile(DownloadVideo.this, "com.cyrenor.tiktokvideodownloader.videodownloadertiktok.provider", saveFile);
                            Intent fbIntent = new Intent(Intent.ACTION_SEND);
                            fbIntent.setPackage("com.facebook.katana");
                            fbIntent.putExtra(Intent.EXTRA_STREAM,photoURI);
                            fbIntent.setType("video/mp4");
                            fbIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(fbIntent,"Share Video"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(DownloadVideo.this, "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(DownloadVideo.this, "Video Download First", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(DownloadVideo.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        Instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Internetconnection.checkConnection(DownloadVideo.this)){
                    if(isDownload == true){
                        try {
                            File sdCard = Environment.getExternalStorageDirectory();
                            File dir = new File(sdCard.toString() + "/FunnyVideoTikTok");
                            File saveFile = new File(dir, finalVideoPath);

                            Uri photoURI = FileProvider.getUriForFile(DownloadVideo.this, "com.cyrenor.tiktokvideodownloader.videodownloadertiktok.provider", saveFile);
                            Intent InstaIntent = new Intent(Intent.ACTION_SEND);
                            InstaIntent.setPackage("com.instagram.android");
                            InstaIntent.putExtra(Intent.EXTRA_STREAM,photoURI);
                            InstaIntent.setType("video/mp4");
                            InstaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(InstaIntent,"Share Video"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(DownloadVideo.this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(DownloadVideo.this, "Video Download First", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(DownloadVideo.this, "Check Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Internetconnection.checkConnection(DownloadVideo.this)){
                    if(isDownload == true){
                        File sdCard = Environment.getExternalStorageDirectory();
                        File dir = new File(sdCard.toString() + "/FunnyVideoTikTok");
                        File saveFile = new File(dir, finalVideoPath);
                        Uri photoURI = FileProvider.getUriForFile(DownloadVideo.this, "com.cyrenor.tiktokvideodownloader.videodownloadertiktok.provider", saveFile);
                        // No package is set, so the chooser lists the apps that accept a video
                        // stream.
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);
                        share.setType("video/*");
                        startActivity(Intent.createChooser(share, "Share Video"));
                    }else {
                        Toast.makeText(DownloadVideo.this, "Video Download First", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(DownloadVideo.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the in-layout promo card from slot 2 of the parallel MainAds arrays. Those arrays need
     * at least three entries, or this throws ArrayIndexOutOfBoundsException during onCreate.
     */
    private void AdManualy() {
        RelativeLayout ad = findViewById(R.id.ad);
        ImageView icon = findViewById(R.id.adicon);
        TextView name = findViewById(R.id.adappname);
        TextView des = findViewById(R.id.adappdes);
        icon.setImageResource(MainAds.ad_icon[2]);
        name.setText(MainAds.ad_name[2]);
        des.setText(MainAds.ad_des[2]);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click opens the store listing for the package name held in ad_link[2].
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MainAds.ad_link[2]));
                startActivity(i);
            }
        });
    }

    private void setMediaController(){
        myVideoView.setMediaController(new MediaController(this));
    }

    /**
     * Returns today's date with a trailing underscore, which keeps the random number appended
     * after it separate from the day field.
     */
    public String getCurSysDate() {
        return new SimpleDateFormat("yyyy-MM-dd_").format(new Date());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is created only when a download starts, so it can still be null here.
        // Dismissing it before the window goes away avoids a leaked-window error if the activity
        // is destroyed mid-download.
        if(pDialog != null){
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Creates a fresh interstitial on each call and shows it from onAdLoaded, so the ad appears as
     * soon as it arrives. onError does nothing, so a failed load simply shows no ad.
     */
    private void AdLoadInterstitial() {
        interstitialAd = new InterstitialAd(this, MainAds.fb_Interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Runs the copy off the main thread. onPreExecute and onPostExecute run on the main thread, so
     * the dialog and toasts are touched only there.
     */
    private class DownloadVideoFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Show progress dialog
            pDialog = new ProgressDialog(DownloadVideo.this);
            pDialog.setMessage("Downloading Video. Please wait...");
            // The spinner style shows no percentage, so the max value is not displayed. Making the
            // dialog non-cancelable blocks back-button dismissal until onPostExecute.
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();

            //Prepare the download notification
            mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(DownloadVideo.this);
            //Set the notification title.
            mBuilder.setContentTitle("File Download")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.facebook);
        }
        @Override
        protected String doInBackground(String... aurl) {
            Log.i("System out", "" + Environment.getExternalStorageState());

            //Save Path
            File rootPath = Environment.getExternalStorageDirectory();
            Log.d("ROOT PATH", "" + rootPath.getAbsolutePath());

            File rootDir = new File(rootPath.toString() + "/FunnyVideoTikTok");
            Log.i("DIR PATH", "" + rootDir.getAbsolutePath());
            // mkdir returns false when the folder already exists, which is the normal case after
            // the first download. If the folder cannot be created, FileOutputStream below throws
            // an IOException that the catch logs.
            rootDir.mkdir();
            try {
                // The task argument aurl is not read; the URL comes from the pathVideo field,
                // which holds the same value that was passed to execute.
                URL url = new URL(pathVideo);
                URLConnection connection = url.openConnection();
                DataInputStream stream = new DataInputStream(connection.getInputStream());

                Random rnd = new Random();
                // nextInt(10000) yields 0 to 9999, so n = 42 gives "TikTokVideo" + date +
                // "_42.mp4". Two downloads on the same day that draw the same n write to the same
                // file, and FileOutputStream replaces it.
                int n = rnd.nextInt(10000);

                // The name is stored before the copy starts. After a failed copy, finalVideoPath
                // can therefore name a partial file while isDownload stays false.
                finalVideoPath = "TikTokVideo" + getCurSysDate() + n + ".mp4";

                File fileX = new File(rootDir, finalVideoPath);

                byte[] buffer = new byte[8192];

                DataOutputStream fos = new DataOutputStream(new FileOutputStream(fileX));
                int count;
                // Each read returns up to 8192 bytes, and -1 at end of stream. Writing exactly
                // count bytes keeps a short final read from appending stale buffer data.
                while ((count = stream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                stream.close();
                fos.flush();
                fos.close();

                // Reached only if every read, write and close succeeded; any exception jumps past
                // it and leaves the flag false.
                isDownload = true;

            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.i("System out", "malformed :" + e.getMessage());
                Log.i("System out", "malformed :" + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("System out", "io: " + e.getMessage());
                Log.i("System out", "io: " + e.toString());
            }
            // The result is always null; success is reported through isDownload instead.
            return null;
        }
        @SuppressLint("LongLogTag")
        @Override
        public void onPostExecute(String unused) {
            // Dismissed on both outcomes, so the non-cancelable dialog does not stay on screen.
            pDialog.dismiss();

            if(isDownload){
                // Hiding the button after success prevents another download from this screen.
                Download.setVisibility(View.INVISIBLE);
                Toast.makeText(DownloadVideo.this, "Video Download Successfully", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(DownloadVideo.this, "Video Download Failed", Toast.LENGTH_SHORT).show();
            }


            // Runs after either outcome, so an interstitial is requested even when the download
            // failed.
            AdLoadInterstitial();
        }
    }
}
