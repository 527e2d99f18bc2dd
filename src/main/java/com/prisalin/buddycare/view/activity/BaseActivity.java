/*
 * Supplies behaviour shared by the app's activities: status bar colour, locale setup, analytics
 * start and stop calls, release of view bindings and of the version-check subscription, and
 * fragment lookup helpers. On each resume it applies the stored language and redirects to
 * RetryActivity when a request is pending and the network is up. It also records the active time,
 * and when a background-start flag is set it fetches the minimum supported version and shows an
 * update dialog if the installed version is lower.
 */
package com.prisalin.buddycare.view.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.prisalin.buddycare.model.logic.version.VersionAction;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.network.RetrofitFactory;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.AppVersionHelper;
import com.prisalin.buddycare.utils.undefined.DeviceInfoHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.dialog.ForceUpdateDialog;
import com.heraeus.heraeuscare.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ly.count.android.sdk.Countly;

import retrofit2.Retrofit;

public abstract class BaseActivity extends AppCompatActivity {
	@Nullable
	protected Unbinder unbinder;
	@Nullable
	private Disposable subscription;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(this.getBaseContext(), R.color.statusbar_android));
		}
	}

	//region Private Methods
	private void loadMinAppVersionName() {
		String urlString = getResources().getString(R.string.id);

		Retrofit retrofit = RetrofitFactory.getInstance(getApplicationContext()).getRetrofit("https://version-checker.example/api/");

		// The request runs on a new thread and its result is handled on the main thread, where the
		// dialog can be shown. The Disposable is kept so onDestroy can cancel it, and errors are
		// only logged.
		subscription = VersionAction.INSTANCE.check(retrofit, urlString).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(versionInfo -> checkForUpdate(versionInfo.getAndroidMinVersion()),
						throwable -> ErrorHandler.logError(throwable, throwable.getMessage()));
	}

	private void checkForUpdate(String minVersion) {
		String localVersion = DeviceInfoHelper.getVersionName(this);

		// Showing a DialogFragment after the state has been saved would throw
		// IllegalStateException, so in that case the dialog is skipped.
		if (AppVersionHelper.isVersionSmaller(localVersion, minVersion) && !getSupportFragmentManager().isStateSaved()) {
			ForceUpdateDialog dialog = ForceUpdateDialog.newInstance();
			dialog.show(getSupportFragmentManager(), "Force Update");
		}
	}
	//endregion

	//region Protected Methods
	protected void setLocale(boolean isResume) {
		String locale = LocaleHelper.getLanguage(this);
		String sysLocale = Resources.getSystem().getConfiguration().locale.getLanguage();

		// true applies the system language and false the language stored by LocaleHelper.
		if (isResume) {
			LocaleHelper.setLocale(this, sysLocale);
		} else {
			LocaleHelper.setLocale(this, locale);
		}
	}
	//endregion

	//region Life Cycle Methods
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// unbinder is null in activities that never bound views.
		if (unbinder != null) {
			unbinder.unbind();
		}

		if (subscription != null) {
			subscription.dispose();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setLocale(false);
		boolean isHaveRequestNeedToBeSent = SPHelper.getInstance(this).getBoolean("PendingRequest");
		boolean isNetworkAvailable = NetworkHelper.isInternetOn(this);

		if (isHaveRequestNeedToBeSent && isNetworkAvailable) {
			IntentHelper.cleanAndStartActivity(this, RetryActivity.class);
		}

		// Records the current UTC time under "TimeOfActive" on each resume, after the
		// pending-request check.
		SPHelper.getInstance(this).storeString("TimeOfActive", TimeHelper.utcNowStr());

		if (SPHelper.getInstance(this).getBoolean("IsAppStartedFromBackground")) {
			loadMinAppVersionName();
		}
	}
	//endregion

	//region Helpers
	protected String fragmentTag(int id) {
		Fragment f = getSupportFragmentManager().findFragmentById(id);
		if (f == null) {
			return "";
		}
		return f.getTag();
	}

	protected Fragment fragment(int id) {
		return getSupportFragmentManager().findFragmentById(id);
	}
	//endregion

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics calls are skipped until the SDK has been initialised.
		if (Countly.sharedInstance().isInitialized()) {
			Countly.sharedInstance().onStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (Countly.sharedInstance().isInitialized()) {
			Countly.sharedInstance().onStop();
		}
	}
}
