/*
 * Hosts the sign-in and registration pages as fragments swapped into the single container
 * login_container, and receives each page's callbacks. On first creation it opens either a page
 * requested through intent extras or a root page tagged "LoginMain"; which root page is used
 * depends on whether the "SSO" feature is active. Later pages are shown with replace plus
 * addToBackStack. A back-stack listener keeps the bottom bar text in step with the current page:
 * the website text on "LoginMain" and a back label elsewhere. A tap on the bar either opens the
 * website or goes back. Successful login, redeem or subscription choice clears the task and starts
 * AccessSecuredActivity.
 */
package com.prisalin.buddycare.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.model.pojo.user.Hospital;
import com.prisalin.buddycare.utils.network.NetworkHelper;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.adapter.RegisterPageAdapter;
import com.prisalin.buddycare.view.fragment.auth.ActivationCodeFragment;
import com.prisalin.buddycare.view.fragment.auth.ActivationSoloFragment;
import com.prisalin.buddycare.view.fragment.auth.InputPagerFragment;
import com.prisalin.buddycare.view.fragment.auth.LoginFragment;
import com.prisalin.buddycare.view.fragment.auth.LoginLogoFragment;
import com.prisalin.buddycare.view.fragment.auth.PasswordRecoveryFragment;
import com.prisalin.buddycare.view.fragment.auth.RegisterConfirmationFragment;
import com.prisalin.buddycare.view.fragment.auth.RegisterEmailFragment;
import com.prisalin.buddycare.view.fragment.auth.RegisterFragment;
import com.prisalin.buddycare.view.fragment.auth.SSOWebFragment;
import com.prisalin.buddycare.view.fragment.auth.SignInPhoneFragment;
import com.prisalin.buddycare.view.fragment.auth.StrongAuthFragment;
import com.prisalin.buddycare.view.fragment.auth.UnmatchedInformationFragment;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.prisalin.buddycare.view.fragment.others.SelectSubscriptionFragment;
import com.heraeus.heraeuscare.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * One activity serves as the callback target for the listener interfaces of all the auth pages, so
 * each page reports back here and the activity decides which page comes next.
 */
