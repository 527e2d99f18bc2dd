/*
 * Control moves back and forth between this screen and LaunchPresenter. start() begins with
 * checkVersion when online and with findConsent when offline. Each presenter callback then starts
 * the next step: onJWTRefresh leads to getSubscription, onCarepathFetch to getHospitalConsent, and
 * onHospitalConsent to checkContact and sendFCMToken or to a consent dialog. onTimelineFetch opens
 * MainActivity. The screen can also end through LaunchFragmentListener with sign-out, a carepath
 * consent or an unfound carepath, and through onContactMissing with the contact input.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.exception.CarepathUnFoundException;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.presenter.LaunchPresenter;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.dialog.ConsentDialog;
import com.prisalin.buddycare.view.view.LaunchView;
import com.heraeus.heraeuscare.R;

import java.util.List;

import retrofit2.HttpException;

/**
 * Start-up screen: runs the launch sync (version, token, subscription, consents, FCM token,
 * timeline) and then opens the main screen. Offline, it goes on with the stored data.
 */
public class LaunchFragment extends BasicView<LaunchView, LaunchPresenter> implements LaunchView {

    /**
     * Implemented by the host activity; onAttach refuses any other context.
     */
    public interface LaunchFragmentListener {
        void onSignOut();

        void onConsentShow(Consent consent, String subscriptionCode, int birthYear);

        void onCarepathUnfounded();
    }

    /**
     * The id is passed on to MainActivity under this same key.
     */
    private static final String ARG_NEXT = "NEXT_TIMELINE_EVENT";
    /**
     * Tag that shows whether the hospital consent dialog is already open.
     */
    private static final String TAG_HOSPITAL_CONSENT = "HospitalConsent";

    /**
     * Filled by bindView; the null checks below cover calls that come before it.
     */
    ProgressBar launchProgressBar;
    TextView launchTvRetry;
    private LaunchFragmentListener mListener;
    /**
     * The presenter may report one failure twice (stream and subscriber), so it is handled once.
     */
    private Throwable lastError;

    public static LaunchFragment newInstance() {
        // No next timeline event is passed on.
        return newInstance(null);
    }

    public static LaunchFragment newInstance(String nextTimelineEventId) {
        LaunchFragment fragment = new LaunchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NEXT, nextTimelineEventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LaunchFragmentListener)
            mListener = (LaunchFragmentListener) context;
        else
            throw new RuntimeException(context + " must implement LaunchFragmentListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected LaunchPresenter createPresenter() {
        return new LaunchPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.launch_fragment, container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause disposes the running requests, so the sync starts again from the beginning.
        if (mPresenter.isCompositeDisposableEmpty()) start();
    }

    /**
     * Retry starts the whole sync again, not only the failed step.
     */
    void onRetryClick() {
        start();
    }

    private void start() {
        // Cleared so an error in the new attempt is not taken for a repeat.
        lastError = null;
        if (launchTvRetry != null) launchTvRetry.setVisibility(View.GONE);
        // For example, offline the version check and token refresh are skipped, and the flow
        // starts at findConsent with stored data.
        if (NetworkHelper.isInternetOn(ensureContext()))
            mPresenter.checkVersion(getString(R.string.id));
        else
            mPresenter.findConsent();
    }

    /**
     * The screen shows its own progress bar instead of the loading dialog.
     */
    @Override
    public void onFetchStart() {
        // Stays visible until an error hides it or the main screen opens; onFetchComplete does not
        // hide it.
        if (launchProgressBar != null) launchProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFetchComplete() {
    }

    @Override
    public void onFetchError(Throwable throwable) {
        // Compared by reference: only the very same throwable object counts as a repeat.
        if (throwable == lastError) return;
        lastError = throwable;
        // Not shown as an error; the presenter's answer arrives in onFetchAllSubscriptions.
        if (throwable instanceof CarepathUnFoundException) {
            // The stored subscription is gone: see whether others are left to choose from.
            mPresenter.checkAllSubscriptions();
            return;
        }
        // The base handling runs first, then the progress gives way to the retry text.
        super.onFetchError(throwable);
        if (launchProgressBar != null) launchProgressBar.setVisibility(View.GONE);
        if (launchTvRetry != null) launchTvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJWTRefresh() {
        mPresenter.getSubscription();
    }

    @Override
    public void onJWTRefreshError(Throwable t) {
        // A 401 means the login is no longer valid and the user is signed out. Offline, the flow
        // goes on with stored data. Any other failure takes the normal error path.
        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            if (mListener != null) mListener.onSignOut();
        } else if (getContext() != null && !NetworkHelper.isInternetOn(getContext())) {
            mPresenter.findConsent();
        } else {
            onFetchError(t);
        }
    }

    @Override
    public void onCarepathConsent(Consent consent, String subscriptionCode, int birthYear) {
        // The host shows the carepath consent; the sync does not go on from here.
        if (mListener != null) mListener.onConsentShow(consent, subscriptionCode, birthYear);
    }

    @Override
    public void onFetchAllSubscriptions(List<SubscriptionResponse> responses) {
        if (mListener == null) return;
        // No subscriptions left means there is nothing to switch to, so the user is signed out.
        if (responses.isEmpty()) mListener.onSignOut();
        else mListener.onCarepathUnfounded();
    }

    @Override
    public void onCarepathFetch(Carepath carepath) {
        // The fetched carepath itself is not used here; it only starts the next step.
        mPresenter.getHospitalConsent();
    }

    @Override
    public void onHospitalConsent(List<Consent> consents) {
        // With no consent to answer, the sync goes on with the contact check and the token upload.
        if (consents == null || consents.isEmpty()) {
            mPresenter.checkContact();
            mPresenter.sendFCMToken();
            return;
        }
        // One consent at a time; the answer comes back through consentAct.
        FragmentManager fm = getParentFragmentManager();
        // The dialog is already open, so a repeated callback does not stack a second one.
        if (fm.findFragmentByTag(TAG_HOSPITAL_CONSENT) != null) return;
        // Only the first consent is shown; the rest come in later callbacks of the same kind.
        ConsentDialog.newInstance(consents.get(0), true).show(fm, TAG_HOSPITAL_CONSENT);
    }

    @Override
    public void onHospitalConsentReject() {
        // A required consent was refused, so this carepath cannot be used.
        if (mListener != null) mListener.onCarepathUnfounded();
    }

    /**
     * Posts the user's answer to a hospital consent shown by this screen.
     */
    public void consentAct(Consent consent) {
        // Called by the host with the answered consent from the dialog.
        mPresenter.postHospitalConsent(consent);
    }

    @Override
    public void onContactMissing() {
        // The contact input takes this screen's place in the container; its success brings a new
        // LaunchFragment back.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, ContactInputFragment.newInstance(), "Contact")
                .commitAllowingStateLoss();
    }

    @Override
    public void onTimelineFetch() {
        // A detached screen cannot start the main activity.
        if (getActivity() == null) return;
        Bundle bundle = new Bundle();
        // The next event id is copied only when one was given.
        String next = getArguments() == null ? null : getArguments().getString(ARG_NEXT);
        if (next != null) bundle.putString(ARG_NEXT, next);
        // Last step of the sync; the main activity is started with the optional next event id.
        IntentHelper.cleanAndStartActivity(getActivity(), MainActivity.class, bundle);
    }
}
