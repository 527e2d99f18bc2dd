/*
 * Runs the menu screen: it asks MenuPresenter for the menu items, shows them in a RecyclerView and
 * keeps the conversation entry's badge count current. Whenever the fragment is shown again after
 * being hidden, generateMenu is requested. onGenerateMenuData then fills the shared data list and
 * adapter and, when online with a clickable conversation item, asks for a badge count that
 * onConversationBadgeCheck writes into that item. Between onStart and onStop it also listens on
 * the default EventBus for message receive and delete events that refresh the badge. Toolbar
 * buttons lead to sharing and care-path switching after user, feature and network checks. Sign-out
 * passes a confirmation dialog before reaching the presenter, and a language change is reported to
 * the host activity, which must implement MenuListItemInteractionListener.
 */
package com.prisalin.buddycare.view.fragment.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.databinding.MenuFragmentBinding;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.event.MessageDeleteEvent;
import com.prisalin.buddycare.model.event.MessageReceiveEvent;
import com.prisalin.buddycare.model.model.ShareModel;
import com.prisalin.buddycare.model.pojo.conversation.ConversationCount;
import com.prisalin.buddycare.model.pojo.language.SetLangResponse;
import com.prisalin.buddycare.model.pojo.menu.MenuItem;
import com.prisalin.buddycare.presenter.MenuPresenter;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.activity.ShareActivity;
import com.prisalin.buddycare.view.adapter.MenuAdapter;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.MenuView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragment extends NetworkBaseFragment
        implements MenuView, MenuAdapter.MenuAdapterInterface {

    /**
     * Host activity captured in onAttach and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private MenuListItemInteractionListener mListener;
    /**
     * Created lazily on the first onGenerateMenuData call and reused afterwards.
     */
    private MenuAdapter adapter;
    private MenuFragmentBinding mBinding;
    /**
     * Backing list owned by the fragment and handed to the adapter. It is refilled in place rather
     * than replaced, and it is created in onCreate only when a context exists; later methods
     * assume it is present.
     */
    private List<MenuItem> data;

    public interface MenuListItemInteractionListener {
        void onLangSet();
    }

    /**
     * An empty argument bundle is attached so that callers always get a fragment with non-null
     * arguments.
     */
    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Checks run in order: guest users get the registration dialog, offline users get the
     * no-network dialog, and only an online real user triggers checkSlotStatus, whose answer
     * arrives in onSlotStateCheck.
     */
    private void onShareClick() {
        if (getContext() == null) {
            return;
        }
        if (!SPHelper.getInstance(getContext()).getBoolean("isRealUser")) {
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.share_dialog_rg_title,
                    R.string.share_dialog_rg_detail
            );
            return;
        }
        if (NetworkHelper.isInternetOn(getContext())) {
            ((MenuPresenter) mPresenter).checkSlotStatus();
        } else {
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.no_network_msg
            );
        }
    }

    @Override
    public void onSlotStateCheck(ShareModel.SlotState slotState) {
        if (getContext() == null) {
            return;
        }
        // Only the two listed slot states cause a reaction; any other value falls through and
        // nothing is shown.
        switch (slotState) {
            case AVAILABLE_SLOT:
                Intent intent = new Intent();
                // ShareActivity reads the "ArgumentActionType" extra, here set to "Share", to
                // choose what it opens with.
                intent.putExtra("ArgumentActionType", "Share");
                intent.setClass(getContext(), ShareActivity.class);
                getContext().startActivity(intent);
                break;
            case EMPTY_SLOT:
                DialogHelper.getInstance(getContext()).showBoringDialog(
                        R.string.share_dialog_mr_title,
                        R.string.share_dialog_mr_detail
                );
                break;
        }
    }

    @Override
    public void onGenerateMenuData(List<MenuItem> data) {
        // Clearing and refilling keeps the same list instance the adapter already holds, so
        // updateData and invalidate redraw the new items.
        this.data.clear();
        this.data.addAll(data);
        RecyclerView list = mBinding.list;
        if (adapter == null) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new MenuAdapter(this.data, this, getContext());
            list.setAdapter(adapter);
        } else {
            adapter.updateData(this.data);
            list.invalidate();
        }
        int pointer = findConvoIndex();
        // The short-circuit stops get(-1) when there is no conversation item. The badge is fetched
        // only for a clickable conversation entry and only when online.
        boolean canCount = pointer != -1 && this.data.get(pointer).isIconClickable();
        if (NetworkHelper.isInternetOn(getContext()) && canCount) {
            ((MenuPresenter) mPresenter).checkConversationBadge();
        }
    }

    @Override
    public void onFetchTitle(String title) {
        mBinding.appBar.appbarLowerTitle.setText(title);
    }


    /**
     * The switch button always has a listener, so the "SwitchCarepath" feature flag is checked
     * here at click time and the click is ignored when the flag is off.
     */
    private void onSwitchClick() {
        if (!FeatureHelper.getInstance(getContext()).isFeatureActive("SwitchCarepath")) {
            return;
        }
        if (!NetworkHelper.isInternetOn(getContext())) {
            DialogHelper
                    .getInstance(getContext())
                    .showBoringDialog(R.string.dialog_msg_offline_switch);
            return;
        }
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("ActionType", "SwitchCarepath");
        intent.setClass(getContext(), GeneralActivity.class);
        getContext().startActivity(intent);
    }


    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public MenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() == null) {
            return;
        }
        this.data = new ArrayList<>();
        mPresenter = new MenuPresenter(this, getContext());
    }

    /**
     * Becoming visible again rebuilds the menu, so item state and badges are refreshed each time
     * the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }

        ((MenuPresenter) mPresenter).generateMenu();
    }


    /**
     * Linear search for the first item whose title resource is menu_convo. For example, items
     * [home, conversation, settings] return 1, and a list with no conversation entry returns -1.
     */
    private int findConvoIndex() {
        int size = this.data.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = this.data.get(i);
            if (item.getTitleResource() == R.string.menu_convo) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater useInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent and attachToRoot false, so the container supplies no layout
        // parameters to the root.
        this.mBinding = DataBindingUtil.inflate(useInflater, R.layout.menu_fragment, null, false);
        if (getContext() == null) {
            return mBinding.getRoot();
        }
        // The connection bar is bound to the presenter; networkAvailable and networkUnavailable
        // later toggle its connected state.
        mBinding.connectBar.setView(mPresenter);

        // When the "Share" feature is off, the share button is removed from layout rather than
        // disabled.
        boolean shareEnabled = FeatureHelper.getInstance(getContext()).isFeatureActive("Share");
        if (shareEnabled) {
            mBinding.appBar.toolbarImgbtnShare.setOnClickListener(v -> {
                this.onShareClick();
            });
        } else {
            mBinding.appBar.toolbarImgbtnShare.setVisibility(View.GONE);
        }

        mBinding.appBar.toolbarImgbtnSwitch.setOnClickListener(v -> {
            this.onSwitchClick();
        });

        ((MenuPresenter) mPresenter).fetchTimelineTitle();
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails immediately on attach, so
        // onSetLangSuccess never needs a type check.
        if (context instanceof MenuListItemInteractionListener) {
            mListener = (MenuListItemInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * All three branches end in the same signOutAction on confirmation. Only the wording changes:
     * offline real users, online real users and anonymous users each get their own dialog text.
     */
    private void onSignOutPress() {
        if (getContext() == null) {
            return;
        }
        if (SPHelper.getInstance(getContext()).getBoolean("isRealUser")) {
            if (!NetworkHelper.isInternetOn(getContext())) {
                DialogHelper
                        .getInstance(getContext())
                        .showYesNoDialog(
                                R.string.dialog_title_offline_signout,
                                R.string.dialog_msg_offline_signout,
                                R.string.settings_dialog_canceled,
                                R.string.menu_signout,
                                (dialog, which) -> {
                                    this.signOutAction();
                                });
                return;
            }
            DialogHelper
                    .getInstance(getContext())
                    .showYesNoDialog(
                            R.string.menu_signout,
                            R.string.menu_signout_dialog,
                            R.string.settings_dialog_canceled,
                            R.string.menu_signout,
                            (dialog, which) -> {
                                this.signOutAction();
                            });
        } else {
            DialogHelper
                    .getInstance(getContext())
                    .showYesNoDialog(
                            R.string.menu_signout,
                            R.string.dialog_msg_anonymous_signout,
                            R.string.settings_dialog_canceled,
                            R.string.menu_signout,
                            (dialog, which) -> {
                                this.signOutAction();
                            });
        }
    }

    /**
     * Sign-out is not done here. The presenter first checks page blocking, and the actual clearing
     * happens when it calls signOut(actualClear).
     */
    private void signOutAction() {
        ((MenuPresenter) mPresenter).checkPageBlocking();
    }

    @Override
    public void onSetLangSuccess(SetLangResponse response) {
        LocaleHelper.setLocale(getContext(), response.newLanguage);
        // A local copy is taken because mListener is set to null in onDetach, and the check skips
        // the notification when the fragment has already been detached.
        MenuListItemInteractionListener listenerReference = mListener;
        if (listenerReference != null) {
            listenerReference.onLangSet();
        }
    }

    @Override
    public void onConversationBadgeCheck(ConversationCount conversationCount) {
        // A non-negative index means onGenerateMenuData has filled data, which also created the
        // adapter, so the adapter call below has an adapter to act on.
        int index = findConvoIndex();
        if (index == -1) {
            return;
        }
        if (!this.data.get(index).isIconClickable() || mBinding.list == null) {
            return;
        }

        this.data.get(index).setBadgeNumber(conversationCount.getCount());
        adapter.updateData(this.data);
        mBinding.list.invalidate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so badge events that arrive while the fragment
        // is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageReceiveEvent receiveEvent) {
        // A NEED_CLEAR event zeroes the badge locally with a synthetic count of 0, with no
        // request. Every other status asks the presenter for a fresh count.
        if (receiveEvent.getStatus() == BaseEvent.Status.NEED_CLEAR) {
            this.onConversationBadgeCheck(new ConversationCount("ok", 0));
            return;
        }
        ((MenuPresenter) this.mPresenter).checkConversationBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageDeleteEvent deleteEvent) {
        ((MenuPresenter) mPresenter).checkConversationBadge();
    }

    public void setLanguage(String langCode) {
        // When the requested code matches the current locale, only a toast is shown and no request
        // is sent; otherwise the presenter's answer arrives in onSetLangSuccess.
        if (LocaleHelper.compareLanguageCodes(langCode, LocaleHelper.getLanguage(getContext()))) {
            Toast.makeText(getContext(), R.string.menu_lang_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        ((MenuPresenter) mPresenter).setLanguage(langCode);
    }

    @Override
    public void onSignOut() {
        this.onSignOutPress();
    }

    @Override
    public void signOut(boolean actualClear) {
        // The second argument is fixed to false here; only actualClear comes from the caller.
        SignOutHelper.signOut(getContext(), false, actualClear);
    }

    @Override
    public void networkAvailable() {
        mBinding.connectBar.setConnected(true);
    }

    @Override
    public void networkUnavailable() {
        mBinding.connectBar.setConnected(false);
    }

}
