/*
 * Shows the action buttons for a hospital visit timeline entry and lets the user pick a date for
 * the visit. newInstance packs the item into the fragment arguments. buildButton sets up the
 * buttons from the item's action status, and the attend button opens a date choice dialog.
 */
package com.prisalin.buddycare.view.fragment.timeline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.view.dialog.DateChoiceDialog;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;

/**
 * Hospital Visit Timeline Content.
 */
public class TimelineHospitalTourFragment extends TimelineContentBaseFragment {

    /**
     * Stores the item under the key TimelineItem in the arguments bundle, which Android keeps when
     * it recreates the fragment.
     */
    public static TimelineHospitalTourFragment newInstance(TimelineItem item) {
        TimelineHospitalTourFragment fragment = new TimelineHospitalTourFragment();
        Bundle args = new Bundle();
        args.putParcelable("TimelineItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void buildButton(boolean isOpen) {
        if (getContext() == null) return;
        mBinding.timelineContainerBtnTwo.setVisibility(View.VISIBLE);

        Button timeline_btn_2 = mBinding.timelineBtn2;
        Button timeline_btn_3 = mBinding.timelineBtn3;

        // Only NOT_ANSWERED sets labels and enables buttons, and isOpen plays no part; any other
        // status leaves the second container visible with its buttons untouched.
        switch (item.getActionStatus()) {
            case "NOT_ANSWERED":
                timeline_btn_2.setText(getContext().getString(R.string.timeline_action_attend));
                timeline_btn_3.setText(getContext().getString(R.string.timeline_action_not_attend));
                ButtonHelper.enableNonAuthBtn(timeline_btn_2, getContext());
                ButtonHelper.enableNonAuthBtn(timeline_btn_3, getContext());
                timeline_btn_2.setOnClickListener(onBtnClickedListener());
                break;
            default:
                break;
        }
    }

    private @NonNull
    View.OnClickListener onBtnClickedListener() {
        return view -> {
            if (getContext() == null) return;
            // The date choices are copied into a new ArrayList, and the host context must be a
            // FragmentActivity for this cast to succeed.
            DateChoiceDialog.newInstance(new ArrayList<>(item.getDateChoices()))
                    .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "Select a date");
        };
    }

}
