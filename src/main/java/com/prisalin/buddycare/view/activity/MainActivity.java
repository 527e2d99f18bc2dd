/*
 * Hosts the app's three main tabs (checklist, timeline and menu) in one container under a bottom
 * bar, and routes callbacks from dialogs and fragments to the fragment they concern. The tab
 * fragments are created once in initFragment and added hidden on first use, so switching tabs only
 * hides the current one and shows the next, and each tab keeps its state. Most routing finds
 * fragments by their tags ("BottomBar", "Timeline", "Menu"), and each handler stops quietly when
 * that lookup finds nothing. A carepath status update, whether it comes from the event bus or a
 * language change, clears the timeline and starts LaunchActivity.
 */
package com.prisalin.buddycare.view.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.CarepathStatusUpdateEvent;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.system.StepCountService;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.GoogleFitnessHelper;
import com.prisalin.buddycare.view.dialog.DateChoiceDialog;
import com.prisalin.buddycare.view.dialog.DateDialog;
import com.prisalin.buddycare.view.dialog.GoogleFitnessPermissionDialog;
import com.prisalin.buddycare.view.dialog.ImagePreviewDialog;
import com.prisalin.buddycare.view.dialog.SelectLangDialog;
import com.prisalin.buddycare.view.fragment.check_list.ChecklistFragment;
import com.prisalin.buddycare.view.fragment.check_list.ChecklistTabFragment;
import com.prisalin.buddycare.view.fragment.menu.MenuFragment;
import com.prisalin.buddycare.view.fragment.others.BottomBarFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineContentBaseFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelinePageFragment;
import com.prisalin.buddycare.view.fragment.timeline.TimelineSendImageFragment;
import com.heraeus.heraeuscare.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements
        DateDialog.DatePickerFragmentListener,
        ChecklistTabFragment.CheckListTabListener,
        MenuFragment.MenuListItemInteractionListener,
        TimelineContentBaseFragment.TimelineContentListener,
        SelectLangDialog.LanguageDialogListener,
        DateChoiceDialog.DateChoicDialogListener,
        TimelinePageFragment.TimelinePageListener,
        BottomBarFragment.BottomBarInteractedListener,
        ImagePreviewDialog.ImagePreviewDialogListener,
        GoogleFitnessPermissionDialog.FitnessPermissionListener
{


    /**
     * Container in which the three tab fragments are stacked; only one of them is shown at a time.
     */
    @BindView(R.id.main_container)
    FrameLayout mainContainer;


    /**
     * Built once per activity in initFragment, and added to the fragment manager only when its tab
     * is first shown.
     */
    Fragment checklistFragment;
    Fragment menuFragment;
    Fragment timelineFragment;
    /**
     * The tab fragment now visible; it is null until the first bottom tab click, which
     * onBottomTabClick turns into showing the timeline.
     */
    Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved bundle stops the fragment manager from restoring
        // earlier fragments, so the bottom bar and tabs are always built fresh;
        // onSaveInstanceState also saves nothing.
        super.onCreate(null);
        setContentView(R.layout.main_activity_v2);
        ButterKnife.bind(this);


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //set bottom bar
        transaction.add(R.id.bottombar_container, BottomBarFragment.newInstance() ,"BottomBar" );
        // commitAllowingStateLoss lets the commit go through even after state was saved, which
        // costs nothing here because no state is kept.
        transaction.commitAllowingStateLoss();
        // Asks any fragment already tagged "Timeline" to clear itself; on a fresh fragment manager
        // the lookup finds none and nothing happens.
        clearTimelineInstance();

        startStepCountService();
        initFragment();
    }

    /**
     * Schedules StepCountService through AlarmManager to run every 12 hours, but only when the
     * "Pedometer" feature is active and the alarm service is available.
     */
    private void startStepCountService(){
        //Check feature;
        if(!FeatureHelper.getInstance(this).isFeatureActive("Pedometer")){
            return;
        }
        AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        if(alarmMgr == null){
            return;
        }
        Intent intent = new Intent(this, StepCountService.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this service with request code
        // 0 before a new one is made, so each start of the activity leaves one live alarm.
        PendingIntent alarmIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // 1000 ms × 3600 s × 12 = 43,200,000 ms, well within int range, so the int product does
        // not overflow before it widens to long.
        long interval = 1000 * 3600 * 12; //12 hours.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,SystemClock.currentThreadTimeMillis(),interval,alarmIntent);

    }

    private void initFragment() {
        // Optional timeline item ID from the launching intent, handed to the timeline fragment; it
        // is null when the extra is absent.
        String result = getIntent().getStringExtra("NEXT_TIMELINE_EVENT");

        checklistFragment = ChecklistFragment.newInstance();
        menuFragment = MenuFragment.newInstance();
        timelineFragment = TimelinePageFragment.newInstance(result);
        mCurrentFragment = null;
    }

    /**
     * Adds the fragment to the main container already hidden, unless a fragment with the same tag
     * or this same instance is already in the manager, so repeated tab clicks never add a tab
     * twice.
     */
    private void addHiddenFragment(Fragment fragment, String tag) {
        boolean fragmentAdded = getSupportFragmentManager().findFragmentByTag(tag) != null;
        boolean fragmentExisted = getSupportFragmentManager().getFragments().contains(fragment);
        if (!fragmentAdded && !fragmentExisted) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.main_container, fragment, tag).hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Makes showF the visible tab: it is added hidden if needed, then one transaction hides
     * currentF (if there is one) and shows showF. The add and the show are separate commits queued
     * on the same manager in order, so the show never runs before the add.
     */
    private void hideShowFragment(Fragment currentF, Fragment showF, String showFragmentTag) {
        addHiddenFragment(showF, showFragmentTag);
        if (currentF == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.show(showF);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction =fm.beginTransaction();
            fragmentTransaction.hide(currentF).show(showF);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBottomTabClick(int i) {

        int showTabNumber = i;
        // Before any tab has been shown, the click is treated as the timeline tab. For example, a
        // first call with i = 0 still shows the timeline and sets mCurrentFragment to it, and a
        // later call with 0 shows the checklist.
        if(mCurrentFragment == null){
            showTabNumber = 1;
        }
        switch (showTabNumber) {
            case 0:
                hideShowFragment(mCurrentFragment, checklistFragment, "MomentList");
                mCurrentFragment = checklistFragment;
                break;
            case 1:
                hideShowFragment(mCurrentFragment, timelineFragment, "Timeline");
                mCurrentFragment = timelineFragment;
                break;
            case 2:
                hideShowFragment(mCurrentFragment, menuFragment, "Menu");
                mCurrentFragment = menuFragment;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity at once instead of popping fragments or switching tabs.
        finish();
    }

    @Override
    public void onCheckListItemClicked(TimelineItem timelineItem) {
        // Without the bottom bar the tab cannot be switched, so the click is dropped.
        BottomBarFragment bottomBarFragment = (BottomBarFragment) getSupportFragmentManager().findFragmentByTag("BottomBar");
        if(bottomBarFragment == null){
            return;
        }
        // Switches to the timeline tab first, so that the "Timeline" fragment exists before it is
        // asked to scroll to the item.
        bottomBarFragment.changeTab(BottomBarFragment.TAB_TIMELINE);
        TimelinePageFragment timelinePageFragment = (TimelinePageFragment) getSupportFragmentManager().findFragmentByTag("Timeline");
        if(timelinePageFragment == null){
            return;
        }
        timelinePageFragment.slideToEvent(timelineItem.getID());
    }

    @Override
    public void onLangItemSelected(String lang) {
        // The language goes to the menu tab, found by its tag, which exists only once that tab has
        // been shown.
        MenuFragment menuFragment =(MenuFragment) getSupportFragmentManager().findFragmentByTag("Menu");
        if(menuFragment == null){
            return;
        }
        menuFragment.setLanguage(lang);
    }

    @Override
    public void onLangSet() {
        // Calls the event handler directly, so the restart does not depend on the bus registration
        // made in onStart.
        onMessageEvent(new CarepathStatusUpdateEvent(BaseEvent.Status.NEED_UPDATE));
    }

    @Override
    public void onItemAcknowledged(String ID) {
        TimelinePageFragment timelinePageFragment = (TimelinePageFragment) getSupportFragmentManager().findFragmentByTag("Timeline");
        if(timelinePageFragment == null){
            return;
        }
        // Acknowledging only updates the timeline pager's icon; the item ID is not passed on.
        timelinePageFragment.setIconDone();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CarepathStatusUpdateEvent event) {
        // The timeline content is cleared before LaunchActivity is started through IntentHelper.
        clearTimelineInstance();
        IntentHelper.cleanAndStartActivity(this, LaunchActivity.class);
    }

    /**
     * Does nothing when no fragment is tagged "Timeline", for example before the timeline tab is
     * first shown.
     */
    public void clearTimelineInstance(){
        TimelinePageFragment timelinePageFragment = (TimelinePageFragment) getSupportFragmentManager().findFragmentByTag("Timeline");
        if(timelinePageFragment != null){
            timelinePageFragment.clearTimeline();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a timeline already in the manager can take the new target; if the timeline tab was
        // never shown, the extra in the new intent is ignored.
        TimelinePageFragment timelinePageFragment = (TimelinePageFragment) getSupportFragmentManager().findFragmentByTag("Timeline");
        if(timelinePageFragment == null){
            return;
        }

        String result = intent.getStringExtra("NEXT_TIMELINE_EVENT");
        if(result != null){
            timelinePageFragment.slideToEvent(result);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus events arrive only between onStart and onStop, so a CarepathStatusUpdateEvent posted
        // while the activity is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDateChoiceSelected(String timelineID) {
        // The "Timeline" tag holds the pager; the hospital tour card is its page on screen.
        TimelinePageFragment timelinePageFragment = (TimelinePageFragment) getSupportFragmentManager().findFragmentByTag("Timeline");
        // A missing timeline, or a current pager page of another type, ends the call, so the cast
        // below always succeeds.
        if(timelinePageFragment == null || !(timelinePageFragment.viewPagerAdapter.getCurrentFragment() instanceof TimelineContentBaseFragment)){
            return;
        }
        ((TimelineContentBaseFragment) timelinePageFragment.viewPagerAdapter.getCurrentFragment()).selectHospitalTourDate(timelineID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //State is not saved.
    }

    @Override
    public void onCheckListBadgeChange(int number) {
        BottomBarFragment bottomBarFragment = (BottomBarFragment) getSupportFragmentManager().findFragmentByTag("BottomBar");

        if(bottomBarFragment == null){
            return;
        }
        // The checklist tab's badge on the bottom bar shows the count reported by the checklist.
        bottomBarFragment.setBadgeNumber(BottomBarFragment.TAB_CHECKLIST, number);
    }

    @Override
    public void onGoogleFitnessPermissionGrant() {
        // Step recording starts in every case; only the screen shown afterwards depends on the tab
        // in view.
        GoogleFitnessHelper.startRecordStep(this);

        String timeLineTag = fragmentTag(R.id.main_container);
        // When the timeline tab is in the main container the user stays there; otherwise
        // GeneralActivity opens with ActionType "StepMeter".
        if("Timeline".equals(timeLineTag)){
            return;
        }
        startActivity(new Intent().setClass(this, GeneralActivity.class).putExtra("ActionType", "StepMeter"));

    }

    @Override
    public void onActivityResult(int req,int result, Intent data){
        super.onActivityResult(req,result,data);
        if(result == RESULT_OK){
            // Request code 100 with RESULT_OK counts as the fitness permission being granted, and
            // runs the same path as the dialog callback.
            if(req == 100){
                onGoogleFitnessPermissionGrant();
            }
        }
    }

    @Override
    public void onImagesSendClick(List<String> imageIDs) {
        TimelinePageFragment timelinePageFragment = (TimelinePageFragment) getSupportFragmentManager()
                .findFragmentByTag("Timeline");
        if (timelinePageFragment == null) {
            return;
        }
        // The current pager page is expected to be the image-sending page; if it is another
        // fragment type, the ClassCastException is caught and a general error dialog is shown
        // instead of sending.
        try{
            TimelineSendImageFragment imageFragment = (TimelineSendImageFragment) timelinePageFragment
                    .viewPagerAdapter
                    .getCurrentFragment();
            imageFragment.sendTimelineItemImage(imageIDs);
        } catch (ClassCastException e) {
            DialogHelper.getInstance(this).showGeneralErrorDialog();
        }

    }


}
