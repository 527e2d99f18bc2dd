/*
 * Shared fragment base that binds views, hides the keyboard when the view is destroyed, and
 * applies the light font to every created view. A disposable container for view work lives from
 * each resume to the next pause. Saved instance state is discarded unless a subclass sets
 * isNeedSaveState.
 */
package com.prisalin.buddycare.view.fragment.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base fragment with common methods
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Recreated on every resume and disposed on pause, because a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    protected CompositeDisposable viewCompositeDisposable;
    protected boolean isNeedSaveState = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when bindView was never called, so fragments without bound views skip unbinding.
        if (getUnbinder() != null) {
            getUnbinder().unbind();
        }
        KeyboardHelper.hideSoftKeyboard(getContext(), getView());
    }

    protected void bindView(View view) {
        setUnbinder(ButterKnife.bind(this, view));
    }

    public Unbinder getUnbinder() {
        return unbinder;
    }

    public BaseFragment setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
        return this;
    }

    protected void finishActivity() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    protected void backActivity() {
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BuddyApplication.overrideFonts(view, FontHelper.FontType.LIGHT);
    }

    /**
     * By default the whole bundle is cleared after the superclass has written to it, so fragment
     * and view state are not restored; subclasses set isNeedSaveState to keep it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isNeedSaveState) return;
        outState.clear();
    }

    /**
     * True only when arguments exist and the key maps to a non-null value.
     */
    protected boolean hasArgument(String keyName) {
        return getArguments() != null && getArguments().get(keyName) != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewCompositeDisposable.dispose();
    }
}
