/*
 * Static helpers on an enum with no constants. One hides the soft keyboard for a view's window;
 * the other focuses an EditText and then shows the keyboard for it.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public enum KeyboardHelper {
    ;

    public static void hideSoftKeyboard(final Context ctx, View v) {

        // get() returns ctx itself, because the parameter still holds it, so the check below acts
        // on a null ctx.
        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context activityContextCopy = weakCtx.get();

        if (activityContextCopy == null || v == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activityContextCopy.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            // Uses the view's window token, so any view attached to that window can dismiss the
            // keyboard; flags 0 add no extra conditions.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void openSoftKeyboardForView(final Context ctx, final EditText v) {

        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        final Context activityContextCopy = weakCtx.get();

        if (activityContextCopy == null || v == null) {
            return;
        }

        v.setVisibility(View.VISIBLE);
        v.requestFocus();

        // Posts the request on the view's message queue with a 100 ms delay, after the visibility
        // and focus changes above. SHOW_IMPLICIT marks the request as not explicitly made by the
        // user.
        v.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) activityContextCopy.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }, 100);
    }

}
