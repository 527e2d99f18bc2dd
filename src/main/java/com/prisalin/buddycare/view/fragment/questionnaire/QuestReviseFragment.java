package com.prisalin.buddycare.view.fragment.questionnaire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizBaseFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizBooleanFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizFivePointFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizInputFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizMedicationFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizMultiChoiceFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizPainFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizRatingFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizScalableMeterFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizSingleChoiceFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationFragment;
import com.prisalin.buddycare.view.view.QuizView;
import com.heraeus.heraeuscare.R;

/**
 * Shows a single questionnaire item again so its answer can be revised. The quiz and item ids
 * arrive as fragment arguments and are read in onCreate. onCreateView inflates the page layout,
 * binds it and asks the presenter to load the item. When the presenter calls back onQuizFetch, the
 * item's answer type picks a quiz fragment, which is placed into the question frame. Both buttons
 * and onAnswer simply leave the activity.
 */
public class QuestReviseFragment extends BasicView<QuizView, QuizPresenter<QuizView>> implements QuizView {

  private String quizID, itemID;

  public QuestReviseFragment() { }



  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   *
   * @return A new instance of fragment QuestReviseFragment.
   */
  public static QuestReviseFragment newInstance(String quizID, String itemID) {
    // The argument keys written here must match the ones read back in onCreate.
    QuestReviseFragment fragment = new QuestReviseFragment();
    Bundle args = new Bundle();
    args.putString("ReviewQuizID", quizID);
    args.putString("ItemID", itemID);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments both ids stay null, and null is then passed to the presenter's load.
    if (getArguments() != null) {
      this.quizID = getArguments().getString("ReviewQuizID");
      this.itemID = getArguments().getString("ItemID");
    }
  }

  @Override
  protected QuizPresenter<QuizView> createPresenter() { return new QuizPresenter<>(); }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.questionnaire_page_fragment, container, false);
    this.bindView(view);

    // The load result comes back asynchronously through onQuizFetch, which picks the child
    // fragment.
    this.mPresenter.load(this.quizID, itemID);

    return view;
  }

  /**
   * Maps the item's answer type to a quiz fragment. For example, RATING gives a QuizRatingFragment
   * and PAIN gives a QuizPainFragment. Most types pass the question id as both of the first two
   * arguments with true as the third. The medication and ruler types pass this.quizID as the
   * second argument with false. Answer types not listed leave fragment null.
   */
  private void canChangeQuizItem(QuizItem item) {
    QuizBaseFragment fragment = null;
    switch (item.getAnswerType()) {
      case WITH_FALSE_DUNNO_EXPLAINING:
      case WITH_FALSE_EXPLAINING:
      case WITH_TRUE_DUNNO_EXPLAINING:
      case WITH_TRUE_EXPLAINING:
      case WITHOUT_DUNNO_EXPLAINING:
      case WITHOUT_EXPLAINING:
      case CONFIRM:
        fragment = QuizBooleanFragment.newInstance(item.getQuestionID(), item.getQuestionID(), true);
        break;
      case FIVE_POINT_CHOICE:
        fragment = QuizFivePointFragment.newInstance(item.getQuestionID(), item.getQuestionID(), true);
        break;
      case MULTI_CHOICE:
        fragment = QuizMultiChoiceFragment.newInstance(item.getQuestionID(), item.getQuestionID(), true);
        break;
      case ONE_CHOICE:
        fragment = QuizSingleChoiceFragment.newInstance(item.getQuestionID(), item.getQuestionID(), true);
        break;
      case RATING:
        fragment = QuizRatingFragment.newInstance(item.getQuestionID(), item.getQuestionID(), true);
        break;
      case FLOAT:
      case TEXT:
      case INTEGER:
      case POSITIVE_FLOAT_DUNNO:
        fragment = QuizInputFragment.newInstance(item.getQuestionID(), item.getQuestionID(), true);
        break;
      case PAIN:
      case TROUBLE:
        fragment = QuizPainFragment.newInstance(item.getQuestionID(), item.getQuestionID(), true);
        break;
      case MEDICATION_STATEMENT:
        fragment = QuizMedicationFragment.newInstance(item.getQuestionID(), this.quizID, false);
        break;
      case MEDICATION_STATEMENT_ADV:
        fragment = QuizNewMedicationFragment.newInstance(item.getQuestionID(), this.quizID, false);
        break;
    }

    // The ruler check runs after the switch, so it replaces whatever fragment the answer type
    // chose.
    if (item.isRulerElement())
      fragment = QuizScalableMeterFragment.newInstance(item.getQuestionID(), this.quizID, false);

    // A null fragment means the type has no matching fragment and the item is not a ruler, so a
    // short toast is shown and nothing is displayed.
    if (fragment == null) {
      Toast.makeText(getContext(), "Not support yet", Toast.LENGTH_SHORT).show();
      return;
    }

    // replace swaps out any fragment already in the question frame, so a second fetch shows only
    // the newest item.
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.qpf_frame_quest, fragment);
    transaction.commit();
  }

  /**
   * Bound to both the back and cancel buttons by the view binding.
   */
  void onBtnClick() { backActivity(); }

  public void onAnswer() { backActivity(); }

  @Override
  public void onQuizAnswer(QuizItem quiz) { }

  @Override
  public void onQuizFetch(QuizItem quiz) { canChangeQuizItem(quiz); }

  @Override
  public void onTimelineItemFetch(TimelineItemLight timelineItemLight) { }
}
