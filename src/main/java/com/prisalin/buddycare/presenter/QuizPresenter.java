/*
 * Loads a quiz together with a timeline entry and stores quiz answers, sending the results to a
 * QuizView. load zips the two loads, so the view gets its quiz and timeline callbacks only after
 * both sources have emitted. Every subscription goes into the composite disposable inherited from
 * BasicPresenter, alongside the shared realm.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.quiz.QuizAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.QuizView;

import io.reactivex.disposables.Disposable;

public class QuizPresenter<V extends QuizView> extends BasicPresenter<V> {

    public void load(String quizId, String timelineId) {
        // zipWith waits for both sources. A failed timeline load becomes
        // TimelineItemLight.empty(), so a missing timeline item never blocks the quiz, while a
        // failed quiz load still reaches error().
        Disposable disposable = QuizAction.INSTANCE
                .load(realm, quizId)
                .zipWith(TimelineItemAction.INSTANCE
                                .load(realm, timelineId)
                                .map(TimelineItem::toLight)
                                .onErrorReturnItem(TimelineItemLight.empty()),
                        Holder::new)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        holder -> {
                            // The quiz is always delivered before the timeline item.
                            mView.onQuizFetch(holder.getQuiz());
                            mView.onTimelineItemFetch(holder.getItem());
                        },
                        error());

        mCompositeDisposable.add(disposable);
    }

    public void answer(String quizId, LatestAnswer latestAnswer) {
        Disposable disposable = QuizAction.INSTANCE
                .store(realm, latestAnswer, quizId)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(item -> mView.onQuizAnswer(item), error());

        mCompositeDisposable.add(disposable);
    }

    /**
     * Pairs the two zipped results so that one subscriber can hand both to the view.
     */
    private class Holder {
        private Holder(QuizItem quiz, TimelineItemLight item) {
            this.quiz = quiz;
            this.item = item;
        }

        private QuizItem getQuiz() {
            return quiz;
        }

        private TimelineItemLight getItem() {
            return item;
        }

        private QuizItem quiz;
        private TimelineItemLight item;
    }
}
