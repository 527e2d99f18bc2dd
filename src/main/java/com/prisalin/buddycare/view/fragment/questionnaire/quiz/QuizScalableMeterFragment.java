/*
 * Shows a question answered on a scrollable scale whose range, step, colours, padding and end
 * labels all come from the item's specifications. renderView builds the scale items, scrolls to
 * the default value and installs a listener. The listener turns each ruler position back into an
 * answer value and writes it, with its label, into the result text. recordAnswer saves that text.
 * mapAnswerToRuler and mapRulerToAnswer convert between answer values and ruler positions using
 * the minimum and step, with integer answers truncated and decimal answers rounded to one place.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.questionnaire.Specifications;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.utils.custom_view.ScalableMeter;
import com.prisalin.buddycare.utils.custom_view.ScalableMeterItem;
import com.prisalin.buddycare.utils.undefined.DecimalHelper;
import com.prisalin.buddycare.view.view.QuizView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 比例尺
 *
 */
public class QuizScalableMeterFragment extends QuizBaseFragment<QuizView, QuizPresenter<QuizView>> {

  @BindView(R.id.quest_item_title) TextView title;
  @BindView(R.id.meter_label) TextView label;
  /**
   * Holds the mapped answer text written by the scroll listener; recordAnswer saves this text
   * unchanged.
   */
  @BindView(R.id.meter_value) TextView result;
  @BindView(R.id.meter) ScalableMeter meter;
  @BindView(R.id.label_min) TextView labelMin;
  @BindView(R.id.label_max) TextView labelMax;

  /**
   * Stores the question id, answer id and review flag under the same keys the other quiz fragments
   * use.
   */
  public static QuizScalableMeterFragment newInstance(String QuiestionID,String AnswerID, boolean IsReview)
  {
    QuizScalableMeterFragment fragment = new QuizScalableMeterFragment();
    Bundle args = new Bundle();
    args.putString("QuizItemID", QuiestionID);
    args.putString("ID", AnswerID);
    args.putBoolean("IsReview", IsReview);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.quiz_item_scalable_meter, container, false);
    bindView(rootView);

