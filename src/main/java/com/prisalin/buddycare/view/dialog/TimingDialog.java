/*
 * Edits when a medication is taken: morning, noon, evening, night, and an "other" choice with a
 * free-text explanation. newInstance stores the row index and the current Timing, onCreate takes
 * the parent fragment as the listener, and onCreateDialog prefills the checkboxes and builds a new
 * Timing when OK is pressed. The index is passed back unchanged so the parent knows which entry
 * the result belongs to.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.databinding.TimingDialongBinding;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Timing;
import com.heraeus.heraeuscare.R;

/**
 *
 * Description: Collect medication timing information
 */
public class TimingDialog extends DialogFragment {

    private TimingDialogListener mListener;

    public TimingDialog() {}

    public static TimingDialog newInstance(int index, Timing timing) {
        TimingDialog fragment = new TimingDialog();

        Bundle args = new Bundle();
        args.putInt("Index", index);
        args.putParcelable("Timing", timing);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null || mListener == null || getArguments() == null)
            return emptyDialog();

        // getInt gives 0 when the key is missing.
        int pos = getArguments().getInt("Index");
        // A null Timing leaves every checkbox unchecked and the explanation field in its layout
        // state.
        Timing timer = getArguments().getParcelable("Timing");

        FragmentActivity activity = getActivity();
        Dialog dialog = new Dialog(activity);
        if (dialog.getWindow() == null || mListener == null)
            return emptyDialog();

        LayoutInflater inflater = LayoutInflater.from(activity);
        TimingDialongBinding binding = DataBindingUtil.inflate(inflater, R.layout.timing_dialong, null, false);
        if (timer != null) {
            // The four time checkboxes are restored only when the timing is marked selected; the
            // explanation is restored on its own test below.
            if (timer.isSelected()) {
                binding.checkboxMorning.setChecked(timer.isMorning());
                binding.checkboxNoon.setChecked(timer.isNoon());
                binding.checkboxEvening.setChecked(timer.isEvening());
                binding.checkboxNight.setChecked(timer.isNight());
            }
            if (timer.hasExplain()) {
                // Checked before the listener below is attached, so the field's visibility has to
                // be set by hand here.
                binding.checkboxOther.setChecked(true);
                binding.etExplain.setVisibility(View.VISIBLE);
                binding.etExplain.setText(timer.getExplain());
            }
        }
        binding.checkboxOther.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                binding.etExplain.setVisibility(View.VISIBLE);
            else {
                // Unchecking "other" clears the text, so a stale explanation is not sent with
                // "other" off.
                binding.etExplain.setText("");
                binding.etExplain.setVisibility(View.GONE);
            }
        });
        binding.btnOk.setOnClickListener(v -> {
            boolean morning = binding.checkboxMorning.isChecked();
            boolean noon = binding.checkboxNoon.isChecked();
            boolean evening = binding.checkboxEvening.isChecked();
            boolean night = binding.checkboxNight.isChecked();
            boolean other = binding.checkboxOther.isChecked();
            // A fresh Timing is built on each tap; the one passed in is not changed.
            Timing medicationTiming = new Timing()
                .setMorning(morning)
                .setNoon(noon)
                .setEvening(evening)
                .setNight(night)
                .setOther(other);

            String explain = binding.etExplain.getText().toString();
            // The explanation is stored even when "other" is off; the field is cleared in that
            // case, so it is normally empty.
            medicationTiming.setExplain(explain);
            // Check timing and explanation
            // Timing explain needs to be filled with specification
            if (medicationTiming.isOther() && !medicationTiming.hasExplain())
                Toast.makeText(getContext(), R.string.quest_explain, Toast.LENGTH_SHORT).show();
            else {
                // Reached when "other" is off or has an explanation. Example: "other" checked with
                // an empty field shows the hint and keeps the dialog open; after text is typed,
                // the same tap sends the timing with the index.
                mListener.onTimingSelected(medicationTiming, pos);
                dismiss();
            }
        });
        // Requested before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());

        return dialog;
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

    private void onAttachToParentFragment(Fragment fragment) {
        try {
            // A null parent casts without error and leaves mListener null, so onCreateDialog
            // returns the empty dialog.
            mListener = (TimingDialogListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment + " must implement TimingDialogListener");
        }
    }

    @FunctionalInterface
    public interface TimingDialogListener {
        void onTimingSelected(Timing timing, int position);
    }
}
