package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.VideoCollection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internetconnection {

    /**
     * True for an active network that is connected or connecting, the rule of
     * HomeActivity.isNetworkConnected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null test must come
        // first.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
