package com.prisalin.buddycare.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.access_secured.AccessSecuredAction;
import com.prisalin.buddycare.model.logic.access_secured.PinCodeAction;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.view.AccessSecuredView;

import io.reactivex.disposables.Disposable;

/**
 * Lock screen logic: the app stays locked until the PIN or biometric check passes, and every PIN
 * attempt counts against the limit kept by AccessSecuredAction.
 */
public class AccessSecuredPresenter extends BasicPresenter<AccessSecuredView> {

    /**
     * Sets the "AppLock" flag, so leaving the lock screen without unlocking keeps the app locked.
     */
    public void lockApp() {
        Disposable disposable = AccessSecuredAction.INSTANCE.lockApp(sp)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(response -> {
                }, error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * Reports which unlock method is set, as read from the "AccessSecured" file.
     */
    public void findMethod() {
        Disposable disposable = AccessSecuredAction.INSTANCE.method(accessSecuredPreferences())
                .compose(RxHelper.singleThreader(mView))
                .subscribe(method -> mView.onMethodFound(method), error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * Reads the attempts left without counting one, so it can be shown before any PIN is typed.
     */
    public void fetchRemaining() {
        Disposable disposable = AccessSecuredAction.INSTANCE.getAttemptRemaining(sp)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(remaining -> mView.onRemainingCount(remaining), error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * The attempt is counted before the PIN is checked, so a wrong PIN reports the attempts left
     * including this one.
     */
    public void attemptToUnlock(String pin) {
        // Taken on the calling thread before the chain starts.
        SharedPreferences preferences = accessSecuredPreferences();
        Disposable disposable = AccessSecuredAction.INSTANCE.increaseAttempt(sp)
                .flatMap(count -> PinCodeAction.INSTANCE.validate(preferences, pin))
                .compose(RxHelper.singleThreader(mView))
                .subscribe(response -> {
                    // A wrong PIN only reports the attempts left; what happens when none are left
                    // is up to the view.
                    if (response.isOkay()) {
                        unLockApp();
                    } else {
                        denyAccess();
                    }
                }, error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * Clears the "AppLock" flag and the attempt count before access is granted.
     */
    private void unLockApp() {
        // Unlock runs before the reset, so the count is cleared only after the flag is, and
        // onAccessGrant fires only when both steps succeed.
        Disposable disposable = AccessSecuredAction.INSTANCE.unlockApp(sp)
                .flatMap(response -> AccessSecuredAction.INSTANCE.resetAttempt(sp))
                .compose(RxHelper.singleThreader(mView))
                .subscribe(count -> mView.onAccessGrant(), error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * Reports the attempts left after a failed PIN, which already include the attempt just made.
     */
    private void denyAccess() {
        Disposable disposable = AccessSecuredAction.INSTANCE.getAttemptRemaining(sp)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(remaining -> mView.onAccessDenied(remaining), error());
        mCompositeDisposable.add(disposable);
    }

    /**
     * The PIN and the biometric flag live in the private "AccessSecured" file.
     */
    private SharedPreferences accessSecuredPreferences() {
        return mView.ensureContext().getSharedPreferences("AccessSecured", Context.MODE_PRIVATE);
    }
}
