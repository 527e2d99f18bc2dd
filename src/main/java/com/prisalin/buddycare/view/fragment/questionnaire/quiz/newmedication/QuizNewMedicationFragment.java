/*
 * Shows one quiz step that collects a list of new medications, with a switch meaning none were
 * taken that hides the list and the add button. User actions (switch changes, add clicks, swipes
 * and remove-dialog buttons) go to the presenter, which calls back through the view interface to
 * show, refresh or remove items, build and show the remove dialog, and set the switch. Tapping a
 * listed item opens the input screen directly. The input screen is added over the activity's
 * lv2_container, and its results come back through onReceiveData. The inherited Next button starts
 * disabled and is enabled when the switch turns on or answers are shown.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.presenter.QuizNewMedicationPresenter;
import com.prisalin.buddycare.utils.custom_view.SwipeToDelteCallback;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.view.adapter.QuizNewMedicationAdapter;
import com.prisalin.buddycare.view.dialog.RemoveDialog;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizBaseFragment;
import com.prisalin.buddycare.view.view.QuizNewMedicationView;
import com.heraeus.heraeuscare.R;

import java.util.List;

/**
 * Quiz step listing new medications; the switch marks "no medication" and hides the list. The
 * Next button is enabled while that switch is on or once a medication is listed.
 */
