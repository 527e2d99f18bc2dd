/*
 * Holds the label, the status strings and a decoded icon for one marker in a horizontal list.
 */
package com.prisalin.horizontallist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class HoriListMarker {
    private String label;
    private String statusText;
    private String status;
    private Bitmap bitmap;

    public HoriListMarker(Context context, int resourceId, String label, String statusText, String status) {
        this.label = label;
        this.statusText = statusText;
        this.status = status;
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    /**
     * The parameters come in a different order from the other constructor, and the status fields
     * default to empty strings rather than null.
     */
    public HoriListMarker(int resId, Context context, String label) {
        this.label = label;
        this.statusText = "";
        this.status = "";
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }


    String getLabel() {
        return label;
    }

    String getStatusText() {
        return statusText;
    }

    /**
     * decodeResource returns null when the resource cannot be decoded. In that case a 1x1
     * ARGB_8888 bitmap is made, which is transparent because new pixels are zero, and it is cached
     * in the field for later calls.
     */
    Bitmap getMarkerIcon() {
        if (bitmap == null)
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);   // transparency hack

        return bitmap;
    }

    public String getStatus() {
        return status;
    }
}
