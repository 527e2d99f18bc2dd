/*
 * Timeline page for a pain-meter item, built on TimelineContentBaseFragment, which supplies item,
 * mBinding, mPresenter and mListener and calls buildButton. It shows one button labelled for the
 * pain meter; with authorization it is enabled and a click either reloads an expired item through
 * the presenter or opens GeneralActivity with the PainMeter action and the item ID.
 */
package com.prisalin.buddycare.view.fragment.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.heraeus.heraeuscare.R;

public class TimelinePainFragment extends TimelineContentBaseFragment {

    /**
     * The item travels as a Parcelable argument under "TimelineItem", so it survives fragment
     * recreation.
     */
    public static TimelinePainFragment newInstance(TimelineItem item) {
        TimelinePainFragment fragment = new TimelinePainFragment();
        Bundle args = new Bundle();
        args.putParcelable("TimelineItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void buildButton(boolean auth) {
        if (getContext() == null) return;

        mBinding.timelineContainerBtnOne.setVisibility(View.VISIBLE);
        Button button = mBinding.timelineBtn1;
        button.setText(getContext().getString(R.string.timeline_action_painmeter));

        // Without authorization the button is shown with its label but no enabling or click
        // handling.
        if (auth) {
            ButtonHelper.enableNonAuthBtn(button, getContext());
            button.setOnClickListener(onBtnClickedListener());
        }
    }

    private View.OnClickListener onBtnClickedListener() {
        // Returns no listener when detached, which clears any click handling on the button.
        if (getContext() == null) return null;
        return v -> {
            // An expired item is reloaded only while a listener is attached; otherwise, and for
            // any item not expired, the pain meter opens.
            if (item.isExpired() && mListener != null) {
                mPresenter.loadTimelineItem(item.getID());
            } else {
                startActivity(new Intent()
                        .setClass(getContext(), GeneralActivity.class)
                        .putExtra("ActionType", "PainMeter")
                        .putExtra("ItemID", item.getID()));
            }
        };
    }
}
