/*
 * Lists the descriptions of the DateChoice items passed in its arguments and reports the id of the
 * tapped item to the host activity. Descriptions are copied in list order, so the tapped index
 * maps straight back to choiceDTOs.get(which). The host must implement DateChoicDialogListener,
 * which is checked on attach and dropped on detach.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.prisalin.buddycare.model.pojo.timeline.DateChoice;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

public class DateChoiceDialog extends DialogFragment {

    /**
     * Kept as a field so the click lambda can map the tapped index back to its DateChoice.
     */
    private List<DateChoice> choiceDTOs;
    private DateChoicDialogListener mListener;

    @FunctionalInterface
    public interface DateChoicDialogListener {
        void onDateChoiceSelected(String id);
    }

    public static DateChoiceDialog newInstance(final ArrayList<DateChoice> choices) {
        DateChoiceDialog result = new DateChoiceDialog();
        final Bundle args = new Bundle();
        args.putParcelableArrayList("ArgChoices", choices);
        result.setArguments(args);
        return result;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Missing arguments give an empty list, which shows a dialog with no items.
        choiceDTOs = getArguments() == null ?
                new ArrayList<>() :
                getArguments().getParcelableArrayList("ArgChoices");

        // Convert ArrayList to Arrays
        final CharSequence[] items = new CharSequence[choiceDTOs.size()];
        for (int idx = 0, end = choiceDTOs.size(); idx < end; idx++) {
            final DateChoice choice = choiceDTOs.get(idx);
            // items[idx] keeps the same index as choiceDTOs, so a tap can be mapped back to its
            // choice.
            items[idx] = choice.getDescription();
        }

        // Create dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With no context the dialog comes up without a title or items.
        if(getContext() == null) {
            return builder.create();
        }

        builder.setTitle(getContext().getString(R.string.timeline_dialog_title_select_date))
                .setItems(items, (dialog, which) -> {
                    // The listener is null after onDetach, so a late tap is ignored.
                    if (null != mListener) {
                        mListener.onDateChoiceSelected(choiceDTOs.get(which).getId());
                    }
                });

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof DateChoicDialogListener)) {
            // The host activity must implement the listener. Otherwise attaching fails at once.
            throw new RuntimeException(context + " must implement onDateChoiceDialogItemListener");
        }
        mListener = (DateChoicDialogListener) context;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
