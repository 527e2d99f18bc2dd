/*
 * Which mode is used depends on what the chosen newInstance puts into the arguments: the consent
 * alone gives the read-only copy, a ConsentType gives an app consent stored through
 * LocalConsentHelper, and a subscription code with a birth year gives a carepath consent answered
 * through ConsentPresenter. onCreate moves the arguments into fields. onCreateView uses
 * needsAnswer to choose between answer buttons and a back bar. The answer ends at the host's
 * ConsentFragmentListener, directly for app consents and for carepath ones only after the server
 * replies through onConsentAccept or onConsentReject.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.databinding.ConsentDialogBinding;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.presenter.ConsentPresenter;
import com.prisalin.buddycare.utils.consent.LocalConsentHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.ConsentView;
import com.heraeus.heraeuscare.R;

/**
 * Full-screen consent page. Three uses: the app's own consents (terms of use, privacy,
 * marketing), stored on the device; the carepath consent of a subscription, answered to the
 * server; and a read-only copy of any consent.
 */
public class ConsentFragment extends NetworkBaseFragment implements ConsentView {

    /**
     * Implemented by the host activity, which onAttach checks.
     */
    public interface ConsentFragmentListener {
        void onAgree();

        void onDisagree();
    }

    /**
     * Keys of the arguments bundle; the two-argument and three-argument factories add to the
     * bundle of the one-argument factory.
     */
    private static final String ARG_CONSENT = "Consent";
    private static final String ARG_TYPE = "ConsentType";
    private static final String ARG_WEB = "LoadFromWeb";
    private static final String ARG_CODE = "SubscriptionCode";
    private static final String ARG_BIRTH_YEAR = "BirthYear";

    private ConsentDialogBinding mBinding;
    private ConsentFragmentListener mListener;
    /**
     * Never null after onCreate: an absent argument becomes an empty Consent.
     */
    private Consent mConsent;
    /**
     * Set only by the ConsentType factory; null in the other two modes.
     */
    private LocalConsentHelper.ConsentType mType;
    /**
     * A non-null code marks carepath mode; needsAnswer, agree and disagree check it before
     * anything else.
     */
    private String mSubscriptionCode;
    private String mBirthYear;

