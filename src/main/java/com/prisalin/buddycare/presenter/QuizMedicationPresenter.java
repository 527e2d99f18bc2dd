/*
 * Extends QuizPresenter for medication quizzes. An answer is stored through the inherited realm
 * for a timeline item, and after the write the action type decides whether the view adds an empty
 * medication entry.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.model.logic.quiz.QuizAction;
import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.QuizMedicationView;

import io.reactivex.disposables.Disposable;

public class QuizMedicationPresenter extends QuizPresenter<QuizMedicationView> {
	
	public void storeAnswer(String timelineItemID, LatestAnswer latestAnswer, String actionType) {
		Disposable disposable =
			QuizAction.INSTANCE.store(realm, latestAnswer, timelineItemID)
			                   .compose(RxHelper.singleThreader(mView))
			                   .subscribe(nextQuiz -> onAnswerStored(actionType),
			                              error());
		mCompositeDisposable.add(disposable);
	}
	
	private void onAnswerStored(String action) {
		// Only "ClickAction" adds an empty medication view; any other action type does nothing
		// after storing.
		if (action.equals("ClickAction")) {
			mView.addEmptyMedicationView();
		}
	}
}
