/*
 * Shows the questions of a questionnaire with their images and the user's answers, written as
 * readable text. onBindViewHolder fills each row: it attaches images, and in preview mode it stops
 * after the title. Otherwise it asks answerPipe and explainPipe for the answer and explanation
 * text, colours the title and sets highlight and click behaviour. answerPipe picks a rendering
 * from the question's answer type, through choice labels, yes/no strings, rating and five-point
 * scales, or medication lists. getItemIdx and highlight let a caller find a question by id and
 * mark it.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.questionnaire.ImageAttachment;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionChoice;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.NewMedicationValueHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.activity.GeneralActivity2;
import com.prisalin.buddycare.view.fragment.questionnaire.QuestListFragment;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QuizAnswerAdapter extends RecyclerView.Adapter<QuizAnswerAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the questions, in display order; positions used by the pipes index
     * into it.
     */
    private final List<QuizItem> mValues = new ArrayList<>();
    private final QuestListFragment.OnListFragmentInteractionListener mListener;
    private Context mContext;

    // Specifies if this list is modifiable or not
    private boolean isModifiable;
    /**
     * When set, rows show only the title and images, with no answer or explanation.
     */
    private boolean isPreview;

    public QuizAnswerAdapter(Collection<QuizItem> items,
                             QuestListFragment.OnListFragmentInteractionListener listener,
                             Context ctx,
                             boolean isModifiable,
                             boolean isPreview) {
        mValues.addAll(items);
        mListener = listener;
        mContext = ctx;

        this.isModifiable = isModifiable;
        this.isPreview = isPreview;
    }

    @Override
    public QuizAnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.questionnaire_list_item, parent, false);
        return new QuizAnswerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull QuizAnswerAdapter.ViewHolder holder, int position) {
        // The holder keeps its question so the click listener set below can pass it on.
        holder.mItem = mValues.get(position);

        // Show question name
        holder.mTitleView.setText(mValues.get(position).getQuestion());

        // Attach images
        if (!holder.mItem.getImages().isEmpty()) {
            // addImages does nothing once the container has children, so the container is cleared
            // first in case a reused holder still shows another question's images.
            holder.mImageContainer.removeAllViews();
            addImages(holder.mItem, holder.mImageContainer);
        }
        // A question without images leaves the container untouched above, so images left from the
        // question previously shown in this holder are removed here.
        if (holder.mImageContainer.getChildCount() > 0 && holder.mItem.getImages().isEmpty()) {
            // Need to refresh list
            holder.mImageContainer.removeAllViews();
        }

        // The early return also skips the title colour, click listener and highlight background
        // set further down.
        if (this.isPreview) {
            // Show just the condition
            holder.mExplainView.setVisibility(View.GONE);
            holder.mAnswerView.setVisibility(View.GONE);

            // Set font
            BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.LIGHT);
            return; // Do nothing else
        }

        // Show user answer if there is any, otherwise leave it empty
        if (holder.mItem.hasAnswer()) {
            holder.mAnswerView.setVisibility(View.VISIBLE);
            String answer = answerPipe(position);
            String answerExplain = explainPipe(position);
            // An explanation that Validator rejects hides the explanation line entirely rather
            // than showing it empty.
            if (Validator.isStringValid(answerExplain)) {
                holder.mExplainView.setText(answerExplain);
                holder.mExplainView.setVisibility(View.VISIBLE);
            } else {
                holder.mExplainView.setText("");
                holder.mExplainView.setVisibility(View.GONE);
            }
            holder.mAnswerView.setText(answer);
        } else {
            // If it can be modified, make the answer invisible downstairs
            if (isModifiable) {
                holder.mAnswerView.setVisibility(View.GONE);
            } else {
                // If it can't be modified 'Not answered'
                holder.mAnswerView.setText(mContext.getString(R.string.quest_empty));
            }

            // By default hide the 'explain' layout
            holder.mExplainView.setVisibility(View.GONE);
        }

        // Mark the title of a question that is not ready to send, when the list can be modified
        if (holder.mItem.isQuizOkayToSend() || !isModifiable) {
            holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
        } else {
            holder.mTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.status_urgent));
        }

        // Rows of a read-only list get no click listener from this adapter.
        if (isModifiable) {
            // Pass the item to the interaction listener
            holder.mView.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onListQuizItemClick(holder.mItem);
                }
            });
        }

        // If we should highlight this item
        if (holder.mItem.shouldHighlight()) {
            // Highlight!
            holder.mView.setBackground(new ColorDrawable(
                    ContextCompat.getColor(mContext, R.color.status_urgent)
            ));
        } else {
            // Restores the background the row had when its holder was created, undoing an earlier
            // highlight on a reused row.
            holder.mView.setBackground(holder.mDefaultBackground);
        }

        // Set font
        BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.LIGHT);
    }

    /**
     * Adds images to a question view
     *
     * @param item      The question to get the images from
     * @param container The image container to add the images to
     */
    private void addImages(QuizItem item, LinearLayout container) {
        // Protect from a null context
        if (mContext == null) return;

        // Check if we already populated it
        if (container.getChildCount() > 0) return;

        // Each attachment becomes one inflated view, added in the order of item.getImages().
        for (ImageAttachment image : item.getImages()) {
            // Inflate view
            View imgView = LayoutInflater.from(mContext)
                    .inflate(R.layout.quiz_image_view, container, false);

            // Set image URL
            ImageView imageView = imgView.findViewById(R.id.quest_image);
            // The image is fetched through the shared ImageLoader instance straight into the
            // ImageView.
            ImageLoader.getInstance().displayImage(image.getImage(), imageView);

            // Put caption
            TextView caption = imgView.findViewById(R.id.quest_image_caption);
            // A caption is parsed as HTML; a null caption leaves the caption view as inflated.
            if (image.getCaption() != null) {
                caption.setText(Html.fromHtml(image.getCaption()));
            }

            // Add this to the image list
            container.addView(imgView);

            // A tap opens GeneralActivity2 in its full-image mode, passing the image and caption
            // as the two action parameters.
            imgView.setOnClickListener((v) -> {
                Intent intent = new Intent()
                        .setClass(mContext, GeneralActivity2.class)
                        .putExtra("ActionType", "ImageFull")
                        .putExtra("ActionParameter1", image.getImage())
                        .putExtra("ActionParameter2", image.getCaption());
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Linear search for the first question with this id; returns its position, or -1 when none
     * matches.
     */
    public int getItemIdx(String questionID) {
        int idx = 0;
        for (QuizItem item : mValues) {
            if (item.getQuestionID().equals(questionID)) {
                return idx;
            }
            idx++;
        }

        return -1;
    }

    /**
     * idx must be a valid position, so a -1 from getItemIdx has to be checked first, since
     * List.get throws for it. Only the changed row is rebound.
     */
    public void highlight(int idx) {
        QuizItem qItem = mValues.get(idx);
        qItem.highlight();
        notifyItemChanged(idx);
    }

    /**
     * Turns the item's first answer value into display text according to its answer type. A null
     * value first becomes the "don't know" string. Types not named in the switch show the raw
     * value unchanged.
     */
    private String answerPipe(int position) {
        String answer;
        QuizItem item = mValues.get(position);
        answer = item.getFirstAnswerVal();
        String answerSelId = item.getFirstAnswerSelectionID();

        if (answer == null) {
            answer = mContext.getString(R.string.quest_dunno);
        }

        switch (item.getAnswerType()) {
            case WITHOUT_DUNNO_EXPLAINING:
            case WITHOUT_EXPLAINING:
            case WITH_FALSE_DUNNO_EXPLAINING:
            case WITH_FALSE_EXPLAINING:
            case WITH_TRUE_DUNNO_EXPLAINING:
            case WITH_TRUE_EXPLAINING:
                // For all six yes/no variants, "true" in any case shows as yes and "FALSE" as no;
                // an empty value shows as "don't know", and any other value is kept.
                if (answer.equalsIgnoreCase("True")) {
                    answer = mContext.getString(R.string.quest_yes);
                } else if (answer.equalsIgnoreCase("False")) {
                    answer = mContext.getString(R.string.quest_no);
                } else if (answer.isEmpty()) {
                    answer = mContext.getString(R.string.quest_dunno);
                }
                break;
            case CONFIRM:
                // Confirm answers map "True" to the understood text and "False" to the contact
                // text; other values are kept.
                if (answer.equalsIgnoreCase("True")) {
                    answer = mContext.getString(R.string.quest_understood);
                } else if (answer.equalsIgnoreCase("False")) {
                    answer = mContext.getString(R.string.quest_contact);
                }
                break;
            case ONE_CHOICE:
                // A single choice shows the title of the chosen option, or an empty string when
                // its selection id matches no choice.
                answer = choiceLabelPipe(answerSelId, item);
                break;
            case MULTI_CHOICE:
                // Multiple choices show one choice title per line, in the order of the latest
                // answer's contents.
                answer = buildMultiText(item, true);
                break;
            case RATING:
                // A stored rating is zero-based, so it is shown plus one: "2" is shown as "3.0". A
                // non-numeric value, including the "don't know" substitute, is shown as it is.
                float rating;
                try {
                    rating = Float.valueOf(answer);
                } catch (NumberFormatException e) {
                    break;
                }
                answer = String.valueOf(rating + 1);
                break;
            case FIVE_POINT_CHOICE:
                // Values 1 to 5 map to their labels and anything else to "don't know", including a
                // non-integer string.
                int ans;
                try {
                    ans = Integer.valueOf(answer).intValue();
                } catch (NumberFormatException e) {
                    ans = 0;
                }
                int answerRes;
                switch (ans) {
                    case 5:
                        answerRes = R.string.quest_five_point_5;
                        break;
                    case 4:
                        answerRes = R.string.quest_five_point_4;
                        break;
                    case 3:
                        answerRes = R.string.quest_five_point_3;
                        break;
                    case 2:
                        answerRes = R.string.quest_five_point_2;
                        break;
                    case 1:
                        answerRes = R.string.quest_five_point_1;
                        break;
                    default:
                        answerRes = R.string.quest_dunno;
                }
                answer = mContext.getString(answerRes);
                break;
            case MEDICATION_STATEMENT:
                // Medication statements list every entry of the latest answer, one per line.
                answer = medicationAnswerPipe(item, mContext);
                break;
            case MEDICATION_STATEMENT_ADV:
                answer = newMedicationAnswerPipe(item, mContext);
                break;
        }

        return answer;
    }

    // fixme refactor.
    private String newMedicationAnswerPipe(QuizItem item, Context context) {
        // Check if we have any medication (since amount >= 0 repeating)
        if (item.getLatestAnswer().getContents().isEmpty()) {
            return context.getString(R.string.quest_medication_empty);
        }

        List<QuestionAnswer> medications = item.getLatestAnswer().getContents();
        StringBuilder medText = new StringBuilder();
        String separator = "";
        // The separator is empty before the first entry and a newline after it, so two medications
        // A and B give "A\nB" with no trailing newline.
        for (QuestionAnswer medication : medications) {
            // Join with separator
            medText.append(separator);
            separator = "\n";
            medText.append(
                    NewMedicationValueHelper.convertAnswerToString(medication.toNewMedication(), context)
            );
        }

        return medText.toString();
    }

    // FIXME refactor
    private String medicationAnswerPipe(QuizItem item, Context context) {
        // Check if we have any medication (since amount >= 0 repeating)
        if (item.getLatestAnswer().getContents().isEmpty()) {
            return context.getString(R.string.quest_medication_empty);
        }

        // The capacity is only an initial size hint, twice the number of entries.
        StringBuilder medText = new StringBuilder(item.getLatestAnswer().getContents().size() << 1);
        String separator = "";
        for (QuestionAnswer medication : item.getLatestAnswer().getContents()) {
            // Join with separator
            medText.append(separator);
            separator = "\n";
            // Each entry renders itself through toMedication, which needs the context.
            medText.append(medication.toMedication(context));
        }

        return medText.toString();
    }

    /**
     * Builds the explanation line: multiple choice gathers each answer's explanation per line, and
     * every other type uses the first answer's explanation. A null result becomes "", which
     * onBindViewHolder then hides.
     */
    private String explainPipe(int position) {
        String answerExplain;
        QuizItem item = mValues.get(position);

        switch (item.getAnswerType()) {
            case MULTI_CHOICE:
                answerExplain = buildMultiText(item, false);
                break;
            default:
                answerExplain = item.getFirstAnswerExplain();
                break;
        }

        if (answerExplain == null) {
            answerExplain = "";
        }

        return answerExplain;
    }

    // fixme refactor
    private static String buildMultiText(QuizItem item, boolean resolveChoice) {
        StringBuilder sb = new StringBuilder(
                item.getLatestAnswer().getContents().size() << 1
        );
        String separator = "";
        for (QuestionAnswer answer : item.getLatestAnswer().getContents()) {
            sb.append(separator);
            separator = "\n";
            if (resolveChoice || answer.getExplain() != null)
                sb.append(resolveChoice ? choiceLabelPipe(answer.getSelectionID(), item) : answer.getExplain());
        }
        return sb.toString();
    }

    // FIXME refactor
    private static String choiceLabelPipe(String selID, QuizItem item) {
        // Returns the title of the first choice whose id equals selID; a selID that matches none
        // gives "".
        for (QuestionChoice choice : item.getChoices()) {
            if (choice.getId().equals(selID)) {
                return choice.getTitle();
            }
        }

        return "";
    }

    /**
     * View Holder class for views of this list.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private View mView;
        private TextView mTitleView;
        private TextView mAnswerView;
        private TextView mExplainView;
        private LinearLayout mImageContainer;
        private Drawable mDefaultBackground;

        private QuizItem mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = view.findViewById(R.id.quest_list_item_title);
            mAnswerView = view.findViewById(R.id.quest_list_item_answer);
            mExplainView = view.findViewById(R.id.quest_list_item_explain);
            mImageContainer = view.findViewById(R.id.quest_list_item_images_container);
            // The background as inflated, used to undo a highlight when the row is reused for
            // another question.
            mDefaultBackground = view.getBackground();
        }

    }
}
