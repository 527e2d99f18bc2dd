package com.prisalin.buddycare.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.view.fragment.check_list.ChecklistTabFragment;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

public class CheckListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Titles are indexed by page position, so their order must match the filters chosen in
     * getItem; a position other than 0 or 1 would be out of range here.
     */
    private String tabTitles[];
    private List<TimelineItem> items;


    public CheckListPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        tabTitles = new String[] {
                context.getString(R.string.qs_todo_title),
                context.getString(R.string.qs_all_title)};

        items = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                return ChecklistTabFragment.newInstance(ChecklistTabFragment.TabFilterType.TODO, items);
            }
            case 1:
                return ChecklistTabFragment.newInstance(ChecklistTabFragment.TabFilterType.ALL, items);
            default: {
                return ChecklistTabFragment.newInstance(ChecklistTabFragment.TabFilterType.TODO, items);
            }
        }
    }

    public void setList(List<TimelineItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged in setList destroy and
     * recreate the fragments instead of keeping the old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
