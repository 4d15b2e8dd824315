package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Stand-in for the support library's FileProvider.getUriForFile, which the served support-v4 r7 lacks: a content URI of the authority that names the file. */
public class FileProvider {
    /**
     * Path is the absolute file path; the real one maps configured roots and throws otherwise.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}
