/*
 * Completes a scan-then-delete request from ScreenSlideImageActivity. When the media scanner
 * reports the scanned path, it removes the matching media store entry if the scan returned one,
 * deletes the file given at construction, and logs both values.
 */
package com.camera.appletheme.forphone;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

class DeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ScreenSlideImageActivity activity;
    final Context context;
    final File file;

    DeleteScanListener(ScreenSlideImageActivity activity, Context context, File file) {
        this.activity = activity;
        this.context = context;
        this.file = file;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        // With no uri there is no media store row to remove, but the file below is deleted either
        // way and the result of delete is not checked.
        if (uri != null) {
            context.getContentResolver().delete(uri, null, null);
        }
        file.delete();
        System.out.println("file Deleted :" + file.getPath());

        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
}
