/*
 * Shows two number wheels in an AlertDialog. The caller gives the display strings and starting
 * index for each wheel, and singular and plural words for a label. The label switches between
 * those words according to the number in the first wheel's current entry. Pressing done passes
 * both wheels' selected indexes, not their strings, to the listener set through
 * setCustomNumberPickerListener. All inputs live in fields set by the constructor rather than in
 * arguments, so they exist only in this instance, and one built by the no-argument constructor
 * shows an empty dialog.
 */
package com.prisalin.buddycare.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.prisalin.buddycare.utils.undefined.DecimalHelper;
import com.heraeus.heraeuscare.R;

public class CustomNumberPickerDialog extends DialogFragment {

    /**
     * Indexes into firstValues and secondValues, kept up to date by the wheels' change listeners.
     */
    private int firstCurrentPosition;
    private int secondCurrentPosition;
    private String[] firstValues;
    private String[] secondValues;
    private String singularWord;
    private String pluralWord;
    private Context mContext;

    private NumberPicker firstPicker;
    private NumberPicker secondPicker;
    private TextView relatedWordTV;

    private CustomNumberPickerListener mListener;

    /**
     * Used when the framework recreates the fragment. Every field stays null, which onCreateDialog
     * detects through mContext.
     */
    public CustomNumberPickerDialog() {
    }

    /**
     * Constructor: receive values and initial positions from outside
     *
     * @param context
     * @param firstValues
     * @param secondValues
     * @param singularWord      the word used in singular form
     * @param pluralWord        the word used in plural form
     * @param firstCurrentPosition
     * @param secondCurrentPosition
     */
    public CustomNumberPickerDialog(final Context context, final String[] firstValues, final String[] secondValues,
                                    final String singularWord, final String pluralWord,
                                    final int firstCurrentPosition, final int secondCurrentPosition) {
        mContext = context;
        this.firstValues = firstValues;
        this.secondValues = secondValues;
        this.singularWord = singularWord;
        this.pluralWord = pluralWord;

        this.firstCurrentPosition = firstCurrentPosition;
        this.secondCurrentPosition = secondCurrentPosition;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // A dialog recreated by the system has no values left, so it shows empty.
        if (mContext == null) return new AlertDialog.Builder(getActivity()).create();
        // The stored context is used for inflation, not getContext().
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.custom_number_picker_dialog, null, false);

        firstPicker = dialogView.findViewById(R.id.first_numb_picker);
        secondPicker = dialogView.findViewById(R.id.second_numb_picker);
        relatedWordTV = dialogView.findViewById(R.id.related_word_tv);

        // The pickers must be found before these run, and changeRelatedWord below needs
        // relatedWordTV and firstValues already set.
        initFirstPicker();
        initSecondPicker();

        // init related word
        changeRelatedWord(firstCurrentPosition);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // The done button reports indexes from getValue(). For example, with firstValues
        // {"1","2","3"} and "2" showing, the first value passed is 1.
        dialogBuilder
                .setView(dialogView)
                .setTitle(" ")
                .setPositiveButton(getString(R.string.qs_done_title), (dialog, which) ->
                        mListener.onValueChange(firstPicker.getValue(), secondPicker.getValue()));
        final AlertDialog dialog = dialogBuilder.create();
        // The button colour is set in the show listener because an AlertDialog creates its buttons
        // only when it is shown.
        dialog.setOnShowListener(dia -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.yob_positive_btn)));
        return dialog;
    }

    /**
     * Init logic, values for secondPicker
     */
    private void initSecondPicker() {
        // The displayed values are set before the maximum, and the minimum stays 0, so the valid
        // indexes are 0 to length-1. An empty array makes the maximum -1, which NumberPicker
        // rejects.
        secondPicker.setDisplayedValues(secondValues);
        secondPicker.setMaxValue(secondValues.length - 1);
        secondPicker.setValue(secondCurrentPosition);
        // With no wrapping, the wheel stops at the first and last entries.
        secondPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        secondPicker.setOnValueChangedListener((final NumberPicker picker, final int oldVal, final int newVal) -> {
            // The index is tracked here, but the done button reads secondPicker.getValue()
            // directly.
            secondCurrentPosition = newVal;
        });
    }

    /**
     * Init logic, values for firstPicker
     */
    private void initFirstPicker() {
        firstPicker.setDisplayedValues(firstValues);
        firstPicker.setMaxValue(firstValues.length - 1);
        firstPicker.setValue(firstCurrentPosition);
        firstPicker.setWrapSelectorWheel(false);
        firstPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        firstPicker.setOnValueChangedListener((final NumberPicker picker, final int oldVal, final int newVal) -> {
            firstCurrentPosition = newVal;
            // The label is updated on every change of the first wheel because its plural form
            // depends on that wheel's number.
            changeRelatedWord(newVal);
        });
    }

    /**
     * change related word in singular form into plural or inverse according to current position
     *
     * @param currentPosition
     */
    private void changeRelatedWord(final int currentPosition) {
        // A negative index leaves the label as it is.
        if (currentPosition < 0) {
            return;
        }

        // Uses the singular word only when the entry's integer value from DecimalHelper is exactly
        // 1. For example, with {"0","1","2"}, index 1 gives singular, and indexes 0 and 2 give
        // plural.
        if (DecimalHelper.getIntegerValue(firstValues[currentPosition]) == 1) {
            relatedWordTV.setText(singularWord);
        } else {
            relatedWordTV.setText(pluralWord);
        }
    }

    /**
     * set CustomNumberPickerListener for the current class instance
     *
     * @param mListener
     */
    public void setCustomNumberPickerListener(CustomNumberPickerListener mListener) {
        this.mListener = mListener;
    }

    /**
     * set first current position for the current class instance
     */
    public void setFirstCurrentPosition(final int firstCurrentPosition) {
        // This has an effect only if called before onCreateDialog, which reads the field when
        // setting up the first wheel.
        this.firstCurrentPosition = firstCurrentPosition;
    }

    /**
     * Simple callback to transfer data out
     */
    public interface CustomNumberPickerListener {
        void onValueChange(int firstValue, int secondValue);
    }

}
