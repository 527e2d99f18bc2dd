/*
 * Fragment whose whole content is the progress_fragment layout, created through newInstance with
 * an empty argument bundle.
 */
package com.prisalin.buddycare.utils.custom_view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

/**
 * Placeholder that shows only a loading spinner, used where no other page fits yet.
 */
public class ProgressFragment extends BaseFragment {

    public static ProgressFragment newInstance() {
        ProgressFragment fragment = new ProgressFragment();
        Bundle args = new Bundle();
        // An empty Bundle is set, so getArguments() returns it rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.progress_fragment, container, false);
    }
}
