/*
 * Shows the patient's timeline as a horizontal icon strip kept in step with a ViewPager of
 * per-item pages, driven by a TimelinePresenter that reports back through the TimelineView
 * callbacks. onResume reads the stored carepath status and then either calls
 * SignOutHelper.refreshApp, shows an explanatory empty view, or asks the presenter to fetch or
 * update the timeline. Results arrive in onFetchSuccess or onUpdateSuccess, which keep
 * timelineInstance, the strip and the adapter in sync. EventBus events received between onStart
 * and onStop trigger a remote refetch. After a full fetch the pager slides to an event named in
 * the arguments, or else to the first answerable, inactive or pending item, and the host, which
 * must implement TimelinePageListener, gets the checklist badge count.
 */
package com.prisalin.buddycare.view.fragment.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.buddycare.databinding.AppbarTimelineBinding;
import com.prisalin.buddycare.databinding.TimelinePagerFragmentBinding;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.TimelineItemUpdateEvent;
import com.prisalin.buddycare.model.event.TimelineUpdateEvent;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.StatusMap;
import com.prisalin.buddycare.presenter.TimelinePresenter;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.AvatarHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.GoogleFitnessHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.activity.GeneralActivity2;
import com.prisalin.buddycare.view.activity.LaunchActivity;
import com.prisalin.buddycare.view.adapter.TimelinePagerAdapter;
import com.prisalin.buddycare.view.dialog.GoogleFitnessPermissionDialog;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.TimelineView;
import com.prisalin.horizontallist.HoriListMarker;
import com.prisalin.horizontallist.HoriListView;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimelinePageFragment extends NetworkBaseFragment implements TimelineView {
    /**
     * Null until the first non-empty full fetch creates it; later fetches reuse it and only swap
     * its data set.
     */
    public TimelinePagerAdapter viewPagerAdapter;
    private TimelinePagerFragmentBinding mBinding;
    /**
     * Re-read from preferences on every onResume, so it is null before the first resume;
     * networkAvailable checks for that.
     */
    private Carepath.CarepathStatus mCarepathStatus;
    /**
     * Last timeline delivered by the presenter. Null, or an empty item list, makes loadTimeline do
     * a full fetch instead of an update; it is cleared on fetch error and by clearTimeline.
     */
    private Timeline timelineInstance;
    /**
     * Holds only the latest slide subscription from slideToNextAnswerableEvent; onDestroy disposes
     * it.
     */
    private Disposable mSubscription;
    /**
     * Set in onAttach from the host context and cleared in onDetach, so badge updates after detach
     * are dropped.
     */
    private TimelinePageListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() == null) return;
        // The presenter is created before onCreateView hands it to the connect bar; with no
        // context this step is skipped.
        mPresenter = new TimelinePresenter(this, getContext());
        timelineInstance = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hide/show to the page currently shown in the pager, since a hidden parent does
        // not change its child fragments' visibility hint by itself.
        if (viewPagerAdapter == null) return;
        Fragment f = viewPagerAdapter.getCurrentFragment();
        if (f == null) return;
        f.setUserVisibleHint(!hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the container argument is not used.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.timeline_pager_fragment,
                null, false);

        // Without a context the bare root is returned, with no app bar or connect bar wiring.
        if (getContext() == null) return mBinding.getRoot();
        mBinding.connectBar.setView(mPresenter);
        configAppBar();

        // With the pedometer feature active, the step value is refreshed when fitness permission
        // exists, otherwise a permission dialog is shown; the cast assumes the context is a
        // FragmentActivity.
        if (FeatureHelper.getInstance(getContext()).isFeatureActive("Pedometer")) {
            if (GoogleFitnessHelper.hasGoogleFitnessPermission(getContext())) {
                ((TimelinePresenter) mPresenter).updatePedometerValue();
            } else {
                GoogleFitnessPermissionDialog.newInstance()
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager(),
                                "GoogleFitness");
            }
        }

        return mBinding.getRoot();
    }

    private void configAppBar() {
        if (getContext() == null) return;
        String name = SPHelper.getInstance(getContext()).getString("CurrentKidName");
        // A name made only of spaces, such as "   ", counts as empty and is replaced by the
        // new-patient label.
        if (name.replace(" ", "").isEmpty()) name = getString(R.string.new_patient);
        AppbarTimelineBinding binding = mBinding.appBar;

        binding.appbarUpperTitle.setText(name);

        if (getContext() == null) return;
        // The refresh button is hidden, though its click listener is still attached below.
        binding.appbarRefresh.setVisibility(View.GONE);
        binding.appbarAvatar.setOnClickListener(v ->
                this.startActivity(new Intent().setClass(getContext(),
                        GeneralActivity.class).putExtra("ActionType", "Patient")));
        binding.appbarSearch.setOnClickListener(v -> onSearchClick());
        binding.appbarRefresh.setOnClickListener(v -> onRefreshClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() == null) return;
        mCarepathStatus = Carepath.getCarepathStatus(SPHelper.getInstance(getContext())
                .getString("CarepathStatus"));

        ((TimelinePresenter) mPresenter).findTimelineTitle();

        // An update status with internet available hands off to the app refresh and returns,
        // skipping the timeline load and avatar loading below.
        if (mCarepathStatus.isUpdate() && NetworkHelper.isInternetOn(getContext())) {

            Log.d("TAG", "TimelinePageRefresh");
            onRefreshClick();
            return;
        }

        // Reached for the patient-update status when the refresh branch above did not run, so the
        // user is told no network is available; execution then continues normally.
        if (mCarepathStatus == Carepath.CarepathStatus.PATIENT_UPDATE) {
            DialogHelper.getInstance(getContext()).showBoringDialog(R.string.no_network, R.string.no_network_msg);
        }

        // Only statuses listed in FeatureHelper.PRESENT_GROUP load a timeline; any other status
        // gets the empty view with its explanation.
        if (!Arrays.asList(FeatureHelper.PRESENT_GROUP).contains(mCarepathStatus)) {
            showNonActiveView(mCarepathStatus);
        } else {
            loadTimeline();
        }

        String avatarUrl = SPHelper.getInstance(getContext()).getString("AvatarUrl");
        AvatarHelper.loadAvatar(getContext(), mBinding.appBar.appbarAvatar, avatarUrl, false);
        // A non-empty "UpdateItems" set adds a remote fetch on top of the load above.
        if (!SPHelper.getInstance(getContext()).getStringSet("UpdateItems").isEmpty())
            ((TimelinePresenter) mPresenter).remoteFetchTimeline();
    }

    private void loadTimeline() {
        // If timeline hadn't been loaded before, fetch timeline. Otherwise, update timeline.
        boolean isTimelineMissing = timelineInstance == null || timelineInstance.getItems().isEmpty();
        // Repeats the status check from onResume so this method refuses to load for a non-present
        // status whoever calls it.
        boolean allowLoad = Arrays.asList(FeatureHelper.PRESENT_GROUP).contains(mCarepathStatus);

        // Nothing is requested while isLoading() reports a running load, so repeated resumes do
        // not stack requests.
        if (!isLoading() && allowLoad) {
            if (isTimelineMissing) {
                ((TimelinePresenter) mPresenter).fetchTimeline();
            } else {
                ((TimelinePresenter) mPresenter).updateTimeline();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only while started; non-sticky events posted while stopped never reach this
        // instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both event types are handled alike: a NEED_UPDATE status triggers a remote refetch, any
     * other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineUpdateEvent event) {
        if (event.getStatus() == BaseEvent.Status.NEED_UPDATE)
            ((TimelinePresenter) mPresenter).remoteFetchTimeline();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimelineItemUpdateEvent event) {
        if (event.getStatus() == BaseEvent.Status.NEED_UPDATE)
            ((TimelinePresenter) mPresenter).remoteFetchTimeline();
    }

    @Override
    public void onFetchStart() {
        mBinding.timelineProgress.setVisibility(View.VISIBLE);
    }


    @Override
    public void onFetchComplete() {
        mBinding.timelineProgress.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateSuccess(Timeline timeline) {
        // Results arriving after the fragment lost its context are dropped without storing the
        // timeline.
        if (getContext() == null) return;
        this.timelineInstance = timeline;
        List<TimelineItem> items = timeline.getItems();
        // With no adapter yet, a pager without it, or no items, the full fetch path builds the
        // pager or shows the empty view.
        if (viewPagerAdapter == null || items.isEmpty()
                || mBinding.timelineViewpager.getAdapter() != viewPagerAdapter) {
            onFetchSuccess(timeline);
            return;
        }

        // The badge count is recomputed before the views are touched, so the host sees it even on
        // the update path.
        calcChecklistBadgeNumber(items);

        // One marker per item, in the same order as the pager pages, so strip index and page
        // position match.
        List<HoriListMarker> horiItems = new ArrayList<>();
        for (TimelineItem item : items) {
            horiItems.add(new HoriListMarker(getContext(),
                    item.getDrawableID(),
                    item.getIconLabel(getContext()),
                    item.getIconSubtitle(getContext()),
                    item.getStatusCode()));
        }

        mBinding.timelineEmptyContainer.setVisibility(View.GONE);
        mBinding.timelineContainer.setVisibility(View.VISIBLE);
        mBinding.timelineHoriList.setItems(horiItems);
        // The update path only swaps data; listeners, page transformer and the initial slide stay
        // from the earlier full fetch.
        viewPagerAdapter.setDataSet(items);

    }

    @Override
    public void onFetchSuccess(Timeline timeline) {
        // A missing activity also aborts here, because the adapter below needs the child fragment
        // manager.
        if (getContext() == null || getActivity() == null) return;

        this.timelineInstance = timeline;
        List<TimelineItem> items = timeline.getItems();
        // An empty timeline shows the UNKNOWN empty view, which also pops the carepath-change
        // dialog.
        if (items.isEmpty()) {
            showNonActiveView(Carepath.CarepathStatus.UNKNOWN);
            return;
        }
        calcChecklistBadgeNumber(items);
        final HoriListView horiList = mBinding.timelineHoriList;
        final ViewPager viewPager = mBinding.timelineViewpager;
        mBinding.timelineEmptyContainer.setVisibility(View.GONE);
        mBinding.timelineContainer.setVisibility(View.VISIBLE);

        List<HoriListMarker> horiItems = new ArrayList<>();
        for (TimelineItem item : items) {
            horiItems.add(new HoriListMarker(getContext(),
                    item.getDrawableID(),
                    item.getIconLabel(getContext()),
                    item.getIconSubtitle(getContext()),
                    item.getStatusCode()));
        }

        horiList.setItems(horiItems);


        // The first full fetch creates the adapter; an offscreen limit of 3 keeps up to three
        // pages on each side of the current one alive.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new TimelinePagerAdapter(getChildFragmentManager(), timeline.getItems());
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(viewPagerAdapter);
        } else {
            viewPagerAdapter.setDataSet(items);
            // After the view is recreated the new ViewPager has no adapter, so the existing
            // adapter is attached again.
            if (viewPager.getAdapter() != viewPagerAdapter) {
                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(viewPagerAdapter);
            }
        }

        // Strip selection drives the pager; the index check prevents a selection bounce with the
        // page listener below.
        horiList.setItemListener(new HoriListView.ItemListener() {
            @Override
            public void onItemSelected(HoriListView horiListView, int index) {
                if (index != viewPager.getCurrentItem())
                    viewPager.setCurrentItem(index);
            }

            @Override
            public void onItemChanged(HoriListView horiListView, int index) {
            }

            @Override
            public void onItemScrollToBetweenIndex(double index) {
            }
        });

        // Pager swipes drive the strip, again skipping when the strip already shows that position.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (horiList.getSelectedPosition() != position) {
                    horiList.smoothSelectIndex(position);
                }
            }
        });
        // Fades pages by offset: position 0 gives alpha |0-1| = 1, position ±0.5 gives 0.5, and ±1
        // gives 0.
        viewPager.setPageTransformer(false, (page, position) -> page.setAlpha(Math.abs(Math.abs(position) - 1)));

        // The initial slide runs 100 ms later on this thread's looper, after the strip and pager
        // have received their items.
        new Handler().postDelayed(this::slideToNextPosition, 100);
    }

    /**
     * Counts items that are to-dos without progress, e.g. five items with two such to-dos send 2
     * to the host.
     */
    private void calcChecklistBadgeNumber(List<TimelineItem> items) {
        int count = 0;

        for (TimelineItem item : items) {
            if (item.isTodoWithoutProgress()) count++;
        }

        if (mListener != null) mListener.onCheckListBadgeChange(count);
    }

    /**
     * Statuses without a case below still switch to the empty container but keep whatever texts
     * and image it had.
     */
    private void showNonActiveView(Carepath.CarepathStatus reason) {
        mBinding.timelineContainer.setVisibility(View.GONE);
        mBinding.timelineEmptyContainer.setVisibility(View.VISIBLE);

        TextView tvUp = mBinding.timelineEmptyTvUp;
        TextView tvDown = mBinding.timelineEmptyTvDown;
        ImageView imageView = mBinding.timelineEmptyPageImg;

        switch (reason) {

            case REMOVED:
            case NEED_NEW_DATE:
                tvUp.setText(getString(R.string.timeline_empty_tv_up_no_active));
                tvDown.setText(getString(R.string.timeline_empty_tv_down_no_active));
                imageView.setImageResource(R.drawable.flag);
                break;
            case CANCELED:
                tvUp.setText(getString(R.string.timeline_empty_tv_up_cancel));
                tvDown.setText(getString(R.string.timeline_empty_tv_down_cancel));
                imageView.setImageResource(R.drawable.flag);
                break;
            case ARCHIVED:
                tvUp.setText(getString(R.string.timeline_empty_tv_up_completed));
                tvDown.setText(getString(R.string.timeline_empty_tv_down_completed));
                imageView.setImageResource(R.drawable.flag);
                break;
            case UNKNOWN:
            case CAREPATH_UPDATE:
                // Unlike the other cases, these two also show a dialog, each time this view is
                // shown for them.
                DialogHelper.getInstance(getContext()).showBoringDialog(R.string.carepath_change_title, R.string.carepath_change_message_1);
                tvUp.setText(getString(R.string.carepath_change_message_1));
                tvDown.setText(getString(R.string.carepath_change_message_2));
                imageView.setImageResource(R.drawable.flag);
                break;
        }
    }

    private void onSearchClick() {
        // The search needs a timeline ID, taken from the first item, so it does nothing before a
        // non-empty timeline exists.
        if (timelineInstance == null || timelineInstance.getItems().isEmpty() || getContext() == null) return;
        this.startActivity(new Intent()
                .setClass(getContext(), GeneralActivity2.class)
                .putExtra("ActionType", "TimelineSearch")
                .putExtra("ActionParameter1", timelineInstance.getItems().get(0).getTimelineID()));
    }

    private void onRefreshClick() {
        SignOutHelper.refreshApp(getContext());
    }

    @Override
    public void onFetchError(Throwable throwable) {
        super.onFetchError(throwable);
        // Clearing the timeline makes the next loadTimeline do a full fetch instead of an update.
        timelineInstance = null;
    }

    /**
     * An event ID from the arguments wins once; it is removed after use so later fetches fall back
     * to the answerable-event search. A null or missing value yields the default "".
     */
    private void slideToNextPosition() {
        if (getContext() == null) return;
        String event = "";
        if (getArguments() != null) event = getArguments().getString("NEXT_TIMELINE_EVENT", "");
        if (timelineInstance == null) return;
        if (event.isEmpty()) {
            slideToNextAnswerableEvent();
        } else {
            slideToEvent(event);
            if (getArguments() != null) getArguments().remove("NEXT_TIMELINE_EVENT");
        }
    }

    /**
     * Linear search by ID in timeline order; an unknown ID leaves the strip selection unchanged.
     */
    public void slideToEvent(String event) {
        if (timelineInstance == null || mBinding.timelineHoriList == null) return;
        int index = 0;
        for (TimelineItem tmpItem : timelineInstance.getItems()) {
            if (tmpItem.getID().equals(event)) {
                mBinding.timelineHoriList.smoothSelectIndex(index);
                break;
            }
            index++;
        }
    }

    /**
     * The scan stops at the first item that is answerable or valid: answerable slides to it at
     * once, valid only records that a to-do exists. For items [expired, valid, answerable] it
     * stops at the second with hasTodo true.
     */
    private void slideToNextAnswerableEvent() {
        if (timelineInstance == null) return;
        boolean hasTodo = false;

        for (TimelineItem item : timelineInstance.getItems()) {
            if (item.isAnswerable()) {
                slideToEvent(item.getID());
                return;
            }
            if (item.isValid()) {
                hasTodo = true;
                break;
            }
        }
        // With a to-do, the first INACTIVE item in the natural order of TimelineItem is chosen;
        // otherwise the first PENDING item in list order. With no match nothing moves.
        if (hasTodo) {
            // slide to next inactive event
            mSubscription = Flowable.fromIterable(timelineInstance.getItems())
                    .filter(item -> item.getStatus() == StatusMap.Status.INACTIVE)
                    .toSortedList()
                    .toFlowable()
                    .flatMapIterable(item -> item)
                    .take(1)
                    .subscribe(item -> slideToEvent(item.getID()));
        } else {
            // slide to next pending event
            mSubscription = Flowable.fromIterable(timelineInstance.getItems())
                    .filter(item -> item.getStatus() == StatusMap.Status.PENDING)
                    .take(1)
                    .subscribe(item -> slideToEvent(item.getID()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the strip's bitmaps along with the view; the binding field itself is kept.
        if (mBinding.timelineHoriList != null)
            mBinding.timelineHoriList.recycleBitmap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending slide from acting on a destroyed fragment.
        if (mSubscription != null) mSubscription.dispose();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement TimelinePageListener fails fast at attach time.
        if (!(context instanceof TimelinePageListener)) {
            throw new RuntimeException(context + " must implement TimelinePageListener");
        } else {
            mListener = (TimelinePageListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Forces the next loadTimeline to do a full fetch.
     */
    public void clearTimeline() {
        timelineInstance = null;
    }

    @Override
    public void onTimelineTitleFound(String title) {
        mBinding.appBar.appbarLowerTitle.setText(title);
    }

    /**
     * Asks the presenter for an update; results come back through onUpdateSuccess.
     */
    public void setIconDone() {
        ((TimelinePresenter) mPresenter).updateTimeline();
    }

    @Override
    public void networkAvailable() {
        mBinding.connectBar.setConnected(true);
        // When connectivity returns while the status still asks for an update, the app restarts at
        // LaunchActivity through IntentHelper.
        if (mCarepathStatus != null && mCarepathStatus.isUpdate())
            IntentHelper.cleanAndStartActivity(getContext(), LaunchActivity.class);
    }

    @Override
    public void networkUnavailable() {
        mBinding.connectBar.setConnected(false);
    }

    /**
     * Implemented by the hosting context to receive the count from calcChecklistBadgeNumber.
     */
    @FunctionalInterface
    public interface TimelinePageListener {
        void onCheckListBadgeChange(int count);
    }

    /**
     * The event ID is stored for slideToNextPosition; passing null or an empty string falls back
     * to the automatic slide target.
     */
    public static TimelinePageFragment newInstance(String nextTimelineEvent) {
        TimelinePageFragment f = new TimelinePageFragment();
        Bundle b = new Bundle();
        b.putString("NEXT_TIMELINE_EVENT", nextTimelineEvent);
        f.setArguments(b);
        return f;
    }
}
