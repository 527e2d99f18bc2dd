package com.prisalin.buddycare.view.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.prisalin.buddycare.utils.undefined.LocaleHelper;

import java.util.Calendar;

/**
 *
 * Description: Time picker; 24-hour view unless the app language is English
 */
public class TimeDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private TimePickerFragmentListener mListener;

    /**
     * Public. Throws if the parent does not implement TimePickerFragmentListener.
     */
    public void onAttachToParentFragment(Fragment fragment) {
        try {
            mListener = (TimePickerFragmentListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment + " must implement TimePickerFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep reference in parent fragment
        onAttachToParentFragment(getParentFragment());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Create a new instance of TimePickerDialog and return it
        boolean defaultLangFlag = !"en".equals(LocaleHelper.getLanguage(getContext()));
        return new TimePickerDialog(getActivity(), this, hour, minute, defaultLangFlag);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mListener.onTimeSet(hourOfDay, minute);
    }

    @FunctionalInterface
    public interface TimePickerFragmentListener {
        void onTimeSet(int hourOfDay, int minute);
    }
}
