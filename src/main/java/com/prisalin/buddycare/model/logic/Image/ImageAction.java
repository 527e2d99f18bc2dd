/*
 * Singleton that shrinks an image file with a supplied Compressor and emits the absolute path of
 * the resulting file.
 */
package com.prisalin.buddycare.model.logic.Image;

import android.graphics.Bitmap;

import id.zelory.compressor.Compressor;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public enum ImageAction
{
    INSTANCE;

    public Single<String> compressAndSave(Compressor compressor, String pathName)
    {
        // These setters act on the caller's compressor before compression runs: output is bounded
        // to 360x360 and written as WEBP at quality 50.
        compressor.setMaxWidth(360);
        compressor.setMaxHeight(360);
        compressor.setQuality(50);
        compressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
        // Compression runs on the io scheduler and the path arrives on the main thread;
        // firstOrError turns an empty result into an error.
        Single<String> single = compressor
                .compressToFileAsFlowable(new File(pathName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(File::getAbsolutePath)
                .firstOrError();
        return single;
    }
}
