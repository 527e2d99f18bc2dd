package com.prisalin.buddycare.utils.file_io;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera capture and image copies into the app's cache. Every file made here is named with
 * {@link #FILE_PREFIX}, which is how an uploaded file is told apart from the user's own original.
 */
public enum CameraHelper {
    ;

    static final String FILE_PREFIX = "APP_";

    /**
     * Starts the camera app writing into a new cache file, shared through the app's FileProvider
     * ("<package>.fileprovider", cache root).
     *
     * @return the path the photo will be written to, or "" when no camera app can take it
     */
    public static String capturePhoto(Context context, Fragment fragment, int requestCode) {
        // The file is only named here; the camera app creates it through the URI.
        File image = newCacheFile(context, ".jpg");
        Uri output = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", image);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The camera app cannot open the cache file directly, so it needs write permission on the
        // content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            return "";
        }
        // The photo is written only when the camera app finishes, so the file may not exist yet at
        // this point.
        return image.getAbsolutePath();
    }

    /**
     * @return the path of the copy, or "" when the image cannot be read
     */
    public static String copyImageToAppCacheDir(Context context, Uri uri) {
        return copyToCache(context, uri, ".jpg");
    }

    /**
     * Only files this app made (by name) may be deleted after an upload.
     */
    public static boolean shouldDeleteBaseOnFileName(File file) {
        return file.getName().startsWith(FILE_PREFIX);
    }

    static String copyToCache(Context context, Uri uri, String suffix) {
        if (uri == null) {
            return "";
        }
        File copy = newCacheFile(context, suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copied in 8 KB chunks, so a large image never has to fit in memory.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            copy.delete();
            return "";
        }
        return copy.getAbsolutePath();
    }

    private static File newCacheFile(Context context, String suffix) {
        // nanoTime keeps names apart between calls; the suffix carries the index and extension, as
        // in "_0.png".
        return new File(context.getCacheDir(), FILE_PREFIX + System.nanoTime() + suffix);
    }
}
