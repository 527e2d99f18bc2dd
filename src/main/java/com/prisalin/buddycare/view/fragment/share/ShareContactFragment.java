/*
 * Shows one Contact's name, short name, phone and email, and lets the user pick the phone or email
 * as a new share target. When the view is created the presenter loads the existing share targets,
 * and those reported through onFetchShareTargetSuccess replace the local shareTargets collection.
 * Tapping a detail checks it against that collection: a match shows a dialog. Otherwise the target
 * is created at once or, with the "SSO" feature active, after an SsnInputDialog supplies an
 * identity through onSSNInput. The host activity must implement ShareContactListener, which is
 * told when a target is stored or the screen is closed.
 */
package com.prisalin.buddycare.view.fragment.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.share.Contact;
import com.prisalin.buddycare.model.pojo.share.ShareAlreadyException;
import com.prisalin.buddycare.model.pojo.share.ShareResult;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.presenter.SharePresenter;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.view.dialog.SsnInputDialog;
import com.prisalin.buddycare.view.view.ShareView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareContactFragment extends BasicView<ShareView, SharePresenter>
        implements ShareView, SsnInputDialog.SSNInputDialogListener{

    TextView contactName;
    TextView contactNameShort;
    TextView contactPhone;
    TextView contactEmail;

    /**
     * Read from the arguments in onCreate and used by onCreateView and the click handlers.
     */
    private Contact contact;
    /**
     * Empty until the first load reports back, so until then every non-empty detail counts as
     * sharable.
     */
    private Collection<ShareTarget> shareTargets = new ArrayList<>();
    /**
     * Set in onAttach and cleared in onDetach, so callers check it for null.
     */
    private ShareContactListener mListener;

    public static ShareContactFragment newInstance(Contact contact) {
        ShareContactFragment fragment = new ShareContactFragment();
        Bundle args = new Bundle();
        // The key "ArgContact" must match the one read in onCreate.
        args.putParcelable("ArgContact", contact);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ShareContactListener {
        void onMethodClick();

        void onCloseClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ShareContactListener fails at attach time with a
        // RuntimeException instead of later at a callback.
        if (context instanceof ShareContactListener) {
            mListener = (ShareContactListener) context;
        } else {
            throw new RuntimeException(context + " must implement ShareContactListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void onBackClick() {
        backActivity();
    }

    public void onCloseClick() {
        if (mListener != null) {
            mListener.onCloseClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        // Without arguments the fragment leaves through backActivity and returns before reading a
        // contact.
        if (getArguments() == null) {
            backActivity();
            return;
        }
        contact = getArguments().getParcelable("ArgContact");
    }

    @Override
    protected SharePresenter createPresenter() {
        return new SharePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_contact_fragment, container, false);
        bindView(view);

        contactName.setText(contact.getName());
        contactNameShort.setText(contact.getShortName());
        // The same OrEmpty getters feed the click handlers, where an empty value makes the tap do
        // nothing.
        contactPhone.setText(contact.getPhoneOrEmpty());
        contactEmail.setText(contact.getEmailOrEmpty());

        // load data
        mPresenter.loadAll();

        return view;
    }

    /**
     * Phone field click listener
     */
    public void onPhoneBoxClick() {
        String via = contact.getPhoneOrEmpty();
        // An empty phone value makes the tap do nothing.
        if (!via.isEmpty()) {
            handleClickDetail(via);
        }
    }

    /**
     * Email field click listener
     */
    public void onEmailBoxClick() {
        String via = contact.getEmailOrEmpty();
        if (!via.isEmpty()) {
            handleClickDetail(via);
        }
    }

    /**
     * Handle for click field
     *
     * @param via phone or email
     */
    private void handleClickDetail(String via) {
        boolean isContactSharable = true;
        // Exact string match: a stored target whose via equals the tapped detail stops the loop
        // and leads to the already-shared dialog, while any differing string passes.
        for (ShareTarget shareTarget : shareTargets) {
            if (shareTarget.getVia().equals(via)) {
                isContactSharable = false;
                break;
            }
        }
        if (!isContactSharable) {
            // This contact detail is already a share target
            DialogHelper.getInstance(getContext())
                    .showBoringDialog(R.string.share_dialog_dp_title, R.string.share_dialog_dp_detail);
        } else {
            // With the "SSO" feature active the identity is asked for first and the target is
            // created later in onSSNInput; otherwise it is created from the detail alone.
            if (FeatureHelper.getInstance(getContext()).isFeatureActive("SSO")) {
                SsnInputDialog dialog = SsnInputDialog.newInstance(via);
                // Shown with the child fragment manager, so the dialog belongs to this fragment.
                dialog.show(getChildFragmentManager(), "SsnInputDialog");
            } else {
                mPresenter.create(new ShareTarget(via));
            }
        }
    }

    /**
     * Error callback with default handle from parent
     *
     * @param throwable error
     */
    @Override
    public void onFetchError(Throwable throwable) {
        // ShareAlreadyException gets its own dialog; every other error falls through to the
        // default handling in BasicView.
        if (throwable instanceof ShareAlreadyException) {
            DialogHelper.getInstance(getContext())
                    .showBoringDialog(R.string.share_dialog_as_title, R.string.share_dialog_as_detail);
        } else {
            super.onFetchError(throwable);
        }
    }

    /**
     * Loaded Share Target result
     *
     * @param targets loaded share targets
     */
    @Override
    public void onFetchShareTargetSuccess(List<ShareTarget> targets) {
        // Clearing before adding replaces the cache instead of merging, so a later load drops
        // targets missing from the new list.
        shareTargets.clear();
        shareTargets.addAll(targets);
    }

    /**
     * Saved share target successful
     *
     * @param target saved target
     */
    @Override
    public void onShareTargetStore(ShareTarget target) {
        // The host is told that a target was stored.
        if (mListener != null) {
            mListener.onMethodClick();
        }
    }

    /**
     * SSN Dialog callback for SSO Feature
     * @param identity patient's identity
     * @param via sharing via email or phone
     */
    @Override
    public void onSSNInput(String identity, String via) {
        // Creates the target with both the entered identity and the chosen detail, where the
        // non-SSO path passes only the detail.
        mPresenter.create(new ShareTarget(identity, via));
    }

    /**
     * Required by ShareView but not used on this screen.
     */
    @Override
    public void onCheckShareable(boolean isShareable) {
    }

    @Override
    public void onShareSuccess(List<ShareResult> results) {
    }
}
