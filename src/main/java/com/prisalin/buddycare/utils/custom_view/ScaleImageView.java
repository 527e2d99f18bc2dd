/*
 * An image view whose height follows the drawable's aspect ratio for whatever width the parent
 * offers. With no drawable it measures 0×0, and a zero width gives zero height. If measuring
 * throws, the standard ImageView measuring takes over.
 */
package com.prisalin.buddycare.utils.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImageView extends AppCompatImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                setMeasuredDimension(0, 0);
            } else {
                // For a 400×300 drawable at width 1080, height is 1080 * 300 / 400 = 810; the
                // multiplication comes first, so only the final division truncates.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                if (width == 0) {
                    setMeasuredDimension(width, 0);
                } else {
                    // Keep the drawable's aspect ratio
                    int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                    setMeasuredDimension(width, height);
                }
            }
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
