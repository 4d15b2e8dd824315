/*
 * Loads two string lists from the server, video paths and their thumbnail images, and shows them
 * in a one-column RecyclerView. onCreate starts VideoImageList and then VideoListPath. Each sends
 * a POST with an empty body, and each JSON reply carries a "data" array. The results land in the
 * public static VideoImage and VideoPath lists, which outlive this activity. Both tasks share one
 * ProgressDialog and one HttpURLConnection field, and the adapter is created only when the path
 * task finishes, whether or not its parse succeeded.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.VideoCollection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.MainAds;
import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunnyVideo extends AppCompatActivity {
    RelativeLayout Back;
    ProgressDialog pDialog;
    RecyclerView VideoListRecycler;
    VideoListAdapter videoListAdapter;
    /**
     * Assigned by whichever task is in doInBackground, and disconnected in that task's finally
     * block.
     */
    HttpURLConnection httpURLConnection;
    /**
     * A reply that is not a JSON object leaves the old list in place, or null on first use. A
     * reply that is an object but lacks a readable "data" array leaves a new, possibly partial
     * list.
     */
    public static ArrayList<String> VideoPath,VideoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_video);

        AdManualy();

        if(Internetconnection.checkConnection(this) && MainAds.fb_Banner != null){
            AdView adView = new AdView(this, MainAds.fb_Banner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.admob);
            adContainer.addView(adView);
            adView.loadAd();
        }

        VideoListRecycler = findViewById(R.id.videoList);
        Back = findViewById(R.id.back);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Created up front so both tasks and onDestroy share one dialog. It is non-null from here
        // on, which is why onDestroy dismisses it without a check.
        pDialog = new ProgressDialog(FunnyVideo.this);
        if(Internetconnection.checkConnection(this)){

            // With AsyncTask's default serial executor, the image request runs before the path
            // request. Both tasks call show on the same dialog, and the first onPostExecute to run
            // dismisses it.
            new VideoImageList().execute();
            new VideoListPath().execute();

        }else{
            // Offline, neither task runs, so the recycler gets no adapter and the static lists
            // keep whatever they held.
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        pDialog.dismiss();
        super.onDestroy();
    }


    /**
     * Same promo card as the download screen but from slot 4, so the MainAds arrays need at least
     * five entries.
     */
    private void AdManualy() {
        RelativeLayout ad = findViewById(R.id.ad);
        ImageView icon = findViewById(R.id.adicon);
        TextView name = findViewById(R.id.adappname);
        TextView des = findViewById(R.id.adappdes);
        icon.setImageResource(MainAds.ad_icon[4]);
        name.setText(MainAds.ad_name[4]);
        des.setText(MainAds.ad_des[4]);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MainAds.ad_link[4]));
                startActivity(i);
            }
        });
    }

    /**
     * Fetches the video path list. Its onPostExecute also installs the adapter, so this is the
     * task that makes the list visible.
     */
    private class VideoListPath extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Getting Data...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        public String doInBackground(String... aurl) {

            try {
                URL url = new URL(MainAds.ServerUrl + "frame/service/frame/musically_videos");

                httpURLConnection = (HttpURLConnection) url.openConnection();
                // The request is a POST with an empty body: the writer is opened and closed
                // without writing, so the request carries no parameters.
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // The result starts with a single space and joins lines with no separator. For
                // example, lines {"data": and ["a"]} become  {"data":["a"]}, and JSONObject skips
                // the leading whitespace.
                String result = " ";
                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                Log.d("Data is.....", result);

                bufferedReader.close();
                inputStream.close();

                // Returning inside try still runs finally, so the connection is also disconnected
                // on success.
                return result;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            // Reached only after an exception; the null tells onPostExecute that the fetch failed.
            return null;
        }
        @SuppressLint("LongLogTag")
        @Override
        public void onPostExecute(String result) {
            pDialog.dismiss();

            if (result != null) {
                Log.d("GETTING JSON IS", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    VideoPath = new ArrayList<>();
                    try {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String path = jsonArray.getString(i);
                            // Entries are added in array order, so VideoPath index i holds the
                            // server's i-th entry.
                            VideoPath.add(path);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FunnyVideo.this, "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FunnyVideo.this, "Videos could not be loaded", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(FunnyVideo.this, "Videos could not be loaded", Toast.LENGTH_SHORT).show();
            }

            // Runs on every outcome, including failure, so the adapter is built even when
            // VideoPath was not refreshed. A span count of 1 makes the grid a single column.
            GridLayoutManager gridLayoutManager=new GridLayoutManager(FunnyVideo.this,1);
            VideoListRecycler.setLayoutManager(gridLayoutManager);
            videoListAdapter=new VideoListAdapter(FunnyVideo.this);
            VideoListRecycler.setAdapter(videoListAdapter);

        }
    }

    /**
     * Same request shape as VideoListPath but against the image endpoint. On failure it only logs,
     * showing no toast and setting no adapter.
     */
    private class VideoImageList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Getting Data...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        public String doInBackground(String... aurl) {

            try {
                URL url = new URL(MainAds.ServerUrl + "frame/service/frame/musically_video_image");

                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String result = " ";
                String line = "";

                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                Log.d("Data is.....", result);

                bufferedReader.close();
                inputStream.close();

                return result;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return null;
        }
        @SuppressLint("LongLogTag")
        @Override
        public void onPostExecute(String result) {
            pDialog.dismiss();

            if (result != null) {
                Log.d("GETTING JSON IS", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Replaced only after the reply parses as an object, as with VideoPath. The
                    // two lists can therefore differ in length if one array fails mid-read.
                    VideoImage = new ArrayList<>();
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String image = jsonArray.getString(i);
                            VideoImage.add(image);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
