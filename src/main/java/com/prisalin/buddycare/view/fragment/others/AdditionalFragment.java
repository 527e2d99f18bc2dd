/*
 * Shows where one questionnaire event stands and sets up two buttons that open QuestActivity with
 * an action type. onCreate reads the event id and creates a LoginModel. onResume loads an
 * EventStateDetail through QuestState off the main thread and hands it to onStateLoad on the main
 * thread. onStateLoad keeps the detail in mDetail, fills the texts and picks each button's click
 * handler from the state. The review path runs through review(): depending on the detail's protect
 * type it shows the access dialog, shows the password dialog (whose answer returns through
 * checkPassword), or opens the answers directly.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.logic.questionnaire.QuestState;
import com.prisalin.buddycare.model.model.LoginModel;
import com.prisalin.buddycare.model.pojo.additional.EventStateDetail;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.QuestActivity;
import com.prisalin.buddycare.view.dialog.AccessSecuredDialog;
import com.prisalin.buddycare.view.dialog.PasswordProtectionDialog;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.AdditionalView;
import com.heraeus.heraeuscare.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Introduction and status page of a questionnaire: tells whether it is early, open, started,
 * done, pending or expired, and offers preview, start, continue or review. Reviewing the answers
 * may need the app lock or the account password.
 */
