package com;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media scanner about a file, so the media store drops or updates its row.
 */
public class CustomMediaScanner {

    public CustomMediaScanner(Context context, File file, String mimeType) {
        // Scanning starts as the object is built; a null callback means no completion is reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
    }
}
