/*
 * Builds a ProgressDialog with a transparent window background and the app's own progress layout,
 * then returns it dismissed so callers can show it later.
 */
package com.prisalin.buddycare.utils.undefined;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.heraeus.heraeuscare.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public enum ProgressDialogBuilder {
    ;

    /**
     * Returns null when ctx is null. Showing the dialog first runs its own setup, so the later
     * setContentView replaces the default progress layout. The finally block dismisses the dialog
     * in every case, so the returned dialog is configured but not visible.
     */
    public static ProgressDialog createProgressDialog(final Context ctx) {

        WeakReference<Context> weakCtx = new WeakReference<>(ctx);
        Context activityContextCopy = weakCtx.get();


        if (activityContextCopy == null)
            return null;

        ProgressDialog progressDialog = new ProgressDialog(activityContextCopy);

        try {
            progressDialog.show();
            progressDialog.setCancelable(true);
            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_dialog_layout);
        } catch (WindowManager.BadTokenException e) {
            ErrorHandler.logError(e);
        } finally {
            progressDialog.dismiss();
        }

        return progressDialog;
    }


}
