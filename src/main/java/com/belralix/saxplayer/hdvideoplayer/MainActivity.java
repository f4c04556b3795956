/*
 * Main screen of a video player that lists video folders found in MediaStore, a separate list of
 * internal-memory videos, and then the videos of one chosen folder. onCreate applies the stored
 * theme, binds the views, sets up the drawer and banner, and then calls loadVideos, either at once
 * if storage permissions are granted or later from onRequestPermissionsResult. The folder scan
 * fills the shared folders list and installs an adapter whose click listener opens a folder either
 * directly or after an interstitial, keeping the position in selectedFolder for the ad callbacks.
 * Which list is on screen is tracked only by the visibility of swipeRefresh. onBackPressed uses it
 * to go from a folder's videos back to a rescanned folder list.
 */
package com.belralix.saxplayer.hdvideoplayer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LoadAdError;
import androidx.appcompat.app.AppCompatActivity;
import com.VideoFolderAdapter;
import com.InternalVideoAdapter;
import com.VideoListAdapter;
import androidx.core.content.ContextCompat;
import com.VideoFolder;
import com.InternalVideo;
import com.VideoItem;
import com.AdListener;
import com.AdRequest;
import com.ThemePreferences;
import com.AdSize;
import com.VideoUtils;
import com.belralix.saxplayer.Module.VideoPlayer;
import com.belralix.saxplayer.R;
import com.belralix.saxplayer.splash.AppDataFragment;
import com.AdView;
import androidx.core.app.ActivityCompat;
import com.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Works in two modes on one screen: the folder list inside swipeRefresh, and a folder's contents
 * in videoListView, with exactly one of them visible at a time.
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Columns for the full folder scan; loadVideos and refreshFolders look up only the bucket id,
     * bucket name and file path indexes from it.
     */
    public String videoProjection[] = {
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_TAKEN,
    };
    /**
     * Projection for the per-bucket query, where only the number of returned rows is used.
     */
    public final String folderProjection[] = {
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA
    };
    /**
     * Backing list handed to VideoListAdapter; loadFolderVideos refills it in place before a new
     * adapter is built over it.
     */
    public List<VideoItem> videos;
    /**
     * Static, so the count carries over when the activity is recreated in the same process, for
     * example after a theme change. Starting at 2 means the first folder click raises it to 3 and,
     * when ads are allowed, shows an interstitial; later ones show at 6, 9 and so on.
     */
    public static int clickCount = 2;
    /**
     * currentTheme indexes both VideoUtils.themes and VideoUtils.toolbarColors. selectedFolder is
     * the clicked position, which the interstitial callbacks read once the ad is done.
     */
    public int currentTheme, selectedFolder;
    public VideoListAdapter videoAdapter;
    public RecyclerView videoListView;
    public InternalVideoAdapter internalAdapter;
    public ThemePreferences themePreferences;
    public RecyclerView folderListView;
    public VideoFolderAdapter folderAdapter;
    /**
     * Shared by the folder adapter and the ad callbacks; the scans replace its contents rather
     * than the list object.
     */
    public ArrayList<VideoFolder> folders = new ArrayList<>();
    public AppDataFragment drawerFragment;
    public Toolbar toolbar;
    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public Dialog waitDialog;
    /**
     * Filled by showThemeDialog with seven dots whose array index is the theme value written to
     * preferences.
     */
    public ImageView[] themeDots;
    public LinearLayout progressLayout, emptyLayout, videoDataLayout, internalLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView internalListView;
    public TextView internalTotalText;

    /**
     * No active network gives a null NetworkInfo, so the method returns false rather than
     * throwing.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Picks the unit as the whole number of powers of 1024 in size. Example: 1536 gives
     * log10(1536)/log10(1024) ≈ 1.06, so group 1, 1536/1024 = 1.5 and "1.5 kB"; 500 gives group 0
     * and "500 B". Zero or negative sizes return "0" with no unit.
     */
    public static String formatSize(long size) {
        if (size <= 0)
            return "0";
        String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0D));
        return (new DecimalFormat("#,##0.#")).format(size / Math.pow(1024.0D, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Both read and write must be granted; if either is missing, the result is false and onCreate
     * asks for both.
     */
    public boolean hasStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");

        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Request code 7 is the case onRequestPermissionsResult matches. The result arrives later
     * through that callback, not from this call.
     */
    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 7);
    }

    /**
     * Choosing a dot writes the theme index to preferences at once. The new theme only takes
     * effect when Done restarts the activity, because setTheme runs in onCreate before
     * setContentView.
     */
    public final void showThemeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popupwindow1_right);
        themeDots = new ImageView[7];
        ImageView doneButton = dialog.findViewById(R.id.imgDone);
        themeDots[0] = dialog.findViewById(R.id.btn);
        themeDots[1] = dialog.findViewById(R.id.btn1);
        themeDots[2] = dialog.findViewById(R.id.btn2);
        themeDots[3] = dialog.findViewById(R.id.btn3);
        themeDots[4] = dialog.findViewById(R.id.btn4);
        themeDots[5] = dialog.findViewById(R.id.btn5);
        themeDots[6] = dialog.findViewById(R.id.btn6);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dialog.dismiss();
                // Fetches the current intent before finish so the same intent can start a fresh
                // instance, which reads the new theme.
                Intent mainIntent = getIntent();
                finish();
                startActivity(mainIntent);
            }
        });
        // The stored value must be between 0 and 6 to index themeDots when the current choice is
        // marked below.
        int theme = themePreferences.getInt("theme");
        for (int i = 0; i < themeDots.length; i++) {
            // Each dot starts plain; only the stored theme is marked checked after the loop.
            themeDots[i].setImageResource(R.drawable.ic_dot);
            // Copied into a final local so each listener keeps its own dot index.
            final int index = i;
            themeDots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    themePreferences.putInt("theme", index);
                    checkDot();
                }

                // Clears every dot and then checks only the tapped one, so exactly one mark is
                // shown.
                public final void checkDot() {
                    for (int j = 0; j < themeDots.length; j++) {
                        themeDots[j].setImageResource(R.drawable.ic_dot);
                    }
                    themeDots[index].setImageResource(R.drawable.checked);
                }
            });
        }
        themeDots[theme].setImageResource(R.drawable.checked);
        dialog.show();
    }

    /**
     * Converts the screen width from pixels to density-independent pixels. Example: 1080 px at
     * density 3.0 gives 360, which is passed to AdSize together with this context.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.b(this, adWidth);
    }

    /**
     * Runs on the calling thread and blocks it for a full MediaStore scan plus one extra query per
     * new folder.
     */
    public final void loadVideos() {
        // Shows both the refresh spinner and progressLayout while scanning; both are cleared
        // further down in this same call.
        swipeRefresh.setRefreshing(true);
        progressLayout.setVisibility(View.VISIBLE);
        // Queries every external video row with no filter and no sort order, so folders keep the
        // order in which MediaStore returns their first row.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);
        // The total row count is an upper bound on the number of folders.
        ArrayList<VideoFolder> folderListTemp = new ArrayList<>(cursor.getCount());
        // Holds the bucket ids already listed, so each folder appears once, with the path of the
        // first existing file met for that bucket.
        Set<Long> duplicate = new HashSet<>();
        if (cursor.moveToFirst()) {
            int bucketIdIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int bucketNameIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int filePathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

            do {
                long bucketId = cursor.getLong(bucketIdIndex);
                String bucketName = cursor.getString(bucketNameIndex);
                String filePath = cursor.getString(filePathIndex);
                // Skips rows with bucket id 0, a missing name or path, or a file no longer on
                // disk, since MediaStore rows can outlive their files.
                if (bucketId != 0 && bucketName != null && filePath != null && (new File(filePath).exists())) {
                    if (duplicate.contains(bucketId)) {
                        // Inside a do-while, continue jumps to the loop condition, so moveToNext
                        // still advances the cursor.
                        continue;
                    }
                    if ((new File(filePath)).exists()) {
                        // The per-folder video count comes from a second query matching the bucket
                        // id, sorted by date added.
                        Cursor countCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folderProjection,
                                MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bucketId + ""},
                                MediaStore.Video.Media.DATE_ADDED);
                        // The folder's count is the MediaStore row count for that bucket, taken
                        // before any existence check; loadFolderVideos later drops rows whose
                        // files are gone.
                        if (countCursor != null && countCursor.getCount() > 0) {
                            // videos lying directly in the storage root are not listed as a folder
                            if (!TextUtils.equals(new File(filePath).getParentFile().getAbsolutePath(), Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                // Count and bucket id are stored as strings; the bucket id string
                                // is later the selection argument in loadFolderVideos.
                                folderListTemp.add(new VideoFolder(bucketName, filePath, countCursor.getCount() + "", bucketId + ""));
                                // Marked as seen only when a folder was added, so every root-level
                                // video goes through the count query again.
                                duplicate.add(bucketId);
                            }
                            System.out.println("DD1-" + bucketId);
                            System.out.println("DDDC-" + bucketName);
                            System.out.println("DDDD-" + filePath);
                            System.out.println("SSSS===  " + new File(filePath).getParentFile());
                            countCursor.close();
                        }
                    }
                }
            } while (cursor.moveToNext());

        }
        cursor.close();

        //Internal Video////////////////////////////////
        // Internal videos are gathered separately from the MediaStore folders and shown in their
        // own list above them.
        ArrayList<String> internalVideosList = VideoUtils.getInternalVideoPaths(this);
        ArrayList<InternalVideo> internalVids = new ArrayList<>();
        if (internalVideosList.size() > 0) {
            internalLayout.setVisibility(View.VISIBLE);
            internalTotalText.setText("Internal Memory ( " + internalVideosList.size() + " Videos )");
            for (int i = 0; i < internalVideosList.size(); i++) {
                // The file name is passed twice, then the full path, the duration in milliseconds
                // (0 if unreadable) and the formatted size text.
                internalVids.add(new InternalVideo("", "Unknown", new File(internalVideosList.get(i)).getName(), internalVideosList.get(i),
                        new File(internalVideosList.get(i)).getName(), getDuration(internalVideosList.get(i)), getFileSize(internalVideosList.get(i))));
                System.out.println("==== " + new File(internalVideosList.get(i)).getParentFile().getName() + "  " + internalVideosList.get(i) + "  " + internalVideosList.size());
            }
        } else {
            // With no internal videos the whole internal section is hidden, header text included.
            internalLayout.setVisibility(View.GONE);
        }
        progressLayout.setVisibility(View.GONE);
        // A new adapter is built on every load. Its removal callback reads the path list from
        // VideoUtils again instead of the adapter, then updates the header count or hides the
        // section when nothing is left.
        internalAdapter = new InternalVideoAdapter(internalVids, MainActivity.this, new InternalVideoAdapter.InternalListChangeListener() {
            @Override
            public void onItemRemoved() {
                ArrayList<String> internalVideosList = VideoUtils.getInternalVideoPaths(MainActivity.this);
                if (internalVideosList.size() > 0) {
                    internalTotalText.setText("Internal Memory ( " + internalVideosList.size() + " Videos )");
                } else {
                    internalLayout.setVisibility(View.GONE);
                }
            }
        });
        internalListView.setAdapter(internalAdapter);
        // end /////////////////////////

        if (folders == null) {
            folders = new ArrayList<>();
        }
        // Replaced in place so the list object held by the adapters and the ad callbacks is the
        // one that changes.
        folders.clear();
        folders.addAll(folderListTemp);

        swipeRefresh.setRefreshing(false);
        // An empty folder list shows only emptyLayout, even when internal videos were found, since
        // they sit inside videoDataLayout's counterpart check here.
        if (folders.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            videoDataLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            videoDataLayout.setVisibility(View.VISIBLE);
        }
        System.out.println("SIZE==  " + folders.size());
        // The click listener holds a reference to folders, so positions refer to the list as it is
        // after this scan.
        folderAdapter = new VideoFolderAdapter(folders, this, new VideoFolderAdapter.FolderClickListener() {
            @Override
            public void onFolderClick(final int position) {
                // Incremented before the test, so the starting value of 2 triggers the ad on the
                // first click.
                clickCount++;
                selectedFolder = position;
                // every third folder click shows an interstitial first, when ads can be shown
                if (!VideoUtils.canShowAds(MainActivity.this) || !(clickCount % 3 == 0)) {
                    // Hiding swipeRefresh marks folder-contents mode, which onBackPressed checks
                    // to decide between going back to the list and closing.
                    swipeRefresh.setVisibility(View.GONE);
                    videoListView.setVisibility(View.VISIBLE);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    toolbar.setTitle(folders.get(position).getName());
                    loadFolderVideos(folders.get(position).bucketId);
                } else {
                    // The wait dialog cannot be cancelled and stays up until the interstitial
                    // loads or fails; the folder is then opened from loadInterstitial's listener
                    // using selectedFolder.
                    waitDialog.show();
                    loadInterstitial();
                }
                System.out.println("CLICK== " + folders.get(position).getName());
            }
        });
        folderListView.setAdapter(folderAdapter);
    }

    /**
     * Repeats the folder scan of loadVideos without rebuilding the internal list or showing
     * progressLayout. Swipe-to-refresh, the refresh menu item and the back step from a folder all
     * call it.
     */
    public final void refreshFolders() {
        swipeRefresh.setRefreshing(true);
        // Same unfiltered query as in loadVideos; folder order follows MediaStore's row order.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, null);
        ArrayList<VideoFolder> folderListTemp = new ArrayList<>(cursor.getCount());
        Set<Long> duplicate = new HashSet<>();
        if (cursor.moveToFirst()) {
            int bucketIdIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
            int bucketNameIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int filePathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

            do {
                long bucketId = cursor.getLong(bucketIdIndex);
                String bucketName = cursor.getString(bucketNameIndex);
                String filePath = cursor.getString(filePathIndex);
                // Same filter as the first scan: a non-zero bucket, a name, a path and an existing
                // file are all required.
                if (bucketId != 0 && bucketName != null && filePath != null && (new File(filePath).exists())) {
                    if (duplicate.contains(bucketId)) {
                        continue;
                    }
                    if ((new File(filePath)).exists()) {
                        Cursor countCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folderProjection,
                                MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bucketId + ""},
                                MediaStore.Video.Media.DATE_ADDED);
                        if (countCursor != null && countCursor.getCount() > 0) {
                            // videos lying directly in the storage root are not listed as a folder
                            if (!TextUtils.equals(new File(filePath).getParentFile().getAbsolutePath(), Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                folderListTemp.add(new VideoFolder(bucketName, filePath, countCursor.getCount() + "", bucketId + ""));
                                duplicate.add(bucketId);
                            }
                            System.out.println("DD1-" + bucketId);
                            System.out.println("DDDC-" + bucketName);
                            System.out.println("DDDD-" + filePath);
                            System.out.println("SSSS===  " + new File(filePath).getParentFile());
                            countCursor.close();
                        }
                    }
                }
            } while (cursor.moveToNext());

        }
        cursor.close();
        if (folders == null) {
            folders = new ArrayList<>();
        }
        // Replaces contents in place, keeping the same list object for the callbacks.
        folders.clear();
        folders.addAll(folderListTemp);

        swipeRefresh.setRefreshing(false);
        if (folders.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            videoDataLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            videoDataLayout.setVisibility(View.VISIBLE);
        }
        System.out.println("SIZE==  " + folders.size());
        // Rebuilds the adapter and its click listener, with the same every-third-click
        // interstitial rule as loadVideos.
        folderAdapter = new VideoFolderAdapter(folders, this, new VideoFolderAdapter.FolderClickListener() {
            @Override
            public void onFolderClick(final int position) {
                clickCount++;
                selectedFolder = position;
                // every third folder click shows an interstitial first, when ads can be shown
                if (!VideoUtils.canShowAds(MainActivity.this) || !(clickCount % 3 == 0)) {
                    swipeRefresh.setVisibility(View.GONE);
                    videoListView.setVisibility(View.VISIBLE);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    toolbar.setTitle(folders.get(position).getName());
                    loadFolderVideos(folders.get(position).bucketId);
                } else {
                    waitDialog.show();
                    loadInterstitial();
                }
                System.out.println("CLICK== " + folders.get(position).getName());
            }
        });
        folderListView.setAdapter(folderAdapter);
    }

    /**
     * Lists the videos of one bucket, sorted by DATE_ADDED, which SQL sorts ascending when no
     * direction is given, so the oldest come first.
     */
    public void loadFolderVideos(final String bucketId) {
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.ARTIST, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE}, MediaStore.Video.Media.BUCKET_ID + " =?",
                new String[]{bucketId}, MediaStore.Video.Media.DATE_ADDED);
        List<VideoItem> tempList = new ArrayList<>(cursor.getCount());
        if (cursor.moveToFirst()) {
            do {
                VideoItem item = new VideoItem();
                // Columns are read by position, so indexes 0 to 6 must match the order of the
                // projection array above.
                item.setId(cursor.getString(0));
                item.setArtist(cursor.getString(1));
                item.setTitle(cursor.getString(2));
                item.setPath(cursor.getString(3));
                item.setDisplayName(cursor.getString(4));
                item.setDuration(cursor.getString(5));
                item.setSize(cursor.getString(6));

                // Rows whose file is gone from disk are left out, so the list can be shorter than
                // the folder's displayed count.
                if ((new File(item.getPath())).exists()) {
                    tempList.add(item);
                }
                System.out.println("DD2-" + cursor.getString(0));
                System.out.println("DD2-" + cursor.getString(1));
                System.out.println("DD2-" + cursor.getString(2));
                System.out.println("DD2-" + cursor.getString(3));
                System.out.println("DD2-" + cursor.getString(4));
                System.out.println("DD2-" + cursor.getString(5));
                System.out.println("DD2-" + cursor.getString(6));
            } while (cursor.moveToNext());

        }
        cursor.close();

        // The list is refilled in place, and a new layout manager and adapter are set on every
        // call.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        videos.clear();
        videos.addAll(tempList);
        Log.d("VideoList", "Count:" + videos.size());
        System.out.println("DDCOUNT" + videos.size());
        videoListView.setLayoutManager(new LinearLayoutManager(this));
        setVideoAdapter();

    }

    /**
     * Returns the duration metadata in milliseconds. Any failure gives 0, including an unreadable
     * file or missing metadata, since Long.parseLong(null) throws NumberFormatException.
     */
    public final long getDuration(final String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // The retriever is released on every path; the inner catch is there because
                // release declares IOException.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing file has length 0 and so formats as "0"; an exception such as a null path gives
     * "unknown" instead.
     */
    public final String getFileSize(final String filePath) {
        try {
            return formatSize(new File(filePath).length());
        } catch (Exception e) {
            return "unknown";
        }
    }

    public void rateApp() {
        // Builds a market URI for this app's own package name, so only an installed store app that
        // handles that scheme can open it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Starting the intent throws ActivityNotFoundException when nothing handles the URI; a
            // toast is shown instead of a crash.
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public final void loadBanner() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The size comes from the current screen width and must be set before loadAd.
        final AdSize adSize = getAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * A new interstitial is created and loaded on every triggering click. Whether the ad closes or
     * fails to load, the folder at selectedFolder is opened afterwards.
     */
    public final void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interestial_ads));
        final AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                swipeRefresh.setVisibility(View.GONE);
                videoListView.setVisibility(View.VISIBLE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setTitle(folders.get(selectedFolder).getName());
                loadFolderVideos(folders.get(selectedFolder).bucketId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On a failed load, the dialog is dismissed and the folder opens anyway, so the
                // click is not lost.
                waitDialog.dismiss();
                swipeRefresh.setVisibility(View.GONE);
                videoListView.setVisibility(View.VISIBLE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setTitle(folders.get(selectedFolder).getName());
                loadFolderVideos(folders.get(selectedFolder).bucketId);
            }

            @Override
            public void onAdLoaded() {
                waitDialog.dismiss();
                interstitialAd.h();
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Builds a new adapter over the shared videos list each time instead of notifying the old one.
     */
    public final void setVideoAdapter() {
        videoAdapter = new VideoListAdapter(videos, this);
        videoListView.setAdapter(videoAdapter);

    }

    /**
     * The drawer fragment must exist in activity_main under dapp_drawer; it is wired to
     * drawer_layout and starts closed.
     */
    public void setupDrawer() {
        drawerFragment = (AppDataFragment)
                getSupportFragmentManager().findFragmentById(R.id.dapp_drawer);
        drawerFragment.setupDrawer(R.id.dapp_drawer, findViewById(R.id.drawer_layout));
        drawerFragment.closeDrawer();
    }

    /**
     * Built once in onCreate, before any folder click can show it; setCancelable(false) keeps back
     * presses from closing it while an ad loads.
     */
    public final void createWaitDialog() {
        waitDialog = new Dialog(this);
        waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        waitDialog.setCancelable(false);
        waitDialog.setContentView(R.layout.wait_dialog);
    }

    @Override
    public void onBackPressed() {
        // The activity handles back only when VideoPlayer.backPress() returns false; it then
        // releases all players first.
        if (!VideoPlayer.backPress()) {
            VideoPlayer.releaseAllVideos();
            // A hidden swipeRefresh means a folder's videos are showing. Back restores the app
            // title and the folder list and rescans it; from the folder list, back finishes the
            // activity.
            if (swipeRefresh.getVisibility() == View.GONE) {
                toolbar.setTitle(getString(R.string.app_name));
                swipeRefresh.setVisibility(View.VISIBLE);
                videoListView.setVisibility(View.GONE);
                refreshFolders();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView for the inflated views to use it; the same
        // stored index also selects the toolbar color.
        themePreferences = new ThemePreferences(this);
        currentTheme = themePreferences.getInt("theme");
        setTheme(VideoUtils.themes[currentTheme]);
        setContentView(R.layout.activity_main);
        //Toolbar will now take on default actionbar characteristics
        toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        int color = VideoUtils.toolbarColors[currentTheme];
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setBackgroundResource(color);
        // The home button shows icon_more and toggles the drawer in onOptionsItemSelected rather
        // than navigating up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_more);

        // Views and the wait dialog are created before loadVideos runs, since the scan and its
        // click handlers use them.
        createWaitDialog();

        progressLayout = findViewById(R.id.linPro);

        internalTotalText = findViewById(R.id.txtInternalTotal);
        videoListView = findViewById(R.id.recyclerview);
        internalLayout = findViewById(R.id.linInternal);
        internalListView = findViewById(R.id.recInternal);
        internalListView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh = findViewById(R.id.swipe_container);
        emptyLayout = findViewById(R.id.linEmpty);
        videoDataLayout = findViewById(R.id.linVidData);
        // A swipe-down rescans folders only; the internal-video list is rebuilt only by
        // loadVideos.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFolders();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        setupDrawer();
        videos = new ArrayList<>();

        folderListView = findViewById(R.id.listView);
        folderListView.setLayoutManager(new LinearLayoutManager(this));


        // Without both permissions, loading waits for onRequestPermissionsResult; with them, it
        // runs at once inside onCreate.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            loadVideos();
        }

        videoListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(final View view) {
            }
        });

        // The banner is built in code with its unit id from resources and put into adsLayout after
        // any existing children are removed.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.admob_banner));
        ((LinearLayout) findViewById(R.id.adsLayout)).removeAllViews();
        ((LinearLayout) findViewById(R.id.adsLayout)).addView(bannerAdView);
        loadBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.a();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Refresh rescans folders; any exception from the theme dialog is dropped; home opens the
        // drawer when it is closed and closes it when it is open.
        switch (id) {
            case R.id.menu_refresh:
                refreshFolders();
                return true;
            case R.id.menu_theme:
                try {
                    showThemeDialog();
                } catch (Exception e) {
                    // a failing theme dialog is ignored
                }
                return true;
            case R.id.menu_rate:
                rateApp();
                return true;
            case android.R.id.home:
                if (AppDataFragment.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerFragment.closeDrawer();
                } else {
                    drawerFragment.openDrawer();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // All players are released whenever the activity pauses, so no video keeps playing in the
        // background.
        VideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 7: {

                // Results follow the requested order, read first and write second, and both must
                // be granted before loading; an empty result array does nothing.
                if (grantResults.length > 0) {
                    boolean readExternal = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternal = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (readExternal && writeExternal) {
                        loadVideos();
                    } else {
                        // On denial nothing is loaded; the user sees only this toast.
                        Toast.makeText(MainActivity.this, "Permission not granted", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }

    }

    @Override
    public void onResume() {
        // Does nothing beyond the superclass; the lists are not reloaded on resume.
        super.onResume();

    }
}
