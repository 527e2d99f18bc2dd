/*
 * Loads the login page in a WebView with JavaScript, DOM storage and cookies turned on, and checks
 * the cookies of each finished page for buddy_token. The first such cookie goes to
 * AuthAction.readTokenFromCookie on an IO thread. Its response comes back on the main thread and
 * either opens AccessSecuredActivity through IntentHelper.cleanAndStartActivity, goes back on a
 * pending state, or shows a wrong-credential dialog and goes back. The connect bar follows network
 * state through the base class callbacks.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.databinding.WebFragmentBinding;
import com.prisalin.buddycare.model.logic.authentication.AuthAction;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.heraeus.heraeuscare.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Web page of the strong authentication. When the page sets the buddy_token cookie, the token in
 * it signs the user in and the secured area opens.
 */
public class SSOWebFragment extends NetworkBaseFragment {

    /**
     * The same base address serves the login page and the Retrofit client that reads the token.
     */
    private static final String SERVER_URL = "https://api.example";
    private static final String SSO_URL = SERVER_URL + "/sso/login/";

    private WebFragmentBinding mBinding;
    /**
     * The cookie is read once; later page loads of the same flow are ignored.
     */
    private boolean tokenRead;

    public static SSOWebFragment newInstance() {
        SSOWebFragment fragment = new SSOWebFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.web_fragment, container, false);
        // The app bar of the shared web layout is hidden on this page.
        mBinding.webAppbarContainer.appbarContainer.setVisibility(View.GONE);
        WebView webView = mBinding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cookies are read for the URL that just finished loading, so a cookie set under a
                // different address is not seen here.
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie != null && cookie.contains("buddy_token")) readToken(cookie);
            }
        });
        webView.loadUrl(SSO_URL);
        return mBinding.getRoot();
    }

    private void readToken(String cookie) {
        // The flag is set before the request starts, so page loads while it runs send no second
        // request; a detached fragment reads nothing and leaves the flag unset.
        if (tokenRead || getContext() == null) return;
        tokenRead = true;
        // onFetchComplete runs on success and on error alike, since doOnEvent sees both outcomes.
        viewCompositeDisposable.add(AuthAction.INSTANCE
                .readTokenFromCookie(SPHelper.getInstance(getContext()),
                        RetrofitFactory.getInstance(getContext()).getRetrofit(SERVER_URL),
                        TokenHelper.getInstance(getContext()), cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> onFetchStart())
                .doOnEvent((response, error) -> onFetchComplete())
                .subscribe(this::onTokenRead, this::onFetchError));
    }

    private void onTokenRead(BaseResponse response) {
        // The answer can arrive after the fragment has left its host; in that case it is ignored.
        if (getContext() == null) return;
        if (response.isOkay()) {
            Bundle bundle = new Bundle();
            // The AuthRelative flag travels to AccessSecuredActivity in the extras bundle.
            bundle.putBoolean("AuthRelative", true);
            IntentHelper.cleanAndStartActivity(getContext(), AccessSecuredActivity.class, bundle);
        } else if (response.isPending()) {
            // The user left the authentication before it ended.
            backActivity();
        } else {
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.login_dialog_wrong_credential_title, R.string.login_dialog_wrong_crdential_msg_email);
            backActivity();
        }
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
