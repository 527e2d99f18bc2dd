/*
 * Shows the subscriptions a user can open and decides, from the page that opened it, whether to
 * list them, choose one directly or leave. The view fields are filled by
 * SelectSubscriptionFragment_ViewBinding. Each networkAvailable call asks the presenter for
 * subscriptions, and the result comes back in onFetchSubscriptions. When it is empty, noPatient
 * either resets stored patient data and restarts MainActivity, or shows the empty view. From MENU,
 * the subscription matching the stored "SubscriptionID" is shown in a separate header and left out
 * of the list. The host context must implement OnSelectSubscriptionListener.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.patient.People;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.presenter.UserPresenter;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.AvatarHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.adapter.SubscriptionListAdapter;
import com.prisalin.buddycare.view.view.UserView;
import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SelectSubscriptionFragment extends BasicView<UserView, UserPresenter> implements UserView {
    /**
     * Implemented by the host; the list adapter also receives it, and onBackClick uses
     * onCrossClicked.
     */
    public interface OnSelectSubscriptionListener {
        void onSubscriptionSelected(String subscriptionID);
        void onCrossClicked();
    }
    /**
     * Package-private so the binding class in this package can assign and clear them.
     */
    RecyclerView list;
    TextView toolbarTitle;
    ImageButton imgBtnBack;
    RelativeLayout emptyContainer;
    CircleImageView itemImg;
    TextView itemName;
    TextView itemType;
    TextView itemMissedNumber;
    ImageButton itemArrow;
    View itemDivider;
    LinearLayout selectKidContainer;
    private OnSelectSubscriptionListener mListener;
    private PreviousPage mPrePage;

    public static SelectSubscriptionFragment newInstance(String previousPage) {
        SelectSubscriptionFragment instance = new SelectSubscriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PreviousPage", previousPage);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to LOGIN when there are no arguments. The stored string must match a
        // PreviousPage constant name exactly, or valueOf throws.
        mPrePage = getArguments() == null ? PreviousPage.LOGIN : PreviousPage.valueOf(getArguments().getString("PreviousPage"));
        Log.d("TAG","Select onCreate");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context without the listener fails with a RuntimeException.
        if (context instanceof OnSelectSubscriptionListener)
            mListener = (OnSelectSubscriptionListener) context;
        else
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_kid_fragment, container, false);
        bindView(v);
        if (getContext()==null)
            return v;
        toolbarTitle.setText(getContext().getString(R.string.login_select_operation));
        return v;
    }

    /**
     * Also bound to the back button, and called when CONSENT gets exactly one subscription.
     */
    public void onBackClick(){
        if (mListener !=null)
            mListener.onCrossClicked();
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter();
    }

    /**
     * An empty result goes to noPatient(true) before the switch. CONSENT with one subscription
     * closes via onCrossClicked. MENU moves the current subscription out of the list into the
     * header. LOGIN and LAUNCH with one subscription select it at once, and any other count is
     * listed.
     */
    @Override
    public void onFetchSubscriptions(List<SubscriptionResponse> responses) {
        Log.d("TAG", "OnFetchSubscription, " + responses.size());
        Log.d("TAG", "mPrePage, " + mPrePage.name());
        if (responses.isEmpty()) {
            noPatient(true);
            return;
        }

        switch (mPrePage) {
            case CONSENT:{
                if(responses.size() == 1)
                {
                    onBackClick();
                }
                else
                {
                    setList(responses);
                }
                break;
            }
            case MENU:
                SubscriptionResponse current = findCurrentChild(responses);
                if (current != null && mPrePage == PreviousPage.MENU){
                    // Removes the entry from the list passed in, so the list never repeats the
                    // header entry.
                    responses.remove(current);
                    setCurrentPatient(current);
                }
                setList(responses);
                break;
            case LOGIN:
            case LAUNCH:
                if (responses.size() == 1) {
                    directLogin(responses.get(0).getID());
                } else {
                    setList(responses);
                }
                break;
        }
    }

    private void directLogin(String subscriptionID){
        if (mListener != null)
            mListener.onSubscriptionSelected(subscriptionID);
    }

    /**
     * The header is made visible before the carepath null check, so a missing carepath leaves it
     * visible but unfilled.
     */
    private void setCurrentPatient(SubscriptionResponse subscription){
        if (getContext() == null )
            return;
        selectKidContainer.setVisibility(View.VISIBLE);
        Carepath carepath = subscription.getCarepath();

        if (carepath == null)
            return;
        People patient = carepath.getPatient();
        AvatarHelper.loadAvatar(getContext(), itemImg, patient.getAvatar(), true);
        itemArrow.setImageResource(R.drawable.kid_item_green_circle);
        itemName.setText(patient.getFullName());
        itemName.setTextColor(ContextCompat.getColor(getContext(), R.color.status_done_remember));
        // Defaults to the operation date's year text plus the carepath name. The status read from
        // preferences, not from the carepath, can replace the date with "cancelled" or
        // "completed".
        String type = new TimeHelper(carepath.getOpDate()).getYearDate()+","+carepath.getName();
        Carepath.CarepathStatus status = Carepath.getCarepathStatus(SPHelper.getInstance(getContext()).getString("CarepathStatus"));
        boolean isCancel = status == Carepath.CarepathStatus.CANCELED;
        boolean isComplete = status == Carepath.CarepathStatus.ARCHIVED;
        if (isCancel) {
            type = getString(R.string.cancelled) + ", " + carepath.getName();
        } else if (isComplete) {
            type = getString(R.string.completed) + ", " + carepath.getName();
        }

        itemType.setText(type);
        itemType.setTextColor(ContextCompat.getColor(getContext(), R.color.status_future));
        // A zero badge or a cancelled path shows no count and drops the badge background.
        if (carepath.getBadges().getDispalyBadge()==0 || isCancel) {
            itemMissedNumber.setText("");
            itemMissedNumber.setBackground(null);
        } else {
            String numStr = String.valueOf(carepath.getBadges().getDispalyBadge());
            itemMissedNumber.setText(numStr);
        }
        itemDivider.setVisibility(View.GONE);
    }

    /**
     * Returns the first subscription whose ID equals the stored "SubscriptionID", or null when
     * none match or there is no context.
     */
    private SubscriptionResponse findCurrentChild(Iterable<SubscriptionResponse> subscriptions) {
        if (getContext() == null)
            return null;
        SPHelper sp = SPHelper.getInstance(getContext());
        SubscriptionResponse _return = null;
        for (SubscriptionResponse item : subscriptions) {
            if (item.getID().equals(sp.getString("SubscriptionID"))){
                _return = item;
                break;
            }
        }
        return _return;
    }

    /**
     * An empty list here, as when MENU had only the current subscription, shows the empty view but
     * keeps the header.
     */
    private void setList(List<SubscriptionResponse> data){
        if (data.isEmpty()) {
            noPatient(false);
        } else {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(new SubscriptionListAdapter(data, mListener, getContext()));
        }
    }

    /**
     * For LAUNCH and LOGIN it marks the carepath REMOVED, drops the stored name and avatar URL,
     * and restarts MainActivity. For the other pages it hides the list and shows the empty view.
     * The header is hidden only when fromCurrent is true.
     */
    private void noPatient(boolean fromCurrent){
        if (getContext() == null)
            return;
        if (mPrePage == PreviousPage.LAUNCH || mPrePage == PreviousPage.LOGIN) {
            SPHelper sp = SPHelper.getInstance(getContext());
            sp.storeString("CarepathStatus", Carepath.CarepathStatus.REMOVED.name());
            sp.removeString("CurrentKidName");
            sp.removeString("CurrentAvatarUrl");
            IntentHelper.cleanAndStartActivity(getContext(), MainActivity.class);
        } else {
            if (fromCurrent && selectKidContainer != null)
                selectKidContainer.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkAvailable() {
        super.networkAvailable();
        mPresenter.fetchSubscriptions();
    }

    /**
     * The names must match the "PreviousPage" argument string, since onCreate maps it with
     * valueOf.
     */
    private enum PreviousPage {
        MENU,
        LOGIN,
        LAUNCH,
        CONSENT
    }
}
