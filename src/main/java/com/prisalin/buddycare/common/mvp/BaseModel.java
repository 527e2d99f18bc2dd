/*
 * Holds what a data model shares: a Retrofit client for the given base URL, the stored token and
 * "OperationID" value, a weak context, an RxJava disposable container and an optional default
 * Realm. Subclasses use the protected fields directly. unSubscribe disposes the container and
 * refreshCompositeDisposable replaces it. getRealm reopens the Realm after closeRealm or a failed
 * open.
 */
package com.prisalin.buddycare.common.mvp;

import android.content.Context;

import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.realm.RealmHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.exceptions.RealmFileException;

import java.lang.ref.WeakReference;

import retrofit2.Retrofit;

public class BaseModel {

    /**
     * Opened in the constructor only when withRealm[0] is true, otherwise on the first getRealm
     * call; stays null while opening fails.
     */
    private Realm mRealm;
    protected Retrofit mRetrofit;
    protected String mToken;
    protected String mCarepathID;
    protected WeakReference<Context> mContextRef;
    protected CompositeDisposable mCompositeDisposable;

    /**
     * With no flag or false, the Realm stays closed until getRealm is first called.
     */
    protected BaseModel(String baseUrl, Context context, boolean... withRealm) {
        mRetrofit = RetrofitFactory.getInstance(context).getRetrofit(baseUrl);
        mToken = TokenHelper.getInstance(context).getToken();
        mCarepathID = SPHelper.getInstance(context).getString("OperationID");
        SPHelper.getInstance(context).getString("SubscriptionID");
        // Because the context is held weakly, get() can return null after collection; openRealm
        // and checkConnectivity pass on whatever get() returns.
        mContextRef = new WeakReference<>(context);
        mCompositeDisposable = new CompositeDisposable();
        if (withRealm.length != 0 && withRealm[0])
            openRealm();
    }

    public void unSubscribe() {
        // A disposed CompositeDisposable disposes anything added to it at once, so
        // refreshCompositeDisposable must run before new subscriptions are added.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed())
            mCompositeDisposable.dispose();
    }

    public void closeRealm() {
        if (mRealm != null && !mRealm.isClosed())
            mRealm.close();
    }

    public void refreshCompositeDisposable() {
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    private void openRealm() {
        // On RealmFileException the user is signed out and the global configuration is rebuilt,
        // but mRealm stays null. getRealm then returns null for this call and tries again on the
        // next one.
        try {
            mRealm = Realm.getDefaultInstance();
        } catch (RealmFileException e) {
            SignOutHelper.signOutWithoutFCM(mContextRef.get());
            byte[] key = RealmHelper.generateOrGetKey(mContextRef.get());
            Realm.init(mContextRef.get());
            RealmHelper.setGlobalRealmConfig(key);
        }
    }

    protected Realm getRealm() {
        if (mRealm == null || mRealm.isClosed())
            openRealm();
        return mRealm;
    }

    /**
     * @return true if the internet is currently available and false otherwise.
     */
    protected boolean checkConnectivity() {
        return NetworkHelper.isInternetOn(mContextRef.get());
    }

    /**
     * Reload the token and care path ID from storage
     */
    protected synchronized void reFetchToken(Context context) {
        // Both fields are reread under the instance lock, so another synchronized call on this
        // model sees them updated together.
        mToken = TokenHelper.getInstance(context).getToken();
        mCarepathID = SPHelper.getInstance(context).getString("OperationID");
        SPHelper.getInstance(context).getString("SubscriptionID");
    }
}
