/*
 * A screen with no state of its own: newInstance gives it an empty argument bundle, and
 * onCreateView inflates the layout and hooks its one button to BaseFragment's finishActivity.
 */
package com.prisalin.buddycare.view.fragment.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

/**
 * Confirmation shown once the carepath has been shared; its button closes the share screen.
 */
public class ShareSuccessFragment extends BaseFragment {

    public static ShareSuccessFragment newInstance() {
        ShareSuccessFragment fragment = new ShareSuccessFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.share_success_fragment, container, false);
        view.findViewById(R.id.share_success_btn).setOnClickListener(v -> finishActivity());
        return view;
    }
}
