/*
 * A single questionnaire question. Gson fills it from JSON through the @SerializedName keys, Realm
 * stores it keyed by questionID, and Android passes it between components as a Parcelable.
 * getAnswerType turns the server's answer-type string into an AnswerType, and the isTrilean,
 * isTrueExplain, isFalseExplain, isNumberType and isFloatType checks all build on that mapped
 * value. previousQuizID, shouldDisplayAnswerWhileAnswering, highlight, eventID and index have no
 * JSON key and are set in the app. They still go through the parcel, and compareTo sorts items by
 * index.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class QuizItem implements Parcelable, RealmModel, Comparable<QuizItem> {

    /**
     * The only answerableBy values for which isReadOnly returns false.
     */
    private static final String ANSWERABLE_BY_CLIENT = "carepathsubscriber";
    private static final String ANSWERABLE_BY_BOTH = "both";

    /**
     * The sentinel index set by terminate(). Under compareTo it sorts before every item whose
     * index is zero or more.
     */
    public static final int TERMINATE_POSITION = -1;

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private String questionID;
    @Expose
    @SerializedName("question")
    private String question;
    @Expose
    @SerializedName("answerable_by")
    private String answerableBy;
    @Expose
    @SerializedName("answer_type")
    private String answerType;
    @Expose
    @SerializedName("answer_choices")
    private QuestionChoiceReply questionChoiceReply;
    @Expose
    @SerializedName("required")
    private Boolean required;
    @Expose
    @SerializedName("latest_answer")
    private LatestAnswer latestAnswer;
    @Expose
    @SerializedName("follow_ups")
    private RealmList<QuestionDependency> questionDependencies;
    @Expose
    @SerializedName("image_attachments")
    private RealmList<ImageAttachment> images;
    @Expose
    @SerializedName("presentationtype")
    private PresentationType presentationType;
    @Expose
    @SerializedName("template_id")
    private String templateID;

    private String previousQuizID;
    /**
     * False from both constructors until setLatestAnswer switches it to true.
     */
    private Boolean shouldDisplayAnswerWhileAnswering;

    private Boolean highlight;

    private String eventID;

    /**
     * The sort key used by compareTo. It holds TERMINATE_POSITION for the sentinel built by
     * terminate().
     */
    private int index;

    /**
     * Both Boolean flags start as false rather than null, so shouldHighlight can unbox highlight
     * on a newly built item.
     */
    public QuizItem() {
        this.shouldDisplayAnswerWhileAnswering = false;
        this.highlight = false;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing either side alone
     * corrupts every later field.
     */
    protected QuizItem(Parcel in) {
        this.shouldDisplayAnswerWhileAnswering = false;
        this.highlight = false;

        this.answerableBy = in.readString();
        this.answerType = in.readString();
        this.questionID = in.readString();
        this.question = in.readString();
        this.required = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.questionChoiceReply = in.readParcelable(QuestionChoiceReply.class.getClassLoader());
        // Dependencies and images are copied into new RealmLists, so both fields are non-null
        // after unparcelling even when the written list was null.
        this.questionDependencies = new RealmList<>();
        List<QuestionDependency> dependencies = in.createTypedArrayList(QuestionDependency.CREATOR);
        if (dependencies != null) this.questionDependencies.addAll(dependencies);
        this.highlight = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.previousQuizID = in.readString();
        this.shouldDisplayAnswerWhileAnswering = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.eventID = in.readString();
        this.index = in.readInt();
        this.images = new RealmList<>();
        List<ImageAttachment> imageList = in.createTypedArrayList(ImageAttachment.CREATOR);
        if (imageList != null) this.images.addAll(imageList);
        this.presentationType = in.readParcelable(PresentationType.class.getClassLoader());
        this.latestAnswer = in.readParcelable(LatestAnswer.class.getClassLoader());
        this.templateID = in.readString();
    }

    /**
     * Builds an item with no question data and an index of TERMINATE_POSITION, so callers can
     * recognise it by getIndex().
     */
    public static QuizItem terminate() {
        return new QuizItem().setIndex(TERMINATE_POSITION);
    }

    public PresentationType getPresentationType() {
        return presentationType;
    }

    /**
     * An item may be sent if it is optional or, when required, if hasAnswer() holds.
     */
    public boolean isQuizOkayToSend() {
        return !isRequired() || hasAnswer();
    }

    /**
     * Both checks treat a null latestAnswer as false. hasValidAnswer asks isAllAnswersValid, while
     * hasAnswer asks isValid.
     */
    public boolean hasValidAnswer() {
        return getLatestAnswer() != null && getLatestAnswer().isAllAnswersValid();
    }

    public boolean hasAnswer() {
        return getLatestAnswer() != null && getLatestAnswer().isValid();
    }

    /**
     * Returns the val of the first answer content, or null when contents is empty. latestAnswer
     * must be non-null, for example after checking hasAnswer().
     */
    public String getFirstAnswerVal() {
        return getLatestAnswer().getContents().isEmpty() ? null : getLatestAnswer().getContents().get(0).getVal();
    }

    public String getFirstAnswerExplain() {
        return getLatestAnswer().getContents().isEmpty() ? null : getLatestAnswer().getContents().get(0).getExplain();
    }

    public LatestAnswer getLatestAnswer() {
        return latestAnswer;
    }

    /**
     * Also sets shouldDisplayAnswerWhileAnswering to true, even when null is passed.
     */
    public QuizItem setLatestAnswer(LatestAnswer latestAnswer) {
        this.latestAnswer = latestAnswer;
        shouldDisplayAnswerWhileAnswering = true;
        return this;
    }

    public String getPreviousQuizID() {
        return previousQuizID;
    }

    public QuizItem setPreviousQuizID(String previousQuizID) {
        this.previousQuizID = previousQuizID;
        return this;
    }

    /**
     * Some server types fall back to a broader type. For example "DATE" is read as TEXT and
     * "WEIGHT" as FLOAT before valueOf runs.
     */
    public AnswerType getAnswerType() {
        // Tracing it: "TIME" matches the free-text list and returns TEXT, "HEIGHT" returns FLOAT,
        // and "PAIN" reaches valueOf and returns PAIN.
        String answerType = getAnswerTypeStr();
        List<String> freeTextTypes = Arrays.asList(AnswerType.FREE_TEXT.name(), AnswerType.DATE.name(),
                AnswerType.TIME.name(), AnswerType.DATETIME.name());
        if (freeTextTypes.contains(answerType)) return AnswerType.TEXT;
        List<String> floatTypes = Arrays.asList(AnswerType.WEIGHT.name(), AnswerType.HEIGHT.name());
        if (floatTypes.contains(answerType)) return AnswerType.FLOAT;
        try {
            // The null check comes first because valueOf(null) throws NullPointerException, which
            // the IllegalArgumentException catch would not handle.
            return answerType == null ? AnswerType.UNKNOWN : AnswerType.valueOf(answerType);
        } catch (IllegalArgumentException e) { // if not in this app's enum
            return AnswerType.UNKNOWN;
        }
    }

    /**
     * With no answer_choices, a new empty list is returned instead of null.
     */
    public List<QuestionChoice> getChoices() {
        if (questionChoiceReply == null) {
            return new ArrayList<>();
        }
        return questionChoiceReply.getQuestionChoices();
    }

    private String getAnswerTypeStr() {
        return answerType;
    }

    public String getQuestionID() {
        return questionID;
    }

    public String getQuestion() {
        return question;
    }

    public Boolean isRequired() {
        return required;
    }

    /**
     * Returns true for any answerableBy other than the two constants; for example "both" gives
     * false.
     */
    public boolean isReadOnly() {
        return !answerableBy.equals(ANSWERABLE_BY_CLIENT) && !answerableBy.equals(ANSWERABLE_BY_BOTH);
    }

    /**
     * True only for the three DUNNO answer types, each read through the mapped getAnswerType().
     */
    public boolean isTrilean() {
        return getAnswerType() == AnswerType.WITH_FALSE_DUNNO_EXPLAINING || getAnswerType() == AnswerType.WITH_TRUE_DUNNO_EXPLAINING ||
                getAnswerType() == AnswerType.WITHOUT_DUNNO_EXPLAINING;
    }

    public boolean isTrueExplain() {
        return getAnswerType() == AnswerType.WITH_TRUE_DUNNO_EXPLAINING ||
                getAnswerType() == AnswerType.WITH_TRUE_EXPLAINING;
    }

    public boolean isFalseExplain() {
        return getAnswerType() == AnswerType.WITH_FALSE_DUNNO_EXPLAINING ||
                getAnswerType() == AnswerType.WITH_FALSE_EXPLAINING;
    }

    /**
     * Returns a read-only view, or an empty list when no follow-ups were set, so callers cannot
     * change the stored RealmList through it.
     */
    public List<QuestionDependency> getQuestionDependencies() {
        return questionDependencies == null ?
                Collections.<QuestionDependency>emptyList() : Collections.unmodifiableList(questionDependencies);
    }

    public int getIndex() {
        return index;
    }

    public QuizItem setIndex(int index) {
        this.index = index;
        return this;
    }

    public List<ImageAttachment> getImages() {
        return images == null ? Collections.<ImageAttachment>emptyList() : Collections.unmodifiableList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answerableBy);
        dest.writeString(this.answerType);
        dest.writeString(this.questionID);
        dest.writeString(this.question);
        // writeValue keeps a null Boolean apart from false; the constructor reads it back with
        // readValue.
        dest.writeValue(this.required);
        dest.writeParcelable(this.questionChoiceReply, flags);
        // A null list is written as a -1 marker and read back as null, which the parcel
        // constructor turns into an empty list.
        dest.writeTypedList(questionDependencies);
        dest.writeValue(this.highlight);
        dest.writeString(this.previousQuizID);
        dest.writeValue(this.shouldDisplayAnswerWhileAnswering);
        dest.writeString(this.eventID);
        // The index is written so an item keeps its sort position and terminate() status after
        // parcelling.
        dest.writeInt(this.index);
        dest.writeTypedList(images);
        dest.writeParcelable(this.presentationType, flags);
        dest.writeParcelable(this.latestAnswer, flags);
        dest.writeString(this.templateID);
    }

    /**
     * Sorts in ascending index order. For example, indexes 3 and 5 give -2, and terminate()
     * against index 0 gives -1.
     */
    @Override
    public int compareTo(QuizItem another) {
        return getIndex() - another.getIndex();
    }

    /**
     * Because of the mapping, WEIGHT and HEIGHT count here as FLOAT. isFloatType is the same check
     * without INTEGER.
     */
    public boolean isNumberType() {
        return getAnswerType() == AnswerType.INTEGER || getAnswerType() == AnswerType.FLOAT ||
                getAnswerType() == AnswerType.POSITIVE_FLOAT_DUNNO;
    }

    public boolean isFloatType() {
        return getAnswerType() == AnswerType.FLOAT || getAnswerType() == AnswerType.POSITIVE_FLOAT_DUNNO;
    }

    public void highlight() {
        this.highlight = true;
    }

    public boolean shouldHighlight() {
        return highlight;
    }

    public String getTemplateID() {
        return templateID;
    }

    /**
     * False when the item has no presentationType.
     */
    public boolean isRulerElement() {
        return presentationType != null && presentationType.isRulerElement();
    }

    /**
     * Same rule as getFirstAnswerVal: returns null on empty contents and needs a non-null
     * latestAnswer.
     */
    public String getFirstAnswerSelectionID() {
        return getLatestAnswer().getContents().isEmpty() ? null : getLatestAnswer().getContents().get(0).getSelectionID();
    }

    /**
     * Server strings are matched to these names exactly through valueOf. FREE_TEXT, DATE, TIME,
     * DATETIME, WEIGHT and HEIGHT are never returned by getAnswerType, because they are mapped to
     * TEXT or FLOAT first.
     */
    public enum AnswerType {
        INTEGER, TEXT, FLOAT, RATING, FIVE_POINT_CHOICE,
        WITH_TRUE_EXPLAINING, WITH_FALSE_EXPLAINING, WITHOUT_EXPLAINING, CONFIRM, MULTI_CHOICE, ONE_CHOICE,
        WITH_TRUE_DUNNO_EXPLAINING, WITH_FALSE_DUNNO_EXPLAINING, WITHOUT_DUNNO_EXPLAINING, UNKNOWN,
        POSITIVE_FLOAT_DUNNO, PAIN, TROUBLE, MEDICATION_STATEMENT, MEDICATION_STATEMENT_ADV, FREE_TEXT, DATE,
        TIME, DATETIME, WEIGHT, HEIGHT
    }

    /**
     * Rebuilds items through the Parcel constructor, which reads fields in writeToParcel's order.
     */
    public static final Creator<QuizItem> CREATOR = new Creator<QuizItem>() {
        @Override
        public QuizItem createFromParcel(Parcel in) {
            return new QuizItem(in);
        }

        @Override
        public QuizItem[] newArray(int size) {
            return new QuizItem[size];
        }
    };
}
