/*
 * Timeline page for questionnaire items, built on TimelineContentBaseFragment, which supplies
 * item, mBinding, mPresenter and mListener and calls buildButton. The single button's label
 * depends on the item: preview for status code INACTIVE, questionnaire for icon type
 * PREQUESTIONNAIRE, feedback otherwise. With authorization a click reloads an expired item through
 * the presenter or opens GeneralActivity with the Questionnaire action, passing the item ID as
 * both ActionID and ItemID.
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

public class TimelineQuestFragment extends TimelineContentBaseFragment {

    /**
     * The item is passed as a Parcelable argument under "TimelineItem", so it survives fragment
     * recreation.
     */
    public static TimelineQuestFragment newInstance(TimelineItem item) {
        TimelineQuestFragment fragment = new TimelineQuestFragment();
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

        // The label choice uses the status code string, while the click handler separately checks
        // isExpired.
        boolean expire = item.getStatusCode().equals("INACTIVE");
        if (expire) {
            button.setText(getContext().getString(R.string.timeline_action_preview));
        } else {
            // For example, an active item with icon type PREQUESTIONNAIRE gets the questionnaire
            // label, any other active item the feedback label.
            if (item.getIconType().equals("PREQUESTIONNAIRE")) {
                button.setText(getString(R.string.timeline_action_quest));
            } else {
                button.setText(getContext().getString(R.string.timeline_action_feedback));
            }
        }

        // Without authorization the label is still set but the button gets no enabling or click
        // listener.
        if (auth) {
            ButtonHelper.enableNonAuthBtn(button, getContext());
            button.setOnClickListener(onBtnClickedListener(item.getID()));
        }
    }

    /**
     * Returns no listener when detached; process_id is the item ID captured when the button was
     * built.
     */
    private View.OnClickListener onBtnClickedListener(String process_id) {
        if (getContext() == null) return null;
        return v -> {
            // An expired item is reloaded only while a listener is attached; otherwise the
            // questionnaire screen opens even for expired items.
            if (item.isExpired() && mListener != null) {
                mPresenter.loadTimelineItem(item.getID());
            } else {
                startActivity(new Intent()
                        .setClass(getContext(), GeneralActivity.class)
                        .putExtra("ActionType", "Questionnaire")
                        .putExtra("ActionID", process_id)
                        .putExtra("ItemID", item.getID()));
            }
        };
    }
}
