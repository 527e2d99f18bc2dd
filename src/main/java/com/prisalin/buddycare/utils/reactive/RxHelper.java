package com.prisalin.buddycare.utils.reactive;

import com.prisalin.buddycare.common.mvp.BasicContract;

import io.reactivex.MaybeTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public enum RxHelper {

    ;

    /***
     * @param contract presenter life cycle contract
     * @return a function to run the rx single on seperate thread and observe on main thread
     */
    public static <T> SingleTransformer<T, T> singlePresenter(final BasicContract contract) {
        // subscribeOn applies to the whole chain, so the source always runs on the io scheduler;
        // onFetchStart fires on the subscribing thread before that hop.
        return single -> single.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> contract.onFetchStart())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(contract::onFetchError)
                .doOnEvent((t, throwable) -> contract.onFetchComplete());

    }

    /***
     * @param contract presenter life cycle contract
     * @return a function to run the rx single on seperate thread and observe on main thread
     */
    public static <T> SingleTransformer<T, T> singleThreader(final BasicContract contract) {
        // Same as singlePresenter but without the error callback; errors still reach the
        // subscriber, and onFetchComplete fires for success or failure alike.
        return (single) -> single.subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> contract.onFetchStart()).observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((t,throwable) -> contract.onFetchComplete());

    }

    /***
     * @param contract presenter life cycle contract
     * @return a function to run the rx maybe on seperate thread and observe on main thread
     */
    public static <T> MaybeTransformer<T, T> maybeThreader(final BasicContract contract) {
        // doOnEvent on a Maybe also fires on empty completion, with both arguments null, so
        // onFetchComplete runs in all three outcomes.
        return (maybe) -> maybe.subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> contract.onFetchStart()).observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((t,throwable) -> contract.onFetchComplete());

    }


}
