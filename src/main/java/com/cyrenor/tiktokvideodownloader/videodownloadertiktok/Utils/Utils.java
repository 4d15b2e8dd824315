/*
 * Static helpers for saving downloads: finding or creating the external download folder,
 * timestamped video file names, megabyte progress text and a grid cell width.
 */
package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Utils {
    private static final String TAG = "Utils";

    private Utils() {
    }

    public static String getStorageDirPath(final Context context) {
        final String state = Environment.getExternalStorageState();
        // An empty string means no usable storage, both here and when the folder can't be created,
        // so callers must check for it.
        if (!Environment.MEDIA_MOUNTED.equals(state))
            return "";
        final String root = Environment.getExternalStorageDirectory().toString();
        final File storageDir = new File(root + "/TikTok Downloader");
        Log.i(TAG, storageDir.getAbsolutePath());
        if (storageDir.exists()) {
            Log.i(TAG, "file exists");
            return storageDir.getAbsolutePath();
        }

        if (storageDir.mkdirs())
            return storageDir.getAbsolutePath();
        else {
            Log.e(TAG, "Directory not created");
            return "";
        }
    }

    public static String generateFilename() {
        // Names follow yyyyMMdd_HHmmssSSS plus .mp4, in the device's default time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        final Date date = new Date();
        final String dateStr = sdf.format(date);
        return dateStr + ".mp4";
    }

    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes) {
        // Divides by 1048576, so 1572864 bytes prints as 1.50Mb; the English locale keeps the
        // decimal separator a dot.
        return String.format(Locale.ENGLISH, "%.2fMb", bytes / (1024.00 * 1024.00));
    }

    public static int getLayoutWidth(Context context){
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The context must be an Activity or the cast throws; a 1080-pixel-wide screen gives (1080
        // - 100) / 4 = 245.
        return (metrics.widthPixels - 100) / 4;
    }
}
