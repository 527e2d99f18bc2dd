/*
 * Network-aware fragment base that shows a loading dialog around presenter fetches, turns fetch
 * errors into dialogs, toasts or sign-out, and shows a connectivity banner. A receiver registered
 * in onViewCreated and removed in onDestroyView calls networkAvailable and networkUnavailable. The
 * presenter set by subclasses is refreshed on resume, unsubscribed on pause, and destroyed with
 * the fragment. Pausing also dismisses the loading dialog.
 */
package com.prisalin.buddycare.view.fragment.base;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prisalin.buddycare.common.mvp.BasePresenter;
import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.network.NetworkStateReceiver;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.ProgressDialogBuilder;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.utils.undefined.UpgradeHelper;
import com.google.gson.JsonSyntaxException;
import com.heraeus.heraeuscare.R;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Base fragment with common methods for network actions
 * extends {@link BaseFragment}
 * implements {@link BaseViewInterface}
 * implements {@link NetworkStateReceiver.NetworkStateReceiverListener}
 */
public abstract class NetworkBaseFragment extends BaseFragment implements BaseViewInterface, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * All four banner views are optional, and both network callbacks return early unless every one
     * of them was found in the layout.
     */
    @Nullable
    @BindView(R.id.banner)
    protected RelativeLayout banner;
    @Nullable
    @BindView(R.id.connect_symbol)
    protected ImageView connectSymbol;
    @Nullable
    @BindView(R.id.banner_tv)
    protected TextView text;
    @Nullable
    @BindView(R.id.disconnect_symbol)
    protected ImageView disconnectSymbol;

    /**
     * Assigned by subclasses; every lifecycle call on it is guarded against null.
     */
    protected BasePresenter mPresenter;
    private ProgressDialog loadingDialog;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Reset to true in onCreate; a call to setCancelable affects the dialog from the next
     * onFetchStart.
     */
    private boolean cancelable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelable = true;
    }

    protected void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    protected boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached even when detached, but the receiver is only registered with an
        // activity, matching the guard in onDestroyView.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        if (getActivity() == null) {
            return;
        }
        getActivity().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onFetchStart() {
        if (getContext() == null) {
            return;
        }
        // The dialog is created once and reused on later fetches; if the builder returns null, the
        // fetch start is silently ignored.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogBuilder.createProgressDialog(getContext());
            if (loadingDialog == null) return;
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            return;
        }

        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    @Override
    public void onFetchError(Throwable throwable) {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        Writer writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));

        DialogHelper dialogHelper = DialogHelper.getInstance(getContext());

        // Lookup, connect and timeout failures all count as having no network.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException || throwable instanceof SocketTimeoutException) {
            dialogHelper.showBoringDialog(R.string.no_network_msg);
        } else if (throwable instanceof SSLHandshakeException) {
            dialogHelper.showBoringDialog(R.string.error_insecure_title, R.string.error_insecure_detail);
        } else if (throwable instanceof SSLPeerUnverifiedException) {
            dialogHelper.showGeneralErrorDialog();
        } else {
            try {
                // Any other throwable is cast here; a non-HTTP error throws ClassCastException,
                // which the RuntimeException branch catches, logs and answers with the general
                // error dialog.
                HttpException httpException = (HttpException) throwable;
                // 502 and 500 return before the body is parsed, so their error bodies are never
                // read.
                if (httpException.code() == 502) {
                    dialogHelper.showGeneralErrorDialog();
                    return;
                }
                if (httpException.code() == 500) {
                    dialogHelper.showGeneralErrorDialog();
                    return;
                }

                // Parsing the error body can throw IOException or JsonSyntaxException, and both
                // fall through to the general error dialog.
                BaseResponse errorResponse = BaseResponse.fromThrowable(throwable);
                // An unauthorized response shows the server message as a toast, signs out and
                // finishes the host activity.
                if (httpException.code() == 401) {
                    Toast.makeText(getContext(), errorResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    SignOutHelper.signOut(getContext());
                    finishActivity();
                    return;
                }
                if (httpException.code() == 410) { // App version is obsolete
                    // The update button opens the store page, clears the store and closes the
                    // activity, so the old version cannot continue.
                    dialogHelper.showErrorDialogWithClickListener(errorResponse.getUiMessage(), R.string.dialog_title_attention, R.string.dialog_button_update, (di, i) -> {
                        UpgradeHelper.showPlayStorePage(getContext());
                        SignOutHelper.cleanStore(getContext(), true);
                        finishActivity();
                    });
                } else if (httpException.code() == 400) {
                    dialogHelper.showBoringDialog(errorResponse.getFirstError().getValue());
                } else if (errorResponse.getUiMessage() != null) {
                    dialogHelper.showBoringDialog(errorResponse.getUiMessage());
                } else if (errorResponse.getErrorMessage() != null) {
                    dialogHelper.showBoringDialog(errorResponse.getErrorMessage());
                }

            } catch (IOException e) {
                Timber.e(e, "IOException");
                dialogHelper.showGeneralErrorDialog();
            } catch (JsonSyntaxException e) {
                Timber.e(e, "JsonSyntaxException");
                dialogHelper.showGeneralErrorDialog();
            } catch (RuntimeException e) {
                // The original throwable is logged and reported here, not the catch variable.
                Timber.e(throwable, "RealException");
                ErrorHandler.logError(throwable);
                dialogHelper.showGeneralErrorDialog();
            }
        }
    }

    @Override
    public void onFetchComplete() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // Dismisses the dialog so it does not stay on screen while the presenter is unsubscribed.
        onFetchComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.unSubscribe();
        }
        // The dialog is dismissed only if the fragment is still visible when destroyed.
        if (isVisible()) {
            onFetchComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() == null) {
            return;
        }
        networkStateReceiver.removeListener(this);
        getActivity().unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void networkAvailable() {
        if (disconnectSymbol == null || text == null || banner == null || connectSymbol == null) {
            return;
        }
        banner.setBackgroundColor(getResources().getColor(R.color.status_done_remember));
        text.setText(R.string.connected);
        disconnectSymbol.setVisibility(View.GONE);
        connectSymbol.setVisibility(View.VISIBLE);
        banner.setOnClickListener(null);

        // The connected banner hides itself after 2000 ms; banner is rechecked because unbinding
        // may have cleared it by then.
        new Handler().postDelayed(() -> {
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void networkUnavailable() {
        if (disconnectSymbol == null || text == null || banner == null || connectSymbol == null) {
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.setBackgroundColor(getResources().getColor(R.color.status_urgent));
        text.setText(R.string.no_network);
        connectSymbol.setVisibility(View.GONE);
        disconnectSymbol.setVisibility(View.VISIBLE);
        // While offline, tapping the banner explains the missing connection in a dialog.
        banner.setOnClickListener(v -> DialogHelper.getInstance(getContext())
                .showBoringDialog(R.string.no_network, R.string.no_network_msg));
    }

    @Override
    public void onShowNoNetworkDialog() {
        DialogHelper.getInstance(getContext())
                .showBoringDialog(R.string.no_network, R.string.no_network_msg);
    }

}