public class AdditionalFragment extends NetworkBaseFragment
        implements AdditionalView, AccessSecuredDialog.AccessSecuredDialogListener {

    /**
     * onStateLoad treats STATE_ERROR on its own, lets STATE_CONTINUE and STATE_DONE pick the upper
     * button's action and STATE_ACTIVE the lower one's; every other state gets preview on top and
     * back below.
     */
    public enum EventState {
        STATE_ACTIVE, STATE_CONTINUE, STATE_DONE, STATE_EARLY, STATE_EXPIRED, STATE_PENDING, STATE_ERROR
    }

    /**
     * Keys in the arguments bundle written by newInstance.
     */
    private static final String ARG_EVENT = "EventID";
    private static final String ARG_FROM_MENU = "FromMenu";

    private String mEventId;
    /**
     * Last loaded detail; review() reads its protect type, and it is set in onStateLoad before the
     * upper button can lead to review().
     */
    private EventStateDetail mDetail;
    /**
     * Used only for the password check behind review().
     */
    private LoginModel mLoginModel;
    private TextView mTitle;
    private TextView mText;
    private Button mBtnUp;
    private Button mBtnLow;

    public static AdditionalFragment newInstance(String eventId, boolean fromMenu) {
        AdditionalFragment fragment = new AdditionalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT, eventId);
        args.putBoolean(ARG_FROM_MENU, fromMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument leaves the id null, which onResume turns into the error state without
        // any load.
        mEventId = getArguments() == null ? null : getArguments().getString(ARG_EVENT);
        mLoginModel = new LoginModel(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.additional_fragment, container, false);
        mTitle = v.findViewById(R.id.additional_title);
        mText = v.findViewById(R.id.additional_text);
        mBtnUp = v.findViewById(R.id.additional_btn_up);
        mBtnLow = v.findViewById(R.id.additional_btn_low);
        v.findViewById(R.id.additional_back).setOnClickListener(view -> backActivity());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on every return, since answering the questionnaire changes its state.
        if (mEventId == null) {
            // With no event id there is nothing to load, so the error state is shown at once.
            onStateLoad(EventStateDetail.error());
            return;
        }
        // requireContext throws when the fragment is not attached, which cannot be the case during
        // onResume.
        Context context = ensureContext();
        // The load runs on the io scheduler and its result comes back on the main thread, because
        // onStateLoad touches views; a failure goes to onFetchError instead.
        viewCompositeDisposable.add(QuestState.Instance
                .load(RealmAgent.getInstance(), SPHelper.getInstance(context), context, mEventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStateLoad, this::onFetchError));
    }

    @Override
    public void onPause() {
        super.onPause();
        mLoginModel.unSubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counterpart of the LoginModel created in onCreate.
        mLoginModel.closeRealm();
    }

    @Override
    public void onStateLoad(EventStateDetail detail) {
        // The detail is kept even when the view is not built yet, so review() still has a protect
        // type to read.
        mDetail = detail;
        // No inflated view, so there is nothing to draw; the next onResume loads again anyway.
        if (mText == null) return;
        // Both buttons are hidden so that no stale listener from an earlier load stays reachable
        // behind the error dialog.
        if (detail.getState() == EventState.STATE_ERROR) {
            mBtnUp.setVisibility(View.GONE);
            mBtnLow.setVisibility(View.GONE);
            DialogHelper.getInstance(getContext()).showGeneralErrorDialog();
            return;
        }
        mTitle.setText(detail.getCategory());
        mText.setText(detail.getText());
        mBtnUp.setText(detail.getBtnUpTitle());
        mBtnLow.setText(detail.getBtnLowTitle());
        mBtnUp.setVisibility(View.VISIBLE);
        mBtnLow.setVisibility(View.VISIBLE);

        // For example, STATE_DONE leads to review(), while STATE_EARLY, STATE_EXPIRED,
        // STATE_PENDING and STATE_ACTIVE all fall to the default and open a preview.
        switch (detail.getState()) {
            case STATE_CONTINUE:
                mBtnUp.setOnClickListener(v -> openQuestionnaire("Continue"));
                break;
            case STATE_DONE:
                mBtnUp.setOnClickListener(v -> review());
                break;
            default:
                mBtnUp.setOnClickListener(v -> openQuestionnaire("Preview"));
        }
        // Only an active questionnaire can be started over; in every other state the lower button
        // just leaves the screen.
        if (detail.getState() == EventState.STATE_ACTIVE)
            mBtnLow.setOnClickListener(v -> openQuestionnaire("StartOver"));
        else
            mBtnLow.setOnClickListener(v -> backActivity());
    }

    private void review() {
        // Any protect type other than the two cases below opens the answers without a check.
        switch (mDetail.getProtectType()) {
            case ACCESS_SECURED:
                // The dialog lives in the child fragment manager, and its success returns through
                // onAccessSecured, which this class implements.
                AccessSecuredDialog.newInstance().show(getChildFragmentManager(), "AccessSecured");
                break;
            case PASSWORD:
                // The password comes back through the activity's onPasswordInput and checkPassword.
                PasswordProtectionDialog
                        .newInstance(PasswordProtectionDialog.PasswordPurpose.REVIEW_QUESTIONNAIRE)
                        .show(getParentFragmentManager(), "Password");
                break;
            default:
                openQuestionnaire("Review");
        }
    }

    /**
     * A detached fragment has no context and cannot start an activity, so the call does nothing.
     */
    private void openQuestionnaire(String actionType) {
        if (getContext() == null) return;
        // The action type and the event id travel as the ActionType and ItemID extras.
        startActivity(new Intent()
                .setClass(getContext(), QuestActivity.class)
                .putExtra("ActionType", actionType)
                .putExtra("ItemID", mEventId));
    }

    /**
     * Checks the account password before the answers are shown.
     */
    public void checkPassword(String password) {
        // The model's disposables are renewed before each check; onPause calls unSubscribe on the
        // same model.
        mLoginModel.refreshCompositeDisposable();
        // onBegin shows loading. On failure the loading is closed first and then the error dialog
        // is shown. On success the review opens, and onComplete closes the loading.
        mLoginModel.validatePassword(new MySubscriber<LoginResponse>() {
            @Override
            public void onBegin() {
                onFetchStart();
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                onValidateSuccess();
            }

            @Override
            public void onError(Throwable t) {
                onFetchComplete();
                onValidateFail(t);
            }

            @Override
            public void onComplete() {
                onFetchComplete();
            }
        }, password);
    }

    @Override
    public void onValidateSuccess() {
        openQuestionnaire("Review");
    }

    @Override
    public void onValidateFail(Throwable t) {
        // Any failure of the check, whatever its cause, shows the same password title and message.
        DialogHelper.getInstance(getContext())
                .showBoringDialog(R.string.login_dialog_title_password, R.string.login_dialog_msg_password);
    }

    @Override
    public void onAccessSecured() {
        openQuestionnaire("Review");
    }

    @Override
    public Context ensureContext() {
        // Throws IllegalStateException when the fragment is not attached to a context.
        return requireContext();
    }
}
