// Stands in for the esafirm image picker (not served here): starts the system's image picker with
// the picker's request code and reads the picked images (path, name) back from the result intent;
// a camera shot comes back as the camera's bitmap, saved to the file the camera picker chose.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.features.cameraonly.ImagePickerCameraOnly;
import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagePicker {
    public static final int RC_IMAGE_PICKER = 553;

    // The open picker's limit and a pending camera shot, read back when the result arrives.
    private static int sLimit = Integer.MAX_VALUE;
    private static File sCapture;

    private final Fragment fragment;
    private final List<Image> origin = new ArrayList<>();
    private ReturnMode returnMode = ReturnMode.NONE;
    private boolean multi = true;
    private int limit = Integer.MAX_VALUE;
    private boolean showCamera = true;
    private boolean folderMode;
    private int toolbarArrowColor;
    private int theme;
    private boolean enableLog = true;

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public static ImagePickerCameraOnly cameraOnly() {
        return new ImagePickerCameraOnly();
    }

    public ImagePicker returnMode(ReturnMode returnMode) {
        this.returnMode = returnMode;
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        toolbarArrowColor = color;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public ImagePicker theme(int theme) {
        this.theme = theme;
        return this;
    }

    public ImagePicker origin(List<Image> images) {
        origin.clear();
        origin.addAll(images);
        return this;
    }

    public ImagePicker enableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    /**
     * Unlike the library, which opens its own picker screen, this stub opens the system content
     * picker. The stored theme, arrow colour, camera tile, folder mode, origin images, return mode
     * and log settings therefore change nothing.
     */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi && limit > 1);
        sLimit = multi ? limit : 1;
        sCapture = null;
        fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    /** Called by the camera picker with the file the shot is saved to. */
    public static void startCapture(Fragment fragment, Intent intent, File capture) {
        sLimit = 1;
        sCapture = capture;
        fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (sCapture != null) {
            // The capture intent names no output file, so the camera hands back only a small
            // thumbnail bitmap in the "data" extra, and that thumbnail is what gets saved.
            Object shot = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
            if (shot instanceof Bitmap && save((Bitmap) shot, sCapture)) {
                images.add(new Image(0, sCapture.getName(), sCapture.getAbsolutePath()));
            }
        } else if (clip != null) {
            // The system picker sets no cap, so picks beyond the limit are dropped here.
            for (int i = 0; i < clip.getItemCount() && images.size() < sLimit; i++) {
                add(images, i, clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            add(images, 0, data.getData());
        }
        sCapture = null;
        return images.isEmpty() ? Collections.emptyList() : images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images.isEmpty() ? null : images.get(0);
    }

    private static boolean save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return false;
        }
    }

    private static void add(List<Image> images, int index, Uri uri) {
        if (uri == null) return;
        // File URIs give their file path; other URIs are kept whole.
        String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : String.valueOf(index);
        images.add(new Image(index, name, path));
    }
}
