/*
 * Lets the user pick one of a fixed set of labels on a wheel and reports the chosen index when
 * Done is tapped. The constructor supplies the labels and the starting index, and onCreateDialog
 * builds the picker from them. The positive button stores the picker value in currentValue and
 * then passes it to the listener given through setValueChangeListener.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.heraeus.heraeuscare.R;

public class NumberPickerDialog extends DialogFragment {
    /**
     * These are the labels shown by the picker; the picker value is an index into this array.
     */
    private String[] values;
    private int currentValue;
    private NumberPicker.OnValueChangeListener valueChangeListener;

    public NumberPickerDialog() {
    }

    /**
     * currentValue is the starting index and has to lie between 0 and values.length - 1.
     */
    public NumberPickerDialog(String[] values, int currentValue) {
        this.values = values;
        this.currentValue = currentValue;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog recreated by the system has no values left, so it shows empty.
        if (values == null) return new AlertDialog.Builder(getActivity()).create();
        NumberPicker picker = createNumberPicker();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(picker);
        builder.setTitle(" ");

        builder.setPositiveButton(getString(R.string.qs_done_title), (dialog, which) -> onPositiveButtonClick(picker));

        AlertDialog dialog = builder.create();

        // The button colour is applied in the show listener, at a point when the dialog's buttons
        // exist.
        dialog.setOnShowListener(dialog1 -> {
            AlertDialog aDialog = (AlertDialog) dialog1;

            aDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.yob_positive_btn));

        });

        return dialog;
    }

    private NumberPicker createNumberPicker() {
        ContextThemeWrapper ctx = new ContextThemeWrapper(getActivity(), R.style.NumberPickerStyle);
        NumberPicker picker = new NumberPicker(ctx);
        picker.setDisplayedValues(values);
        // The minimum stays at the picker default of 0, so three labels give the range 0 to 2, and
        // each index shows values[index].
        picker.setMaxValue(values.length - 1);
        picker.setValue(currentValue);
        // Wrapping is turned off, so scrolling stops at the first and last labels.
        picker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private void onPositiveButtonClick(NumberPicker picker) {
        this.currentValue = picker.getValue();
        // currentValue is passed as both the old and the new value, so the listener receives only
        // the chosen index.
        valueChangeListener.onValueChange(picker, currentValue, currentValue);
    }

    public void setValueChangeListener(NumberPicker.OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
