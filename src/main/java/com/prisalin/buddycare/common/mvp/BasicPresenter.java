/*
 * Base presenter bound to its view through a weak reference. attachView stores the view, keeps a
 * strong copy in mView, and then builds the Retrofit client, RealmAgent, SPHelper, TokenHelper and
 * a fresh CompositeDisposable from the view's context. refresh recreates that container and
 * unSubscribe disposes it. error() routes a Throwable to the view's onFetchError.
 */
package com.prisalin.buddycare.common.mvp;

import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import retrofit2.Retrofit;

public abstract class BasicPresenter<T extends BasicContract> implements NetworkView {

    private Reference<T> mViewRef;
    /**
     * Set in attachView; detachView clears only the weak reference, so this field still points at
     * the view afterwards.
     */
    protected T mView;

    protected Retrofit retrofit;
    protected RealmAgent realm;
    protected SPHelper sp;

    protected CompositeDisposable mCompositeDisposable;
    protected TokenHelper tokenHelper;

    /**
     * Every helper is built from ensureContext, which in BasicView throws when the fragment has no
     * context.
     */
    private void init() {
        mCompositeDisposable = new CompositeDisposable();
        String serverURL = "https://api.example";
        retrofit = RetrofitFactory.getInstance(getView().ensureContext()).getRetrofit(serverURL);
        realm = RealmAgent.getInstance();
        sp = SPHelper.getInstance(getView().ensureContext());
        tokenHelper = TokenHelper.getInstance(mView.ensureContext());
    }

    void attachView(T view) {
        mViewRef = new WeakReference<>(view);
        // When the reference is already empty, nothing is initialized and mView keeps its previous
        // value.
        if (isViewAttached()) {
            mView = getView();
            init();
        }
    }

    public T getView() {
        return mViewRef.get();
    }

    private boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;

    }

    void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
        }
    }

    public void refresh() {
        // Recreates the container after unSubscribe, since a disposed one disposes anything added
        // to it.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }


    @Override
    public void showNoNetworkDialog() {
        mView.onShowNoNetworkDialog();
    }

    protected Consumer<Throwable> error() {
        // The lambda reads mView when the error arrives, not when error() is called.
        return throwable -> mView.onFetchError(throwable);
    }
}
