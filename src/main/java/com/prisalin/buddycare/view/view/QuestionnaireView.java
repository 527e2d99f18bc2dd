/*
 * Questionnaire callbacks: the fetched quiz list, the first quiz found, answer success or a list
 * of answer errors, the next quiz, and a calculated title.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswerError;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import java.util.List;

public interface QuestionnaireView extends BasicContract {

    void onFetchSuccess(List<QuizItem> quizItems);

    void onFirstFound(QuizItem firstQuiz);

    void onAnswerSuccess(BaseResponse response);

    void onNextQuizFetch(QuizItem nextQuiz);

    void onCalculateSuccess(String title);

    void onAnswerFail(List<QuestionAnswerError> list);
}
