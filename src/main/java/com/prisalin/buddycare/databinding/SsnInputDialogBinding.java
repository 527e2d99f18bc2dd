/*
 * Holds the typed views of an SSN input dialog: a button and two EditTexts for contact and SSN.
 * The fields are final and are set once by the constructor, with a subclass supplying the views.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class SsnInputDialogBinding extends ViewDataBinding {
  public final Button ssnInputBtn;

  public final EditText ssnInputContact;

  public final EditText ssnInputSsn;

  protected SsnInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button ssnInputBtn, EditText ssnInputContact, EditText ssnInputSsn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ssnInputBtn = ssnInputBtn;
    this.ssnInputContact = ssnInputContact;
    this.ssnInputSsn = ssnInputSsn;
  }
}
