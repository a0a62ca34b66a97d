/*
 * Lists the camera folder afresh on every query, so files a test creates, deletes or re-dates show
 * up in the next answer. Rows are built only from the columns named in the projection, and the Uri
 * and selection are ignored. Writes change nothing, so only the files on disk decide what the
 * cursor holds.
 */
package com.camera.appletheme.forphone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The host's media store: answers the Files query with the media in DCIM/Camera, newest first
 * when the query asks for DATE_ADDED DESC.
 */
public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // listFiles gives null when the folder is missing, which becomes an empty array and so an
        // empty cursor.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        files = files == null ? new File[0] : files;
        Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
        // Files are sorted oldest first unless the sort order ends with "DESC"; a null sort order
        // keeps the oldest-first order.
        Arrays.sort(files, sortOrder != null && sortOrder.endsWith("DESC") ? byDate.reversed() : byDate);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            // Each row has one cell per projected column, in projection order.
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Files.FileColumns.DATA:
                        row[i] = file.getAbsolutePath();
                        break;
                    case MediaStore.Files.FileColumns.DATE_ADDED:
                        // lastModified is in milliseconds and DATE_ADDED is in seconds, so
                        // 3,000,000 becomes 3000.
                        row[i] = file.lastModified() / 1000;
                        break;
                    case MediaStore.Files.FileColumns.MEDIA_TYPE:
                        // Only names ending in ".mp4" count as video; every other file is reported
                        // as an image.
                        row[i] = file.getName().endsWith(".mp4") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                        break;
                    default:
                        // Any other column, such as a display name, gets the bare file name.
                        row[i] = file.getName();
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert returns no Uri, and delete and update report zero rows, so files removed in a test
     * disappear only because they are gone from disk.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
