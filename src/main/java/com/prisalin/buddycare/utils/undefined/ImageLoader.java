/*
 * Loads images into ImageView instances through Picasso, and each request shows the progress
 * drawable while it loads. The methods differ in the source they load (a URL string or a drawable
 * resource), in whether the bitmap is resized, and in which drawable replaces a failed load. A
 * null or empty URL is sent to the resource overload, so the error drawable is shown directly.
 * getInstance hands out one shared instance, and calcScaleDown turns an original image size and a
 * scale factor into the target size used by displayImageResize.
 */
package com.prisalin.buddycare.utils.undefined;

import android.opengl.GLES10;
import android.widget.ImageView;

import com.prisalin.buddycare.model.pojo.conversation.CommentImage;
import com.heraeus.heraeuscare.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ImageLoader {


    /**
     * Declared volatile so that a thread passing the unsynchronized null check sees a fully
     * constructed object.
     */
    private volatile static ImageLoader instance;

    private ImageLoader() {

    }

    /**
     * Checks twice: the first check skips locking once the instance exists, and the second stops
     * two threads that both saw null from creating two instances.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null)
                    instance = new ImageLoader();
            }
        }

        return instance;
    }

    /**
     * Fits the longer side to 150 px and keeps the aspect ratio, then multiplies both sides by
     * scale and truncates to int. For 300x200 with scale 2: ratio 1.5, landscape, so 150x100, then
     * 300x200. For 200x400 with scale 1: ratio 0.5, portrait, so 75x150. A square image takes the
     * portrait branch and gives 150x150.
     */
    private static int[] calcScaleDown(int imageWidth, int imageHeight, float scale) {
        float ratio;
        int[] dimensions = new int[]{0, 0};
        int sizeInPx = 150;

        // Float division, so a height of 0 gives an infinite ratio (or NaN when both sides are 0)
        // instead of an exception.
        ratio = (float) imageWidth / imageHeight;

        //if original image is landscape use width, otherwise use height
        if (imageWidth > imageHeight) {
            dimensions[0] = sizeInPx;
            dimensions[1] = (int) (sizeInPx / ratio);
        } else {
            dimensions[1] = sizeInPx;
            dimensions[0] = (int) (sizeInPx * ratio);
        }

        //apply scale ratio
        dimensions[0] = (int) (dimensions[0] * scale);
        dimensions[1] = (int) (dimensions[1] * scale);

        return dimensions;
    }

    public void displayImage(String uri, ImageView view) {
        RequestCreator altImageRequest = Picasso.get().load(uri);
        altImageRequest.placeholder(R.drawable.progress);
        altImageRequest.into(view);
    }

    public void displayImage(String uri, ImageView view, int reqWidth, int reqHeight) {
        RequestCreator altImageRequest = Picasso.get().load(uri);
        altImageRequest.placeholder(R.drawable.progress);
        altImageRequest.resize(reqWidth, reqHeight);
        altImageRequest.into(view);
    }

    /**
     * A null view ends the call before any request is made.
     */
    public void displayImageWithPlaceHolder(String uri, ImageView view, int errorPlaceHolder) {

        if (view == null) {
            return;
        }

        // A null or empty URL shows the error drawable through the resource overload, which still
        // sets the progress placeholder first.
        if (uri == null || uri.isEmpty()) {
            this.displayImage(errorPlaceHolder, view);
        } else {

            RequestCreator altImageRequest = Picasso.get().load(uri);
            altImageRequest.placeholder(R.drawable.progress);
            altImageRequest.error(errorPlaceHolder);
            altImageRequest.into(view);
        }
    }

    public void displayImageWithPlaceHolder(String uri, ImageView view, int errorPlaceHolder, int reqWidth, int reqHeigth) {

        if (view == null) {
            return;
        }

        if (uri == null || uri.isEmpty()) {
            this.displayImage(errorPlaceHolder, view);
        } else {

            RequestCreator altImageRequest = Picasso.get().load(uri);
            altImageRequest.placeholder(R.drawable.progress);
            altImageRequest.resize(reqWidth, reqHeigth);
            altImageRequest.error(errorPlaceHolder);
            altImageRequest.into(view);
        }
    }


    public void displayImage(int resId, ImageView view) {
        RequestCreator altImageRequest = Picasso.get().load(resId);
        altImageRequest.placeholder(R.drawable.progress);
        altImageRequest.into(view);
    }

    /**
     * The target size comes from calcScaleDown, not from the view. It is computed even when the
     * URL is empty and is then not used.
     */
    public void displayImageResize(String uri, ImageView view, int errorPlaceHolder, int imageWidth, int imageHeight, float ratio) {

        int[] dimensions = calcScaleDown(imageWidth, imageHeight, ratio);
        if (uri == null || uri.isEmpty()) {
            this.displayImage(errorPlaceHolder, view);
        } else {

            RequestCreator altImageRequest = Picasso.get().load(uri);
            altImageRequest.resize(dimensions[0], dimensions[1]);
            altImageRequest.placeholder(R.drawable.progress);
            altImageRequest.error(errorPlaceHolder);
            altImageRequest.into(view);
        }
    }

    /**
     * Reads the GL maximum texture size and compares it with the original image dimensions. All
     * three branches issue the same request: the compressed image, the progress placeholder, and
     * the conversation placeholder on error. A null CommentImage returns without touching the
     * view.
     */
    public void displayImageWithFallBack(CommentImage commImage, ImageView view) {

        if (commImage == null)
            return;

        int maxTextureSize = 0;
        boolean imageLargerThanTexture = true;

        int[] tmp = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, tmp, 0);
        maxTextureSize = tmp[0];

        imageLargerThanTexture = maxTextureSize < commImage.getOriginalImageHeight() || maxTextureSize < commImage.getOriginalImageWidth();

        // When the query leaves 0 in tmp, the size is unknown and the last branch runs.
        if (maxTextureSize != 0) {
            if (imageLargerThanTexture) {
                // Load compressed unifi
                RequestCreator altImageRequest = Picasso.get().load(commImage.getCompressedImage());
                altImageRequest.placeholder(R.drawable.progress);
                altImageRequest.error(R.drawable.convo_item_image_placeholder);
                altImageRequest.into(view);
            } else {
                // Load compressed unifi
                RequestCreator altImageRequest = Picasso.get().load(commImage.getCompressedImage());
                altImageRequest.placeholder(R.drawable.progress);
                altImageRequest.error(R.drawable.convo_item_image_placeholder);
                altImageRequest.into(view);
            }
        } else {
            // Load compressed unifi
            RequestCreator altImageRequest = Picasso.get().load(commImage.getCompressedImage());
            altImageRequest.placeholder(R.drawable.progress);
            altImageRequest.error(R.drawable.convo_item_image_placeholder);
            altImageRequest.into(view);
        }
    }

    /**
     * Cancels any pending Picasso load that targets this view, so a late result does not land in
     * it.
     */
    public void cancelRequest(ImageView imageView) {
        Picasso.get().cancelRequest(imageView);
    }

}
