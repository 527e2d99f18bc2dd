/*
 * Loads, steps through, submits and scores questionnaires for a QuestionnaireView, using the
 * questionnaire logic singletons with the inherited realm, retrofit, sp and tokenHelper. Most
 * methods build a Single or Flowable, pass it through RxHelper.singleThreader and add the
 * disposable to the shared composite; calculateScore subscribes directly instead. Quiz items flow
 * from QuestFetch or QuestStore to the view. Navigation picks the first or next quiz from a given
 * list, and submission turns HTTP 400 responses into per-question errors.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.questionnaire.QuestFetch;
import com.prisalin.buddycare.model.logic.questionnaire.QuestStore;
import com.prisalin.buddycare.model.logic.questionnaire.QuestSubmit;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswerError;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionnaireResponse;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.language.GsonHelper;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.view.view.QuestionnaireView;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import retrofit2.HttpException;

public class QuestionnairePresenter extends BasicPresenter<QuestionnaireView> {
	public void subscribe(String QuestID) {
		// The sync Single is only built here, not subscribed, and is handed to QuestFetch.fetch
		// along with the ID.
		Single<List<QuizItem>> syncSubscriber = QuestFetch.INSTANCE.sync(realm, retrofit, sp, QuestID, tokenHelper);
		Disposable disposable = QuestFetch.INSTANCE.fetch(realm, syncSubscriber, QuestID)
		                                           .compose(RxHelper.singleThreader(mView))
		                                           .subscribe(quizItems -> mView.onFetchSuccess(quizItems), error());
		mCompositeDisposable.add(disposable);
	}
	
	public void answer(String QuestID) {
		Single<List<QuizItem>> sync = QuestStore.INSTANCE.answered(realm, QuestID);
		Single<TimelineItem> done = TimelineItemAction.INSTANCE.done(realm, QuestID);
		// Both Singles are only built above and passed, unsubscribed, to QuestSubmit.submit
		// together with the ID.
		Disposable disposable = QuestSubmit.INSTANCE.submit(retrofit, sp, sync, done, QuestID, tokenHelper)
		                                            .compose(RxHelper.singleThreader(mView))
		                                            .subscribe(baseResponse -> mView.onAnswerSuccess(baseResponse), error -> {
		
			                                            // isAnswerInvalid starts true and is cleared on
			                                            // every path except a 400 whose body parses, so
			                                            // onFetchError fires for anything else.
			                                            boolean isAnswerInvalid = true;
			                                            List<QuestionAnswerError> errors = null;
			                                            try {
				                                            // A non-HTTP error fails this cast, and the
				                                            // ClassCastException is caught below. For example, a
				                                            // 400 gives onAnswerFail then onFetchComplete, while
				                                            // a 500 or an IOException gives onFetchError.
				                                            HttpException e = (HttpException) error;
				                                            if (e.code() == 400) {
					                                            // If the 400 body cannot be parsed into
					                                            // QuestionAnswerError entries, the exception skips
					                                            // onAnswerFail and ends in onFetchError.
					                                            errors = GsonHelper.INSTANCE.parseList(e, QuestionAnswerError[].class);
					                                            mView.onAnswerFail(errors);
					                                            mView.onFetchComplete();
				                                            } else {
					                                            isAnswerInvalid = false;
				                                            }
			                                            } catch (Exception e) {
				                                            isAnswerInvalid = false;
			                                            }
			
			                                            if (!isAnswerInvalid) {
				                                            mView.onFetchError(error);
			                                            }
		                                            });
		mCompositeDisposable.add(disposable);
	}
	
	public void calculateScore(String QuestID) {
		RealmAgent realm = RealmAgent.getInstance();
		
		Single<String> single;
		// Blocks the calling thread to find the timeline item with this ID whose title is one of
		// the two screening titles; blockingFirst(null) yields null when none matches.
		TimelineItem item = realm.read(TimelineItem.class)
		                         .filter(i -> i.getID().equals(QuestID))
		                         .filter(i -> Arrays.asList("Initial Screening Questionnaire", "Alustava kartoituskysely")
		                                            .contains(i.getTitle()))
		                         .blockingFirst(null);
		if(item == null) {
			// The "NotCalculable" message is matched in the error handler below, which turns it
			// into an empty result rather than an error.
			single = Single.error(new Throwable("NotCalculable"));
		} else {
			single = QuestStore.INSTANCE.answered(realm, QuestID)
			                            .map(quizItems -> {
				                            int total = 0;
				                            for (QuizItem quizItem : quizItems) {
					                            // Each answer's first value must parse as an int; a
					                            // non-numeric value throws NumberFormatException
					                            // inside map, and that error reaches onFetchError.
					                            total += Integer.parseInt(quizItem.getFirstAnswerVal());
				                            }
				
				                            // Example: answers 1, 2 and 2 sum to 5, giving
				                            // EVALUATION_ADVISED, and a total of 24 also gives
				                            // EVALUATION_ADVISED. Any total outside the listed
				                            // ranges, such as 18 or 30, returns NO_SPECIFIC_NEED
				                            // from the last line.
				                            if (total >= 0 && total <= 3) {
					                            return QuestionnaireResponse.NO_SPECIFIC_NEED;
				                            } else if (total >= 4 && total <= 6) {
					                            return QuestionnaireResponse.EVALUATION_ADVISED;
				                            } else if (total >= 7 && total <= 16) {
					                            return QuestionnaireResponse.INTERVENTION_INDICATED;
				                            } else if (total >= 20 && total <= 22) {
					                            return QuestionnaireResponse.NO_SPECIFIC_NEED;
				                            } else if (total >= 23 && total <= 24) {
					                            return QuestionnaireResponse.EVALUATION_ADVISED;
				                            } else if (total >= 25 && total <= 28) {
					                            return QuestionnaireResponse.INTERVENTION_INDICATED;
				                            }
				                            return QuestionnaireResponse.NO_SPECIFIC_NEED;
			                            });
		}
		
		// Unlike the other methods, this is not composed with singleThreader, so it runs on
		// whatever threads the Single itself uses.
		Disposable disposable = single.subscribe(
			                              o -> {
				                              if (o instanceof String) {
					                              mView.onCalculateSuccess((String) o);
				                              } else {
					                              mView.onCalculateSuccess("");
				                              }
			                              },
			                              e -> {
				                              // A questionnaire that is not one of the screening
				                              // titles reports an empty string through
				                              // onCalculateSuccess instead of an error.
				                              if ("NotCalculable".equals(e.getMessage())) {
					                              mView.onCalculateSuccess("");
				                              } else {
					                              mView.onFetchError(e);
				                              }
			                              }
		                              );
		mCompositeDisposable.add(disposable);
	}
	
	public void fetchAnsweredQuizItem(String QuestID) {
		Disposable disposable = QuestStore.INSTANCE.answered(realm, QuestID)
		                                           .compose(RxHelper.singleThreader(mView))
		                                           .subscribe(quizItems -> mView.onFetchSuccess(quizItems), error());
		mCompositeDisposable.add(disposable);
	}
	
	public void fetchNextQuiz(List<QuizItem> QuestID, String currentQuiz) {
		Disposable disposable = QuestStore.INSTANCE.next(realm, QuestID, currentQuiz)
		                                           .compose(RxHelper.singleThreader(mView))
		                                           .subscribe(quizItem -> mView.onNextQuizFetch(quizItem), error());
		mCompositeDisposable.add(disposable);
	}
	
	public void firstToAnswer(List<QuizItem> quizItems) {
		Disposable disposable = QuestStore.INSTANCE.first(quizItems)
		                                           .compose(RxHelper.singleThreader(mView))
		                                           .subscribe(quizItem -> getPreviousQuiz(quizItems, quizItem), error());
		mCompositeDisposable.add(disposable);
	}
	
	private void getPreviousQuiz(List<QuizItem> quizPool, QuizItem firstToAnswer) {
		// An index of zero or below means there is no earlier quiz, so the first item to answer is
		// shown itself.
		if (firstToAnswer.getIndex() <= 0) {
			mView.onFirstFound(firstToAnswer);
		} else {
			//FIXME: notNull cause potential risk
			String previousQuizID = firstToAnswer.getPreviousQuizID();
			// Searches the pool for the item whose question ID equals previousQuizID, falling back
			// to the item at index-1; for example, index 3 with no match yields quizPool.get(2).
			// The fallback is evaluated before the search, so index-1 must be a valid position in
			// the pool.
			QuizItem previousQuiz = Flowable.fromIterable(quizPool)
			                                .filter(quizItem -> quizItem.getQuestionID().equals(previousQuizID))
			                                .first(quizPool.get(firstToAnswer.getIndex() - 1))
			                                .blockingGet();
			mView.onFirstFound(previousQuiz);
		}
	}
	
	public void review(String QuestID) {
		Single<List<QuizItem>> syncSubscriber = QuestFetch.INSTANCE.sync(realm, retrofit, sp, QuestID, tokenHelper);
		// Builds the same unsubscribed sync Single as subscribe does, but QuestStore.review
		// decides which items are emitted.
		Disposable disposable = QuestStore.INSTANCE.review(realm, syncSubscriber, QuestID)
		                                           .compose(RxHelper.singleThreader(mView))
		                                           .subscribe(quizItems -> mView.onFetchSuccess(quizItems), error());
		mCompositeDisposable.add(disposable);
	}
}
