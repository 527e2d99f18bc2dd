/*
 * Builds a touch listener that opens an informational dialog, through DialogHelper, when the
 * finger is lifted over the right-hand compound drawable of an EditText.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

public enum EditTextDrawableOnTouchListener {
    /**
     * With no constants the enum only serves as a holder for the static factory method.
     */
    ;


    public static View.OnTouchListener etDrawableOnTouchListener(
            @StringRes int titleStringResId, @StringRes int messageStringResId, final EditText editText,
            Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        Context unWrappedContext = contextWeakReference.get();

        return (v, event) -> {
            // performClick runs for every event, before the action is checked.
            v.performClick();
            // Only ACTION_UP is examined, so one press and lift opens at most one dialog.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, and it must be set.
                // Example: with a right edge of 1000 and a drawable 64 wide, a lift at raw X 936
                // or more opens the dialog.
                if (event.getRawX() >= (editText.getRight() - editText.getCompoundDrawables()[2].getBounds()
                        .width())) {
                    DialogHelper.getInstance(unWrappedContext).showBoringDialog(titleStringResId, messageStringResId);
                    // Returning true consumes the lift. Every other touch returns false, so the
                    // EditText keeps its normal focus and cursor handling.
                    return true;
                }
            }
            return false;
        };
    }
}
