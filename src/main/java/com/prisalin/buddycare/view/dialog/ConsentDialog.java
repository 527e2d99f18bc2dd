/*
 * Receives a Consent and a needsAnswer flag through its arguments, shows the consent body as HTML
 * in a WebView, and reports the answer to the hosting activity through ConsentListener. Agreeing
 * marks the consent agreed and reports it. Disagreeing with a mandatory consent first asks for
 * confirmation, while an optional one is declined at once. When an answer is needed, back presses
 * are ignored and the app bar is hidden, so the only way out is the agree and disagree buttons.
 * When read-only, those buttons and the intro are hidden and the app bar's back arrow dismisses.
 * The listener is bound in onAttach and cleared in onDetach.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.prisalin.buddycare.databinding.ConsentDialogBinding;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.utils.consent.LocalConsentHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.heraeus.heraeuscare.R;

/**
 * Full-screen consent viewer; with needsAnswer true the user must agree or disagree, otherwise it
 * is read-only.
 */
public class ConsentDialog extends DialogFragment {
    private ConsentListener mListener;
    private ConsentDialogBinding mBinding;


 //Callback for the user's response to a consent
    public interface ConsentListener {
        void onConsentRespond(Consent consent);
    }


    @NonNull
    public static ConsentDialog newInstance(Consent consent, boolean needsAnswer) {
        ConsentDialog frag = new ConsentDialog();
        Bundle data = new Bundle();
        // The keys "Consent" and "Response" must match the reads in onCreateDialog.
        data.putParcelable("Consent", consent);
        data.putBoolean("Response", needsAnswer);
        frag.setArguments(data);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() == null || getActivity() == null) {
            return emptyDialog();
        }
        final Consent consent = getArguments().getParcelable("Consent");
        final boolean needsAnswer = getArguments().getBoolean("Response");
        final Context context = getActivity();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                // Back presses are swallowed while an answer is required, so the user cannot leave
                // without choosing.
                if (!needsAnswer) {
                    super.onBackPressed();
                }
            }
        };

        // A null listener gives the blank dialog instead of one whose buttons would have nothing
        // to report to.
        if (consent == null || dialog.getWindow() == null || mListener == null) {
            return emptyDialog();
        }

        //Inialize data binding
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.consent_dialog, null, false);

        //set Title name
        mBinding.consentAppBar.title.setText(getString(R.string.consent_info_title));
        mBinding.setConsent(consent);
        loadHtml(consent.getBody());

        //listen to disagree and agree
        mBinding.consentBtnAgree.setOnClickListener(view -> {
            // The same Consent object from the arguments is changed and handed back, so the
            // listener gets it with its agreed flag set.
            consent.setAgreed(true);
            mListener.onConsentRespond(consent);
            dismiss();
        });

        mBinding.consentBtnDisagree.setOnClickListener(view -> {
            // is approval mandatory ?
            if (consent.mustApprove()) {
                // ask for confirmation
                DialogHelper.getInstance(context)
                        .showYesNoDialog(
                                R.string.dialog_title_consent_disagree,
                                R.string.dialog_msg_consent_disagree,
                                (dialog1, which) -> {
                                    consent.setAgreed(false);
                                    mListener.onConsentRespond(consent);
                                    dismiss();
                                });
            } else {
                // optional consent, disagree directly
                consent.setAgreed(false);
                mListener.onConsentRespond(consent);
                dismiss();
            }
        });

        //listen to scroll down
        mBinding.consentBtnScroll.setOnClickListener(view -> {
            // Scrolls the outer scroller to the WebView's bottom edge, which is where the body
            // text ends.
            mBinding.consentScroller.smoothScrollTo(0, mBinding.consentWebview.getBottom());
        });

        //other view components
        if (!needsAnswer) {
            mBinding.consentBtnAgree.setVisibility(View.GONE);
            mBinding.consentBtnDisagree.setVisibility(View.GONE);
            mBinding.consentAppBar.back.setOnClickListener(view -> {
                dismiss();
            });
            
            // The read-only mode shows the back arrow and hides the answer buttons and intro. The
            // answer mode, in the else branch, hides the whole app bar.
            mBinding.consentIntro.setVisibility(View.GONE);
        } else {
            mBinding.consentAppBar.getRoot().setVisibility(View.GONE);
        }

        dialog.setContentView(mBinding.getRoot());

        return dialog;
    }

    /**
     * Load the consent body as html into the web view
     * @param htmlStr
     */
    private void loadHtml(String htmlStr) {
        if (getContext() == null) {
            return;
        }

        final WebView webView = mBinding.consentWebview;
        // A transparent WebView background lets the layout's own background show behind the HTML.
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // The raw body is wrapped by LocalConsentHelper.toHtml before loading.
        String html = LocalConsentHelper.toHtml(getContext(), htmlStr);
        // loadDataWithBaseURL is used with the encoding stated as UTF-8, so non-ASCII text in the
        // body is decoded as UTF-8.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ConsentListener. Otherwise attaching fails at once
        // instead of failing later on a button press.
        if (!(context instanceof ConsentListener)) {
            throw new RuntimeException(context + " must implement ConsentListener");
        }
        mListener = (ConsentListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the dialog holds no reference to the activity after it detaches.
        mListener = null;
    }
}
