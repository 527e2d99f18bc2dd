/*
 * Switches buttons between enabled and disabled looks for two styles, auth and non-auth. It does
 * this by setting clickability, the background drawable and the text colour from resources. The
 * auth style also has a loading state that shows a spinning drawable at the end of the button.
 * enableAuthBtn removes that drawable again by clearing the compound drawables.
 */
package com.prisalin.buddycare.utils.undefined;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.heraeus.heraeuscare.R;

import java.lang.ref.WeakReference;

public enum ButtonHelper {
    ;

    /**
     * Returns without any change when the button or the context is null.
     */
    public static void enableAuthBtn(Button btn, Context ctx) {
        if (btn == null) return;

        WeakReference<Context> weakReference = new WeakReference<>(ctx);
        ctx = weakReference.get();
        if (ctx == null) return;

        btn.setClickable(true);
        // Auth buttons also change the enabled state, unlike the non-auth methods, which change
        // only clickability.
        btn.setEnabled(true);
        btn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.btn_bg_auth));
        btn.setTextColor(ContextCompat.getColor(ctx, R.color.button_auth_label_normal));

        for (Drawable drawable : btn.getCompoundDrawables()) {
            if (drawable == null) continue;
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
            objectAnimator.cancel();
        }

        // Removing the compound drawables takes away the loading spinner set by
        // disableAuthBtnWithLoading.
        btn.setCompoundDrawables(null, null, null, null);
    }

    public static void disableAuthBtn(Button btn, Context ctx) {
        if (btn == null) return;

        WeakReference<Context> weakReference = new WeakReference<>(ctx);
        ctx = weakReference.get();

        btn.setClickable(false);
        btn.setEnabled(false);
        btn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.btn_bg_auth_disable));
        btn.setTextColor(ContextCompat.getColor(ctx, R.color.button_auth_label_disabled));
    }

    /**
     * Stops clicks without calling setEnabled(false). The context must be non-null because the
     * drawable is loaded from it directly.
     */
    public static void disableAuthBtnWithLoading(Button btn, Context ctx) {
        if (btn == null) return;

        WeakReference<Context> weakReference = new WeakReference<>(ctx);
        ctx = weakReference.get();

        btn.setClickable(false);
        btn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.btn_bg_auth_disable));
        btn.setTextColor(ContextCompat.getColor(ctx, R.color.button_auth_label_disabled));

        Drawable spinningCircle = ctx.getDrawable(R.drawable.rotate);
        // Intrinsic bounds are needed here because a freshly loaded drawable has no bounds set.
        btn.setCompoundDrawablesWithIntrinsicBounds(null, null, spinningCircle, null);

        // Animating the level from 0 to 10000, the full drawable-level range, once per second and
        // repeating without end, keeps the spinner turning.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(spinningCircle, "level", 0, 10000).setDuration(1000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();
    }

    /**
     * The button and the context must be non-null.
     */
    public static void enableNonAuthBtn(Button btn, Context ctx) {
        WeakReference<Context> weakReference = new WeakReference<>(ctx);
        ctx = weakReference.get();

        btn.setClickable(true);
        btn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.btn_bg_hover));
        btn.setTextColor(ContextCompat.getColor(ctx, R.color.button_nonauth_label_normal));
    }

    public static void disableNonAuthBtn(Button btn, Context ctx) {
        WeakReference<Context> weakReference = new WeakReference<>(ctx);
        ctx = weakReference.get();

        btn.setClickable(false);
        btn.setBackground(ContextCompat.getDrawable(ctx, R.drawable.btn_bg_disable));
        btn.setTextColor(ContextCompat.getColor(ctx, R.color.button_nonauth_label_disabled));
    }
}
