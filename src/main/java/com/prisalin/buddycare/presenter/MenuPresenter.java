/*
 * Backs the main menu. It holds eight models built from one Context and turns each view request
 * into a call on one of them, forwarding the results to the MenuView. Most requests report
 * progress and failures through onFetchStart, onFetchComplete and onFetchError. The badge and
 * title lookups keep their failures to the log, and the page-blocking check answers only through
 * signOut. The slot check is the one place where two models interact: a carepath result decides
 * whether the share model's targets are cleared before the view hears the slot state.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;
import android.util.Log;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.BlockedDateModel;
import com.prisalin.buddycare.model.model.CarepathModel;
import com.prisalin.buddycare.model.model.ConversationModel;
import com.prisalin.buddycare.model.model.LanguageModel;
import com.prisalin.buddycare.model.model.MenuModel;
import com.prisalin.buddycare.model.model.ShareModel;
import com.prisalin.buddycare.model.model.TimelineModel;
import com.prisalin.buddycare.model.model.UserModel;
import com.prisalin.buddycare.model.pojo.activation_code.BlockedCodeDate;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.conversation.ConversationCount;
import com.prisalin.buddycare.model.pojo.language.SetLangResponse;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;
import com.prisalin.buddycare.view.view.MenuView;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class MenuPresenter implements BasePresenter {
    private MenuView mView;
    private LanguageModel modelLanguage;
    private UserModel modelUser;
    private ShareModel modelShare;
    private CarepathModel modelCarepath;
    private ConversationModel modelConversation;
    private MenuModel modelMenu;
    private TimelineModel modelTimeline;
    private BlockedDateModel modelBlockedDate;

    /**
     * All eight models are created here, whichever requests the screen later makes.
     */
    public MenuPresenter(MenuView view, Context context) {
        mView = view;
        modelLanguage = new LanguageModel(context);
        modelUser = new UserModel(context);
        modelShare = new ShareModel(context);
        modelCarepath = new CarepathModel(context);
        modelConversation = new ConversationModel(context);
        modelMenu = new MenuModel(context);
        modelTimeline = new TimelineModel(context);
        modelBlockedDate = new BlockedDateModel(context);
    }

    @Override
    public void showNoNetworkDialog() {
        mView.onShowNoNetworkDialog();
    }

    /**
     * A model added to the constructor needs a matching line here, in onDestroy and in refresh.
     * Otherwise its subscriptions, Realm or disposables are left out of the lifecycle.
     */
    @Override
    public void unSubscribe() {
        modelLanguage.unSubscribe();
        modelUser.unSubscribe();
        modelShare.unSubscribe();
        modelCarepath.unSubscribe();
        modelConversation.unSubscribe();
        modelMenu.unSubscribe();
        modelTimeline.unSubscribe();
        modelBlockedDate.unSubscribe();
    }

    @Override
    public void onDestroy() {
        modelLanguage.closeRealm();
        modelConversation.closeRealm();
        modelShare.closeRealm();
        modelCarepath.closeRealm();
        modelUser.closeRealm();
        modelMenu.closeRealm();
        modelTimeline.closeRealm();
        modelBlockedDate.closeRealm();
    }

    @Override
    public void refresh() {
        modelLanguage.refreshCompositeDisposable();
        modelConversation.refreshCompositeDisposable();
        modelShare.refreshCompositeDisposable();
        modelUser.refreshCompositeDisposable();
        modelCarepath.refreshCompositeDisposable();
        modelMenu.refreshCompositeDisposable();
        modelTimeline.refreshCompositeDisposable();
        modelBlockedDate.refreshCompositeDisposable();
    }

    public void setLanguage(String language) {
        // The language value is passed to the model after the subscriber. On success the full
        // SetLangResponse is handed to the view.
        modelLanguage.setLanguage(new MySubscriber<SetLangResponse>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFetchError(throwable);
            }

            @Override
            public void onNext(SetLangResponse setLangResponse) {
                mView.onSetLangSuccess(setLangResponse);
            }
        }, language);
    }

    public void checkConversationBadge() {
        // Runs without progress callbacks. Begin and completion do nothing, and an error is only
        // written to the debug log, so the view receives a call only when a count arrives.
        modelConversation.getBadgeNumber(new MySubscriber<ConversationCount>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("TAG", "OnFetchError - " + e.toString());
            }

            @Override
            public void onNext(ConversationCount conversationCount) {
                mView.onConversationBadgeCheck(conversationCount);
            }
        });
    }

    /**
     * A failure here is logged and passed to the view through onFetchError.
     */
    public void checkSlotStatus() {
        modelCarepath.fetchCarepath(new MySubscriber<Carepath>() {
            @Override
            public void onBegin() {
                mView.onFetchStart();
            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable t) {
                Log.d("TAG", "OnFetch error - " + t.toString());
                mView.onFetchError(t);
            }

            @Override
            public void onNext(Carepath carepath) {
                // Zero sharing slots maps to EMPTY_SLOT. Any other value is treated as available,
                // for example 2 or even a negative number, because the test is equality with 0. In
                // that case cleanShareTargets runs on the share model before AVAILABLE_SLOT is
                // reported.
                if (carepath.getSharingAvailable() == 0) {
                    mView.onSlotStateCheck(ShareModel.SlotState.EMPTY_SLOT);
                }
                else {
                    modelShare.cleanShareTargets();
                    mView.onSlotStateCheck(ShareModel.SlotState.AVAILABLE_SLOT);
                }
            }
        });
    }

    public void generateMenu() {
        // The generated menu item list goes to onGenerateMenuData unchanged.
        modelMenu.generateMenuData(new MySubscriber<List<MenuItem>>() {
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
                mView.onGenerateMenuData(menuItems);
            }
        });
    }

    public void fetchTimelineTitle() {
        // onBegin does not call onFetchStart, yet onComplete still calls onFetchComplete. Errors
        // are only logged, so the view never gets onFetchError from this lookup; a found title
        // arrives through onFetchTitle.
        modelTimeline.findTitle(new MySubscriber<String>() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onComplete() {
                mView.onFetchComplete();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("TAG", "OnFetchError - " + e.toString());
            }

            @Override
            public void onNext(String timelineTitle) {
                mView.onFetchTitle(timelineTitle);
            }
        });
    }

    public void checkPageBlocking() {
        // Uses a plain single observer rather than MySubscriber, so the view gets no start or
        // completion callbacks. A successful BlockedCodeDate leads to signOut(false) and any error
        // leads to signOut(true); the content of the result is never read.
        modelBlockedDate.checkPageBlocking(new DisposableSingleObserver<BlockedCodeDate>() {
            @Override
            public void onSuccess(BlockedCodeDate blockedCodeDate) {
                mView.signOut(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.signOut(true);
            }
        });
    }
}