public class AuthActivity extends BaseActivity implements LoginFragment.LoginListener, SelectSubscriptionFragment.OnSelectSubscriptionListener,
        ActivationCodeFragment.OnActivationCodeInteractionListener, LoginLogoFragment.OnLoginMainPageFragmentListener, InputPagerFragment.PhoneEmailInputListener,
        SignInPhoneFragment.SignInListener, StrongAuthFragment.StrongAuthListener, SignInPhoneFragment.RedeemListener,
        RegisterEmailFragment.RegisterListener {

	/**
	 * Both views are assigned by AuthActivity_ViewBinding during ButterKnife.bind in onCreate and
	 * set back to null by unbind, so they are unusable before binding and after onDestroy.
	 */
	TextView loginBottomTv;
	FrameLayout loginBottomSection;

	/**
	 * These two strings are used both as fragment tags and as values of the ARGUMENT_FRAGMENT_TAG
	 * extra that pageWasOpened switches on, so one constant covers both uses.
	 */
	private static final String ARGUMENT_UNMATCH_PAGE_TAG = "UnmatchedInformation";
	private static final String ARGUMENT_REGISTER_SUCCESS_PAGE_TAG = "RegisterConfirmation";
	/**
	 * Extra keys shared by the static bundle builders below and the handlers that read the values
	 * back from getIntent().
	 */
	private static final String ARGUMENT_FLOW_TYPE = "ArgFlowType";
	private static final String ARGUMENT_FRAGMENT_TAG = "ArgFragmentTag";
	private static final String ARGUMENT_ACTIVATION_CODE = "ArgActivationCode";
	private static final String ARGUMENT_REMAIN_ATTEMPTS = "ArgRemainAttempts";
	private static final String ARGUMENT_USERNAME = "ArgUsername";
	private static final String ARGUMENT_FIRST_NAME = "ArgFirstName";
	private static final String ARGUMENT_LAST_NAME = "ArgLastName";
	private static final String ARGUMENT_BIRTH_YEAR = "ArgBirthYear";
	//region Public Methods
	public static Bundle getRegisterConfirmationPageExtras(String activationCode, String username, String lastName,
	                                                       String firstName, int birthYear, String flowType) {

		// Builds extras that make a new AuthActivity open straight on the registration
		// confirmation page: pageWasOpened reads the tag, and onRegisterConfirmationPageWasOpened
		// reads the rest. Here lastName comes before firstName, while openRegisterSuccessPage
		// takes firstName first, so callers must mind the order.
		Bundle bundle = new Bundle();
		bundle.putString(ARGUMENT_FRAGMENT_TAG, AuthActivity.ARGUMENT_REGISTER_SUCCESS_PAGE_TAG);
		bundle.putString(ARGUMENT_ACTIVATION_CODE, activationCode);
		bundle.putString(ARGUMENT_USERNAME, username);
		bundle.putString(ARGUMENT_FIRST_NAME, firstName);
		bundle.putString(ARGUMENT_LAST_NAME, lastName);
		bundle.putInt(ARGUMENT_BIRTH_YEAR, birthYear);
		bundle.putString(ARGUMENT_FLOW_TYPE, flowType);
		return bundle;
	}

	/**
	 * Same scheme for the unmatched-information page; the attempts count is read back later with a
	 * default of 0 if absent.
	 */
	public static Bundle getUnmatchedInfoPageExtras(String activationCode, String firstName, int remainAttempts) {
		Bundle bundle = new Bundle();
		bundle.putString(ARGUMENT_FRAGMENT_TAG, AuthActivity.ARGUMENT_UNMATCH_PAGE_TAG);
		bundle.putString(ARGUMENT_ACTIVATION_CODE, activationCode);
		bundle.putString(ARGUMENT_FIRST_NAME, firstName);
		bundle.putInt(ARGUMENT_REMAIN_ATTEMPTS, remainAttempts);
		return bundle;
	}
	//endregion

	//region Life Cycle
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// Applies the system language rather than the stored one, since setLocale(true) selects
		// the system locale.
		setLocale(true);
		// Binding must come before the keyboard listener and setBottomBarTextAsWebsite, which both
		// use the bound views; BaseActivity.onDestroy releases the Unbinder kept here.
		unbinder = ButterKnife.bind(this);
		// While the soft keyboard is open the bottom section is hidden with INVISIBLE, which keeps
		// its layout space, and it is shown again when the keyboard closes.
		KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
			if (isOpen) {
				loginBottomSection.setVisibility(View.INVISIBLE);
			} else {
				loginBottomSection.setVisibility(View.VISIBLE);
			}
		});
		setBottomBarTextAsWebsite();
		init();
	}
	//endregion

	//region Private Methods
	private void setBottomBarTextAsWebsite() {
		// If reading or showing the website string throws a RuntimeException, such as
		// Resources.NotFoundException, the app name is shown instead.
		try {
			String websiteString = getString(R.string.website);
			loginBottomTv.setText(websiteString);
		} catch (RuntimeException ex) {
			loginBottomTv.setText(getString(R.string.app_name));
		}
	}

	private void init() {
		// Registered before the early returns, so the bar text also follows back-stack changes
		// after recreation and when a page was opened from extras.
		getSupportFragmentManager().addOnBackStackChangedListener(this::findBottomText);
		// After recreation the fragment manager has already restored the current page and its
		// back stack.
		if (getSupportFragmentManager().findFragmentById(R.id.login_container) != null) {
			findBottomText();
			return;
		}
		// A page requested through intent extras takes the place of the default root page.
		boolean pageWasOpened = pageWasOpened();

		if (pageWasOpened) {
			return;
		}

		// With the "SSO" feature active the root page is StrongAuthFragment, otherwise
		// LoginFragment; both get the tag "LoginMain", which findBottomText and onBottomTVClick
		// check.
		BaseFragment fragment = FeatureHelper.getInstance(this).isFeatureActive("SSO") ?
				StrongAuthFragment.newInstance() : LoginFragment.newInstance();

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// This transaction is not added to the back stack, so the root page remains when
		// onCrossClicked pops every entry.
		ft.replace(R.id.login_container, fragment, "LoginMain");
		ft.commit();
	}

	/**
	 * Returns true only when the ARGUMENT_FRAGMENT_TAG extra names one of the two known pages and
	 * that page has been opened. A missing or unknown tag returns false, so init falls through to
	 * the root page.
	 */
	private boolean pageWasOpened() {
		String tag = getIntent().getStringExtra(ARGUMENT_FRAGMENT_TAG);

		if (tag == null) {
			return false;
		}

		switch (tag) {
			case (ARGUMENT_UNMATCH_PAGE_TAG):
				onUnattachedInfoPageWasOpened();
				break;
			case (ARGUMENT_REGISTER_SUCCESS_PAGE_TAG):
				onRegisterConfirmationPageWasOpened();
				break;
			default:
				return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after BaseActivity.onResume has applied the stored language through
		// setLocale(false). If the system language differs from the stored one, the system
		// language is applied again.
		String preLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
		if (!preLanguage.equals(LocaleHelper.getLanguage(this))) {
			LocaleHelper.setLocale(this, preLanguage);
		}
	}

	/**
	 * fragmentTag returns "" for an empty container, which does not equal "LoginMain", so an empty
	 * container also gets the back label.
	 */
	private void findBottomText() {
		String fragmentTag = fragmentTag(R.id.login_container);
		if ("LoginMain".equals(fragmentTag)) {
			setBottomBarTextAsWebsite();
		} else {
			loginBottomTv.setText(getString(R.string.menu_back));
		}
	}

	private void onWebsitePressed(String websiteUrl) {
		String finalUrl = websiteUrl;
		if (!finalUrl.startsWith("http://") && !finalUrl.startsWith("https://")) {
			finalUrl = "https://" + finalUrl;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(finalUrl));
		startActivity(i);
	}
	//endregion

	//region LoginFragment requirement
	@Override
	public void onNormalLoginSuccess() {
		// Same "AuthRelative" extra and task-clearing start that onSubscriptionSelected and
		// onRedeemSuccess use when leaving for AccessSecuredActivity.
		Bundle bundle = new Bundle();
		bundle.putBoolean("AuthRelative", true);
		IntentHelper.cleanAndStartActivity(this, AccessSecuredActivity.class, bundle);
	}

	@Override
	public void onForgetTextClicked() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Each pushed page uses the package name as its back-stack entry name. onCrossClicked pops
		// by a null name, so popping does not depend on this name.
		ft.addToBackStack(getPackageName());
		ft.replace(R.id.login_container, PasswordRecoveryFragment.newInstance(), "PasswordRecovery");
		ft.commit();
	}
	//endregion

	//region PhoneEmailInputFragment requirement
	@Override
	public void onPhoneOrEmailSubmit(String phoneOrEmail) {
		// The contact is forwarded only while the password recovery page is showing; otherwise the
		// input is dropped. The tag check guards the cast below, because only
		// PasswordRecoveryFragment is added with that tag.
		String currentFragmentTag = fragmentTag(R.id.login_container);
		if (!"PasswordRecovery".equals(currentFragmentTag)) {
			return;
		}

		PasswordRecoveryFragment fragment = (PasswordRecoveryFragment) fragment(R.id.login_container);
		if (fragment == null) {
			return;
		}

		fragment.sendContact(phoneOrEmail);
	}
	//endregion

	//region LoginLogoFragment requirement
	@Override
	public void onActivationButtonPressed() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(getPackageName());

		ft.replace(R.id.login_container, ActivationCodeFragment.newInstance(), "LoginActivationCode");
		ft.commit();
	}
	//endregion

	//region listener
	public void onBottomTVClick() {
		// tag stays "" when the container is empty and becomes null only for a fragment without a
		// tag, which ends the handler. An empty container therefore falls to the back branch.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.login_container);
		String tag = "";

		if (f != null) {
			tag = f.getTag();
		}
		if (tag == null) {
			return;
		}
		if ("LoginMain".equals(tag)) {
			// When this boolean resource is true, a tap on the root page's bar does nothing.
			boolean isWebsiteEnable = getResources().getBoolean(R.bool.website_login_disable);
			if (isWebsiteEnable) {
				return;
			}

			// The URL is looked up by name at run time, so a build without a website_url string
			// gets identifier 0 and the tap is ignored instead of failing.
			int idResource = getResources().getIdentifier("website_url",
					"string", getPackageName());
			if (idResource == 0) {
				return;
			}
			onWebsitePressed(getString(idResource));
		} else { // case go back
			onBackPressed();
		}
	}

	//region RegisterFragmentRequirement
	@Override
	public void onPatientCodeValid(String activationCode, int birthYear, RegisterPageAdapter.AdapterType adapterType, ActivationCodeFragment.FlowType flowType) {
		openRegisterFragment(activationCode, birthYear, adapterType, flowType);
	}

	@Override
	public void onHospitalCodeValid(String activationCode, Hospital hospital, RegisterPageAdapter.AdapterType adapterType, ActivationCodeFragment.FlowType flowType) {
		// Only HOSPITAL_FLOW goes on to registration, with birth year 0 because none is known
		// here; any other flow opens the solo activation page with the hospital.
		if (flowType.equals(ActivationCodeFragment.FlowType.HOSPITAL_FLOW)) {
			openRegisterFragment(activationCode, 0, adapterType, flowType);
		} else {
			openActivationSoloFragment(activationCode, hospital);
		}
	}

	private void openRegisterFragment(String activationCode, int birthYear, RegisterPageAdapter.AdapterType adapterType, ActivationCodeFragment.FlowType flowType) {
		RegisterFragment fragment = RegisterFragment.newInstance(activationCode, birthYear, adapterType, flowType);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(getPackageName());
		ft.replace(R.id.login_container, fragment, "LoginActivationStart");
		ft.commit();
	}

	private void openActivationSoloFragment(String activationCode, Hospital hospital) {
		ActivationSoloFragment fragment = ActivationSoloFragment.newInstance(activationCode, hospital);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(getPackageName());
		ft.replace(R.id.login_container, fragment, "LoginActivationSolo");
		ft.commit();
	}
	//endregion

	//region SelectSubscriptionFragment Requirement
	@Override
	public void onContactClick(String url) {
		onWebsitePressed(url);
	}

	@Override
	public void onSubscriptionSelected(String subscriptionString) { // stores the chosen subscription, then continues to the secured area
		// Connectivity is checked first, so with no network nothing is stored and the user stays
		// on the page after the dialog.
		if (!NetworkHelper.isInternetOn(this)) {
			DialogHelper.getInstance(this).showBoringDialog(R.string.no_network, R.string.no_network_msg);
			return;
		}
		SPHelper.getInstance(this).storeString("SubscriptionID", subscriptionString);
		Bundle bundle = new Bundle();
		bundle.putBoolean("AuthRelative", true);
		IntentHelper.cleanAndStartActivity(this, AccessSecuredActivity.class, bundle);
	}
	//endregion

	//endregion

	//region RegisterFragmentListener
	@Override
	public void onCrossClicked() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, leaving the
		// container with the page that was committed without addToBackStack, normally the
		// "LoginMain" root.
		this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	public void onLogoSignInBtnPress() {
		// The root page is looked up by tag; when no fragment with that tag is found, the update
		// call is skipped.
		LoginFragment fragment = (LoginFragment) this.getSupportFragmentManager().findFragmentByTag("LoginMain");
		if (fragment != null) {
			fragment.updateFragment(false);
		}
	}
	//endregion

	//region StrongAuthFragment and SignInPhoneFragment Listener
	@Override
	public void onStartClick() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(getPackageName());

		ft.replace(R.id.login_container, SSOWebFragment.newInstance(), "StrongAuthWeb");
		ft.commit();
	}

	@Override
	public void onRedeemFail(String firstName, String activationCode, int remainingAttempts) {
		openUnmatchedInfoPage(firstName, activationCode, remainingAttempts);
	}

	@Override
	public void onRedeemSuccess() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("AuthRelative", true);
		IntentHelper.cleanAndStartActivity(this.getApplicationContext(), AccessSecuredActivity.class, bundle);
	}
	//endregion

	//region RegisterFragment Listener
	@Override
	public void onRegisterSuccess(String firstName, String lastName, String username, String activationCode, int birthYear, String flowType) {
		openRegisterSuccessPage(firstName, lastName, username, activationCode, birthYear, flowType);
	}
	//endregion

	private void onRegisterConfirmationPageWasOpened() {
		// Reads back the values written by getRegisterConfirmationPageExtras; a missing birth year
		// becomes 0.
		Intent intent = getIntent();
		String activationCode = intent.getStringExtra(ARGUMENT_ACTIVATION_CODE);
		String lastName = intent.getStringExtra(ARGUMENT_LAST_NAME);
		openRegisterSuccessPage(intent.getStringExtra(ARGUMENT_FIRST_NAME), lastName,
				intent.getStringExtra(ARGUMENT_USERNAME), activationCode, intent.getIntExtra(ARGUMENT_BIRTH_YEAR, 0), intent.getStringExtra(ARGUMENT_FLOW_TYPE));
	}

	private void onUnattachedInfoPageWasOpened() {
		Intent intent = getIntent();
		String activationCode = intent.getStringExtra(ARGUMENT_ACTIVATION_CODE);
		openUnmatchedInfoPage(intent.getStringExtra(ARGUMENT_FIRST_NAME), activationCode,
				intent.getIntExtra(ARGUMENT_REMAIN_ATTEMPTS, 0));
	}

	private void openUnmatchedInfoPage(String firstName, String activationCode, int remainAttempts) {
		// Both result pages hide the bottom bar with GONE. The keyboard listener set in onCreate
		// makes it VISIBLE again when the keyboard closes.
		loginBottomSection.setVisibility(View.GONE);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(getPackageName());

		// The page tag is ARGUMENT_UNMATCH_PAGE_TAG, the same string used as the extras tag value.
		ft.replace(R.id.login_container, UnmatchedInformationFragment.getInstance(firstName, activationCode, remainAttempts), ARGUMENT_UNMATCH_PAGE_TAG);
		ft.commit();
	}

	private void openRegisterSuccessPage(String firstName, String lastName, String username, String activationCode, int birthYear, String flowType) {
		loginBottomSection.setVisibility(View.GONE);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.addToBackStack(getPackageName());

		ft.replace(R.id.login_container, RegisterConfirmationFragment.newInstance(firstName, lastName, username, activationCode, birthYear, flowType),
				ARGUMENT_REGISTER_SUCCESS_PAGE_TAG);
		ft.commit();
	}

	@Override
	public void onShareTargetSubmit(ShareTarget shareTarget) {
	}
}