    return rootView;
  }

  /**
   * 创建Presenter
   *
   * @return Presenter对象
   */
  @Override
  protected QuizPresenter<QuizView> createPresenter() {
    return new QuizPresenter<>();
  }

  /**
   * 渲染视图
   *
   * @param item 题目信息
   */
  @Override
  protected void renderView(QuizItem item) {
    title.setText(item.getQuestion());

    // The meter gets its items before the scrollToValue below, so the default position has items
    // to land on.
    setMeterResources(item);

    Specifications specs = item.getPresentationType().getSpecifications();
    labelMin.setText(specs.getLabelMin());
    labelMax.setText(specs.getLabelMax());

    // The default pointer is an answer value, so it is converted to a ruler position first.
    double position = mapAnswerToRuler(item, specs.getDefaultPointer());
    meter.scrollToValue(position);

    meter.setItemListener(new ScalableMeter.ItemListener() {
      @Override
      public void onItemSelected(ScalableMeter ruler, int index) {}

      @Override
      public void onItemChanged(ScalableMeter ruler, int index) {}

      @Override
      public void onItemScrollToBetweenIndex(double position) {
        double mappedPosition = mapRulerToAnswer(item, position);
        // Integer answers are shown truncated, for example "2"; decimal answers keep one place,
        // for example "3.1".
        String realValue = isIntegerAnswer(item) ? String.valueOf((int) mappedPosition) : String.valueOf(mappedPosition);
        result.setText(realValue);
        // The text under the value comes from the presentation type for the mapped value.
        label.setText(item.getPresentationType().getLabelForValue(mappedPosition));
      }

      private double mapRulerToAnswer(QuizItem item, double ruler) {
        boolean isInteger = isIntegerAnswer(item);
        Specifications specs = item.getPresentationType().getSpecifications();
        if (isInteger) {
          // Inverse of the integer branch of mapAnswerToRuler: min -5, step 1, ruler 7 gives 7 * 1
          // - 5 = 2.
          return ((int) ruler) * specs.getStepIncrement() + specs.getValueMin();
        } else {
          // Decimal answers: ruler 4.2, step 0.5, min 1 gives 2.1 + 1 = 3.1, rounded to one
          // decimal.
          return DecimalHelper.round(ruler * specs.getStepIncrement() + specs.getValueMin(), 1);
        }
      }

    });
  }

  @Override
  protected void displayStoreAnswer(QuizItem item) {
    // 未作答时按0.0处理
    Specifications specs = item.getPresentationType().getSpecifications();
    try {
      String firstAnswerVal = item.getFirstAnswerVal();

      if (firstAnswerVal == null) {
        // Min -5, step 1 and no stored value give an answer of 0.0, which maps to ruler position
        // 5.
        firstAnswerVal = "0.0";
      }


      double position = mapAnswerToRuler(item, Double.valueOf(firstAnswerVal));
        meter.scrollToValue(position);

    } catch (NumberFormatException e) {
      // Stored text that is not a number falls back to the default pointer, the same start point
      // renderView uses.
      double position = mapAnswerToRuler(item, specs.getDefaultPointer());
      meter.scrollToValue(position);
    }
  }

  @Override
  protected LatestAnswer recordAnswer(QuizItem item) {
    String itemID = "";
    // The item id is left empty, and the value is the text last written by the scroll listener.
    String value = result.getText().toString();
    QuestionAnswer answer = new QuestionAnswer(itemID, value);
    List<QuestionAnswer> answers = new ArrayList<>();
    answers.add(answer);
    String quizItemId = item.getQuestionID();
    return new LatestAnswer(quizItemId, answers);
  }

  private boolean isIntegerAnswer(QuizItem item) {
    // This check picks the branch in both mapping methods and sets how the result text is
    // formatted.
    return item.getAnswerType() == QuizItem.AnswerType.INTEGER;
  }

  private double mapAnswerToRuler(QuizItem item, double answer) {
    Specifications specs = item.getPresentationType().getSpecifications();
    boolean isInteger = isIntegerAnswer(item);
    if (isInteger) {
      // Integer answers: answer 2, step 1, min -5 gives (2 + 5) / 1 = 7 on the ruler.
      return (double) ((answer - specs.getValueMin()) / specs.getStepIncrement());
    } else {
      // Decimal answers: answer 3.1, min 1, step 0.5 gives 2.1 / 0.5 = 4.2, rounded to one
      // decimal.
      return DecimalHelper.round((answer - specs.getValueMin()) / specs.getStepIncrement(), 1);
    }
  }

  private void setMeterResources(QuizItem item) {
    Context context = getContext();

    if (context == null) {
      return;
    }

    Specifications specs = item.getPresentationType().getSpecifications();
    // Min 0, max 10, step 0.5 gives size 20, and the loop adds 21 items, from 0.0 to 10.0. A range
    // that is not a whole number of steps is truncated.
    int size = (int) ((specs.getValueMax() - specs.getValueMin()) / specs.getStepIncrement());
    List<ScalableMeterItem> resources = new ArrayList<>();
    double begin = specs.getValueMin();
    for (int i = 0; i < size + 1; i++) {
      // Rounding each value to one decimal keeps repeated additions of the step from drifting, so
      // 0.1 steps stay 0.1, 0.2 and so on.
      double val = DecimalHelper.round(begin, 1);
      ScalableMeterItem resource = new ScalableMeterItem(val, specs.getStepIncrement());
      resources.add(resource);

      begin = val + specs.getStepIncrement();
    }
    // Color.parseColor throws IllegalArgumentException when the specification colour text cannot
    // be parsed; the items are set last in the chain.
    meter.setMinColor(Color.parseColor(specs.getColorMin()))
            .setMaxColor(Color.parseColor(specs.getColorMax()))
            .setNumberColor(ContextCompat.getColor(context, R.color.ruler_unit_number))
            .setLineColor(ContextCompat.getColor(context, R.color.ruler_unit_line))
            .setPadding(specs.getHorizontalPadding())
            .setResources(resources);
  }
}
