/*
 * Pages through timeline items, creating each page's fragment from the item's icon type.
 * getItemPosition reports every page as gone, so setDataSet followed by notifyDataSetChanged
 * rebuilds all pages from the new items. setPrimaryItem records the fragment the pager shows, and
 * getCurrentFragment returns it. It stays null until the pager first sets a primary item.
 */
package com.prisalin.buddycare.view.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.view.fragment.timeline.TimelineAppointmentFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineContentBaseFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineDefaultFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineHospitalTourFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineInfoFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineNavFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelinePainFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineQuestFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineSendImageFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

public class TimelinePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The adapter's own copy of the items. It is replaced only through setDataSet.
     */
    private List<TimelineItem> items = new ArrayList<>();

    private Fragment mCurrentFragment;

    public TimelinePagerAdapter(FragmentManager fragmentManager, Collection<TimelineItem> items) {
        super(fragmentManager);
        this.items.addAll(items);
    }

    @Override
    public Fragment getItem(int position) {
        TimelineItem item = this.items.get(position);

        TimelineContentBaseFragment fragment;
        // The icon type must not be null, since a switch on a null String throws
        // NullPointerException. Unlisted types fall to the default fragment, as VIRTUAL_TOUR does.
        // For example, "PAINMETER_MORNING" gives a pain fragment and "INFOPACK_SINGLE" gives an
        // info fragment.
        switch (item.getIconType()) {
            case "HOSPITAL_TOUR":
                fragment = TimelineHospitalTourFragment.newInstance(item);
                break;

            case "VIRTUAL_TOUR":
                fragment = TimelineDefaultFragment.newInstance(item);
                break;
            case "PREQUESTIONNAIRE":
            case "POST_OPERATIVE_FEEDBACK":
                fragment = TimelineQuestFragment.newInstance(item);
                break;
            case "POST_SURGERY_INSTRUCTIONS":
            case "INFO_PACKAGE":
            case "INFOPACK_SINGLE":
                fragment = TimelineInfoFragment.newInstance(item);
                break;
            case "PAINMETER_MORNING":
                fragment = TimelinePainFragment.newInstance(item);
                break;
            case "DRIVING":
                fragment = TimelineNavFragment.newInstance(item);
                break;
            case "SEND_IMAGE":
                fragment = TimelineSendImageFragment.newInstance(item);
                break;
            case "APPOINTMENT":
                fragment = TimelineAppointmentFragment.newInstance(item);
                break;
            default:
                fragment = TimelineDefaultFragment.newInstance(item);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Replaces all items. Because getItemPosition returns POSITION_NONE, every existing page is
     * dropped and created again.
     */
    public void setDataSet(Collection<TimelineItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A RuntimeException from the base class's commit of pending fragment changes is logged
        // through Timber and swallowed, not rethrown.
        try {
            super.finishUpdate(container);
        } catch (RuntimeException runtimeException) {
            Timber.e(runtimeException, "finishUpdate");
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged recreate all
        // fragments. Without it, a page at an unchanged index would keep showing its old item.
        return POSITION_NONE;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps a reference only when the primary fragment changes, then lets the base class carry
        // out its own handling.
        if (getCurrentFragment() != object) {
            mCurrentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
