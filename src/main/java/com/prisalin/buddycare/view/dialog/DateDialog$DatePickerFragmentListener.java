package com.prisalin.buddycare.view.dialog;

/**
 * Empty marker interface with no methods.
 */
public interface DateDialog$DatePickerFragmentListener {
}
