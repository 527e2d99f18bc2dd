/*
 * Shows modal alert dialogs through a shared instance that holds the hosting Context weakly. The
 * public show methods turn string resources into text against that Context and hand it to a few
 * private builders, which set the title, message and buttons and then display the dialog. Several
 * overloads catch a missing string resource and show the general error dialog instead of failing.
 * Each builder reads contextRef again when it runs, so the instance must have been obtained with
 * the Context that should host the dialog.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.heraeus.heraeuscare.R;

import java.lang.ref.WeakReference;

public final class DialogHelper {

    /**
     * Shared instance that getInstance replaces whenever it is called with a different Context.
     */
    private static volatile DialogHelper instance = null;

    /**
     * A weak reference, so the helper does not keep the referenced Context reachable. Once that
     * Context is collected, get() returns null.
     */
    private WeakReference<Context> contextRef;

    private DialogHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Get the instance of DialogHelper based on the given {@code Context}
     *
     * @param context the {@code Context}
     * @return the instance of DialogHelper
     */
    public static DialogHelper getInstance(Context context) {
        // A new instance is created when none exists or when the held Context is not equal to the
        // given one. Example: a call from screen A and then from screen B gives two different
        // instances, and the one for A is dropped.
        if (instance == null || !context.equals(instance.contextRef.get())) {
            synchronized (DialogHelper.class) {
                instance = new DialogHelper(context);
            }
        }

        return instance;
    }

    // REGION Multi Resource Supported CALL BACK EVENT
    public void showBoringDialog(@StringRes int titleResId, @StringRes int messageResId) {
        Context context = contextRef.get();
        try {
            // getString throws Resources.NotFoundException for an unknown id, and that exception
            // is turned into the general error dialog.
            buildBoringDialog(context.getString(titleResId), context.getString(messageResId));
        } catch (Resources.NotFoundException ignored) {
            showGeneralErrorDialog();
        }
    }

    public void showYesNoDialog(
            @StringRes int titleResId, @StringRes int messageResId, @StringRes int negativeStringId,
            @StringRes int positiveStringId, OnClickListener onClickListener) {
        Context context = contextRef.get();
        // The caller supplies both button labels. The negative button only dismisses the dialog,
        // and the positive click goes to onClickListener.
        buildBooleanDialog(context.getString(titleResId), context.getString(messageResId), negativeStringId,
                positiveStringId, onClickListener);
    }

    public void showYesNoDialog(
            @StringRes int titleResId, @StringRes int messageResId, OnClickListener onClickListener) {
        Context context = contextRef.get();
        // Uses the quest_no and quest_yes strings as the negative and positive labels.
        buildBooleanDialog(context.getString(titleResId), context.getString(messageResId), R.string.quest_no, R.string
                .quest_yes, onClickListener);
    }

    public void showBoringDialog(
            @StringRes int titleResId, @StringRes int messageResId, DialogCallback callback) {
        Context context = contextRef.get();
        try {
            buildBoringDialog(context.getString(titleResId), context.getString(messageResId), callback);
        } catch (Resources.NotFoundException ignored) {
            showGeneralErrorDialog();
        }
    }

    /**
     * All in one modular for showing string dialog.
     *
     * @param titleResID       the title string
     * @param messageResID     the message
     * @param dialogCallback   the click callback
     * @param ctaLabelStringId the button label
     */
    public void showBoringDialog(
            @StringRes int titleResID, @StringRes int messageResID, DialogCallback dialogCallback,
            @StringRes int ctaLabelStringId) {
        Context context = contextRef.get();
        try {
            buildBoringDialog(
                    context.getString(titleResID),
                    context.getString(messageResID),
                    dialogCallback,
                    ctaLabelStringId
            );
        } catch (Resources.NotFoundException ignored) {
            showGeneralErrorDialog();
        }
    }

    public void showBoringDialog(
            String titleResObj, String messageResObj, DialogCallback dialogCallback) {
        try {
            // The title and message are already text here, so the catch can only cover resource
            // lookups made inside the builder.
            buildBoringDialog(titleResObj, messageResObj, dialogCallback);
        } catch (Resources.NotFoundException ignored) {
            showGeneralErrorDialog();
        }
    }

    public void showBoringDialog(CharSequence titleResObj, CharSequence messageResObj) {
        // No resource lookup and no catch: the text is shown exactly as given.
        buildBoringDialog(titleResObj, messageResObj);
    }

    public void showBoringDialog(CharSequence messageResObj) {
        Context context = contextRef.get();
        // Calls that pass only a message get general_error_title as the title.
        buildBoringDialog(context.getString(R.string.general_error_title), messageResObj);
    }

    public void showBoringDialog(@StringRes int messageResId) {
        Context context = contextRef.get();
        buildBoringDialog(context.getString(R.string.general_error_title), context.getString(messageResId));
    }
    // END REGION

    // REGION Direct Resource CALL BACK EVENT
    public void showErrorDialogWithClickListener(
            CharSequence messageResObj, @StringRes int titleResId, @StringRes int buttonTxtResId,
            OnClickListener onClickListener) {
        Context context = contextRef.get();
        // The title comes from a resource, while the message is passed through as text.
        buildSingleButtonDialog(context.getString(titleResId), messageResObj, buttonTxtResId, onClickListener);
    }

    public void showErrorDialogWithClickListener(
            @StringRes int titleResId, @StringRes int messageResId,
            @StringRes int buttonTxtResId, OnClickListener onClickListener) {
        Context context = contextRef.get();
        buildSingleButtonDialog(context.getString(titleResId), context.getString(messageResId), buttonTxtResId,
                onClickListener);
    }

    /**
     * The fallback that the catch blocks above use. It resolves its own two strings, so it also
     * needs the Context to still be present.
     */
    public void showGeneralErrorDialog() {
        Context context = contextRef.get();
        buildBoringDialog(context.getString(R.string.general_error_title), context.getString(R.string
                .general_error_message));
    }

    /**
     * The dialog cannot be dismissed by back press or an outside tap because
     * buildSingleButtonDialog turns cancelling off. The only button is labeled additional_btn_ok.
     */
    public void showNonCancelableDialog(@StringRes int titleResid, @StringRes int messageResId,
                                        OnClickListener onClickListener) {
        final Context context = contextRef.get();
        buildSingleButtonDialog(context.getString(titleResid), context.getString(messageResId),
                R.string.additional_btn_ok, onClickListener);
    }

    // region Helper private methods
    private void buildBoringDialog(CharSequence title, CharSequence message) {
        Context context = contextRef.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // With cancelling off, back press and taps outside the dialog do not close it, so only the
        // button does.
        builder.setCancelable(false);

        // The empty listener still closes the dialog, because AlertDialog dismisses itself after a
        // button's listener runs.
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {

        });

        // show() creates and displays the dialog in one step. findViewById only finds views once
        // this has happened and the content exists.
        AlertDialog dialog = builder.show();

        // Sets a fixed content description on the root view when the layout has that id. A layout
        // without it returns null and is left unchanged.
        View actionBarRootView = dialog.findViewById(R.id.action_bar_root);

        if (actionBarRootView != null)
            actionBarRootView.setContentDescription("login_dialog_error");
    }

    private void buildBoringDialog(
            CharSequence title, CharSequence message, DialogCallback dialogCallback,
            @StringRes int ctaLabelStringId) {
        Context context = contextRef.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        // dialogCallback must not be null. It is only used when the button is clicked, and it is
        // called with no arguments.
        builder.setPositiveButton(ctaLabelStringId, (dialog, which) -> dialogCallback.onPositiveButtonClick());

        AlertDialog dialog = builder.show();

        View actionBarRootView = dialog.findViewById(R.id.action_bar_root);
        if (actionBarRootView != null)
            actionBarRootView.setContentDescription("login_dialog_error");
    }

    private void buildBoringDialog(
            CharSequence title, CharSequence message, DialogCallback dialogCallback) {
        Context context = contextRef.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        // Works the same as the labeled variant but uses the platform's "yes" string as the button
        // label.
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> dialogCallback.onPositiveButtonClick());

        AlertDialog dialog = builder.show();

        View actionBarRootView = dialog.findViewById(R.id.action_bar_root);

        if (actionBarRootView != null)
            actionBarRootView.setContentDescription("login_dialog_error");
    }

    private void buildBooleanDialog(CharSequence title, CharSequence message, @StringRes int negativeStringId,
                                    @StringRes int positiveStringId, OnClickListener onClickListener) {
        Context context = contextRef.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The caller's listener receives the dialog and the BUTTON_POSITIVE id when the positive
        // button is clicked.
        builder.setPositiveButton(positiveStringId, onClickListener);
        // Setting no cancelable flag leaves the default (true), so unlike the other builders this
        // dialog can also be closed by back press or an outside tap.
        builder.setNegativeButton(negativeStringId, (dialog, which) -> {
            // Nothing to do. Just dismiss...
        });

        // create() is used instead of show() so the show listener can be attached before display.
        // getButton only returns buttons once the dialog is showing, which is why the colours are
        // applied inside that listener.
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color
                    .tab_bar));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color
                    .status_urgent));
        });

        dialog.show();
    }

    private void buildSingleButtonDialog(
            CharSequence title, CharSequence message, @StringRes int buttonTxtResId, OnClickListener onClickListener) {
        Context context = contextRef.get();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        // Only a positive button is added. It is labeled from buttonTxtResId, and its click goes
        // to the caller's listener.
        builder.setPositiveButton(buttonTxtResId, onClickListener);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color
                    .tab_bar));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color
                    .status_urgent));
        });

        dialog.show();
    }
    // endregion


    public interface DialogCallback {
        /**
         * OKAY button click callback on Dialog
         */
        void onPositiveButtonClick();
    }

}
