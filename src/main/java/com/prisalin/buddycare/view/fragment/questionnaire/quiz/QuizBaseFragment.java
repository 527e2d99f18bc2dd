/*
 * Base for questionnaire question fragments. It reads the question id, event id and review flag
 * from the arguments, and reloads the item from the presenter on each resume. When the item
 * arrives, it shows attached images and then calls the subclass hooks to render the item and show
 * any stored answer. For a required item outside review, a 300 ms timer keeps the main button
 * enabled only while recordAnswer yields an answer. The main button either warns, skips through
 * the attached listener, or sends the answer. Analytics events start when a timeline item is
 * fetched and end on pause.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.questionnaire.ImageAttachment;
import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.CarepathQuestQuizRead;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.ImageLoader;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity2;
import com.prisalin.buddycare.view.view.QuizView;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class QuizBaseFragment<V extends QuizView, T extends QuizPresenter<V>> extends BasicView<V, T> implements QuizView {

  protected Button qpfButton;
  protected LinearLayout questItemContainer;
  protected LinearLayout questItemImageContainer;

  protected String quizID;
  protected String eventID;
  protected boolean isReview;
  protected QuizItem quiz;

  /**
   * Set by onTimelineItemFetch; while it is null, onPause sends no analytics end event.
   */
  private TimelineItemLight item;
  /**
   * Holds the polling subscription; it is disposed on pause and replaced in onQuizFetch.
   */
  private CompositeDisposable composite;

  protected QuizItemListener mListener;

  public QuizBaseFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      this.quizID = getArguments().getString("QuizItemID");
      this.eventID = getArguments().getString("ID");
      this.isReview = getArguments().getBoolean("IsReview");
    }

    // An initial container, so that onPause can dispose it even if no quiz has been fetched.
    this.composite = new CompositeDisposable();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the item and its images are fetched and rendered again after each
    // pause.
    this.mPresenter.load(quizID, eventID);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Stops the answer-polling timer while the fragment is not visible.
    this.composite.dispose();

    if (this.item == null) return;
    CarepathQuestQuizRead data = new CarepathQuestQuizRead(this.item, quiz);
    CountlyHelper.INSTANCE.endEvent(data);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The hosting activity must implement QuizItemListener; attaching to any other context fails
    // at once.
    if (!(context instanceof QuizItemListener)) {
      throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }

    mListener = (QuizItemListener) context;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // 将点击空白区域键盘隐藏拓展到全部QuizFragment
    this.questItemContainer.setOnClickListener(v -> KeyboardHelper.hideSoftKeyboard(getContext(), getView()));
    // In review the main button reads as back, otherwise as next, and the same click handler runs
    // for both.
    if (this.isReview) {
      this.qpfButton.setText(getString(R.string.quest_btn_back));
    } else {
      this.qpfButton.setText(getString(R.string.quest_btn_next));
    }
  }

  /**
   * Subclass hook that draws the question's own input views.
   */
  protected abstract void renderView(QuizItem quiz);
  /**
   * Subclass hook that returns the current answer, or null when nothing has been answered; the
   * polling timer and the main button both depend on that null.
   */
  protected abstract LatestAnswer recordAnswer(QuizItem quiz);
  /**
   * Subclass hook that fills the input views with a previously saved answer.
   */
  protected abstract void displayStoreAnswer(QuizItem quiz);

  protected void onMainBtnClick() {
    // 点击下一页按钮关闭键盘
    KeyboardHelper.hideSoftKeyboard(getContext(), getView());
    // Does nothing once detached, since skipping and answering both need the listener.
    if (getActivity() == null || mListener == null) return;

    // A null answer on a required item shows a toast; a null answer on an optional item is skipped
    // through the listener; any other answer goes to the presenter.
    LatestAnswer answer = recordAnswer(this.quiz);
    // 可选但没有回答，自动跳过
    if (answer == null && this.quiz.isRequired()) {
      Toast.makeText(getContext(), R.string.quest_please_answer, Toast.LENGTH_SHORT).show();
      return;
    } else if (answer == null && !this.quiz.isRequired()) {
      mListener.skipQuiz(this.quiz);
      return;
    }

    // The presenter reports back through onQuizAnswer, which forwards to the listener.
    if (answer != null)
      this.mPresenter.answer(this.quizID, answer);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override
  public void onQuizFetch(QuizItem quiz) {

    if (quiz != null) {
      addImages(quiz);
      renderView(quiz);
    }
    this.quiz = quiz;

    // Stored answers are shown after renderView, because the input views they fill are created
    // there.
    if (quiz.hasAnswer()) {
      displayStoreAnswer(quiz);
    }

    // 若为必答，每300ms检查一次是否作答，没有则禁用按钮
    if (quiz.isRequired() && !isReview) {
      // A fresh container is made here because the previous one may already be disposed from
      // onPause, and a disposed container would dispose this timer as soon as it is added.
      this.composite = new CompositeDisposable();
      ButtonHelper.disableNonAuthBtn(qpfButton, getContext());
      // For example, if recordAnswer returns null at the 300 ms tick and an answer at 600 ms, the
      // button is disabled until the second tick and enabled after it.
      Disposable disposable = Flowable.interval(300, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(tick -> {
            LatestAnswer answer = recordAnswer(quiz);
            // Button changes are skipped on any thread other than the main one.
            if(Looper.myLooper() != Looper.getMainLooper())
              return;
            if (answer == null) {
              ButtonHelper.disableNonAuthBtn(qpfButton, getContext());
            } else {
              ButtonHelper.enableNonAuthBtn(qpfButton, getContext());
            }
          }).subscribe();

      this.composite.add(disposable);
    }
  }

  @Override
  public void onTimelineItemFetch(TimelineItemLight timelineItemLight) {
    // Starts the analytics event with whichever quiz has been fetched so far; onPause ends it.
    this.item = timelineItemLight;
    CarepathQuestQuizRead data = new CarepathQuestQuizRead(timelineItemLight, this.quiz);
    CountlyHelper.INSTANCE.startEvent(data);
  }

  /**
   * Display quiz attached images
   */
  private void addImages(QuizItem quiz) {
    if (getActivity() == null || getContext() == null)
      return;

    // Clearing first keeps images from piling up when the item is fetched again on a later resume.
    questItemImageContainer.removeAllViews();

    for (ImageAttachment attachment : quiz.getImages()) {
      View v = getActivity().getLayoutInflater()
          .inflate(R.layout.quiz_image_view, questItemImageContainer, false);

      ImageView imageView = v.findViewById(R.id.quest_image);
      ImageLoader.getInstance().displayImage(attachment.getImage(), imageView);

      TextView imgCaption = v.findViewById(R.id.quest_image_caption);
      imgCaption.setText(attachment.getCaption());

      questItemImageContainer.addView(v);

      // Display images full size
      v.setOnClickListener(v1 -> startActivity(new Intent()
              .setClass(getContext(), GeneralActivity2.class)
              .putExtra("ActionType", "ImageFull")
              .putExtra("ActionParameter1", attachment.getImage())
              .putExtra("ActionParameter2", attachment.getCaption())));
    }
  }

  @Override
  public void onQuizAnswer(QuizItem quiz) {
    // The answer is forwarded only while attached, since onDetach clears the listener.
    if (mListener != null)
      mListener.onAnswer(quiz);
  }

  /**
   * For Quiz skipping
   * */
  public interface QuizItemListener {
    void onAnswer(QuizItem quiz);
    void skipQuiz(QuizItem quiz);
  }
}
