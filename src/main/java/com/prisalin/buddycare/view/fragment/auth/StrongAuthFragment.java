/*
 * Shows the strong-authentication screen and passes its contact action to the host, which must
 * implement StrongAuthListener (checked in onAttach). The view is built with data binding. A tap
 * on the contact view reads the contact_url string resource and hands it to the host, but only
 * when a listener is attached and the string is not empty. The listener is also set on the
 * binding, so the layout's own expressions can reach it.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.databinding.StrongAuthFragmentBinding;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

public class StrongAuthFragment extends BaseFragment {

    /**
     * Holds the inflated binding from onCreateView so onViewCreated can reach the contact view.
     */
    private StrongAuthFragmentBinding mBinding;
    private StrongAuthListener mListener;

    /**
     * Needs no arguments, but still attaches an empty bundle.
     */
    public static StrongAuthFragment newInstance() {
        StrongAuthFragment fragment = new StrongAuthFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent and attachToParent false; the fragment attaches the returned
        // root itself.
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.strong_auth_fragment,
                null,
                false
        );

        mBinding.strongAuthContact.setOnClickListener(view -> {
            if (mListener != null) {
                String url = getString(R.string.contact_url);
                // An empty contact_url makes the contact tap do nothing.
                if (!url.isEmpty()) {
                    mListener.onContactClick(url);
                }
            }
        });

        // onAttach runs before onCreateView, so the binding receives the host listener rather than
        // null.
        mBinding.setListener(mListener);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the bold font to the contact view once the view hierarchy exists.
        BuddyApplication.overrideFonts(mBinding.strongAuthContact, FontHelper.FontType.BOLD);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws a RuntimeException at attach time if the host lacks StrongAuthListener.
        if (context instanceof StrongAuthListener) {
            mListener = (StrongAuthListener) context;
        } else {
            throw new RuntimeException(context + " must implement StrongAuthListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference; the click handler checks for null, so later taps are ignored.
        mListener = null;
    }

    public interface StrongAuthListener {
        void onStartClick();

        void onContactClick(String url);
    }
}
