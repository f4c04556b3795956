/*
 * Each query rescans storage for video files; insert, update and delete change nothing, unlike
 * Android's provider, which writes them.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Android's media provider (authority "media"), which Robolectric lacks: answers the
 * MediaStore video queries from the video files under the external storage directory as they are
 * now, one row per file, its bucket the parent folder. A selection is one column "=?" its
 * argument; any sort order sorts by date added.
 */
public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        // Any non-null sortOrder sorts ascending by modification time, ignoring its text, unlike
        // Android's provider, which applies the SQL ORDER BY.
        if (sortOrder != null) {
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            // Only the selection's first word is matched, as a string, to the first argument;
            // Android's provider evaluates the full SQL.
            if (selection != null && !String.valueOf(column(selection.substring(0, selection.indexOf(' ')), file)).equals(selectionArgs[0])) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = column(projection[i], file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Video files by their extension; a link whose file is gone stays listed, as a stale row. */
    public static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else if (child.getName().toLowerCase().matches(".+\\.(mp4|3gp|mkv|webm|avi|mov|m4v|flv|wmv|ts)")) {
                    files.add(child);
                }
            }
        }
    }

    public static Object column(String name, File file) {
        String fileName = file.getName();
        switch (name) {
            case "_id":
                return file.getAbsolutePath().hashCode() & 0x7fffffff;
            case "bucket_id":
                return file.getParentFile().getAbsolutePath().toLowerCase().hashCode();
            case "bucket_display_name":
                return file.getParentFile().getName();
            case "_data":
                return file.getAbsolutePath();
            case "_display_name":
                return fileName;
            case "title":
                return fileName.substring(0, fileName.lastIndexOf('.'));
            case "size":
                return file.length();
            case "date_added":
                return file.lastModified() / 1000;
            case "date_taken":
                return file.lastModified();
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
