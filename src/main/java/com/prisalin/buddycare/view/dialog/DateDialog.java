package com.prisalin.buddycare.view.dialog;

/**
 * Date picker dialog; only its listener contract is in use.
 */
public class DateDialog {

    /**
     * Empty marker interface with no methods.
     */
    public interface DatePickerFragmentListener {
    }
}
