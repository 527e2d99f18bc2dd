/*
 * Base quiz callbacks, extended by the two medication quiz views, for a fetched quiz, an answered
 * quiz and a light timeline item.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;

public interface QuizView extends BasicContract {

    void onQuizFetch(QuizItem quizItem);

    void onQuizAnswer(QuizItem quizItem);

    void onTimelineItemFetch(TimelineItemLight timelineItemLight);
}
