/*
 * Lets the user choose a measurement unit from Quantity.UNITS and returns the chosen unit's string
 * resource id, with the row index, to the parent fragment. newInstance stores the index and the
 * current unit's resource id, and onCreateDialog builds one radio button per unit and checks the
 * current one. The OK handler maps the checked button's label back to its resource id through
 * getUnitResID.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.databinding.UnitDialogBinding;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Quantity;
import com.heraeus.heraeuscare.R;

/**
 *
 * Description: Collect current measurement unit
 */
public class UnitDialog extends DialogFragment {
    private UnitDialogListener mListener;

    /**
     * Create instances through newInstance. The framework needs this public constructor to
     * recreate the fragment.
     */
    public UnitDialog() {}

    public static UnitDialog newInstance(int index, int resID) {
        UnitDialog fragment = new UnitDialog();

        Bundle args = new Bundle();
        args.putInt("Index", index);
        args.putInt("ResourceID", resID);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null || mListener == null || getArguments() == null)
            return emptyDialog();

        int pos = getArguments().getInt("Index");
        // Holds a string resource id from Quantity.UNITS; a missing key gives 0, which checks no
        // button.
        int resID = getArguments().getInt("ResourceID");
        FragmentActivity activity = getActivity();
        Dialog dialog = new Dialog(activity);
        if (dialog.getWindow() == null || mListener == null)
            return emptyDialog();

        LayoutInflater inflater = LayoutInflater.from(activity);
        UnitDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.unit_dialog, null, false);

        RadioGroup radioGroup = binding.radioGroupUnit;
        int[] units = Quantity.UNITS;
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The wrapper applies the quiz_radio_btn style to buttons created in code, which have no
        // XML to carry a style.
        ContextThemeWrapper contextThemeWrapper =
            new ContextThemeWrapper(getContext(), R.style.quiz_radio_btn);
        // Buttons are added in UNITS order, so child i matches units[i] as long as the group
        // starts with no children of its own.
        for(int i = 0, size = units.length; i < size; ++i) {
            int unit = units[i];
            RadioButton btnPrice = new RadioButton(contextThemeWrapper);
            // unit is a string resource id, so setText loads the label text.
            btnPrice.setText(unit);
            btnPrice.setTextColor(getResources().getColor(R.color.text_primary));
            radioGroup.addView(btnPrice, params);
            // RadioGroup gives a generated id to children added without one, which is what check
            // needs.
            if (unit == resID) radioGroup.check(radioGroup.getChildAt(i).getId());
        }
        binding.btnOk.setOnClickListener(v -> {
            int selectedPosId = radioGroup.getCheckedRadioButtonId();
            // -1 means no button is checked, so OK does nothing and the dialog stays open.
            if (selectedPosId == -1) return;

            RadioButton checkedRadioBtn = binding.getRoot().findViewById(selectedPosId);
            String text = checkedRadioBtn.getText().toString();
            // The label is the only link back to the unit here; if two units share one label, the
            // first in UNITS wins.
            int unitResID = getUnitResID(text);
            mListener.onUnitSelect(unitResID, pos);
            dismiss();
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());

        return dialog;
    }

    // Maps the selected label back to its unit string resource, 0 if none matches
    private int getUnitResID(String text) {
        int[] units = Quantity.UNITS;
        for (int unitResID : units)
            if (text.equals(getString(unitResID))) return unitResID;

        // 0 is not a valid Android resource id, so it cannot be mistaken for a real unit.
        return 0;
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep reference in parent fragment
        onAttachToParentFragment(getParentFragment());
    }

    public void onAttachToParentFragment(Fragment fragment) {
        try {
            // A null parent casts without error and leaves mListener null, so onCreateDialog
            // returns the empty dialog.
            mListener = (UnitDialogListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment + " must implement UnitDialogListener");
        }
    }

    @FunctionalInterface
    public interface UnitDialogListener {
        void onUnitSelect(int resID, int position);
    }
}
