/*
 * Collects a year of birth for an activation that did not match and sends it to the presenter to
 * redeem the code, using the first name, activation code and remaining attempts passed in through
 * getInstance. The arguments are read in onCreate, and onCreateView hands them to the presenter's
 * init. The presenter drives the screen through the view callbacks: it supplies the picker values,
 * the chosen year, the intro and attempts text, and the success or error outcomes. Tapping the
 * year field opens the picker, a picked year enables Continue, and Continue parses the field and
 * calls redeem.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.OnClick;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.presenter.UnmatchedInformationPresenter;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.dialog.NumberPickerDialog;
import com.prisalin.buddycare.view.view.UnmatchedInformationView;
import com.heraeus.heraeuscare.R;

public class UnmatchedInformationFragment extends BasicView<UnmatchedInformationView, UnmatchedInformationPresenter> implements NumberPicker.OnValueChangeListener, UnmatchedInformationView, DialogHelper.DialogCallback {

    EditText yobEt;
    Button continueBtn;
    TextView remainAttemptTV, introTV;

    private NumberPickerDialog yearPickerDialog;
    private String firstName;
    private String code;
    /**
     * Zero when no arguments were supplied, because onCreate only reads the bundle when it exists.
     */
    private int remainAttempt;

    private static final String ARG_FIRST_NAME = "ArgFirstName";
    private static final String ARG_ACTIVATION_CODE = "ArgActivationCode";
    private static final String REMAIN_ATTEMPT = "RemainAttempt";

    /**
     * Use this rather than the constructor: onCreate reads these three values only from the
     * arguments bundle, so a fragment built without it starts with a null name and code and zero
     * attempts.
     */
    public static UnmatchedInformationFragment getInstance(String firstName, String code, int attempt) {
        UnmatchedInformationFragment fragment = new UnmatchedInformationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FIRST_NAME, firstName);
        args.putString(ARG_ACTIVATION_CODE, code);
        args.putInt(REMAIN_ATTEMPT, attempt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstName = getArguments().getString(ARG_FIRST_NAME);
            code = getArguments().getString(ARG_ACTIVATION_CODE);
            remainAttempt = getArguments().getInt(REMAIN_ATTEMPT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unmatched_information_fragment, container, false);
        // Views are bound before init so the text views are non-null if the presenter calls back
        // into the show methods during init.
        bindView(view);
        mPresenter.init(code, firstName, remainAttempt);

        return view;
    }

    @Override
    protected UnmatchedInformationPresenter createPresenter() {
        return new UnmatchedInformationPresenter();
    }

    @OnClick(R.id.unmatched_information_btn_continue)
    void onContinueButtonClick() {
        int yob = getYearOfBirth();
        mPresenter.redeem(yob);
    }

    /**
     * The picker dialog is only created in onValuesForPickerGenerated, so this handler relies on
     * the presenter having delivered the values first; with no activity attached the click is
     * ignored.
     */
    @OnClick(R.id.unmatched_information_yob_et)
    void onYobFieldClick() {
        if (getActivity() != null) {
            yearPickerDialog.show(getActivity().getSupportFragmentManager(), "NUMBER_PICKER_DIALOG");
        }
    }

    @Override
    public void onValuesForPickerGenerated(String[] values) {
        int middle = 0;
        yearPickerDialog = new NumberPickerDialog(values, middle);
        yearPickerDialog.setValueChangeListener(this);
    }

    /**
     * Runs when the positive button of the invalidated-code dialog is pressed, since that dialog
     * is the only one given this fragment as its callback.
     */
    @Override
    public void onPositiveButtonClick() {
        mPresenter.saveClosePageState();
        mPresenter.fetchAllSubscriptions();
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        mPresenter.onYearPickerValueChanged(oldVal);
    }

    /**
     * The close-page state is saved before the launch screen replaces this screen.
     */
    @Override
    public void onRedeemSuccess() {
        mPresenter.saveClosePageState();
        openLaunchScreen();
    }

    @Override
    public void showYearPickerValue(String year) {
        yobEt.setText(year);
        // Continue is enabled only here, so a year has to be picked before redeem can run.
        enableAuthButton();
    }

    @Override
    public void showIncorrectYearOfBirthDialog() {
        DialogHelper.getInstance(getContext())
                .showBoringDialog(R.string.login_activation_dialog_ipb_title, R.string.login_activation_dialog_ipb_msg);
    }

    @Override
    public void showInvalidatedCodeDialog() {
        DialogHelper.getInstance(getContext())
                .showBoringDialog(R.string.login_activation_dialog_aiv_title, R.string.login_activation_dialog_aiv_msg, this,
                        R.string.menu_signout);
    }

    @Override
    public void showStandardErrorDialog() {
        DialogHelper.getInstance(getContext())
                .showBoringDialog(R.string.general_error_title, R.string.general_error_message);
    }

    /**
     * The count is an int, so it can be wrapped in bold tags without escaping and substituted into
     * the resource's format placeholder.
     */
    @Override
    public void showAttemptsMessage(int remainAttempts) {
        String formatted = "<b>" + remainAttempts + "</b>";
        Spanned message = Html.fromHtml(String.format(getString(R.string.login_activation_attempts_left), formatted));
        remainAttemptTV.setText(message);
    }

    @Override
    public void showIntro(String name) {
        // The name is HTML-escaped before the bold tags go around it, so a name like "A&B" renders
        // literally as text and not as markup; a null name shows as the text "null".
        String formattedName = "<b>" + TextUtils.htmlEncode(String.valueOf(name)) + "</b>";
        Spanned intro = Html.fromHtml(String.format(getString(R.string.login_activation_unmatched_info), formattedName));
        introTV.setText(intro);
    }

    private void enableAuthButton() {
        ButtonHelper.enableAuthBtn(continueBtn, getContext());
    }

    @Override
    public void signOut() {
        SignOutHelper.signOut(getContext());
    }

    @Override
    public void openLaunchScreen() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("AuthRelative", true);
        IntentHelper.cleanAndStartActivity(getContext(), AccessSecuredActivity.class, bundle);
    }

    /**
     * Returns 0 when the field is empty or holds no integer: "1985" gives 1985, while "" throws
     * NumberFormatException and leaves the default 0, which is then passed to redeem.
     */
    private int getYearOfBirth() {
        int yearOfBirth = 0;

        try {
            yearOfBirth = Integer.parseInt(yobEt.getText().toString());
        } catch (NumberFormatException e) {
            // not a valid int, keep the default value
        }
        return yearOfBirth;
    }

}
