/*
 * Home screen: shows a four-column grid of promoted apps, requests a Facebook native ad into the
 * nativeAds container, and starts CyreNor_StartActivity only while a network is up. Back presses
 * go to an exit dialog. When online, that dialog holds a three-column copy of the promo grid. One
 * of its two buttons closes the activity and the other only dismisses the dialog. Both grids read
 * the shared static arrays in MainAds.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrenor.tiktokvideodownloader.videodownloadertiktok.myapp.CyreNor_StartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class HomeActivity extends Activity {

    ImageView startApp;

    LinearLayout server_ad;


    RelativeLayout noserver_ad, animationview;
    ProgressDialog pDialog;

    private NativeAd nativeAd;
    RelativeLayout nativeAdContainer;
    Animation bounce;
    String callstatus;

    RecyclerView frame_grid,frame_grid_exit;

    FrameGridAdapter frameGridAdapter;

    LinearLayout moreapptag;

    private Animation mFadeInScale;
    private Animation mFadeIn;
    private Animation mFadeOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        startApp = findViewById(R.id.startApp);

        server_ad = findViewById(R.id.server_ad);

        pDialog = new ProgressDialog(this);

        moreapptag = findViewById(R.id.moreapptag);

        animationview = findViewById(R.id.animationview);

        frame_grid = findViewById(R.id.style_grid);


        // Four columns here against three in the exit dialog; both grids use the same MainAds
        // arrays.
        GridLayoutManager layoutManager = new GridLayoutManager(HomeActivity.this, 4
        );
        frame_grid.setLayoutManager(layoutManager);

        frameGridAdapter = new FrameGridAdapter(HomeActivity.this,
                MainAds.ad_icon, MainAds.ad_name, MainAds.ad_des, MainAds.ad_link );

        frame_grid.setAdapter(frameGridAdapter);

        // The ad loads asynchronously; its view is added later from onAdLoaded, after
        // setContentView has made nativeAds findable.
        AdLoadNative();






        startApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // Checked at tap time, so a connection lost after the screen opened still blocks
                // the start and shows a toast.
                if (isNetworkConnected() == true) {
                    Intent i = new Intent(HomeActivity.this, CyreNor_StartActivity.class);
                    startActivity(i);

                } else {


                    Toast.makeText(HomeActivity.this, "Please check your network connection...", Toast.LENGTH_LONG).show();
                }



            }
        });

    }




    public boolean isNetworkConnected(){

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork=cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which yields false; a
        // connection still being set up counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }



    @Override
    public void onBackPressed() {

        // The default back behaviour is not run here, so back only closes the activity through the
        // dialog's rate button.
        ExitApp();
    }

    /**
     * Builds a new dialog and inflates a new layout on every call, so repeated back presses each
     * create a separate dialog.
     */
    public void ExitApp()
    {

        final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rate_dialog, null);
        builder.setView(dialogView);

        Button rateButton = dialogView.findViewById(R.id.btn_rate_us);
        Button cancelButton = dialogView.findViewById(R.id.btn_cancle);

        TextView upertxt = dialogView.findViewById(R.id.uppertext);


        frame_grid_exit = dialogView.findViewById(R.id.style_grid_exit);


        // Offline, the exit grid gets no layout manager or adapter, so it shows nothing.
        if (isNetworkConnected()) {

            GridLayoutManager layoutManager = new GridLayoutManager(HomeActivity.this, 3
            );
            frame_grid_exit.setLayoutManager(layoutManager);

            // This replaces the frameGridAdapter field, so once the dialog opens the field points
            // at the exit grid's adapter, not the home grid's.
            frameGridAdapter = new FrameGridAdapter(HomeActivity.this,
                    MainAds.ad_icon, MainAds.ad_name, MainAds.ad_des, MainAds.ad_link );

            frame_grid_exit.setAdapter(frameGridAdapter);

        }

        // The font is read from assets again for each dialog, unlike the cached Billabong
        // typeface.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/avenirltstd_medium.otf");
        rateButton.setTypeface(face);
        cancelButton.setTypeface(face);
        upertxt.setTypeface(face);

        final AlertDialog alert = builder.create();
        rateButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Runs the Activity's own back handling, which onBackPressed above skips, then
                // finishes and cancels the dialog.
                HomeActivity.super.onBackPressed();
                finish();
                alert.cancel();

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alert.cancel();
            }
        });


        alert.show();

    }



    private void AdLoadNative() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, MainAds.fb_Native);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {


                // Renders the loaded ad into a ready-made view using the 300 height template;
                // errors are ignored, so on failure the container stays empty.
                View adView = NativeAdView.render(HomeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);


                nativeAdContainer = findViewById(R.id.nativeAds);


                // Add the Native Ad View to your ad container
                    nativeAdContainer.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }
}
