/*
 * Shows one button on an open pre-treatment information entry, and the button starts
 * PackageActivity. buildButton picks the button's label and its action type and ID from a stored
 * preference and the item's icon type. onBtnClickedListener builds the Intent from those values
 * plus the item's timeline and item IDs.
 */
package com.prisalin.buddycare.view.fragment.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.PackageActivity;
import com.heraeus.heraeuscare.R;

/**
 * Pre Treatment Information Timeline Content.
 */
public class TimelineInfoFragment extends TimelineContentBaseFragment {

    public static TimelineInfoFragment newInstance(TimelineItem item) {
        TimelineInfoFragment fragment = new TimelineInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("TimelineItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void buildButton(boolean isOpen) {
        if (getContext() == null) return;
        // Closed entries return here, before the button container is made visible.
        if (!isOpen) return;

        mBinding.timelineContainerBtnOne.setVisibility(View.VISIBLE);
        Button btnOne = mBinding.timelineBtn1;
        boolean tabularInfo = SPHelper.getInstance(getContext()).getBoolean("OptionTabularInfoPackage");

        ButtonHelper.enableNonAuthBtn(btnOne, getContext());

        // When the OptionTabularInfoPackage preference is false, every icon type opens a single
        // pack by the item's info ID. When it is true, the icon type picks the target:
        // POST_SURGERY_INSTRUCTIONS gives ActionType InfoPackage with ActionID 3. Any unlisted
        // type leaves the enabled button without a listener.
        if (!tabularInfo) {
            btnOne.setOnClickListener(onBtnClickedListener("SinglePack", item.getInfoID()));
        } else if (item.getIconType().equals("INFOPACK_SINGLE"))
            btnOne.setOnClickListener(onBtnClickedListener("SinglePack", item.getInfoID()));
        else if (item.getIconType().equals("POST_SURGERY_INSTRUCTIONS"))
            btnOne.setOnClickListener(onBtnClickedListener("InfoPackage", "3"));
        else if (item.getIconType().equals("INFO_PACKAGE"))
            btnOne.setOnClickListener(onBtnClickedListener("InfoPackage", "0"));

        // The icon type must not be null here, since a switch on a null String throws
        // NullPointerException; unlisted types keep the button's current text.
        switch (item.getIconType()) {
            case "INFOPACK_SINGLE":
            case "INFO_PACKAGE":
                btnOne.setText(getContext().getString(R.string.timeline_action_infopackage));
                break;
            case "POST_SURGERY_INSTRUCTIONS":
                btnOne.setText(getContext().getString(R.string.timeline_action_instruction));
                break;
            default:
                break;
        }

    }

    private @Nullable
    View.OnClickListener onBtnClickedListener(@NonNull String type, @NonNull String id) {
        // With no context this returns null, and setOnClickListener then clears any listener; the
        // lambda reads getContext again at click time.
        if (getContext() == null) return null;
        return view -> startActivity(
                new Intent().setClass(getContext(), PackageActivity.class)
                        .putExtra("ActionType", type)
                        .putExtra("ActionID", id)
                        .putExtra("TimelineID", item.getTimelineID())
                        .putExtra("ItemID", item.getID())
        );
    }

}
