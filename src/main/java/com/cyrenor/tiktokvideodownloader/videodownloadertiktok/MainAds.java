/*
 * Holds app-wide static settings: the server address, Facebook placement ids read by the ad
 * loaders, and four parallel arrays describing the promoted apps.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok;

public class MainAds {

    public  static String MoreApps = "Sample+Developer";

    // Address of the video server that every server call of the app goes to.
    public  static String ServerUrl = "http://videos.example/";

    //fb ads
    public  static String fb_Banner = "YOUR_FB_BANNER_PLACEMENT_ID";
    /**
     * Read when FBLoadAd builds its interstitial; HomeActivity reads fb_Native for its native ad.
     */
    public  static String fb_Interstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public  static String fb_Native = "YOUR_FB_NATIVE_PLACEMENT_ID";


    /**
     * Entry i of ad_name, ad_des, ad_icon and ad_link describes one app; each array holds five
     * entries, and all must stay in the same order.
     */
    public static String[] ad_name = {
            "TikTok Video Downloader",
            "Funny Video TikTok",
            "TikBooster",
            "RTO Vehicle Information",
            "TikTok Downloader"
           };


    public static String[] ad_des = {
            "Copy video link & instant download TikTok videos",
            "Collection of Tranding Videos of TikTok",
            "Increase TikTok Fans, Followers, Likes & Hearts",
            "Vehicle, Owner & RTO Offices Details",
            "Copy video link & instant download TikTok videos",

    };

    public static int[] ad_icon = {
            R.drawable.ad_tiktok,
            R.drawable.ad_funny,
            R.drawable.ad_tikbooster,
            R.drawable.ad_rto,
            R.drawable.ad_tiktok2
    };

    /**
     * Play Store package names, appended to the details URL when a grid icon is tapped.
     */
    public static String[] ad_link = {
           "com.cyrenor.tiktokvideodownloader.videodownloadertiktok",
           "com.tiktokvideos.funnytiktokvideos.funnyvideosfortiktok",
            "com.tikboostertiktok.tiktokbooster.tikbooster",
            "com.rtovehicle.vehicleregistrationdetails.rtovehicleinformation",
            "com.tiktokdownloader.tiktokvideodownloader.videodownloadertiktok"
    };

}
