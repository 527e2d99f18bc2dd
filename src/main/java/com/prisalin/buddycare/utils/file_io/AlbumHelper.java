package com.prisalin.buddycare.utils.file_io;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Reads images shared into the app from other apps.
 */
public enum AlbumHelper {
    ;

    /**
     * @return the MIME type the provider reports, or the one of the file extension; null when
     * unknown
     */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Content URIs carry no reliable extension, so the provider is asked for the type.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // Lower-cased because MimeTypeMap matches lower-case extensions. An unknown extension
        // gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    /**
     * A file URI gives its own path. Content from a provider is copied into the app's cache,
     * the index keeping the copies of one share apart.
     *
     * @return a local file path, or "" when the content cannot be read
     */
    public static String getPathFromUri(Context context, Uri uri, int index) {
        // A file URI is used in place, without copying.
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For index 2 and image/png the copy name ends "_2.png". An unknown type gives no
        // extension, and the copy is then named .jpg.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getMimeType(context, uri));
        return CameraHelper.copyToCache(context, uri, "_" + index + "." + (extension != null ? extension : "jpg"));
    }
}
