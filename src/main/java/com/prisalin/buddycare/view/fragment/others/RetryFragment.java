/*
 * Replays pending requests before the main screen opens. onCreateView checks connectivity: when
 * online it shows the retry text and asks the presenter to retry, and when offline it leaves
 * through backActivity and finishActivity. The presenter's callbacks toggle the progress bar. When
 * every request succeeds, the "PendingRequest" flag is cleared and MainActivity is started. On an
 * error the flag is also cleared, the stored session is wiped and MainActivity is started again
 * with a failure toast.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.buddycare.presenter.RetryPresenter;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.prisalin.buddycare.view.view.RetryView;
import com.heraeus.heraeuscare.R;

public class RetryFragment extends NetworkBaseFragment implements RetryView {

    ProgressBar launchProgressBar;
    TextView launchTvRetry;

    public static RetryFragment newInstance() {
        Bundle args = new Bundle();
        RetryFragment fragment = new RetryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before onCreateView, which calls retryRequests on it.
        mPresenter = new RetryPresenter(getContext(), this);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.launch_fragment, container, false);
        bindView(rootView);
        // When offline, no retry is attempted and the pending flag is left as it is.
        boolean isNetworkAvailable = NetworkHelper.isInternetOn(getContext());
        if (isNetworkAvailable) {
            launchTvRetry.setVisibility(View.VISIBLE);
            ((RetryPresenter) mPresenter).retryRequests();
        } else {
            backActivity();
            finishActivity();
        }
        return rootView;
    }

    @Override
    public void onFetchStart() {
        // Presenter callbacks can arrive after the fragment is detached, so each one checks
        // isAdded before touching views.
        if(!isAdded()) return;
        changeView(true);
    }

    @Override
    public void onFetchComplete() {
        if(!isAdded()) return;
        changeView(false);
    }

    @Override
    public void onFetchError(Throwable error) {
        // The error is logged before the guard, so it is recorded even when the fragment is no
        // longer attached.
        ErrorHandler.logError(error);
        if (!isAdded() || getContext() == null) return;
        changeView(false);
        Toast.makeText(getContext(), R.string.pending_request_msg_failed, Toast.LENGTH_LONG).show();
        // Clears the flag so the pending requests are not retried again after the store is wiped.
        SPHelper.getInstance(getContext()).storeBoolean("PendingRequest", false);
        SignOutHelper.cleanStore(getContext(), true);
        // relaunching
        startActivity(new Intent(getActivity(), MainActivity.class));
        finishActivity();
    }

    private void changeView(boolean needLoading) {
        // The progress bar may already be cleared by unbind, so a null bar is skipped.
        if (launchProgressBar != null)
            launchProgressBar.setVisibility(needLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRetryEveryRequestSuccess() {
        if(!isAdded() || getContext() == null) return;
        // Clearing the flag before relaunching keeps the retry step from running again.
        SPHelper.getInstance(getContext()).storeBoolean("PendingRequest", false);
        startActivity(new Intent(getActivity(), MainActivity.class));
        finishActivity();
    }
}
