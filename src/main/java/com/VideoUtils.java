package com;

import android.content.Context;
import android.os.Environment;

import com.belralix.saxplayer.R;
import com.belralix.saxplayer.hdvideoplayer.MainActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoUtils {
    /** The seven themes; the same index picks the toolbar colour and the drawer background. */
    public static final int[] themes = {R.style.AppTheme0, R.style.AppTheme1, R.style.AppTheme2, R.style.AppTheme3,
            R.style.AppTheme4, R.style.AppTheme5, R.style.AppTheme6};
    /**
     * Seven entries kept in step with themes; adding a theme means adding a colour here and a
     * background below.
     */
    public static final int[] toolbarColors = {R.color.theme0, R.color.theme1, R.color.theme2, R.color.theme3,
            R.color.theme4, R.color.theme5, R.color.theme6};
    public static final int[] themeBackgrounds = {R.color.drawer0, R.color.drawer1, R.color.drawer2, R.color.drawer3,
            R.color.drawer4, R.color.drawer5, R.color.drawer6};

    /**
     * The video files lying directly in the external storage root, which the folder list leaves
     * out.
     */
    public static ArrayList<String> getInternalVideoPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        // listFiles gives null when the directory can't be read; the check then returns an empty
        // list.
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                // Lower-cased first, so "A.MP4" matches; the name needs at least one character
                // before the dot.
                if (file.isFile() && file.getName().toLowerCase().matches(".+\\.(mp4|3gp|mkv|webm|avi|mov|m4v|flv|wmv|ts)")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static boolean canShowAds(Context context) {
        // Ads are shown only while a network connection is reported.
        return MainActivity.isNetworkConnected(context);
    }
}
