/*
 * Builds a three-tab TabLayout whose positions match the TAB_ constants and passes each selection
 * to the host activity, which must implement BottomBarInteractedListener. The menu tab's badge
 * shows the unread conversation count. checkBadge asks BottomBarPresenter, which answers through
 * onConversationBadgeCheck. The check runs on resume and on message events from EventBus, which
 * reach the fragment only between onStart and onStop because it registers and unregisters there.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.TabBarLayoutBinding;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.MessageDeleteEvent;
import com.prisalin.buddycare.model.event.MessageReceiveEvent;
import com.prisalin.buddycare.model.pojo.conversation.ConversationCount;
import com.prisalin.buddycare.presenter.BottomBarPresenter;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.view.BottomBarView;
import com.heraeus.heraeuscare.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen's tab bar: checklist (0), timeline (1) and menu (2), with a badge on the
 * checklist for open items and on the menu for unread messages.
 */
public class BottomBarFragment extends BasicView<BottomBarView, BottomBarPresenter> implements BottomBarView {

    /**
     * Receives the selected tab position, 0 to 2 as in the TAB_ constants.
     */
    public interface BottomBarInteractedListener {
        void onBottomTabClick(int i);
    }

    /**
     * These values are the order of the addTab calls in onCreateView; changing that order changes
     * what each constant selects.
     */
    public static final int TAB_CHECKLIST = 0;
    public static final int TAB_TIMELINE = 1;
    public static final int TAB_MENU = 2;

    private TabBarLayoutBinding mBinding;
    private BottomBarInteractedListener mListener;

    public static BottomBarFragment newInstance() {
        return new BottomBarFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time rather than on the
        // first tap.
        if (context instanceof BottomBarInteractedListener)
            mListener = (BottomBarInteractedListener) context;
        else
            throw new RuntimeException(context + " must implement BottomBarInteractedListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a tab event after detach does not reach a gone activity; onTabSelected checks
        // it for null.
        mListener = null;
    }

    @Override
    protected BottomBarPresenter createPresenter() {
        return new BottomBarPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.tab_bar_layout, container, false);
        TabLayout tabBar = mBinding.tabBar;
        tabBar.addTab(tabBar.newTab().setText("Checklist"));
        tabBar.addTab(tabBar.newTab().setText(R.string.main_toolbar_title_timeline));
        tabBar.addTab(tabBar.newTab().setText("Menu"));
        // TabLayout selects the first tab it receives, before this listener exists, so Checklist
        // is never reported. The changeTab call below does fire the listener, so the host gets
        // onBottomTabClick(1) while the view is created.
        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of selection reaches the host; tapping the current tab again does
                // nothing.
                if (mListener != null) mListener.onBottomTabClick(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The main screen opens on the timeline.
        changeTab(TAB_TIMELINE);
        return mBinding.getRoot();
    }

    /**
     * Selects a tab as if the user had tapped it.
     */
    public void changeTab(int i) {
        // Before onCreateView there is no tab bar, so the call is dropped rather than kept for
        // later.
        if (mBinding == null) return;
        TabLayout.Tab tab = mBinding.tabBar.getTabAt(i);
        // getTabAt returns null for an index outside 0 to 2, which is then ignored.
        if (tab != null) tab.select();
    }

    /**
     * The number is always written, but the badge is shown only for a count above zero: 3 shows
     * "3", while 0 keeps the badge hidden.
     */
    public void setBadgeNumber(int tabIndex, int count) {
        if (mBinding == null) return;
        TabLayout.Tab tab = mBinding.tabBar.getTabAt(tabIndex);
        if (tab == null) return;
        BadgeDrawable badge = tab.getOrCreateBadge();
        badge.setNumber(count);
        badge.setVisible(count > 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkBadge();
    }

    private void checkBadge() {
        // Offline, or without a context, the current badge is left as it is.
        if (getContext() == null || !NetworkHelper.isInternetOn(getContext())) return;
        // A stored IsConversationDisable flag turns off every badge request.
        if (SPHelper.getInstance(getContext()).getBoolean("IsConversationDisable")) return;
        mPresenter.getBadgeNumber();
    }

    @Override
    public void onConversationBadgeCheck(ConversationCount conversationCount) {
        // Only the menu tab gets the conversation count; nothing in this class sets the checklist
        // badge.
        setBadgeNumber(TAB_MENU, conversationCount.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageReceiveEvent receiveEvent) {
        // NEED_CLEAR empties the badge locally without a request; any other status asks the server
        // again.
        if (receiveEvent.getStatus() == BaseEvent.Status.NEED_CLEAR) {
            setBadgeNumber(TAB_MENU, 0);
            return;
        }
        checkBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageDeleteEvent deleteEvent) {
        checkBadge();
    }

    /**
     * The badge loads quietly: no loading dialog and no error dialog.
     */
    @Override
    public void onFetchStart() {
    }

    /**
     * A failed badge request is only logged, and the badge keeps its last value.
     */
    @Override
    public void onFetchError(Throwable throwable) {
        ErrorHandler.logError(throwable);
    }
}
