/*
 * Builds the event for reading a quiz inside a carepath timeline item. It adds the quiz's question
 * ID, template ID and question text to the timeline fields copied by the base class. All of them
 * are flattened into the segment map by toSegment. The class is marked as a DurativeEvent.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarepathQuestQuizRead extends _BaseCarepathTimelineEvent implements DurativeEvent {

    @Expose
    @SerializedName("quiz_id")
    private String quizID;
    @Expose
    @SerializedName("quiz_template_id")
    private String quizTemplateID;
    @Expose
    @SerializedName("quiz_question")
    private String quizQuestion;

    /**
     * Neither argument may be null, since getters are called on both. The quiz's question ID fills
     * quiz_id.
     */
    public CarepathQuestQuizRead(TimelineItemLight timelineEvent, QuizItem quiz) {
        super(CountlyCustomEventType.CAREPATH_QUEST_QUIZ_READ, timelineEvent);
        this.quizID = quiz.getQuestionID();
        this.quizTemplateID = quiz.getTemplateID();
        this.quizQuestion = quiz.getQuestion();
    }

}