    /**
     * Read-only copy of a consent.
     */
    public static ConsentFragment newInstance(Consent consent) {
        ConsentFragment fragment = new ConsentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONSENT, consent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One of the app's own consents; with loadFromWeb the current text is fetched first.
     */
    public static ConsentFragment newInstance(Consent consent, LocalConsentHelper.ConsentType type, boolean loadFromWeb) {
        ConsentFragment fragment = newInstance(consent);
        // The bundle exists because newInstance(consent) set it; the type is stored by enum name
        // and read back with valueOf in onCreate.
        fragment.getArguments().putString(ARG_TYPE, type.name());
        fragment.getArguments().putBoolean(ARG_WEB, loadFromWeb);
        return fragment;
    }

    /**
     * The carepath consent of the subscription with this code, for a patient born in birthYear.
     */
    public static ConsentFragment newInstance(Consent consent, String subscriptionCode, int birthYear) {
        ConsentFragment fragment = newInstance(consent);
        fragment.getArguments().putString(ARG_CODE, subscriptionCode);
        fragment.getArguments().putInt(ARG_BIRTH_YEAR, birthYear);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConsentFragmentListener)
            mListener = (ConsentFragmentListener) context;
        else
            throw new RuntimeException(context + " must implement ConsentFragmentListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ConsentPresenter(this, getContext());
        // An empty bundle stands in for missing arguments, so the reads below return null instead
        // of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mConsent = args.getParcelable(ARG_CONSENT);
        if (mConsent == null) mConsent = new Consent();
        if (hasArgument(ARG_TYPE)) mType = LocalConsentHelper.ConsentType.valueOf(args.getString(ARG_TYPE));
        // viewConsent is sent only when savedInstanceState is null, so a fragment recreated from
        // saved state does not report the view again.
        if (hasArgument(ARG_CODE)) {
            mSubscriptionCode = args.getString(ARG_CODE);
            mBirthYear = String.valueOf(args.getInt(ARG_BIRTH_YEAR));
            // Tells the server the patient has seen the consent.
            if (savedInstanceState == null)
                ((ConsentPresenter) mPresenter).viewConsent(mSubscriptionCode, mBirthYear);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.consent_dialog, container, false);
        mBinding.consentAppBar.title.setText(getString(R.string.consent_info_title));
        // The consent from the arguments is shown at once; a text fetched from the web later
        // replaces it through showConsent.
        showConsent(mConsent);

        boolean needsAnswer = needsAnswer();
        // While an answer is expected the app bar with its back button is hidden, so the user must
        // agree or disagree.
        if (needsAnswer) {
            mBinding.consentAppBar.getRoot().setVisibility(View.GONE);
            // The marketing consent has no disagree option.
            if (mType == LocalConsentHelper.ConsentType.MARKET)
                mBinding.consentBtnDisagree.setVisibility(View.GONE);
        } else {
            // Read-only copy: no answer buttons and no intro, only the back button.
            mBinding.consentBtnAgree.setVisibility(View.GONE);
            mBinding.consentBtnDisagree.setVisibility(View.GONE);
            mBinding.consentIntro.setVisibility(View.GONE);
            mBinding.consentAppBar.back.setOnClickListener(view -> backActivity());
        }
        mBinding.consentBtnAgree.setOnClickListener(view -> agree());
        mBinding.consentBtnDisagree.setOnClickListener(view -> {
            // A consent that must be approved, or any carepath consent, asks for confirmation
            // first, and disagree() runs only on the yes answer; otherwise refusing takes effect
            // at once.
            if (mConsent.mustApprove() || mSubscriptionCode != null) {
                DialogHelper.getInstance(getContext()).showYesNoDialog(
                        R.string.dialog_title_consent_disagree,
                        R.string.dialog_msg_consent_disagree,
                        (dialog, which) -> disagree());
            } else {
                disagree();
            }
        });
        // Jumps to the bottom edge of the web view, where the answer buttons follow.
        mBinding.consentBtnScroll.setOnClickListener(view ->
                mBinding.consentScroller.smoothScrollTo(0, mBinding.consentWebview.getBottom()));

        // Only an app consent created with loadFromWeb fetches its text; mType is non-null only
        // when the arguments exist, so getArguments cannot be null here.
        if (mType != null && getArguments().getBoolean(ARG_WEB))
            ((ConsentPresenter) mPresenter).loadConsent(mType);
        return mBinding.getRoot();
    }

    /**
     * The carepath consent always asks for an answer; an app consent only while it is unsigned.
     */
    private boolean needsAnswer() {
        // For example, a carepath consent always returns true, MARKET always returns true, and the
        // terms of use return true only while needToSignConsent reports them unsigned.
        if (mSubscriptionCode != null) return true;
        if (mType == null || getActivity() == null) return false;
        return mType == LocalConsentHelper.ConsentType.MARKET
                || LocalConsentHelper.needToSignConsent(getActivity(), mType);
    }

    private void agree() {
        // In carepath mode the host hears nothing yet; onConsentAccept calls it after the server
        // replies.
        if (mSubscriptionCode != null) {
            ((ConsentPresenter) mPresenter).acceptConsent(mSubscriptionCode, mBirthYear);
            return;
        }
        // The local consent is stored, since its id is the one checked at start-up.
        if (mType != null && getActivity() != null)
            LocalConsentHelper.agreeLocalConsent(getActivity(), mType, mConsent);
        // After detach there is no host, and the answer is only stored.
        if (mListener != null) mListener.onAgree();
    }

    private void disagree() {
        // As in agree(), the host is told only after the server replies, here through
        // onConsentReject.
        if (mSubscriptionCode != null) {
            ((ConsentPresenter) mPresenter).rejectConsent(mSubscriptionCode, mBirthYear);
            return;
        }
        if (mType != null && getActivity() != null)
            LocalConsentHelper.disagreeLocalConsent(getActivity(), mType, mConsent);
        // The refusal is stored before the host is told, so the host already sees the new state.
        if (mListener != null) mListener.onDisagree();
    }

    @Override
    public void showLocalConsent() {
        // Redraws the consent from the arguments, for when the presenter has no newer text to
        // show.
        showConsent(mConsent);
    }

    @Override
    public void showConsent(Consent consent) {
        // Calls that come before the view exists or after detach are ignored.
        if (mBinding == null || getContext() == null || consent == null) return;
        mBinding.setConsent(consent);
        // A missing body is shown as an empty page rather than failing.
        String body = consent.getBody() == null ? "" : consent.getBody();
        // The body is turned into HTML by LocalConsentHelper and loaded as UTF-8 text with no base
        // URL.
        mBinding.consentWebview.loadDataWithBaseURL(null,
                LocalConsentHelper.toHtml(getContext(), body), "text/html", "UTF-8", null);
    }

    @Override
    public void onConsentAccept(BaseResponse response) {
        if (mListener != null) mListener.onAgree();
    }

    @Override
    public void onConsentReject(BaseResponse response) {
        if (mListener != null) mListener.onDisagree();
    }

    @Override
    public Context ensureContext() {
        return requireContext();
    }
}
