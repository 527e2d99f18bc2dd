/*
 * Shows a medication question as a list of editable rows backed by QuizMedicationInputAdapter,
 * plus a switch that marks the answer as having no medication. The base class drives rendering
 * through renderView and displayStoreAnswer, and recordAnswer turns the rows back into a
 * LatestAnswer. That answer is stored through the presenter on pause, on any BaseEvent posted to
 * the default EventBus, and on an add button click, while onMainBtnClick checks every row first.
 * Row values come from a bound view holder when one exists and from the adapter data otherwise.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Timing;
import com.prisalin.buddycare.presenter.QuizMedicationPresenter;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.view.adapter.QuizMedicationInputAdapter;
import com.prisalin.buddycare.view.dialog.TimingDialog;
import com.prisalin.buddycare.view.dialog.UnitDialog;
import com.prisalin.buddycare.view.view.QuizMedicationView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuizMedicationFragment extends QuizBaseFragment<QuizMedicationView, QuizMedicationPresenter> implements
        TimingDialog.TimingDialogListener, UnitDialog.UnitDialogListener, QuizMedicationView {

    TextView questItemTitle;
    RecyclerView list;
    Switch switchEmpty;
    Button btnAdd;

    private QuizMedicationInputAdapter adapter;

    /**
     * Packs the quiz item ID, questionnaire ID and review flag into the arguments bundle, which
     * the platform keeps across fragment recreation.
     */
    public static QuizMedicationFragment newInstance(String quizItemID, String questionnaireID, boolean isReview) {
        QuizMedicationFragment fragment = new QuizMedicationFragment();
        Bundle args = new Bundle();
        args.putString("QuizItemID", quizItemID);
        args.putString("ID", questionnaireID);
        args.putBoolean("IsReview", isReview);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.quiz_medication_fragment, container, false);
        bindView(root);

        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        // Turning the switch on hides the rows and the add button; if no rows exist yet, one blank
        // row is added to the hidden list, so a row is there when the switch is turned off again.
        switchEmpty.setOnCheckedChangeListener((buttonView, isChecked) -> {
            list.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            btnAdd.setVisibility(isChecked ? View.GONE : View.VISIBLE);

            if (isChecked && adapter.getValue().isEmpty()) {
                adapter.addOne(QuestionAnswer.emptyMedication());
            }
        });

        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() == null) return;
        // The guard prevents a second registration of the same instance, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter starts empty and is created here, before onCreateView attaches it to the
        // list; rows arrive later from renderView or displayStoreAnswer.
        List<QuestionAnswer> medications = new ArrayList<>();
        adapter = new QuizMedicationInputAdapter(medications, getContext(), getChildFragmentManager());
    }

    @Override
    protected QuizMedicationPresenter createPresenter() {
        return new QuizMedicationPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen saves the current answer; a null result, from no rows or from an
        // invalid row, stores nothing.
        LatestAnswer answer = recordAnswer(quiz);
        if (answer != null) {
            mPresenter.storeAnswer(quizID, answer, "DEFAULT");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void renderView(QuizItem quizItem) {
        questItemTitle.setText(quizItem.getQuestion());
        // A question without a stored answer starts with one blank row to fill in.
        if (!quizItem.hasAnswer()) {
            adapter.addOne(QuestionAnswer.emptyMedication());
        }
    }

    @Override
    public void addEmptyMedicationView() {
        // Rows are capped at 50, so a request made at 50 rows is ignored without feedback.
        if (adapter.getValue().size() < 50) {
            adapter.addOne(QuestionAnswer.emptyMedication());
        }
    }

    @Override
    protected LatestAnswer recordAnswer(QuizItem quizItem) {
        // Switch off with no rows means there is no answer at all.
        if (!switchEmpty.isChecked() && adapter.getValue().isEmpty()) {
            return null;
        }
        // The no-medication answer carries only the question ID, and displayStoreAnswer turns the
        // switch back on when stored contents are empty.
        if (switchEmpty.isChecked()) {
            return new LatestAnswer(quizItem.getQuestionID());
        }

        int count = adapter.getItemCount();
        List<QuestionAnswer> answers = new ArrayList<>();
        // Values are read from bound view holders where present. Rows scrolled off screen have no
        // holder and are read from the adapter data instead.
        for (int i = 0; i < count; i++) {
            QuizMedicationInputAdapter.ViewHolder holder = (QuizMedicationInputAdapter.ViewHolder)
                    list.findViewHolderForAdapterPosition(i);
            QuestionAnswer medication = holder != null
                    ? adapter.medicationFromHolder(holder)
                    : adapter.getValue().get(i);
            if (medication.isValid()) {
                answers.add(medication);
            } else {
                // A single invalid row discards the whole answer rather than saving a
                // partial list.
                return null;
            }
        }

        return new LatestAnswer(quizItem.getQuestionID(), answers);
    }

    @Override
    protected void displayStoreAnswer(QuizItem quiz) {
        LatestAnswer answer = quiz.getLatestAnswer();

        // Rows are filled only when the adapter is empty, so showing the stored answer again does
        // not append the same medications a second time.
        if (answer.getContents().isEmpty()) {
            switchEmpty.setChecked(true);
        } else if (adapter.getItemCount() == 0) {
            for (QuestionAnswer medication :
                    answer.getContents()) {
                adapter.addOne(medication);
            }
        }
    }

    @Override
    public void onMainBtnClick() {
        // With no medication chosen there are no rows to check, so navigation proceeds at once.
        if (switchEmpty.isChecked()) {
            super.onMainBtnClick();
            return;
        }
        int count = adapter.getItemCount();
        boolean valid = true;
        // Unlike recordAnswer, this keeps looping after a failure, so one toast can be shown per
        // invalid row. Rows scrolled off screen are read from the adapter data.
        for (int i = 0; i < count; i++) {
            QuizMedicationInputAdapter.ViewHolder holder = (QuizMedicationInputAdapter.ViewHolder)
                    list.findViewHolderForAdapterPosition(i);
            QuestionAnswer medication = holder != null
                    ? adapter.medicationFromHolder(holder)
                    : adapter.getValue().get(i);
            if (!medication.isValid()) {
                Toast.makeText(getContext(), R.string.quest_medication_validate_msg_value, Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }
        // Navigation happens only if every row passed; with three invalid rows, three toasts are
        // queued and nothing moves on.
        if (valid) {
            super.onMainBtnClick();
        }
    }

    /**
     * Wired to the add button by the view binding. A missing answer shows a prompt when the
     * question is required and skips the question otherwise; a valid answer is stored with the
     * ClickAction tag instead of DEFAULT.
     */
    void onAddClick() {
        KeyboardHelper.hideSoftKeyboard(getContext(), getView());
        if (getActivity() == null || mListener == null) return;
        LatestAnswer answer = recordAnswer(quiz);
        if (answer == null && quiz.isRequired()) {
            Toast.makeText(getContext(), R.string.quest_please_answer, Toast.LENGTH_SHORT).show();
        } else if (answer == null && !quiz.isRequired()) {
            mListener.skipQuiz(quiz);
        } else if (answer != null) {
            mPresenter.storeAnswer(quizID, answer, "ClickAction");
        }
    }


    /**
     * Both dialog callbacks pass the adapter position of the row they edit, and the adapter
     * applies the change to that row's data.
     */
    @Override
    public void onTimingSelected(Timing timing, int adapterPosition) {
        adapter.updateTiming(timing, adapterPosition);
    }

    @Override
    public void onUnitSelect(int item, int position) {
        adapter.updateUnit(item, position);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // Any BaseEvent posted on the default bus triggers the same save as onPause.
        LatestAnswer answer = recordAnswer(quiz);
        if (answer != null) {
            mPresenter.storeAnswer(quizID, answer, "DEFAULT");
        }
    }
}