public class QuizNewMedicationFragment extends QuizBaseFragment<QuizNewMedicationView,
        QuizNewMedicationPresenter> implements QuizNewMedicationView, QuizNewMedicationAdapter.NewMedicationItemListener {

    /**
     * Arguments go in a Bundle rather than constructor parameters so the system can re-create the
     * fragment with them.
     */
    public static QuizNewMedicationFragment newInstance(String quizItemId,
                                                        String ID,
                                                        boolean isReview) {
        Bundle bundle = new Bundle();
        bundle.putString("QuizItemID", quizItemId);
        bundle.putString("ID", ID);
        bundle.putBoolean("IsReview", isReview);
        QuizNewMedicationFragment fragment = new QuizNewMedicationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.nm_title_tv)
    TextView questTitleTv;
    @BindView(R.id.new_medication_empty_switch)
    Switch emptySwitch;
    @BindView(R.id.new_medication_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.new_medication_add_btn)
    Button addBtn;

    /**
     * Created in onCreate, so one adapter and its items outlive view re-creation and are
     * reattached in initRecycler.
     */
    private QuizNewMedicationAdapter mAdapter;
    /**
     * Stays null until the presenter calls initRemoveDialog; showRemoveDialog relies on that call
     * having happened first.
     */
    private RemoveDialog removeDialog;

    /**
     * Both dialog buttons only notify the presenter; the dialog itself changes no list state.
     */
    private RemoveDialog.RemoveDialogListener onRemoveDialogPositiveBtnClick = new RemoveDialog.RemoveDialogListener() {
        @Override
        public void onPositiveBtnClick() {
            mPresenter.onRemovingConfirmBtnClick();
        }

        @Override
        public void onCancelBtnClick() {
            mPresenter.onRemovingCancelBtnClick();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new QuizNewMedicationAdapter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quiz_new_medication_fragment,
                container, false);
        // bindView must run before the calls below, since they all touch bound views including the
        // inherited Next button.
        bindView(rootView);
        // Next starts disabled; the switch or a listed medication enables it.
        disableNextBtn();
        initRecycler();
        setListeners();
        return rootView;
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        //Init Swipe to delete
        SwipeToDelteCallback swipeCallback = new SwipeToDelteCallback(getContext(),
                SwipeToDelteCallback.SwipeType.FULL) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The adapter is not changed here; the presenter receives the swiped row's adapter
                // position and any removal comes back through removeMedication.
                mPresenter.onRemoveBtnClick(viewHolder.getAdapterPosition());
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    protected void renderView(QuizItem quizItem) {
        questTitleTv.setText(quizItem.getQuestion());
    }

    @Override
    protected LatestAnswer recordAnswer(QuizItem quizItem) {
        return mPresenter.createLatestAnswer(quizItem);
    }

    @Override
    public void initRemoveDialog(String eventInfo) {
        // The message is the given event info, a blank line, then the confirmation text; the
        // dialog cannot be dismissed by back or outside taps, so one of the two listener methods
        // is always reached.
        removeDialog = new RemoveDialog(getString(R.string.quest_medication_remove),
                eventInfo + "\n\n" + getString(R.string.dialog_content_sure),
                onRemoveDialogPositiveBtnClick);
        removeDialog.setCancelable(false);
    }


    @Override
    protected QuizNewMedicationPresenter createPresenter() {
        return new QuizNewMedicationPresenter();
    }

    @Override
    protected void displayStoreAnswer(QuizItem item) {
        // The stored answer is handed to the presenter, which renders it through this view's
        // callbacks.
        mPresenter.onReceiveStoredAnswer(item.getLatestAnswer());
    }

    private void setListeners() {
        // setChecked also fires this listener when the value changes, so
        // setNoMedicationSwitchValue notifies the presenter just like a user toggle.
        emptySwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                mPresenter.onNoMedicationSwitchValueChange(isChecked));
    }

    @OnClick(R.id.new_medication_add_btn)
    void onAddButtonClick() {
        mPresenter.onAddMedicationBtnClick();
    }

    @Override
    public void onItemClick(NewMedicationAnswer answer, int position) {
        // Item taps skip the presenter and open the input screen for that row with isReview false.
        openMedicationInputScreen(position, answer, false);
    }

    @Override
    public void onNoMedicationSwitchOf() {
        // Turning the switch off shows the list and add button again and disables Next.
        disableNextBtn();
        addBtn.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRemoveDialog() {
        // With no fragment manager (fragment not attached) the dialog is simply not shown.
        if (getFragmentManager() != null) {
            removeDialog.show(getFragmentManager(), "Tag");
        }
    }

    @Override
    public void showAnswerItem(NewMedicationAnswer answer, int position) {
        // Showing or updating a single item always enables Next.
        mAdapter.showItem(answer, position);
        enableNextBtn();
    }

    @Override
    public void refreshItem(int position) {
        // Only the row at position is redrawn; the adapter's data is not replaced here.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onNoMedicationSwitchOn() {
        enableNextBtn();
        addBtn.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void enableNextBtn() {
        ButtonHelper.enableNonAuthBtn(qpfButton, getContext());
    }

    private void disableNextBtn() {
        ButtonHelper.disableNonAuthBtn(qpfButton, getContext());
    }

    /**
     * Call by {@link QuizNewMedicationInputFragment} to send data
     *
     * @param answer Answer object
     * @param flowTye {@link QuizNewMedicationInputFragment.FlowType}
     */
    public void onReceiveData(NewMedicationAnswer answer, int position, QuizNewMedicationInputFragment.FlowType flowTye) {
        // The current quiz item from the base class is passed along with the returned answer, its
        // position and the flow type.
        mPresenter.onReceivedData(quiz, answer, position, flowTye);
    }

    @Override
    public void openMedicationInputScreen(int pos, NewMedicationAnswer answer, boolean isReview) {
        // A detached fragment has no activity to host the input screen, so nothing opens.
        if (null == getActivity())
            return;

        final Fragment fragment = QuizNewMedicationInputFragment.newInstance(answer, pos, isReview);
        // Set target calling fragment, used to communicate 2 way between 2 fragments
        fragment.setTargetFragment(getParentFragment(), 1001);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_slide_in_up, R.anim.anim_slide_out_up);
        // The back-stack entry lets a back press pop the input screen and return to this list.
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        // add rather than replace keeps this fragment and its state underneath the input screen.
        fragmentTransaction.add(R.id.lv2_container, fragment, "MedicationInputFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void setNoMedicationSwitchValue(boolean checked) {
        emptySwitch.setChecked(checked);
    }

    @Override
    public void showAnswers(List<NewMedicationAnswer> answers) {
        mAdapter.showAnswers(answers);
        // Enables Next whenever a list of answers is shown in bulk.
        enableNextBtn();
    }

    @Override
    public void removeMedication(int pos) {
        mAdapter.removeItemAt(pos);
        // Next is disabled only when the last item is gone and the switch is off; for example,
        // removing the only item with the switch on leaves Next enabled.
        if (mAdapter.getItemCount() == 0 && !emptySwitch.isChecked()) {
            disableNextBtn();
        }
    }
}
