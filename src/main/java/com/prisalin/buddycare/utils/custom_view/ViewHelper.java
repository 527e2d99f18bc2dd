package com.prisalin.buddycare.utils.custom_view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * Unit conversions with the system display metrics, and an on-screen check for views.
 */
public enum ViewHelper {
    ;

    /**
     * Uses the system display metrics, not the app's resources. For example, 16 dp at density 2.0
     * gives 32 px.
     */
    public static int dp2px(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int px2dp(int px) {
        // Rounded, so 3 px at density 2.0 gives 2 dp.
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int sp2px(int sp) {
        // Scales by the user's font size setting as well as by density.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * True when the view is shown and some part of it lies inside the activity's window.
     */
    public static boolean isOnScreen(View view, Activity activity) {
        if (view == null || activity == null || !view.isShown()) {
            return false;
        }
        Rect window = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(window);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect viewRect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        // Any overlap counts, so a view partly cut off at an edge is still on screen.
        return Rect.intersects(window, viewRect);
    }
}
