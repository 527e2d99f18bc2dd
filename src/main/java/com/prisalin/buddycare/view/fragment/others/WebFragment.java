/*
 * Shows one URL in a WebView, set up by a purpose value that onCreate reads from the fragment
 * arguments. VIDEO mode uses a black background, hides the app bar and forces the host activity to
 * landscape. Every other mode uses white and shows a progress dialog, which closes when the page
 * finishes loading. VIDEO_PAGE also sets a video title and shows a bottom bar that goes back. It
 * installs FullScreenClient so that full-screen web video replaces the web view container. The
 * base class's network callbacks toggle the connection bar held in the binding.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.databinding.WebFragmentBinding;
import com.prisalin.buddycare.utils.undefined.ProgressDialogBuilder;
import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment;
import com.heraeus.heraeuscare.R;

import java.util.Objects;

public class WebFragment extends NetworkBaseFragment {

    private WebFragmentBinding mBinding;

    /**
     * VIDEO is checked before the other values, and VIDEO_PAGE is checked separately, so
     * VIDEO_PAGE gets both the page setup and the video extras.
     */
    public enum WebPurpose {
        VIDEO,
        PAGE,
        VIDEO_PAGE
    }

    private WebPurpose purpose;

    private String url;

    /**
     * The "WebUrl" and "Purpose" keys must match the ones onCreate reads, or both fields stay
     * null.
     */
    public static WebFragment newInstance(String url, WebPurpose purpose) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("WebUrl", url);
        args.putSerializable("Purpose", purpose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("WebUrl");
            // A null purpose matches neither VIDEO nor VIDEO_PAGE, so it takes the white,
            // progress-dialog path like PAGE.
            purpose = (WebPurpose) getArguments().getSerializable("Purpose");
        }
    }

    public WebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent and without attaching, so container is
        // ignored. Binding comes before the context check so that mBinding is set even when the
        // early return skips all setup.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.web_fragment, null, false);
        if (getContext() == null || getActivity() == null) {
            return mBinding.getRoot();
        }

        RelativeLayout webContainer = mBinding.webContainer;
        WebView webView = mBinding.webView;

        // VIDEO installs no WebViewClient and shows no progress dialog.
        if (purpose == WebPurpose.VIDEO) {
            webView.setBackgroundColor(Color.BLACK);
            webContainer.setBackgroundColor(Color.BLACK);

            mBinding.webAppbarContainer.appbarContainer.setVisibility(View.GONE);
            // Only this line changes the activity's orientation; nothing in this class sets it
            // back.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            webView.setBackgroundColor(Color.WHITE);
            webContainer.setBackgroundColor(Color.WHITE);

            ProgressDialog pd = ProgressDialogBuilder.createProgressDialog(getContext());
            // requireNonNull throws a NullPointerException if the builder returns no dialog.
            Objects.requireNonNull(pd).show();

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The isShowing check makes a repeated finish callback harmless, since only
                    // the first one dismisses.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
        }

        // By this point VIDEO_PAGE has already been given the white background and progress dialog
        // by the branch above.
        if (purpose == WebPurpose.VIDEO_PAGE) {
            mBinding.webAppbarContainer.title.setText(R.string.menu_video);

            mBinding.webBottomContainer.setVisibility(View.VISIBLE);
            mBinding.webBottomContainer.setOnClickListener(view -> {
                backActivity();
            });

            // webContainer receives the full-screen view, while webWebViewContainer is the part
            // that gets hidden.
            webView.setWebChromeClient(new FullScreenClient(mBinding.webContainer, mBinding.webWebViewContainer));
        }

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for every purpose, before the URL loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.loadUrl(url);

        return mBinding.getRoot();
    }

    @Override
    public void networkAvailable() {
        // Both network callbacks use mBinding, which is set in onCreateView, so they rely on the
        // view having been created.
        mBinding.connectBar.setConnected(true);
    }

    @Override
    public void networkUnavailable() {
        mBinding.connectBar.setConnected(false);
    }

    /**
     * Swaps the page for the web view's full-screen view and back, keeping the shown view so it
     * can be removed later.
     */
    class FullScreenClient extends WebChromeClient {
        /**
         * One layout-params instance is shared by every full-screen view this client shows.
         */
        private FrameLayout.LayoutParams matchParentLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ViewGroup content;
        private ViewGroup parent;
        private View customView;

        private FullScreenClient(ViewGroup parent, ViewGroup content) {
            this.parent = parent;
            this.content = content;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The callback is not kept; only the view is stored, for onHideCustomView to remove.
            this.customView = view;
            view.setLayoutParams(matchParentLayout);
            parent.addView(view);
            content.setVisibility(View.GONE);
        }

        @Override
        public void onHideCustomView() {
            // The content is shown again before the full-screen view is removed, and the reference
            // is cleared afterwards.
            content.setVisibility(View.VISIBLE);
            parent.removeView(customView);
            customView = null;
        }
    }
}
