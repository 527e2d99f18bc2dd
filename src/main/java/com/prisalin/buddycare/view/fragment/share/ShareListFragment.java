/*
 * Shows the targets the current carepath is shared with, under a header whose avatar, name, date
 * and carepath name come from shared preferences. The list is loaded through the presenter when
 * the view is created. A non-empty list gets swipe-to-delete and an enabled confirm button. Add
 * asks the presenter whether more targets fit, then either tells the host to open the add screen
 * or shows a limit dialog. Confirm shares the carepath, or, with no targets, offers to leave to
 * the main screen. Share errors appear as one dialog per failure.
 */
package com.prisalin.buddycare.view.fragment.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.ShareListFragmentBinding;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.share.ShareAlreadyException;
import com.prisalin.buddycare.model.pojo.share.ShareResponse;
import com.prisalin.buddycare.model.pojo.share.ShareResult;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.presenter.SharePresenter;
import com.prisalin.buddycare.utils.custom_view.SwipeToDelteCallback;
import com.prisalin.buddycare.utils.undefined.AvatarHelper;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.adapter.ShareListAdapter;
import com.prisalin.buddycare.view.view.ShareView;
import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

public class ShareListFragment extends BasicView<ShareView, SharePresenter> implements
        ShareView, ShareListAdapter.ShareListItemListener {

    /**
     * Filled by bindView in onCreateView; the setup there and the methods below read them.
     */
    TextView toolbarTitle;
    TextView carepathPatient;
    TextView carepathDetail;
    CircleImageView patientAvatar;
    RecyclerView shareList;
    Button confirmButton;

    public static ShareListFragment newInstance() {
        ShareListFragment fragment = new ShareListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private ShareListListener mListener;
    /**
     * Created in onCreate so getDivider can take its orientation, which is vertical by default.
     */
    private LinearLayoutManager listManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShareListListener) {
            mListener = (ShareListListener) context;
        } else {
            throw new RuntimeException(context + " must implement ShareListListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listManager = new LinearLayoutManager(getContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        ShareListFragmentBinding binding = ShareListFragmentBinding
                .inflate(inflater, container, false);
        View view = binding.getRoot();
        // bindView must run before the view fields are used below.
        bindView(view);

        toolbarTitle.setText(R.string.share_list_title);
        setupCarepathDetail();
        DividerItemDecoration divider = getDivider();
        shareList.addItemDecoration(divider);

        // The result arrives in onFetchShareTargetSuccess or onFetchError.
        mPresenter.loadAll();

        return view;
    }

    /**
     * Uses the divider_padding_left drawable when a context is attached and the drawable resolves;
     * otherwise the default divider drawable stays.
     */
    private DividerItemDecoration getDivider() {
        DividerItemDecoration divider = new DividerItemDecoration(shareList.getContext(),
                listManager.getOrientation());
        if (getContext() == null) return divider;
        Drawable customDivider = ContextCompat
                .getDrawable(getContext(), R.drawable.divider_padding_left);
        if (customDivider == null) return divider;
        divider.setDrawable(customDivider);
        return divider;
    }

    /**
     * All values come from shared preferences. A cancelled carepath shows the cancelled text in
     * place of the surgery date.
     */
    private void setupCarepathDetail() {
        if (getContext() == null) return;
        SPHelper sp = SPHelper.getInstance(getContext());

        String avatarUrl = sp.getString("AvatarUrl");
        AvatarHelper.loadAvatar(getContext(), patientAvatar, avatarUrl, true);

        String patientName = sp.getString("CurrentKidName");
        carepathPatient.setText(patientName);
        String status = sp.getString("CarepathStatus");
        Carepath.CarepathStatus carepathStatus = Carepath.getCarepathStatus(status);

        String carepathType = sp.getString("CarepathName");
        String carepathDate = sp.getString("SurgeryDate");

        if (carepathStatus == Carepath.CarepathStatus.CANCELED) {
            carepathDate = getString(R.string.cancelled);
        }

        // Commas are dropped when either part is empty. For example, date "" and type "Knee" give
        // ", Knee" and then " Knee". replace removes every comma, including any inside the
        // carepath name.
        String detailText = carepathDate + ", " + carepathType;
        if (carepathDate.isEmpty() || carepathType.isEmpty()) {
            detailText = detailText.replace(",", "");
        }
        carepathDetail.setText(detailText);
    }

    /**
     * The addable check uses the adapter's current values, so rows removed on screen no longer
     * count. The answer comes back in onCheckShareable.
     */
    public void onAddClick() {
        ShareListAdapter listAdapter = (ShareListAdapter) shareList.getAdapter();
        if (listAdapter == null) return;
        List<ShareTarget> shareList = listAdapter.getValues();
        mPresenter.checkShareTargetAddable(shareList);
    }

    public void onCancelClick() {
        if (getContext() == null) return;
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and closes the
        // activities above it; the hosting activity is then finished as well.
        startActivity(new Intent().setClass(getContext(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finishActivity();
    }

    @Override
    public void onFetchShareTargetSuccess(List<ShareTarget> items) {
        // An empty result only sets an empty adapter, so the confirm button stays as it was and
        // targets can still be added.
        if (items.isEmpty()) {
            shareList.setAdapter(new ShareListAdapter(items, this));
            return;
        }
        // For a non-empty list the adapter, the swipe handler and the confirm button are set up in
        // that order.
        ShareListAdapter adapter = new ShareListAdapter(items, this);
        shareList.setAdapter(adapter);

        final SwipeToDelteCallback swipeToDelteCallback = new SwipeToDelteCallback(getContext(),
                SwipeToDelteCallback.SwipeType.DEFAULT) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // Looks up the swiped row in the list first given to this adapter, then removes it
                // from the presenter and from the adapter at the same position.
                int position = viewHolder.getAdapterPosition();
                ShareTarget selectedItem = items.get(position);
                mPresenter.remove(selectedItem);
                ShareListAdapter listAdapter = (ShareListAdapter) shareList.getAdapter();
                if (listAdapter == null) return;
                listAdapter.removeAt(viewHolder.getAdapterPosition());
            }
        };
        final ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDelteCallback);
        itemTouchhelper.attachToRecyclerView(shareList);
        // Only a non-empty load enables the confirm button.
        ButtonHelper.enableAuthBtn(confirmButton, getContext());
    }

    /**
     * With no targets, a yes/no dialog offers to leave through onCancelClick. Otherwise the
     * presenter shares the carepath and reports through onShareSuccess or onFetchError.
     */
    public void onConfirmClick() {
        ShareListAdapter listAdapter = (ShareListAdapter) shareList.getAdapter();
        if (listAdapter == null) return;
        if (listAdapter.getValues().isEmpty()) {
            DialogHelper.getInstance(getContext())
                    .showYesNoDialog(R.string.share_dialog_np_title,
                            R.string.share_dialog_np_detail,
                            (dialog, which) -> onCancelClick());
            return;
        }
        mPresenter.shareCarepath();
    }

    @Override
    public void onShareSuccess(List<ShareResult> items) {
        if (mListener != null) mListener.onShareSuccess();
    }

    /**
     * Each failure shows its own dialog with its message, so three failures give three dialogs.
     */
    public void onShareFail(List<ShareResponse> fails) {
        for (ShareResponse fail : fails) {
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    fail.getErrorMessage());
        }
    }

    @Override
    public void onCheckShareable(boolean shareable) {
        // A non-shareable result shows the maximum-reached dialog.
        if (shareable) {
            if (mListener != null) {
                mListener.onAddButtonClick();
            }
        } else {
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.share_dialog_mr_title, R.string.share_dialog_mr_detail);
        }
    }

    /**
     * The row is found with indexOf on the adapter's values, so the tapped item is matched through
     * ShareTarget equality.
     */
    @Override
    public void onItemDeleteClick(ShareTarget target) {
        ShareListAdapter listAdapter = (ShareListAdapter) shareList.getAdapter();
        if (listAdapter == null) return;
        mPresenter.remove(target);
        listAdapter.removeAt(listAdapter.getValues().indexOf(target));
    }

    @Override
    protected SharePresenter createPresenter() { return new SharePresenter(); }

    @Override
    public void onShareTargetStore(ShareTarget shareTarget) {

    }

    /**
     * An already-shared error becomes a single failure carrying the share_dialog_as_detail text.
     * Other errors are turned into a failure list, and if that conversion throws, the base handler
     * receives the original error.
     */
    @Override
    public void onFetchError(Throwable t) {
        if (t instanceof ShareAlreadyException){
            onShareFail(Collections.singletonList(ShareResponse.createAlreadySharedException(
                    getString(R.string.share_dialog_as_detail))));
            return;
        }
        try {
            onShareFail(ShareResponse.fromThrowableToList(t));
        } catch (Exception e) {
            super.onFetchError(t);
        }
    }

    /**
     * Host callbacks. onAttach throws unless the host implements this, and onDetach clears the
     * reference, so callers check for null.
     */
    public interface ShareListListener {
        void onAddButtonClick();
        void onShareSuccess();
    }
}
