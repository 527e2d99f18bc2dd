/*
 * Shows a list of new-medication answers, each row with a title and a subtitle assembled from the
 * answer's regularity, dosages, intake method and elaboration. The adapter keeps its own list of
 * answers. showAnswers replaces that list, showItem puts one answer at a position, and
 * removeItemAt drops one. A tap on a row goes to the listener given at construction, with the
 * answer and the row's current adapter position.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.databinding.QuizNewMedicationItemBinding;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.utils.undefined.NewMedicationValueHelper;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

public class QuizNewMedicationAdapter extends RecyclerView.Adapter<QuizNewMedicationAdapter.ViewHolder> {

    /**
     * Owned by the adapter. It starts empty and changes only through showAnswers, showItem and
     * removeItemAt, each of which sends the matching RecyclerView notification.
     */
    private final List<NewMedicationAnswer> mValues = new ArrayList<>();

    private Context mContext;
    private NewMedicationItemListener mCallback;

    public QuizNewMedicationAdapter(Context context, NewMedicationItemListener callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QuizNewMedicationItemBinding binding = QuizNewMedicationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the holder's adapter position rather than the position parameter, so the answer
        // matches where the holder currently sits.
        final NewMedicationAnswer item = mValues.get(holder.getAdapterPosition());

        // The title is written only when the answer has a non-empty name.
        if (!item.getName().isEmpty()) {
            holder.binding.textView.setText(item.getNameString());
        }

        // The subtitle is built and written only when the answer's string form is non-empty.
        if (!item.toString().isEmpty()) {
            holder.binding.textView2.setText(getSubtitle(item));
        }

        // The position is read when the row is tapped, not when it is bound, so earlier removals
        // are already reflected in the reported index.
        holder.binding.mainContainerLl.setOnClickListener(v -> mCallback.onItemClick(item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The position must lie within the list, or List.remove throws IndexOutOfBoundsException
     * before any notification is sent.
     */
    public void removeItemAt(int position) {
        mValues.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Joins the parts with ", ". For "as_needed" the subtitle starts with the when-needed label
     * and a comma, e.g. "<when needed>, <dosages>". For "regularly" it starts directly with the
     * dosages. The intake and elaboration separators are added only when those fields are
     * non-empty.
     */
    private String getSubtitle(NewMedicationAnswer answer) {
        String intakeMethodValue = NewMedicationValueHelper.getIntakeValue(answer.getIntakeMethod(), mContext);
        String needValue = answer.getRegularity().equals("as_needed") ? mContext.getString(R.string.quest_medication_when_needed) : "";
        String comma = answer.getRegularity().equals("regularly") ? "" :  ", ";

        return needValue +
                comma + answer.getDosagesString() +
                (answer.getIntakeMethod().isEmpty() ? "" : ", ") + intakeMethodValue +
                (!answer.getElaboration().isEmpty() ? ", " : "") + answer.getElaboration();
    }

    public interface NewMedicationItemListener {
        void onItemClick(NewMedicationAnswer item, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private QuizNewMedicationItemBinding binding;

        public ViewHolder(final QuizNewMedicationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * A position inside the list replaces the answer there. Any other position appends the answer
     * at the end. The insert notification uses the given position, so callers pass the current
     * size for it to match the append.
     */
    public void showItem(NewMedicationAnswer item, int position) {
        if (position < mValues.size()) {
            mValues.set(position, item);
            notifyItemChanged(position);
        } else {
            mValues.add(item);
            notifyItemInserted(position);
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void showAnswers(List<NewMedicationAnswer> items) {
        mValues.clear();
        mValues.addAll(items);
        notifyDataSetChanged();
    }
}
