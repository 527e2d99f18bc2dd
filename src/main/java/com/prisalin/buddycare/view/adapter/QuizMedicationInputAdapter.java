/*
 * Edits a list of medication answers, one row per medication, with name, amount, unit and timing
 * inputs. Typed text is written back into each row's QuestionAnswer through medicationFromHolder,
 * on every text change and before a dialog opens. The unit and timing dialogs are created with the
 * row's position, and updateUnit and updateTiming change the entry at such a position and rebind
 * the whole list. The first row cannot be removed; rows added by addOne can. getValue exposes the
 * edited answers read-only.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.databinding.QuizMedicationInputBinding;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Dosage;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Quantity;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Timing;
import com.prisalin.buddycare.view.dialog.TimingDialog;
import com.prisalin.buddycare.view.dialog.UnitDialog;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class QuizMedicationInputAdapter extends RecyclerView.Adapter<QuizMedicationInputAdapter.ViewHolder> {
    /**
     * The entries being edited; each QuestionAnswer is changed in place by medicationFromHolder,
     * so callers see the edits.
     */
    private final List<QuestionAnswer> mValues = new ArrayList<>();
    /**
     * Used to show the unit and timing dialogs.
     */
    private FragmentManager manager;
    private Context mContext;

    public QuizMedicationInputAdapter(Collection<QuestionAnswer> items, Context ctx, FragmentManager fm) {
        mValues.clear();
        mValues.addAll(items);
        mContext = ctx;
        manager = fm;
    }

    @NonNull
    @Override
    public QuizMedicationInputAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QuizMedicationInputBinding binding = QuizMedicationInputBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new QuizMedicationInputAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizMedicationInputAdapter.ViewHolder holder, int position) {
        // The holder is kept out of reuse, so the text watchers and click listeners added on each
        // bind never end up on a view showing another medication.
        holder.setIsRecyclable(false);
        // medicationFromHolder writes the typed values into this object, so it must be the entry
        // at this position.
        holder.mItem = mValues.get(position);
        QuizMedicationInputBinding binding = holder.binding;

        // Populate the layout with the values
        // Get the medication
        QuestionAnswer item = mValues.get(position);

        String name = item.getName();
        // The dosage, and its quantity and timing, must be non-null here, because the input setup
        // below dereferences them without checks.
        Dosage dosage = item.getDosage();

        binding.quizMedicationEtName.setText(name);

        /* Set input listeners */
        // Close image
        setCloseIcon(position, binding, item);
        // Set volume input listener
        setVolumeInput(binding, item);
        // Unit and timing listeners capture this position, which stays correct because every
        // removal or addition rebinds the whole list.
        setTimingInput(holder, position, binding, item, dosage);
        setUnitInput(holder, position, binding, dosage);

        // Keep the item in step with the typed text, so that a rebind of the list keeps it.
        TextWatcher saveOnChange = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                medicationFromHolder(holder);
            }
        };
        // Watchers are added only after setText has filled every field, so filling the row does
        // not trigger a write-back.
        binding.quizMedicationEtName.addTextChangedListener(saveOnChange);
        binding.quizMedicationEtVolume.addTextChangedListener(saveOnChange);
        binding.quizMedicationEtUnit.addTextChangedListener(saveOnChange);
    }

    /**
     * A unit resource of 0 means no unit was chosen yet and shows the select hint in the secondary
     * colour.
     */
    private void setUnitInput(@NonNull ViewHolder holder, int position, QuizMedicationInputBinding binding, Dosage dosage) {
        // Unit
        TextView tvUnit = binding.quizMedicationTvUnit;
        int unitRes = dosage.getQuantity().getUnitRes();
        if (unitRes == 0) {
            tvUnit.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary));
            tvUnit.setText(R.string.general_hint_select);
        } else {
            tvUnit.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
            tvUnit.setText(mContext.getString(unitRes));
        }

        // Unit other input
        EditText etUnit = binding.quizMedicationEtUnit;
        // The free-text unit field appears only for the "other" unit; for any other choice a
        // stored free-text unit is cleared to null.
        if (unitRes == R.string.general_other) {
            etUnit.setVisibility(View.VISIBLE);
            String unit = dosage.getQuantity().getUnit();
            etUnit.setText(unit);
        } else {
            dosage.getQuantity().setUnit(null);
            etUnit.setVisibility(View.GONE);
        }

        // Unit launch selection dialog
        tvUnit.setOnClickListener((v) -> {
            // Typed text is saved into the entry before the dialog opens, so the rebind after the
            // dialog's choice does not lose it.
            QuestionAnswer item = this.medicationFromHolder(holder);
            mValues.set(position, item);

            // The dialog gets this row's position and the current unit; updateUnit takes the same
            // position to apply a chosen unit.
            UnitDialog.newInstance(position, dosage.getQuantity().getUnitRes()).show(this.manager, "Unit");
        });
    }

    private void setTimingInput(@NonNull QuizMedicationInputAdapter.ViewHolder holder, int position, QuizMedicationInputBinding binding, QuestionAnswer item, Dosage dosage) {
        // Timing
        TextView tvTiming = binding.quizMedicationTvTiming;
        // An empty timing text means nothing was chosen yet and shows the select hint in the
        // secondary colour.
        String timing = dosage.getTiming().toAnswer(mContext);
        if (timing.isEmpty()) {
            tvTiming.setText(R.string.general_hint_select);
            tvTiming.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary));
        } else {
            tvTiming.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
            tvTiming.setText(timing);
        }

        // Timing launch Selection dialog
        tvTiming.setOnClickListener((v) -> {
            QuestionAnswer item1 = this.medicationFromHolder(holder);
            mValues.set(position, item1);

            // The dialog starts from the entry's current timing; updateTiming takes the same
            // position to apply the result.
            TimingDialog.newInstance(position, item.getDosage().getTiming()).show(this.manager, "Timing");
        });
    }

    /**
     * Limits the amount field to numbers from 0 to Quantity.MAX_VALUE and to Quantity.MAX_LENGTH
     * characters.
     */
    private void setVolumeInput(QuizMedicationInputBinding binding, QuestionAnswer item) {
        EditText etVolume = binding.quizMedicationEtVolume;
        etVolume.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // validate input range
                    String newStr = etVolume.getText().toString();
                    try {
                        double newVal = Double.parseDouble(newStr + String.valueOf(source));
                        if (0 <= newVal && newVal <= Quantity.MAX_VALUE) return source;
                    } catch (NumberFormatException ignored) {
                    }
                    return "";
                },
                new InputFilter.LengthFilter(Quantity.MAX_LENGTH)
        });

        etVolume.setText(item.getQuantityValueOrNull());
    }

    private void setCloseIcon(int position, QuizMedicationInputBinding binding, QuestionAnswer item) {
        ImageView imgClose = binding.quizMedicationImgClose;
        // The first row never shows a close icon, so the list keeps at least that entry.
        imgClose.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        imgClose.setOnClickListener((v) -> {
            // Removes the entry by object, not by position, then rebinds every row so the
            // positions captured in listeners match again.
            this.mValues.remove(item);
            this.notifyDataSetChanged();
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Saves the row's typed values into its entry before the holder is let go.
        holder.mItem = medicationFromHolder(holder);
        super.onViewRecycled(holder);
    }

    /**
     * Copies the trimmed name and amount from the row's fields into holder.mItem and returns that
     * same object. The free-text unit is copied only when the unit is "other", matching
     * setUnitInput, which clears it otherwise. holder.mItem must have a dosage with a quantity.
     */
    public QuestionAnswer medicationFromHolder(QuizMedicationInputAdapter.ViewHolder holder) {
        QuizMedicationInputBinding binding = holder.binding;
        QuestionAnswer medication = holder.mItem;

        // Set name
        medication.setName(binding.quizMedicationEtName.getText().toString().trim());

        // Set Quantity value
        Quantity quantity = medication.getDosage().getQuantity();
        quantity.setValue(binding.quizMedicationEtVolume.getText().toString().trim());

        // Set Quantity unit (only if it's "other")
        if (quantity.getUnitRes() == R.string.general_other) {
            quantity.setUnit(binding.quizMedicationEtUnit.getText().toString().trim());
        }

        // Return the populated medication
        return medication;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * View Holder class for views of this list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private QuizMedicationInputBinding binding;
        QuestionAnswer mItem;

        public ViewHolder(QuizMedicationInputBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Appends an entry at the end, which shows a close icon since its position is not 0, and
     * rebinds all rows.
     */
    public void addOne(QuestionAnswer item) {
        mValues.add(item);
        notifyDataSetChanged();
    }

    /**
     * Applies a chosen timing to the entry at pos, creating a Dosage when the entry has none; pos
     * must be a valid index. The full rebind then shows the new timing text.
     */
    public void updateTiming(Timing timing, int pos) {
        // Get the current medication
        QuestionAnswer temp = mValues.get(pos);
        // Get the dosage from it
        Dosage tempDosage = temp.getDosage();

        // Set the new timing
        if (tempDosage == null) {
            tempDosage = new Dosage();
        }
        tempDosage.setTiming(timing);

        // Set dosage on medication
        temp.setDosage(tempDosage);

        // Set the medication back to the list
        mValues.set(pos, temp);

        // Notify for the change
        notifyDataSetChanged();
    }

    /**
     * Applies a chosen unit resource to the entry at pos, creating a missing Dosage or Quantity
     * first. The rebind shows the unit label and shows or hides the free-text unit field to match.
     */
    public void updateUnit(int unitRes, int pos) {
        // Get the current medication
        QuestionAnswer item = mValues.get(pos);
        // Get the dosage from it
        Dosage tempDosage = item.getDosage();
        if (tempDosage == null) {
            tempDosage = new Dosage();
        }

        // Get the current quantity
        Quantity temQuant = tempDosage.getQuantity();
        if (temQuant == null) {
            temQuant = new Quantity();
        }
        // Set the new unit
        temQuant.setUnitRes(unitRes);

        // Set it back to dosage
        tempDosage.setQuantity(temQuant);

        // Set dosage on medication
        item.setDosage(tempDosage);

        // Set the medication back to the list
        mValues.set(pos, item);

        // Notify for the change
        notifyDataSetChanged();
    }

    /**
     * A read-only view of the list, but its QuestionAnswer objects are the ones still being
     * edited.
     */
    public List<QuestionAnswer> getValue() {
        return Collections.unmodifiableList(mValues);
    }
}
