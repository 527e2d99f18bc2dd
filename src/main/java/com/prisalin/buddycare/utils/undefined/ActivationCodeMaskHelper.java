/*
 * Formats an activation code typed into a text field by inserting " - " after the third and sixth
 * characters, then hands the result to a listener that decides how to show it. onTextChanged
 * records whether the edit deleted text and stores the current text. afterTextChanged then either
 * formats that text or trims it.
 */
package com.prisalin.buddycare.utils.undefined;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

public class ActivationCodeMaskHelper implements TextWatcher {
    private String text;
    /**
     * Set while formatting, so that a nested callback, raised if the listener writes the text back
     * into the field, returns at once.
     */
    private boolean isRunning=false;
    private boolean isDeleting=false;
    private MaskTextChangeListener mListener;

    public ActivationCodeMaskHelper(MaskTextChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before > count) {
            isDeleting = true;

            text = s.toString();
        } else {
            isDeleting = false;

            // Separators are stripped before reformatting so they are not doubled. When deleting,
            // the raw text is kept instead.
            text = s.toString().replaceAll(" - ", "");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isRunning) return;

        if (isDeleting) {
            deletingText();
            return;
        }

        if (text.length() == 10) return;

        formattingText();
    }

    private void formattingText() {
        isRunning=true;

        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Example: the text "1234567" becomes "123 - 456 - 7".
        for (int i = 0, n = text.length(); i < n; i++) {
            sb.append(text.charAt(i));
            if (i==2) {
                sb.append(" - ");
            }

            if (i==5) {
                sb.append(" - ");
            }
        }

        mListener.onTextChanged(sb.toString());

        isRunning=false;
    }

    private void deletingText() {
        // Deleting one space of a separator also removes the rest of it and the character before
        // it. "123 - 456 -" (11 characters) becomes "123 - 45", and "123 -" (5 characters) becomes
        // "12".
        if (text.length() == 11) {
            text = text.substring(0, 8);
            mListener.onTextChanged(text);
        }

        if (text.length() == 5) {
            text = text.substring(0, 2);
            mListener.onTextChanged(text);
        }
    }

    public interface MaskTextChangeListener {
        void onTextChanged(String maskedText);
    }
}
