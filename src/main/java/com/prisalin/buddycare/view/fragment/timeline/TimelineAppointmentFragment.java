/*
 * Appointment card built on TimelineContentBaseFragment. buildButton first shows the single
 * acknowledge button, as the default card does. For a valid video appointment with a timeline id
 * it then asks the presenter for the carepath date. When that date passes isNearReal,
 * onTimelineFetch swaps to the two-button row with acknowledge and join, and join asks the
 * presenter for the deep link that the base class opens. A missing date ends quietly in
 * onFetchError.
 */
package com.prisalin.buddycare.view.fragment.timeline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.heraeus.heraeuscare.R;

import java.util.NoSuchElementException;

/**
 * Appointment card: acknowledged like a plain card; when the appointment is a video consultation
 * that has not expired, a second button opens its link.
 */
public class TimelineAppointmentFragment extends TimelineContentBaseFragment {

    public static TimelineAppointmentFragment newInstance(TimelineItem item) {
        TimelineAppointmentFragment fragment = new TimelineAppointmentFragment();
        Bundle args = new Bundle();
        // The key must match the one TimelineContentBaseFragment.onCreate reads.
        args.putParcelable("TimelineItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void buildButton(boolean enabled) {
        if (getContext() == null) return;
        if (item.isAnswerable()) {
            mBinding.timelineContainerBtnOne.setVisibility(View.VISIBLE);
            Button button = mBinding.timelineBtn1;
            button.setText(getContext().getString(R.string.additional_btn_ok));
            // A disabled card still shows the button, left greyed and without a listener by
            // showItem.
            if (enabled) {
                ButtonHelper.enableNonAuthBtn(button, getContext());
                button.setOnClickListener(v -> acknowledge(null));
            }
        }
        // The carepath date tells whether this is a video consultation.
        if (item.isVideoAppointmentValid() && item.getTimelineID() != null)
            mPresenter.getTimeline(item.getTimelineID());
    }

    @Override
    public void onTimelineFetch(CarepathDate timeline) {
        // The fetch can finish after the view is destroyed, so the binding and context are checked
        // before any view is touched.
        if (getContext() == null || mBinding == null || timeline == null || !timeline.isNearReal()) return;
        mBinding.timelineContainerBtnOne.setVisibility(View.GONE);
        mBinding.timelineContainerBtnTwo.setVisibility(View.VISIBLE);
        Button ok = mBinding.timelineBtn2;
        Button join = mBinding.timelineBtn3;
        ok.setText(getContext().getString(R.string.additional_btn_ok));
        join.setText("Join");
        if (item.isAnswerable()) {
            ButtonHelper.enableNonAuthBtn(ok, getContext());
            ok.setOnClickListener(v -> acknowledge(null));
        }
        // Join is enabled whether or not the item is answerable; the link it fetches is opened by
        // the base class's onDeepLinkFetch.
        ButtonHelper.enableNonAuthBtn(join, getContext());
        join.setOnClickListener(v -> mPresenter.getDeepLinkFromTimeline(item.getID()));
    }

    @Override
    public void onFetchError(Throwable throwable) {
        // An appointment without a stored carepath date is shown as a plain card.
        if (throwable instanceof NoSuchElementException) return;
        super.onFetchError(throwable);
    }
}
