/*
 * Opens the platform DatePickerDialog at today's date and passes the picked date to the parent
 * fragment's listener. The month follows the Calendar and DatePicker convention of counting from
 * zero and is passed on unchanged, so March arrives as 2.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

/**
 * Lets the user pick a date
 */
public class DateSelectorDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private DatePickerFragmentListener mListener;

    @FunctionalInterface
    public interface DatePickerFragmentListener {
        /**
         * Simple callback to receive data
         *
         * @param yearOfBirth
         * @param monthOfBirth
         * @param dayOfBirth
         */
        void onDateSet(int yearOfBirth, int monthOfBirth, int dayOfBirth);
    }

    public DateSelectorDialog() {
    }

    /**
     * With no parent fragment the cast of null succeeds and the listener stays null. A parent that
     * does not implement the interface fails here.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            this.mListener = (DatePickerFragmentListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment + " must implement DatePickerFragment");
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be bound here, before the user can pick a date and trigger onDateSet.
        this.onAttachToParentFragment(getParentFragment());
    }

    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // start at today's date
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, which is the form DatePickerDialog expects.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Year, zero-based month and day are passed on as received.
        mListener.onDateSet(year, month, day);
    }
}
