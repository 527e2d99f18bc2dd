/*
 * Runs the launch sequence: version check, token refresh, subscription and carepath loading,
 * consent handling and the first timeline sync. A successful checkVersion leads to refreshJWT.
 * checkContact refreshes the token again, then either asks for a contact or starts fetchTimeline.
 * getSubscription caches language, consent and carepath dates, then chooses between a consent
 * prompt and the carepath. Each public chain is added to the shared composite disposable, whose
 * emptiness isCompositeDisposableEmpty reports. The writes started by setLanguage, storeConsent
 * and storeCarepathDate are not added.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.carepath.CarepathDateAction;
import com.prisalin.buddycare.model.logic.consent.CarepathConsentAction;
import com.prisalin.buddycare.model.logic.consent.ConsentRecordAction;
import com.prisalin.buddycare.model.logic.consent.HospitalConsentAction;
import com.prisalin.buddycare.model.logic.fcm.FCMTokenAction;
import com.prisalin.buddycare.model.logic.language.LanguagesAction;
import com.prisalin.buddycare.model.logic.note.NoteAction;
import com.prisalin.buddycare.model.logic.subscription.SubscriptionAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.logic.user.JWTAction;
import com.prisalin.buddycare.model.logic.version.VersionAction;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.consent.ConsentSP;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.realm.RealmHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.view.LaunchView;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;
import retrofit2.Retrofit;

public class LaunchPresenter extends BasicPresenter<LaunchView> {

    public boolean isCompositeDisposableEmpty() {
        // CompositeDisposable.size() counts the disposables it holds, finished or not. So this is
        // true only when nothing has been added since the composite was created or last cleared.
        return mCompositeDisposable.size() == 0;
    }

    public void checkVersion(String currentVersion) {
        RetrofitFactory factory = RetrofitFactory.getInstance(mView.ensureContext());
        // The version check uses its own Retrofit client from the factory, not the inherited one.
        Retrofit retrofit = factory.getRetrofit("https://version-checker.health-app.example/api/");
        Disposable disposable = VersionAction.INSTANCE
                .check(retrofit, currentVersion)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        versionInfo -> refreshJWT(),
                        error()
                );

        mCompositeDisposable.add(disposable);
    }

    public void refreshJWT(){
        Disposable disposable = JWTAction.INSTANCE
                .refreshToken(retrofit, sp, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        response -> mView.onJWTRefresh(),
                        error -> {
                            // A refresh failure goes to the view's own onJWTRefreshError instead
                            // of error().
                            mView.onJWTRefreshError(error);
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    public void getSubscription() {
        Disposable disposable = SubscriptionAction.INSTANCE
                .get(retrofit, sp, tokenHelper)
                .compose(RxHelper.singlePresenter(mView))
                .doOnSuccess(response -> {
                    String language = response.getCarePathLanguage();
                    setLanguage(language);
                })
                .doOnSuccess(response -> {
                    storeConsent(response.getConsent());
                })
                .doOnSuccess(response -> {
                    storeCarepathDate(response
                            .getCarepath()
                            .getCarepathDates());
                })
                .subscribe(
                        response -> {
                            // An existing consent that is not yet accepted takes priority, and the
                            // view gets it with the subscription code and the patient's birth
                            // year. A response with no consent, or an accepted one, shows the
                            // carepath.
                            if (!response.isConsentAccepted() && (response.getConsent() != null)) {
                                mView.onCarepathConsent(
                                        response.getConsent(),
                                        response.getSubscriptionCode(),
                                        response
                                                .getCarepath()
                                                .getPatient()
                                                .getBirthYear()
                                );

                            } else {
                                // The carepath's conversation-disabled flag is stored under
                                // IsConversationDisable before the carepath is handed to the view.
                                sp.storeBoolean("IsConversationDisable",
                                        response.getCarepath().isConversationDisable());
                                mView.onCarepathFetch(response.getCarepath());
                            }
                        },
                        error()
                );
        mCompositeDisposable.add(disposable);
    }

    public void sendFCMToken() {
        Disposable disposable = FCMTokenAction.INSTANCE
                .post(retrofit, sp, tokenHelper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                        },
                        error -> {
                            try {
                                // Any throwable other than an HttpException fails this cast and is
                                // reported from the catch. HTTP 400 counts as finished, while a
                                // 401, for example, goes to onFetchError.
                                int code = ((HttpException) error).code();
                                if (code == 400)
                                    mView.onFetchComplete();
                                else
                                    mView.onFetchError(error);
                            } catch (Exception e) {
                                mView.onFetchError(error);
                            }
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    public void findConsent() {
        Disposable disposable = CarepathConsentAction.INSTANCE
                .loadAll(realm)
                .compose(RxHelper.singlePresenter(mView))
                .subscribe(
                        consents -> {
                            // With no consent cached through CarepathConsentAction, launch
                            // proceeds to the timeline. Otherwise the first consent is shown with
                            // "" as the subscription code and 0 as the birth year.
                            if (consents.isEmpty()) {
                                mView.onTimelineFetch();
                            } else {
                                mView.onCarepathConsent(consents.get(0), "", 0);
                            }
                        },
                        error()
                );
        mCompositeDisposable.add(disposable);
    }

    private void fetchTimeline() {
        // NoteAction.updateTitle needs this Realm key, so it is generated or fetched first.
        byte[] key = RealmHelper.generateOrGetKey(getView().ensureContext());
        Single<List<Note>> noteTitleList = NoteAction.INSTANCE
                .updateTitle(realm, sp, key);

        Single<Timeline> timeline = TimelineAction.INSTANCE
                .sync(realm, retrofit, sp, tokenHelper)
                .zipWith(noteTitleList, (i, l) -> i);

        Disposable disposable = TimelineAction.INSTANCE
                .fetch(realm, timeline)
                .compose(RxHelper.singlePresenter(mView))
                .subscribe(
                        s -> mView.onTimelineFetch(),
                        error()
                );
        mCompositeDisposable.add(disposable);
    }

    public void getHospitalConsent() {
        String locale = LocaleHelper.getLanguage(mView.ensureContext());
        ConsentSP consentSP = ConsentSP.getInstance(mView.ensureContext());
        Disposable disposable = HospitalConsentAction.INSTANCE
                .getNeedApprove(retrofit, sp, locale, consentSP, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        consents -> mView.onHospitalConsent(consents),
                        error()
                );
        mCompositeDisposable.add(disposable);
    }

    private void setLanguage(String language) {
        // The app locale changes at once, while the server update runs on the io scheduler. Its
        // outcome is only logged, so a failure does not affect getSubscription.
        LocaleHelper.setLocale(getView().ensureContext(), language);
        LanguagesAction.INSTANCE
                .set(retrofit, tokenHelper, language)
                .subscribeOn(Schedulers.io())
                .doOnError(error -> {
                    ErrorHandler.logError(error, "Set Language Failed After Carepath");
                })
                .subscribe(result -> {
                }, error -> {
                });
    }

    private void storeConsent(Consent consent) {
        // With no consent, nothing is stored, and getSubscription goes on to show the carepath.
        if (consent == null) {
            return;
        }
        CarepathConsentAction.INSTANCE
                .store(realm, consent)
                .doOnError(error -> {
                    // The error is logged, then absorbed by the empty error consumer, so a failed
                    // store never reaches the view.
                    ErrorHandler.logError(error, "Store Consent Failed After Carepath");
                })
                .subscribe(result -> {
                }, error -> {
                });
    }

    private void storeCarepathDate(List<CarepathDate> carepathDates) {
        CarepathDateAction.INSTANCE
                .storeAll(realm, carepathDates)
                .doOnError(error -> {
                    // As with the consent, a failed date store is logged and never reaches the
                    // view.
                    ErrorHandler.logError(error, "Store CarepathDate Failed After Carepath");
                })
                .subscribe(result -> {
                }, error -> {
                });
    }

    public void postHospitalConsent(Consent consent) {
        ConsentSP consentSP = ConsentSP.getInstance(mView.ensureContext());
        String locale = LocaleHelper.getLanguage(mView.ensureContext());

        Single<BaseResponse> postConsent = ConsentRecordAction.INSTANCE
                .post(retrofit, sp, consent.toRecord(), consentSP, tokenHelper);
        Single<List<Consent>> getConsent = HospitalConsentAction.INSTANCE
                .getNeedApprove(retrofit, sp, locale, consentSP, tokenHelper);

        Disposable disposable = postConsent
                .flatMap(x -> getConsent)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        consents -> {
                            // An agreed consent shows the refetched list. A declined consent that
                            // must be approved ends in onHospitalConsentReject. A declined
                            // optional consent shows the list without it.
                            if (consent.isAgreed()) {
                                mView.onHospitalConsent(consents);
                            } else if (consent.mustApprove()) {
                                mView.onHospitalConsentReject();
                            } else {
                                // Drop the consent that was just declined from the remaining ones
                                List<Consent> unApprovedConsents = Lists
                                        .newArrayList(Iterables.filter(consents, c -> {
                                            // Null entries are kept, and others stay only if their
                                            // id differs. For example, ids [a, b] after declining
                                            // b leave [a].
                                            if (c == null) return true;
                                            return !c.getId().equals(consent.getId());
                                        }));

                                mView.onHospitalConsent(unApprovedConsents);
                            }
                        },
                        error()
                );

        mCompositeDisposable.add(disposable);
    }

    public void checkAllSubscriptions() {
        Disposable disposable = SubscriptionAction.INSTANCE
                .getAll(retrofit, sp, tokenHelper)
                .compose(RxHelper.singlePresenter(mView))
                .subscribe(
                        subscriptions -> {
                            mView.onFetchAllSubscriptions(subscriptions);
                        },
                        error()
                );
        mCompositeDisposable.add(disposable);
    }

    public void checkContact() {
        Disposable disposable = JWTAction.INSTANCE
                .refreshToken(retrofit, sp, tokenHelper)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(
                        response -> {
                            // An anonymous account with no e-mail or phone is asked for one first.
                            if (!sp.getBoolean("isRealUser")
                                    && !Validator.isStringValid(response.getUser().getEmail())
                                    && !Validator.isStringValid(response.getUser().getPhoneNumber()))
                                mView.onContactMissing();
                            else fetchTimeline();
                        },
                        error()
                );
        mCompositeDisposable.add(disposable);
    }
}
