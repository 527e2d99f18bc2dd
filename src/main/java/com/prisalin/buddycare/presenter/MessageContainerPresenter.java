/*
 * Loads, pages, refreshes, deletes and marks as read the comments of a message conversation. It
 * uses the realm, retrofit, sp, tokenHelper, mView and mCompositeDisposable inherited from
 * BasicPresenter. Each method builds one chain from the MessageFetch, MessageDelete or MessageRead
 * singletons and subscribes it. The chain's disposable is then added to the composite, so it is
 * held with the presenter's other subscriptions. Most errors go to the shared error() handler,
 * while read swallows its errors after hiding progress.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.message.MessageDelete;
import com.prisalin.buddycare.model.logic.message.MessageFetch;
import com.prisalin.buddycare.model.logic.message.MessageRead;
import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.MessageContainerView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.Collections;
import java.util.List;

public class MessageContainerPresenter extends BasicPresenter<MessageContainerView> {

    // Prevents overlapping read requests
    private boolean isReading = false;

    /**
     * The first load always starts with no messages loaded. The same page Single drives both the
     * sync and the local fetch.
     */
    public void init() {
        int loadedCount = 0;
        Single<Integer> pageDriver = MessageFetch.INSTANCE.nextPage(loadedCount);
        Single<List<Comment>> fetch = MessageFetch.INSTANCE.sync(realm, retrofit, sp, pageDriver, tokenHelper);
        Disposable disposable =
                MessageFetch.INSTANCE.fetch(realm, fetch, pageDriver)
                        .compose(RxHelper.singleThreader(mView))
                        .subscribe(list -> mView.onInitSuccess(list), error());
        mCompositeDisposable.add(disposable);
    }

    public void more(int loadedCount) {
        // loadedCount is the number of comments already loaded. As in init, one nextPage Single
        // feeds both the sync and the local fetch, but the page goes to onFetchNextPage instead of
        // onInitSuccess.
        Single<Integer> pageDriver = MessageFetch.INSTANCE.nextPage(loadedCount);
        Single<List<Comment>> fetch = MessageFetch.INSTANCE.sync(realm, retrofit, sp, pageDriver, tokenHelper);
        Disposable disposable =
                MessageFetch.INSTANCE.fetch(realm, fetch, pageDriver)
                        .compose(RxHelper.singleThreader(mView))
                        .subscribe(list -> mView.onFetchNextPage(list), error());
        mCompositeDisposable.add(disposable);
    }

    public void delete(String commentId) {
        // The view is told using the id that was passed in, not anything taken from the delete
        // response.
        Disposable disposable = MessageDelete.INSTANCE.delete(retrofit, realm, sp, commentId, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(response -> mView.onDeleteCommentSuccess(commentId), error());
        mCompositeDisposable.add(disposable);
    }

    public void get(String commentId) {
        // Syncs one comment by id, then marks it read by wrapping it in a one-element list. The
        // view receives the first element of the read result.
        Disposable disposable = MessageFetch.INSTANCE.sync(realm, retrofit, sp, commentId, tokenHelper)
                .flatMap(comment -> MessageRead.INSTANCE.read(realm, retrofit, sp, Collections.singletonList(comment), tokenHelper))
                .compose(RxHelper.singleThreader(mView))
                .subscribe(list -> mView.onFetchSingleComment(list.get(0)), error());
        mCompositeDisposable.add(disposable);
    }

    public void latest() {
        // Offline, the method returns without any view call. Unlike the other loads, this chain
        // sets the io and main-thread schedulers itself instead of composing
        // RxHelper.singleThreader.
        if(!NetworkHelper.isInternetOn(mView.ensureContext())) {
            return;
        }
        Disposable disposable = MessageFetch.INSTANCE.latest(realm, retrofit, sp, tokenHelper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mView.onFetchLatestSuccess(list), error());
        mCompositeDisposable.add(disposable);
    }

    public void update() {
        // The updated list is delivered through onInitSuccess, the same callback as the first
        // load.
        Disposable disposable = MessageFetch.INSTANCE.update(realm, retrofit, sp, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(list -> mView.onInitSuccess(list), error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * The offset and the comments go to MessageRead.get, whose output is the list that gets marked
     * read. Offline, progress is hidden and nothing runs. While a read is in flight, a second call
     * returns at once without hiding progress, leaving that to the request already running.
     */
    public void read(int offset, List<Comment> comments) {
        if(!NetworkHelper.isInternetOn(mView.ensureContext())) {
            mView.hideProgress();
            return;
        }
        if(isReading) {
            return;
        }
        // An empty readable list skips the network call and is passed through as the result.
        // isReading is set on subscribe and cleared on success or error. It is also cleared if the
        // request is disposed.
        Disposable disposable = MessageRead.INSTANCE.get(offset, comments)
                .flatMap(readable ->
                        readable.isEmpty()
                                ? Single.just(readable)
                                : MessageRead.INSTANCE.read(realm, retrofit, sp, readable, tokenHelper)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> { isReading = true; })
                .doOnEvent((result, throwable) -> { isReading = false; })
                .doOnDispose(() -> { isReading = false; })
                .subscribe(readResult -> {
                    // The view receives whatever list the chain produced, including the empty one
                    // passed through without a network call.
                    mView.onReadComments(readResult);
                    mView.hideProgress();
                }, readError -> {
                    mView.hideProgress();
                });
        mCompositeDisposable.add(disposable);
    }
}
