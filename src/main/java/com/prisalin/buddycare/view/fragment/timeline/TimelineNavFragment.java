/*
 * Offers three ways to reach the appointment: driving directions, transit directions and a taxi
 * phone call. Each one uses the data from the first of the item's transactions whose type matches.
 * The buttons are wired only for an open entry, and the taxi button only when TAXI data exists.
 * Each click then reports the reminder as answered through the presenter. A missing CALL_PHONE
 * permission is requested with code 1, and a grant replays the taxi click.
 */
package com.prisalin.buddycare.view.fragment.timeline;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.timeline.Transaction;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.heraeus.heraeuscare.R;

/**
 * Navigation Timeline Content.
 */
public class TimelineNavFragment extends TimelineContentBaseFragment {

    public static TimelineNavFragment newInstance(TimelineItem item) {
        TimelineNavFragment fragment = new TimelineNavFragment();
        Bundle args = new Bundle();
        args.putParcelable("TimelineItem", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void buildButton(boolean isOpen) {
        if (getContext() == null) return;
        mBinding.timelineContainerBtnThree.setVisibility(View.VISIBLE);

        Button btn6 = mBinding.timelineBtn6;
        Button btn5 = mBinding.timelineBtn5;
        Button btn4 = mBinding.timelineBtn4;

        btn4.setText(getContext().getString(R.string.timeline_action_nav_auto));
        btn5.setText(getContext().getString(R.string.timeline_action_nav_taksi));
        btn6.setText(getContext().getString(R.string.timeline_action_nav_public));

        // Labels are set before this return, so closed entries still show them but their buttons
        // are not enabled or wired here.
        if (!isOpen) return;

        ButtonHelper.enableNonAuthBtn(btn4, getContext());
        ButtonHelper.enableNonAuthBtn(btn6, getContext());

        btn4.setOnClickListener(onNavClickedListener(NavMethodFlag.DRIVING));
        btn6.setOnClickListener(onNavClickedListener(NavMethodFlag.PUBLIC));

        // findDataByType returns an empty string when no TAXI transaction exists, and then the
        // taxi button is not enabled here.
        if (!findDataByType("TAXI").isEmpty()) {
            ButtonHelper.enableNonAuthBtn(btn5, getContext());
            btn5.setOnClickListener(onNavClickedListener(NavMethodFlag.TAXI));
        }
    }

    private @NonNull
    View.OnClickListener onNavClickedListener(@NonNull NavMethodFlag flag) {
        return view -> {
            switch (flag) {
                case TAXI:
                    tryCall(findDataByType("TAXI"));
                    break;
                case DRIVING: {
                    Uri gmmIntentUri =
                            Uri.parse("google.navigation:q=" + findDataByType("PARKING") + "&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                            gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                    break;
                }
                case PUBLIC: {
                    // BUS data becomes the destination address, and dirflg=r asks for transit
                    // directions; no package is set, so any app that handles the web URL may open
                    // it.
                    Uri gmmIntentUri =
                            Uri.parse("http://maps.google.com/maps?daddr="
                                    + findDataByType("BUS") + "&dirflg=r");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW,
                            gmmIntentUri);
                    startActivity(mapIntent);
                    break;
                }
            }
            // Runs after every branch, including a taxi click that only requested permission or
            // found no number.
            mPresenter.answerReminder(item.getID(), null);
        };
    }

    /**
     * Returns the first match, so for transactions PARKING then TAXI, a lookup of TAXI gives the
     * TAXI entry's data; no match gives an empty string. Each transaction type must be non-null.
     */
    private String findDataByType(String type) {
        for (Transaction t : item.getTransactions()) {
            if (t.getType().equals(type)) return t.getData();
        }
        return "";
    }

    private boolean checkPermission() {
        if (getContext() == null) return false;
        return (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED);
    }

    private void tryCall(String number) {
        // An empty number or a fragment with no activity leads to neither a call nor a permission
        // request.
        if (!number.isEmpty() && getActivity() != null) {
            if (checkPermission()) {
                actualCall(number);
            } else {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        }
    }

    /**
     * Permission is checked again, so a denied grant ends in a Toast rather than a
     * SecurityException from ACTION_CALL.
     */
    private void actualCall(String number) {
        if (checkPermission()) {
            String uri = "tel:" + number;
            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
            startActivity(i);
        } else {
            Toast.makeText(getActivity(), "Permission Call Phone denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays the taxi click, so the whole listener runs again, calling tryCall and
                // answerReminder a second time.
                mBinding.timelineBtn5.performClick();
            }
        }
    }

    private enum NavMethodFlag {
        DRIVING,
        PUBLIC,
        TAXI
    }
}
