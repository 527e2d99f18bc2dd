package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.view.view.QuizView;
import com.heraeus.heraeuscare.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public class QuizInputFragment extends QuizBaseFragment<QuizView, QuizPresenter<QuizView>> {

    @BindView(R.id.quest_item_title)
    TextView questItemTitle;

    @BindView(R.id.quest_item_edit_text)
    EditText questItemEditText;

    @BindView(R.id.quest_item_checkbox)
    CheckBox questItemCheckBox;

    public static QuizInputFragment newInstance(String questItemID, String quizID, boolean isReview) {
        QuizInputFragment f = new QuizInputFragment();

        Bundle args = new Bundle();
        args.putString("QuizItemID", questItemID);
        args.putString("ID", quizID);
        args.putBoolean("IsReview", isReview);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_item_input, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no context the method returns before the keyboard is opened and before the
        // Next-action listener is attached.
        Context ctx = getContext();
        if (ctx == null)
            return;

        // Open keyboard straight without user having to select EditText control manually
        KeyboardHelper.openSoftKeyboardForView(ctx, questItemEditText);
        // The keyboard's Next action submits as the main button does, and returning true consumes
        // it.
        questItemEditText.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_NEXT) {
                onMainBtnClick();
                return true;
            }
            return false;
        });
    }

    @Override
    protected QuizPresenter<QuizView> createPresenter() {
        return new QuizPresenter<>();
    }

    @Override
    protected void renderView(QuizItem quizItem) {
        questItemTitle.setText(quizItem.getQuestion());

        // Number types are capped at 15 characters, and setFilters replaces any filters the layout
        // set. Free text gets no length filter here.
        int maxLength = 15;
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(maxLength);

        // Float entry accepts digits, spaces and the default locale's decimal separator, such as a
        // comma on a German device. This keeps typed text in the form NumberFormat.getInstance
        // parses in recordAnswer.
        final String digits = "0123456789 " + DecimalFormatSymbols.getInstance().getDecimalSeparator();
        DigitsKeyListener dkl = DigitsKeyListener.getInstance(digits);
        switch (quizItem.getAnswerType()) {
            case INTEGER:
                questItemEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                questItemEditText.setFilters(inputFilters);
                questItemCheckBox.setVisibility(View.GONE);
                break;
            case FLOAT:
                questItemEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                questItemEditText.setFilters(inputFilters);
                questItemEditText.setKeyListener(dkl);

                questItemCheckBox.setVisibility(View.GONE);
                break;
            // Unlike FLOAT, this case leaves the checkbox visible so the user can answer "don't
            // know".
            case POSITIVE_FLOAT_DUNNO:
                questItemEditText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                questItemEditText.setFilters(inputFilters);
                questItemEditText.setKeyListener(dkl);
                break;
            default:
                questItemEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);

                questItemCheckBox.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected LatestAnswer recordAnswer(QuizItem quizItem) {

        // Text is trimmed, so input made only of whitespace counts as empty.
        String editText = (questItemEditText.getText().toString().isEmpty()) ? "" : questItemEditText.getText().toString().trim();
        String value = editText;
        // A ticked "I don't know" box (POSITIVE_FLOAT_DUNNO only) answers with ANSWER_NULL.
        boolean dunno = questItemCheckBox.isChecked() && quizItem.getAnswerType() == QuizItem.AnswerType.POSITIVE_FLOAT_DUNNO;

        // An empty answer is refused (null) only when the quiz is required and the box is not
        // ticked. An optional quiz goes on to store "" or ANSWER_NULL.
        if (value.isEmpty() && super.quiz.isRequired() && !dunno)
            return null;

        if (dunno)
            value = QuestionAnswer.ANSWER_NULL;
        else if (quizItem.isNumberType()) {
            // Parsing here uses the device locale. Float answers are stored in English format,
            // so "1,5" is stored as "1.5"; other number answers keep the raw text.
            NumberFormat format = NumberFormat.getInstance();
            try {
                // parse reads only the leading number, so "12abc" gives 12: a float item stores
                // "12", while an integer item keeps the text as typed. Empty text or text with no
                // leading number throws, which refuses a required answer and stores "" otherwise.
                Number parsed = format.parse(editText);
                if (quizItem.isFloatType())
                    value = new BigDecimal(parsed.toString()).toPlainString();
            } catch (ParseException e) {
                if(super.quiz.isRequired())
                    return null;

                value = "";
            }
        }

        QuestionAnswer storeAnswer = new QuestionAnswer("", value);
        ArrayList<QuestionAnswer> answers = new ArrayList<>();
        answers.add(storeAnswer);
        return new LatestAnswer(quizItem.getQuestionID(), answers);
    }

    @Override
    protected void displayStoreAnswer(QuizItem quizItem) {
        // An item whose answer is not valid gets the checkbox clicked, toggling it as a tap would.
        // With no answer at all, the field is left as it is.
        if(!quizItem.hasValidAnswer()){

            if(quizItem.hasAnswer())
                questItemCheckBox.performClick();

            return;
        }

        final String val = quizItem.getFirstAnswerVal();

        if (!quizItem.isFloatType())
            questItemEditText.setText(val);
        else {

            // Stored value is in English format; show it in the device locale
            try {
                NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);

                double val_double = format.parse(val).doubleValue();

                // The default number format groups thousands and keeps at most three decimals, so
                // "1234.5678" shows as "1,234.568" in English and "1.234,568" in German.
                DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());

                questItemEditText.setText(df.format(val_double));
            } catch (ParseException px) {

                // Text that does not parse as an English-format number is shown unchanged.
                questItemEditText.setText(val);
            }
        }
    }
}
