/*
 * Base fragment for MVP screens. It creates and attaches its presenter in onCreate, disposes and
 * restores the presenter's subscriptions in onPause and onResume, and detaches the presenter on
 * destroy. The fetch callbacks share one reusable progress dialog, and failures are mapped by
 * exception type and HTTP status to dialogs, sign-out or a force-update prompt. While its view
 * exists it listens for connectivity broadcasts and toggles an optional status banner bound by
 * BasicView_ViewBinding.
 */
package com.prisalin.buddycare.common.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.network.NetworkStateReceiver;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.ProgressDialogBuilder;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.activity.BaseActivity;
import com.prisalin.buddycare.view.dialog.ForceUpdateDialog;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.google.gson.JsonSyntaxException;
import com.heraeus.heraeuscare.R;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.HttpException;

import timber.log.Timber;

public abstract class BasicView<V extends BasicContract, T extends BasicPresenter<V>> extends BaseFragment implements BasicContract, NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Applied to the progress dialog on every onFetchStart; reset to true in each onCreate and
     * turned off only by notCancelable.
     */
    private boolean cancelable;
    /**
     * Built on the first onFetchStart and reused after that.
     */
    private ProgressDialog loadingDialog;

    protected T mPresenter;
    protected RelativeLayout banner;
    protected ImageView connectSymbol, disconnectSymbol;
    protected TextView text;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing presenter is kept, but attachView runs on every onCreate, so its helpers are
        // rebuilt each time.
        if (mPresenter == null)
            mPresenter = createPresenter();
        // The subclass must itself implement V; the cast is unchecked, so a mismatch surfaces as
        // ClassCastException only where the presenter uses V-specific methods.
        mPresenter.attachView((V) this);
        cancelable = true;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null)
            mPresenter.detachView();
        // Dismisses a dialog that is still showing so it does not outlive the fragment.
        onFetchComplete();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The listener is added before this check, but the receiver is registered only when an
        // activity is present.
        if (getActivity() == null) return;
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroyView() {
        if (getActivity() == null) return;
        // Mirrors onViewCreated, so broadcasts stop reaching a fragment whose views are gone.
        networkStateReceiver.removeListener(this);
        getActivity().unregisterReceiver(networkStateReceiver);
        super.onDestroyView();
    }

    /**
     * Must be called before onFetchStart; the flag is applied each time the dialog is shown.
     */
    protected void notCancelable() {
        cancelable = false;
    }

    protected boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onFetchStart() {
        if (getContext() == null) return;
        // If the builder returns null, nothing is shown and the next call tries to build the
        // dialog again.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogBuilder.createProgressDialog(getContext());
            if (loadingDialog != null) {
                loadingDialog.setCancelable(cancelable);
                loadingDialog.show();
            }
        } else {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }

    @Override
    public void onFetchError(Throwable e) {
        if (getContext() == null) return;
        if (isLoading())
            loadingDialog.dismiss();
        StringWriter stringWriterError = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriterError));
        DialogHelper dialogHelper = DialogHelper.getInstance(getContext());
        // Checks go from network failures to TLS errors to HTTP statuses, and the first match
        // wins.
        if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException)
            dialogHelper.showBoringDialog(R.string.no_network_msg);
        else if (e instanceof SSLHandshakeException)
            dialogHelper.showBoringDialog(R.string.error_insecure_title, R.string.error_insecure_detail);
        else if (e instanceof SSLPeerUnverifiedException) {
            dialogHelper.showGeneralErrorDialog();
        } else {
            // Any other throwable is cast to HttpException. A plain IllegalStateException, for
            // example, raises ClassCastException here, which the RuntimeException catch logs
            // before showing the general error.
            try {
                HttpException httpException = (HttpException) e;
                // Statuses 502 and 500 show the general error without reading the response body.
                if (httpException.code() == 502) {
                    dialogHelper.showGeneralErrorDialog();
                    return;
                } else if (httpException.code() == 500) {
                    dialogHelper.showGeneralErrorDialog();
                    return;
                }

                // fromThrowable can throw IOException, which is caught below. A null result is
                // replaced by a default error response so the branches below can read it.
                BaseResponse response = BaseResponse.fromThrowable(e);
                if (response == null)
                    response = BaseResponse.ERROR();
                // For 401 the error text is toasted, the user is signed out and the activity
                // finished; the early return means no dialog follows.
                if (httpException.code() == 401) {
                    Toast.makeText(getContext(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    SignOutHelper.signOut(getContext());
                    finishActivity();
                    return;
                } else if (httpException.code() == 410) {
                    ForceUpdateDialog forceUpdateDialog = ForceUpdateDialog.newInstance();
                    // The cast requires the fragment's context to be its hosting FragmentActivity.
                    forceUpdateDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "Force Update");
                } else if (httpException.code() == 400) {
                    // 400 shows the first error entry's value. Any other status, such as 404,
                    // shows the UI message when there is one and nothing otherwise.
                    dialogHelper.showBoringDialog(response.getFirstError().getValue());
                } else if (response.getUiMessage() != null)
                    dialogHelper.showBoringDialog(response.getUiMessage());
            } catch (IOException e2) {
                Timber.e(e2, "IOException");
                dialogHelper.showGeneralErrorDialog();
            } catch (@NonNull JsonSyntaxException e2) {
                Timber.e(e2, "JsonSyntaxException");
                dialogHelper.showGeneralErrorDialog();
            } catch (final @NonNull RuntimeException e2) {
                // The original throwable e, not e2, is logged and reported together with the class
                // name.
                Timber.e(e, "RealException in " + getClass());
                ErrorHandler.logError(e, getClass().getName());
                dialogHelper.showGeneralErrorDialog();
            }
        }
    }

    @Override
    public void onFetchComplete() {
        if (isLoading())
            loadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the presenter's container if onPause disposed it.
        if (mPresenter != null)
            mPresenter.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposes every running subscription, so requests started on this screen stop delivering
        // once it leaves the foreground.
        if (mPresenter != null)
            mPresenter.unSubscribe();
        onFetchComplete();
    }

    @Override
    public Context ensureContext() {
        Context context = getContext();
        if (context == null) {
            // Reports the error, then throws instead of returning null, so presenter setup fails
            // at once on a detached fragment.
            IllegalStateException e = new IllegalStateException(this + " as BasicView does not have context");
            ErrorHandler.logError(e);
            throw e;
        }
        return context;
    }

    protected abstract T createPresenter();

    /**
     * Banner to show current Network information
     */
    @Override
    public void networkAvailable() {
        // Both handlers do nothing until the banner views are bound, so a layout without them
        // never shows the banner.
        if (disconnectSymbol == null || text == null) {
            return;
        }

        if (banner != null && connectSymbol != null) {
            banner.setBackgroundColor(getResources().getColor(R.color.status_done_remember));
            text.setText(R.string.connected);
            disconnectSymbol.setVisibility(View.GONE);
            connectSymbol.setVisibility(View.VISIBLE);
            // Removes the tap-for-details listener set while offline.
            banner.setOnClickListener(null);

            // hide the banner after a short delay
            new Handler().postDelayed(() -> {
                // This runs 2000 ms later and reads banner again at that point, so a banner
                // cleared by unbind is skipped.
                if (banner != null) {
                    banner.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    public void networkUnavailable() {
        if (disconnectSymbol == null || text == null) {
            return;
        }

        if (banner != null && connectSymbol != null) {
            // Unlike the connected state, the offline banner stays visible until connectivity
            // returns.
            banner.setVisibility(View.VISIBLE);
            banner.setBackgroundColor(getResources().getColor(R.color.status_urgent));
            text.setText(R.string.no_network);
            connectSymbol.setVisibility(View.GONE);
            disconnectSymbol.setVisibility(View.VISIBLE);
            banner.setOnClickListener(view -> DialogHelper.getInstance(getContext()).showBoringDialog(R.string.no_network, R.string.no_network_msg));
        }
    }

    @Override
    public void onShowNoNetworkDialog() {
        DialogHelper.getInstance(getContext()).showBoringDialog(R.string.no_network, R.string.no_network_msg);
    }

    /**
     * Only simple class names are compared, so two activities with the same simple name in
     * different packages count as a match.
     */
    protected <T extends BaseActivity> boolean isActivity(Class<T> activity) {
        if (getActivity() == null) return false;
        return getActivity().getClass().getSimpleName().equals(activity.getSimpleName());
    }
}
