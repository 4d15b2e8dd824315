package com.cyrenor.tiktokvideodownloader.videodownloadertiktok;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Holds the one shared interstitial; each call to facebookInterstitialAd replaces it and its
 * listener.
 */
public class FBLoadAd {


   public static InterstitialAd interstitialAd ;
   public static Context context;

    /**
     * Builds an interstitial for the MainAds.fb_Interstitial placement and starts loading it. Any
     * exception is printed and swallowed, so callers never see a failure.
     */
    public static void facebookInterstitialAd(Context cxt) {

        try {

            interstitialAd = new InterstitialAd(cxt,MainAds.fb_Interstitial );
            // Add the ad listener
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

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
            });

            interstitialAd.loadAd();
            // Set only after loadAd returns without throwing, so context keeps the previous one if
            // loading throws.
            context=cxt;

        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
