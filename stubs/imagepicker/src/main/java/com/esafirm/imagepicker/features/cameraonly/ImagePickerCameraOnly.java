// Stands in for the esafirm image picker's camera-only mode: starts the system camera; the shot is
// saved into a file under the given directory of the app's pictures folder.
package com.esafirm.imagepicker.features.cameraonly;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.features.ImagePicker;

import java.io.File;

public class ImagePickerCameraOnly {
    private String imageDirectory = "Camera";

    public ImagePickerCameraOnly imageDirectory(String directory) {
        imageDirectory = directory;
        return this;
    }

    public void start(Fragment fragment) {
        File dir = new File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageDirectory);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // No EXTRA_OUTPUT is set, so only the camera's thumbnail is saved.
        ImagePicker.startCapture(fragment, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), file);
    }
}
