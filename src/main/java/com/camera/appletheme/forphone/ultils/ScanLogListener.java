package com.camera.appletheme.forphone.ultils;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Reports the scan of a deleted media file; the scan of a missing path is what drops its entry
 * from the media store.
 */
class ScanLogListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
