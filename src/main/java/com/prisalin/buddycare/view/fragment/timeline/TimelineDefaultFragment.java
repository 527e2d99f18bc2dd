package com.prisalin.buddycare.view.fragment.timeline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.heraeus.heraeuscare.R;

/**
 * Plain information card (virtual tour and every other type without a card of its own): an open
 * item is acknowledged with a single button.
 */
public class TimelineDefaultFragment extends TimelineContentBaseFragment {

    /**
     * The key "TimelineItem" must match the one TimelineContentBaseFragment.onCreate reads.
     */
    public static TimelineDefaultFragment newInstance(TimelineItem item) {
        TimelineDefaultFragment fragment = new TimelineDefaultFragment();
        Bundle args = new Bundle();
        args.putParcelable("TimelineItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void buildButton(boolean enabled) {
        // A non-answerable item shows no button at all.
        if (getContext() == null || !item.isAnswerable()) return;
        mBinding.timelineContainerBtnOne.setVisibility(View.VISIBLE);
        Button button = mBinding.timelineBtn1;
        button.setText(getContext().getString(R.string.additional_btn_ok));
        // When not enabled, the button stays visible but disabled and without a listener, as
        // showItem left it.
        if (enabled) {
            ButtonHelper.enableNonAuthBtn(button, getContext());
            button.setOnClickListener(v -> acknowledge(null));
        }
    }
}
