/*
 * Shows a star-rating question and saves the number of stars minus one as the answer.
 * onMainBtnClick and recordAnswer both treat a rating of 0 as unanswered: the first shows a toast
 * instead of moving on, and the second returns null. displayStoreAnswer adds the one back when it
 * restores a stored value, so a saved answer comes back as the same number of stars.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.view.view.QuizView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 星型评分
 *
 */
public class QuizRatingFragment extends QuizBaseFragment<QuizView, QuizPresenter<QuizView>>
{

    @BindView(R.id.quest_item_title)TextView    questItemTitle;
    @BindView(R.id.quest_item_ratingbar)RatingBar questItemRatingBar;


    /**
     * Stores the question id, answer id and review flag under the same keys the other quiz
     * fragments use.
     */
    public static QuizRatingFragment newInstance(String QuiestionID,String AnswerID, boolean IsReview)
    {
        QuizRatingFragment fragment = new QuizRatingFragment();
        Bundle args = new Bundle();
        args.putString("QuizItemID", QuiestionID);
        args.putString("ID", AnswerID);
        args.putBoolean("IsReview", IsReview);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.quiz_item_rating, container, false);
        bindView(rootView);
        return rootView;
    }

    /**
     * 当用户点击按钮时自动调用
     */
    @Override
    public void onMainBtnClick() {

        // A rating of 0 means no star has been picked. The user gets a prompt and the base click
        // handling is skipped.
        if( questItemRatingBar.getRating() == 0)
        {
            Toast.makeText(getContext(), R.string.quest_rate, Toast.LENGTH_SHORT).show();
        }
        else
        {
            super.onMainBtnClick();
        }



    }

    /**
     * 渲染视图
     * @param quizItem 题目信息
     */
    @Override
    protected void renderView(QuizItem quizItem)
    {
        questItemTitle.setText(quizItem.getQuestion());
    }

    /**
     * 记录用户提交的答案
     * @param quizItem 题目信息
     * @return 返回答案详情
     */
    @Override
    protected LatestAnswer recordAnswer(QuizItem quizItem)
    {
        // Returns null when no star is set, so an unrated question yields no answer object.
        if( questItemRatingBar.getRating() == 0)
            return null;
        else {
            String itemID = "";
            // getRating returns a float, so three stars are stored as "2.0".
            String value = String.valueOf(questItemRatingBar.getRating() - 1);

            QuestionAnswer answer = new QuestionAnswer(itemID, value);


            List<QuestionAnswer> answers = new ArrayList<>();
            answers.add(answer);
            String quizItemId = quizItem.getQuestionID();
            return new LatestAnswer(quizItemId, answers);
        }
    }

    /**
     * 如果用户曾回答过问题，重置选中项
     */
    @Override

    protected void displayStoreAnswer(QuizItem quizItem)
    {

        // Reverses the minus one from recordAnswer; a stored answer without a value leaves the
        // rating unset, and a non-numeric one throws here, as nothing is caught.
        if (quizItem.getFirstAnswerVal() == null) return;
        // A stored "2.0" becomes 3.0 stars.
        questItemRatingBar.setRating(Float.valueOf(quizItem.getFirstAnswerVal())+ 1);

    }

    /**
     * 创建Presenter
     *
     * @return Presenter对象
     */
    @Override
    protected QuizPresenter<QuizView> createPresenter()
    {
        return new QuizPresenter<>();
    }
}
