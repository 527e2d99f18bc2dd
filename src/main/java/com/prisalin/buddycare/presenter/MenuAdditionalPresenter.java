/*
 * Backs the secondary menu screens. Each public request method starts one call on the timeline,
 * menu, user or login model and relays that call's begin, completion, error and data callbacks to
 * the single MenuAdditionalView given at construction. Timeline requests fetch the whole timeline
 * and filter its items inside onNext, so the view receives lists that are already selected. The
 * four models are the only shared state, and unSubscribe, onDestroy and refresh each act on all of
 * them together.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.LoginModel;
import com.prisalin.buddycare.model.model.MenuModel;
import com.prisalin.buddycare.model.model.TimelineModel;
import com.prisalin.buddycare.model.model.UserModel;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.pojo.menu.ConsentMenuItem;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.view.dialog.PasswordProtectionDialog;
import com.prisalin.buddycare.view.view.MenuAdditionalView;

import java.util.List;

public class MenuAdditionalPresenter implements BasePresenter {
    private MenuAdditionalView mView;
    private UserModel modelUser;
    private LoginModel modelLogin;
    private MenuModel modelMenu;
    private TimelineModel modelTimeline;


    /**
     * Every model is built from the same Context. The view reference is stored once and used by
     * every callback below, none of which checks it for null.
     */
    public MenuAdditionalPresenter(MenuAdditionalView view, Context context) {
        mView = view;
        modelTimeline = new TimelineModel(context);
        modelMenu = new MenuModel(context);
        modelUser = new UserModel(context);
        modelLogin = new LoginModel(context);
    }

    @Override
    public void showNoNetworkDialog() {
        mView.onShowNoNetworkDialog();
    }

    /**
     * A null category selects every item whose isQuestionnaireType is true and reports them
     * through onFetchQuestionnaireItemSuccess. A non-null category selects items whose getCategory
     * equals it, without checking their type, and reports them through
     * onFetchCategoryQuestItemSuccess.
     */
    public void subscribeQuestionnaire(String category) {
        modelTimeline.fetch(new MySubscriber<Timeline>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(Timeline timeline) {
                if(category == null) {
                    List<TimelineItem> questionnaireItemsList = timeline.getItemsWithFilter(TimelineItem::isQuestionnaireType);
                    mView.onFetchQuestionnaireItemSuccess(questionnaireItemsList);
                } else {
                    // Calling equals on the argument rather than on the item means an item with a
                    // null category cannot throw here; it simply does not match.
                    List<TimelineItem> questionnaireItemsList = timeline.getItemsWithFilter(questionnaireItem ->
                            category.equals(questionnaireItem.getCategory()));
                    mView.onFetchCategoryQuestItemSuccess(questionnaireItemsList);
                }
            }
        });
    }

    public void subscribePainMeter() {
        modelTimeline.fetch(new MySubscriber<Timeline>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(Timeline timeline) {
                // Only items that pass both checks are sent. A pain-meter item that is not
                // answerable is dropped, and so is an answerable item of another type.
                List<TimelineItem> painmeterItemsList = timeline.getItemsWithFilter(painmeterItem ->
                        painmeterItem.isPainMeterType() && painmeterItem.isAnswerable());

                mView.onFetchPainmeterItemSuccess(painmeterItemsList);
            }
        });
    }
    /**
     * The profile menu list produced by the menu model is handed to the view unchanged.
     */
    public void subscribeProfile() {
        modelMenu.generateProfileMenu(new MySubscriber<List<MenuItem>>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(List<MenuItem> menuItems) {
                mView.onGenerateProfileMenu(menuItems);
            }
        });
    }

    public void removeAccount() {
        modelUser.removeAccount(new MySubscriber<BaseResponse>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The response body is ignored; reaching onNext is the only signal the view gets
                // that the removal went through.
                mView.onAccountRemove();
            }
        });
    }

    /**
     * The purpose is never sent to the model. The subscriber captures it and hands it back in
     * onPasswordValid, so the view can resume whichever protected action asked for the password.
     * Any failure reaches the view only through onFetchError, which carries no purpose.
     */
    public void checkPassword(String password, PasswordProtectionDialog.PasswordPurpose purpose) {
        modelLogin.validatePassword(new MySubscriber<LoginResponse>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                mView.onPasswordValid(purpose);
            }
        }, password);
    }

    public void removePatient() {
        modelUser.removePatientData(new MySubscriber<BaseResponse>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // As with account removal, only the arrival of a response matters here; its
                // content is not read.
                mView.onPatientDataRemove();
            }
        });
    }

    public void subscribeConsent() {
        // Consent items come from the menu model as their own ConsentMenuItem list and are
        // forwarded as is through onGenerateConsentMenu.
        modelMenu.generateConsentMenu(new MySubscriber<List<ConsentMenuItem>>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(List<ConsentMenuItem> menuItems) {
                mView.onGenerateConsentMenu(menuItems);
            }
        });
    }

    /**
     * Stops pending work on all four models without closing their Realm instances, which only
     * onDestroy does. A model added to this presenter needs a matching line here, in onDestroy and
     * in refresh.
     */
    @Override
    public void unSubscribe() {
        modelTimeline.unSubscribe();
        modelMenu.unSubscribe();
        modelUser.unSubscribe();
        modelLogin.unSubscribe();
    }

    @Override
    public void onDestroy() {
        modelTimeline.closeRealm();
        modelMenu.closeRealm();
        modelUser.closeRealm();
        modelLogin.closeRealm();
    }

    @Override
    public void refresh() {
        // Resets the composite disposable of each model, in the same order as unSubscribe and
        // onDestroy.
        modelTimeline.refreshCompositeDisposable();
        modelMenu.refreshCompositeDisposable();
        modelUser.refreshCompositeDisposable();
        modelLogin.refreshCompositeDisposable();
    }

    public void subscribeInfoPackage() {
        modelTimeline.fetch(new MySubscriber<Timeline>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchError(e);
            }

            @Override
            public void onNext(Timeline timeline) {
                // Info packages are picked from the same fetched timeline as questionnaires and
                // pain meters, using isInfoPackage as the only test.
                List<TimelineItem> items = timeline.getItemsWithFilter(TimelineItem::isInfoPackage);
                mView.onFetchInfoPackages(items);
            }
        });
    }
}
