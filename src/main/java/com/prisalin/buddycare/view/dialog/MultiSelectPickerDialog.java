/*
 * Shows a checkable list of Timings and returns the checked ones when Done is pressed. The
 * constructor copies the given list into mValues and keeps the context, start position and
 * listener in fields. The adapter reports each toggle through onItemStateChange, which sets the
 * checked flag on the shared Timings objects, and getResult then filters them. clearCheckedValues
 * reaches the adapter only after the dialog has been built.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Timings;
import com.prisalin.buddycare.view.adapter.MultiSelectDialogAdapter;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectPickerDialog extends DialogFragment implements MultiSelectDialogAdapter.MultiSelectAdapterListener {

    /**
     * The list is a fresh one, but it holds the caller's Timings instances, so checked flags set
     * here are also visible to the caller.
     */
    private List<Timings> mValues = new ArrayList<>();
    private Context mContext;
    private MultiSelectDialogAdapter mAdapter;
    private int currentPosition;
    private MultiSelectDialogListener mListener;

    public MultiSelectPickerDialog() {
    }

    public MultiSelectPickerDialog(List<Timings> list, Context context, int currentPosition, MultiSelectDialogListener mListener) {
        mValues.clear();
        mValues.addAll(list);
        mContext = context;
        this.currentPosition = currentPosition;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A dialog recreated by the system has no context or listener left, so it shows empty.
        if (mContext == null) return new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.multiselect_picker_dialog, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.multi_select_dialog_recycler_view);
        Button doneBtn = view.findViewById(R.id.multi_select_dialog_btn_done);
        mAdapter = new MultiSelectDialogAdapter(mValues, mContext, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // Scrolls so the item at currentPosition is visible when the dialog opens.
        recyclerView.scrollToPosition(currentPosition);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        doneBtn.setOnClickListener(v -> {
            // The dialog closes before the listener runs. The listener is called without a null
            // check, so it must have been supplied.
            dialog.dismiss();
            mListener.onItemsSelect(getResult());

        });
        return dialog;
    }

    /**
     * Keeps the order of mValues and returns an empty list when nothing is checked.
     */
    private List<Timings> getResult() {
        List<Timings> result = new ArrayList<>();
        for (Timings item : mValues) {
            if (item.isChecked()) {
                result.add(item);
            }
        }
        return result;
    }

    public void clearCheckedValues() {
        if (mAdapter != null) {
            mAdapter.clearCheckedValues();
        }
    }

    public interface MultiSelectDialogListener {
        void onItemsSelect(List<Timings> items);
    }

    @Override
    public void onItemStateChange(boolean isChecked, int position) {
        // position indexes mValues, which works because the adapter is built on this same list in
        // onCreateDialog.
        mValues.get(position).setChecked(isChecked);
    }
}
