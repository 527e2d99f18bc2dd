/*
 * Holds an editable list of medication dosages, one text field per row; a tap on the field, or a
 * press on its right-hand icon, is reported to DosageAdapterListener. The owner changes the list
 * through addDosage, updateDosage, removeDosage and setDosages. The first three notify
 * RecyclerView of just the changed position, and setDosages notifies it of everything. Positions
 * sent to the listener are read with getAdapterPosition when the event happens, so they match the
 * list after earlier inserts and removals.
 */
package com.prisalin.buddycare.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.StringHelper;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

public class DosageAdapter extends RecyclerView.Adapter<DosageAdapter.ViewHolder> {

    private List<Dosages> mValues;
    private DosageAdapterListener mListener;

    public DosageAdapter(Context context, DosageAdapterListener listener) {
        this.mValues = new ArrayList<>();
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dosage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Dosages item = mValues.get(position);
        BuddyApplication.overrideFonts(holder.itemView, FontHelper.FontType.LIGHT);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Appends a blank dosage from Dosages.emptyDosage and notifies only the new last index; for
     * example, a list of 2 grows to 3 and index 2 is reported inserted.
     */
    public void addDosage() {
        mValues.add(Dosages.emptyDosage());
        notifyItemInserted(mValues.size() - 1);
    }

    /**
     * Positions at or past the end are ignored instead of growing the list.
     */
    public void updateDosage(Dosages dosages, int pos) {
        if (pos < mValues.size()) {
            mValues.set(pos, dosages);
            notifyItemChanged(pos);
        }
    }

    /**
     * Does nothing for an empty list or for a position at or past the end, for example removing 3
     * from a list of 3.
     */
    public void removeDosage(int pos) {
        if (!mValues.isEmpty() && pos < mValues.size()) {
            mValues.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void setDosages(@NonNull List<Dosages> dosages) {
        this.mValues.clear();
        this.mValues.addAll(dosages);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private EditText editText;

        public ViewHolder(View view) {
            super(view);
            editText = view.findViewById(R.id.item_et_dosage);
        }

        /**
         * Shows the dosage text after passing it through StringHelper.resizeString with 38. Both
         * listeners are set anew on every bind, so a recycled row reports events for its current
         * dosage.
         */
        @SuppressLint("ClickableViewAccessibility")
        void bind(Dosages dosages) {
            // When toString is empty the field is cleared, so a recycled row does not keep the
            // previous dosage.
            if (! dosages.toString().isEmpty()) {
                String dosString = StringHelper.resizeString(dosages.toString(), 38);
                editText.setText(dosString);
            } else {
                editText.setText("");
            }

            editText.setOnClickListener(view -> mListener.onDosageClick(getAdapterPosition()));

            // Index 2 of getCompoundDrawables is the right-hand drawable. On ACTION_DOWN with the
            // raw x at or beyond the field's right edge minus that drawable's width (right 600,
            // icon 48: x of 552 or more), the removal is reported and the touch is consumed.
            // Otherwise, returning false lets the normal click handling run.
            editText.setOnTouchListener((v, event) -> {
                final int DRAWABLE_RIGHT = 2;
                // Check if field has delete icon
                if (editText.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            && event.getRawX() >= (editText.getRight() -
                            editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        mListener.onRemoveDosageBtnClick(dosages, getAdapterPosition());
                        return true;
                    }
                }
                return false;
            });
        }
    }

    /**
     * Implemented by the screen that owns the list; the adapter changes rows only when that owner
     * calls its update methods.
     */
    public interface DosageAdapterListener {
        void onDosageClick(int pos);
        void onRemoveDosageBtnClick(Dosages dosages, int pos);
    }
}
