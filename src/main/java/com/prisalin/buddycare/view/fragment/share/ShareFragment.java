/*
 * Lets the user add a share target, either by typing a phone number or email or by picking a
 * device contact, and shows a banner counting the targets already stored. On resume it puts a
 * progress page into the child container and asks the presenter to load all targets.
 * onFetchShareTargetSuccess keeps a copy of the targets, updates the banner and asks whether more
 * may be added. onCheckShareable then swaps the progress page for the input page or empties the
 * container. storeTarget checks the kept copy for a duplicate before creating, and a stored target
 * sends the host back to the share list.
 */
package com.prisalin.buddycare.view.fragment.share;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.share.Contact;
import com.prisalin.buddycare.model.pojo.share.ShareAlreadyException;
import com.prisalin.buddycare.model.pojo.share.ShareResult;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;
import com.prisalin.buddycare.presenter.SharePresenter;
import com.prisalin.buddycare.utils.custom_view.ProgressFragment;
import com.prisalin.buddycare.utils.undefined.ContactHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.PermissionHelper;
import com.prisalin.buddycare.utils.undefined.ProgressDialogBuilder;
import com.prisalin.buddycare.view.fragment.auth.PhoneEmailInputFragment;
import com.prisalin.buddycare.view.fragment.base.PageType;
import com.prisalin.buddycare.view.view.ShareView;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareFragment extends BasicView<ShareView, SharePresenter> implements ShareView {

    /**
     * Host callbacks. onAttach throws unless the host context implements this, and onDetach clears
     * the reference, so every call site checks for null first.
     */
    public interface ShareFragmentListener {
        void showShareList();
        void onSearchBarClick(ArrayList<SearchItem> contactList);
    }

    public static ShareFragment newInstance() {
        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    TextView tvToolbar;
    ImageButton backButton;

    LinearLayout shareContainer;

    TextView shareTextMain;
    TextView shareTextSub;
    TextView shareTextBanner;
    FrameLayout banner;
    RelativeLayout searchBar;

    private ShareFragmentListener mListener;
    /**
     * Holds the last loaded targets and is replaced on each fetch, so storeTarget can reject
     * duplicates without another load.
     */
    private List<ShareTarget> storeTargets = new ArrayList<>();

    public ShareFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShareFragmentListener) {
            mListener = (ShareFragmentListener) context;
        } else {
            throw new RuntimeException(context + " must implement ShareFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.share_fragment, container, false);
        bindView(view);

        if (getContext() == null) return view;

        tvToolbar.setText(getContext().getString(R.string.share_title));
        // Hide the intro texts and the search bar while the soft keyboard takes up the screen
        shareContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    // The layout listener keeps firing after unbinding nulls the view fields, so
                    // it stops once shareContainer is null.
                    if (shareContainer == null) return;

                    Rect r = new Rect();
                    shareContainer.getWindowVisibleDisplayFrame(r);
                    int visibleThreshold = shareContainer.getRootView().getHeight();

                    // The keyboard shrinks the visible frame but not the root view. For example, a
                    // root height of 2000 with the frame ending at 1200 gives a difference of 800,
                    // above the 15 percent limit of 300, so the texts and search bar are hidden. A
                    // difference of 100, such as from a navigation bar, keeps them shown.
                    int heightDiff = visibleThreshold - r.bottom;
                    if (heightDiff > visibleThreshold * 0.15) {
                        shareTextMain.setVisibility(View.GONE);
                        shareTextSub.setVisibility(View.GONE);
                        searchBar.setVisibility(View.GONE);
                    } else {
                        shareTextMain.setVisibility(View.VISIBLE);
                        shareTextSub.setVisibility(View.VISIBLE);
                        searchBar.setVisibility(View.VISIBLE);
                    }
                });
        return view;
    }

    /**
     * Contacts are read only with READ_CONTACTS. Otherwise the permission is requested with code
     * 112, and onRequestPermissionsResult checks that same code before starting the search.
     */
    void onSearchBarClick() {
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
        if (PermissionHelper.hasPermissions(getContext(), permissions)) {
            searchContacts();
        } else {
            requestPermissions(permissions, 112);
        }
    }

    void onBackPress() {
        if (mListener != null) mListener.showShareList();
    }

    void onClosePress() {backActivity();}

    /**
     * Reads the device contacts on a new thread while a progress dialog shows. On the main thread
     * it then turns each contact into a search item and hands the list to the host.
     */
    private void searchContacts() {

        if (getContext() == null) return;

        final ProgressDialog progressDialog = ProgressDialogBuilder
                .createProgressDialog(getContext());

        if (progressDialog == null) return;

        progressDialog.show();

        Flowable.just(1)
                .subscribeOn(Schedulers.newThread())
                .map(ignored -> ContactHelper.getContactList(getContext()))
                .takeWhile(ignored -> mListener != null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(contactList -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ArrayList<SearchItem> searchList = new ArrayList<>();
                    for (Contact contact : contactList) {searchList.add(contact.toSearchItem());}
                    // Checked again because the fragment can detach between the background read
                    // and this main-thread step.
                    if (mListener == null) return;
                    mListener.onSearchBarClick(searchList);
                }).subscribe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112) {
            // A denied request, or a cancelled one with empty results, does nothing, so tapping
            // the search bar again asks once more.
            if ((grantResults.length > 0) &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                searchContacts();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress page holds the child container until onCheckShareable puts the input page
        // there or removes it. commitAllowingStateLoss keeps the commit from throwing if the state
        // was already saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.share_fragment_container, ProgressFragment.newInstance());
        transaction.commitAllowingStateLoss();

        mPresenter.loadAll();
    }

    @Override
    protected SharePresenter createPresenter() { return new SharePresenter();}

    void onBannerClick() {
        if (mListener != null) mListener.showShareList();
    }

    @Override
    public void onFetchShareTargetSuccess(List<ShareTarget> items) {
        storeTargets.clear();
        storeTargets.addAll(items);
        // The addable check is requested before the empty case returns, so the target count does
        // not decide whether it runs.
        mPresenter.checkShareTargetAddable(items);

        if (items.isEmpty()) {
            banner.setVisibility(View.GONE);
            // With nothing stored there is no list to go back to, so the back button is hidden but
            // keeps its layout space.
            backButton.setVisibility(View.INVISIBLE);
            return;
        }

        String bannerFormat1 = getString(R.string.share_banner);
        // The count is prefixed to the banner text. For example, two targets give "2 " followed by
        // the share_banner string.
        String bannerFormat = items.size() + " " + bannerFormat1;

        shareTextBanner.setText(bannerFormat);
        banner.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckShareable(boolean shareable) {
        // When targets can be added, the search bar takes clicks and the container gets the input
        // page. The SSO feature picks the PhoneSSN/EmailSSN pages, otherwise PhoneOnly/EmailOnly.
        // When no targets can be added, the search bar stops taking clicks and whatever page sits
        // in the container is removed.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (shareable) {
            searchBar.setClickable(true);
            FeatureHelper featureHelper = FeatureHelper.getInstance(getContext());
            List<PageType> pageList;
            if (featureHelper.isFeatureActive("SSO")) {
                pageList = Arrays.asList(
                        PageType.PhoneSSN,
                        PageType.EmailSSN);
            } else {
                pageList = Arrays.asList(
                        PageType.PhoneOnly,
                        PageType.EmailOnly);
            }
            transaction.replace(R.id.share_fragment_container,
                    PhoneEmailInputFragment.newInstance(pageList));
            transaction.commitAllowingStateLoss();
        } else {
            searchBar.setClickable(false);
            Fragment currentFragment = getChildFragmentManager()
                    .findFragmentById(R.id.share_fragment_container);
            if (currentFragment == null) return;
            transaction.remove(currentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onShareSuccess(List<ShareResult> items) {

    }

    /**
     * After a target is created, the host switches back to the share list.
     */
    @Override
    public void onShareTargetStore(ShareTarget shareTarget) {
        if (mListener != null) mListener.showShareList();
    }

    /**
     * Rejects a target whose via equals that of any loaded target, and otherwise asks the
     * presenter to create it. For example, with a phone number and an email loaded, entering the
     * same email again shows the duplicate dialog and creates nothing.
     */
    public void storeTarget(ShareTarget target) {
        boolean isDuplicated = false;
        for (ShareTarget stored : storeTargets) {
            if (stored.getVia().equals(target.getVia())) {
                isDuplicated = true;
                break;
            }
        }
        if (isDuplicated) {
            DialogHelper.getInstance(getContext())
                    .showBoringDialog(R.string.share_dialog_dp_title,
                            R.string.share_dialog_dp_detail);
            return;
        }
        mPresenter.create(target);
    }

    /**
     * An already-shared error gets its own dialog; every other error goes to the base handler.
     */
    @Override
    public void onFetchError(Throwable t) {
        if (t instanceof ShareAlreadyException) {
            DialogHelper.getInstance(getContext())
                    .showBoringDialog(R.string.share_dialog_as_title,
                            R.string.share_dialog_as_detail);
            return;
        }
        super.onFetchError(t);
    }
}
