/*
 * Takes an activation code, checks it through the presenter as a hospital code and then as a
 * patient code, and hands the accepted code to the host activity, which must implement
 * OnActivationCodeInteractionListener. ActivationCodeMaskHelper reports masked text to
 * onTextChanged, which strips the " - " separators into code, rewrites the field and calls
 * checkCode; a code of 5 or 9 characters starts a hospital check, and a failed hospital check of
 * such a length goes on to a patient check. The presenter callbacks set isHospitalCode,
 * isCodeNotValid, isNeedAdditionalCheck and codeLengthInErrorOrDoneState, which the two button
 * handlers read to choose between another server check and opening the next screen. When the
 * server asks for a year of birth, a number picker dialog supplies it before the patient code is
 * passed on.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.user.Hospital;
import com.prisalin.buddycare.presenter.ActivationCodePresenter;
import com.prisalin.buddycare.utils.undefined.ActivationCodeMaskHelper;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.view.adapter.RegisterPageAdapter;
import com.prisalin.buddycare.view.dialog.NumberPickerDialog;
import com.prisalin.buddycare.view.view.ActivationCodeView;
import com.heraeus.heraeuscare.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import butterknife.BindView;

public class ActivationCodeFragment extends BasicView<ActivationCodeView, ActivationCodePresenter> implements ActivationCodeView, NumberPicker.OnValueChangeListener, DialogHelper.DialogCallback, View.OnKeyListener,
        ActivationCodeMaskHelper.MaskTextChangeListener {
    private OnActivationCodeInteractionListener mListener;
    private String code = "";
    private String yob = "";
    /**
     * Set by onHospitalCodeValid; cleared by a failed hospital check and by
     * openNextScreenForHospitalCode.
     */
    private boolean isHospitalCode = false;
    /**
     * Set when a valid patient code still needs a year of birth; the next button press then checks
     * the code with the server again, and that second onCodeValid opens the next screen instead of
     * asking for the year again.
     */
    private boolean isNeedAdditionalCheck = false;
    /**
     * Starts false, but checkCode sets it as soon as the typed length differs from the last
     * checked length; it is cleared only in onCodeValid, onHospitalCodeValid and
     * setDoneCodeFieldState.
     */
    private boolean isCodeNotValid = false;
    private boolean isRequiresYearOfBirth = false;
    /**
     * Marks a hospital check started by a button press, so its callback goes on to open the next
     * screen or report the patient code as invalid instead of only updating the field icon.
     */
    private boolean isCheckDefaultHospitalCode = false;

    private RegisterPageAdapter.AdapterType adapterType;
    private Hospital hospital;
    private NumberPickerDialog yearPickerDialog;

    public enum FlowType {DEFAULT_FLOW, HOSPITAL_FLOW}

    @BindView(R.id.login_activation_code_scroll_container)
    ScrollView loginActivationCodeScrollContainer;
    @BindView(R.id.login_activation_code_icon)
    ImageView loginActivationCodeIcon;
    @BindView(R.id.login_activation_code_title)
    TextView loginActivationCodeTitle;
    @BindView(R.id.login_activation_code_intro_tv)
    TextView loginActivationCodeIntroTv;
    @BindView(R.id.login_activation_code_et)
    EditText loginActivationCodeEt;
    @BindView(R.id.login_activation_code_btn_new)
    Button loginActivationCodeBtnNew;
    @BindView(R.id.login_activation_code_container_btn_old)
    FrameLayout loginActivationCodeContainerBtnOld;
    @BindView(R.id.login_activation_code_btn_old)
    Button loginActivationCodeBtnOld;
    @BindView(R.id.login_activation_code_contact_tv)
    TextView loginActivationCodeContactTv;
    @BindView(R.id.login_year_of_birth_et)
    EditText loginYearOfBirthEt;

    /**
     * Tracks the enabled look set by setBtnActive; both button handlers return early while it is
     * true.
     */
    private boolean isButtonDisabled = true;

    /**
     * Length of code when the last server result arrived. Example: a 5-character code checked
     * valid stores 5; typing a sixth character gives 6 != 5, so checkCode removes the checkmark
     * and marks the code unchecked.
     */
    private int codeLengthInErrorOrDoneState = 0;

    public static ActivationCodeFragment newInstance() {
        ActivationCodeFragment fragment = new ActivationCodeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ActivationCodePresenter createPresenter() {
        return new ActivationCodePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // The keyboard listener is registered only if the content view already has a child; when
        // the keyboard opens, a posted scroll brings the bottom of the lower button container into
        // view after layout.
        ViewGroup rootView = getActivity().findViewById(android.R.id.content);
        boolean isKeyboard = rootView.getChildAt(0) != null;
        if (isKeyboard) {
            KeyboardVisibilityEvent.setEventListener(getActivity(), isOpen -> {
                if (isOpen && loginActivationCodeScrollContainer != null) {
                    loginActivationCodeScrollContainer.post(() -> loginActivationCodeScrollContainer.smoothScrollTo(0, loginActivationCodeContainerBtnOld.getBottom()));
                }
            });
        }
        // onSaveInstanceState writes whether a year was required, so after recreation the year
        // field state is rebuilt in onCreateView only when the server asked for it.
        if (savedInstanceState != null) {
            isRequiresYearOfBirth = savedInstanceState.getBoolean("isNeedSaveYearFieldState", false);
        }
        // Sets isButtonDisabled so the handlers ignore clicks until text is entered.
        setBtnActive(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_actionvation_code_fragment, container, false);
        bindView(view);
        // After recreation with a year requirement, the picker values are requested again and the
        // field shows the checkmark.
        if (isRequiresYearOfBirth) {
            mPresenter.generateValuesForYearPicker();
            setDoneCodeFieldState();
        }
        // The mask helper feeds onTextChanged, onKey handles Enter, and the touch listener handles
        // taps on the trailing icon.
        loginActivationCodeEt.addTextChangedListener(new ActivationCodeMaskHelper(this));
        loginActivationCodeEt.setOnKeyListener(this);
        loginActivationCodeEt.setOnTouchListener(codeFieldOnTouchListener);
        // Asks the presenter to check page blocking each time the view is created.
        mPresenter.checkPageBlocking();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BuddyApplication.overrideFonts(loginActivationCodeTitle, FontHelper.FontType.BOLD);
        BuddyApplication.overrideFonts(loginActivationCodeContactTv, FontHelper.FontType.BOLD);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("isNeedSaveYearFieldState", isRequiresYearOfBirth);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Here the listener is the host activity, taken from the attach context.
        if (!(context instanceof OnActivationCodeInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnActivationCodeInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Checks in order: an unconfirmed code gets a hospital check flagged as button-triggered; a
     * confirmed hospital code opens the hospital flow; otherwise the code must have 5 or 9
     * characters; then a pending year requirement causes another server check, else the patient
     * flow opens. Example: a 9-character code confirmed by onCodeValid with no year requirement
     * opens the patient flow with year 0.
     */
    void onBtnNewClick() {
        if (isButtonDisabled) {
            return;
        }
        adapterType = RegisterPageAdapter.AdapterType.NEW_USER;
        if (isCodeNotValid) {
            mPresenter.checkHospitalCode(code);
            isCheckDefaultHospitalCode = true;
            return;
        }
        if (isHospitalCode) {
            openNextScreenForHospitalCode();
            return;
        }
        if (!(code.length() == 5 || code.length() == 9)) {
            mPresenter.onPatientCodeNotValid(code);
            return;
        }
        if (isCodeNotValid) {
            mPresenter.onPatientCodeNotValid(code);
            return;
        }
        if (isNeedAdditionalCheck) {
            mPresenter.checkCode(code);
        } else {
            openNextScreenForPatientCode();
        }
        if (loginActivationCodeBtnNew.isClickable()) {
        }
    }

    /**
     * Same decision order as onBtnNewClick; only the adapter type passed on differs.
     */
    void onBtnOldClick() {
        if (isButtonDisabled) {
            return;
        }
        adapterType = RegisterPageAdapter.AdapterType.OLD_USER;
        if (isCodeNotValid) {
            mPresenter.checkHospitalCode(code);
            isCheckDefaultHospitalCode = true;
            return;
        }
        if (isHospitalCode) {
            openNextScreenForHospitalCode();
            return;
        }
        if (!(code.length() == 5 || code.length() == 9)) {
            mPresenter.onPatientCodeNotValid(code);
            return;
        }
        if (isCodeNotValid) {
            mPresenter.onPatientCodeNotValid(code);
            return;
        }
        if (isNeedAdditionalCheck) {
            mPresenter.checkCode(code);
        } else {
            openNextScreenForPatientCode();
        }
    }

    /**
     * yearPickerDialog is created in showBirthYearField and set to null in hideBirthYearField, so
     * this relies on the year field currently being shown.
     */
    void onYearOfBirthClick() {
        yearPickerDialog.show(getActivity().getSupportFragmentManager(), "NUMBER_PICKER_DIALOG");

    }

    /**
     * The contact address comes from a string resource; an empty string means no contact action.
     */
    void onContactClick() {
        if (mListener != null) {
            String url = getString(R.string.contact_url);
            if (!url.isEmpty()) {
                mListener.onContactClick(url);
            }
        }
    }

    @Override
    public void onTextChanged(String maskedText) {
        // Example: masked text "123 - 456 - 789" gives code "123456789", 9 characters, which
        // checkCode treats as a checkable length.
        code = maskedText.replaceAll(" - ", "");
        formatText(maskedText);
        checkCode();
    }

    private void formatText(String maskedText) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < maskedText.length(); i++) {
            sb.append(maskedText.charAt(i));
            if (i == 6) {
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_secondary)), 3, 6,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (i == 12) {
                sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_secondary)), 9, 12,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // Replaces the whole content of the existing Editable in place and moves the caret to the
        // end of the masked text.
        Editable ss = loginActivationCodeEt.getText();

        ss.replace(0, ss.length(), maskedText, 0, maskedText.length());
        loginActivationCodeEt.setSelection(maskedText.length());
    }

    /**
     * Positive-button callback of the blocked-page dialogs, which pass this fragment; it leaves
     * the screen through back navigation.
     */
    @Override
    public void onPositiveButtonClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On Enter, a 5- or 9-character code that is still unconfirmed only gets the cross icon,
        // and any other length without a confirmed hospital code starts a hospital check.
        // Returning true consumes the key; every other key passes through.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (code.length() == 5 || code.length() == 9) {
                    if (isCodeNotValid) {
                        setErrorCodeFieldState();
                        return true;
                    }
                } else {
                    if (!isHospitalCode) {
                        mPresenter.checkHospitalCode(code);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * On release, a tap whose raw x lies within the trailing drawable's width from the field's
     * right edge counts as a tap on the icon. A press always takes focus and consumes the event.
     */
    private View.OnTouchListener codeFieldOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (loginActivationCodeEt.getCompoundDrawables()[2] != null) {
                    if (event.getRawX() >= (loginActivationCodeEt.getRight() - loginActivationCodeEt.getCompoundDrawables()[2].getBounds().width())) {
                        onCrossIconClick();
                        return true;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                loginActivationCodeEt.setFocusable(true);
                loginActivationCodeEt.requestFocus();
                return true;
            }
            return false;
        }
    };

    /**
     * The cross clears the field only while the code is marked invalid; when the checkmark is
     * shown, the tap does nothing.
     */
    private void onCrossIconClick() {
        if (isCodeNotValid) {
            loginActivationCodeEt.setText("");
        }
    }

    /**
     * Records the checked length so checkCode keeps this result, and shows the checkmark. There
     * are three outcomes: a pending year re-check opens the patient flow, a first result that
     * needs a year disables the buttons and requests picker values until a year is chosen, and
     * otherwise the buttons are enabled.
     */
    @Override
    public void onCodeValid(SubscriptionResponse response) {
        this.isRequiresYearOfBirth = response.isRequiresYearsOfBirth();
        codeLengthInErrorOrDoneState = code.length();
        isCodeNotValid = false;
        setDoneCodeFieldState();

        if (isNeedAdditionalCheck) {
            isNeedAdditionalCheck = false;
            openNextScreenForPatientCode();
        } else if (isRequiresYearOfBirth) {
            setBtnActive(false);
            isNeedAdditionalCheck = true;
            mPresenter.generateValuesForYearPicker();
        } else {
            setBtnActive(true);
        }
    }

    /**
     * Stores the length, hides the year field and flags the code; the field icon is left as it
     * was.
     */
    @Override
    public void onCodeNotValid(BaseResponse response) {
        codeLengthInErrorOrDoneState = code.length();
        hideBirthYearField();
        isNeedAdditionalCheck = false;
        isCodeNotValid = true;
    }

    @Override
    public void onHospitalCodeValid(Hospital hospital) {
        this.hospital = hospital;
        codeLengthInErrorOrDoneState = code.length();
        isHospitalCode = true;
        isCodeNotValid = false;
        setDoneCodeFieldState();
        if (isCheckDefaultHospitalCode) {
            isCheckDefaultHospitalCode = false;
            openNextScreenForHospitalCode();
        }
    }

    /**
     * If a button started the check, shows the cross and reports the invalid patient code to the
     * presenter. Separately, a code of 5 or 9 characters is then checked as a patient code and
     * other lengths get the cross; for example, a 5-character code that is not a hospital code
     * goes on to checkCode.
     */
    @Override
    public void onHospitalCodeNotValid(BaseResponse response) {
        isHospitalCode = false;
        isCodeNotValid = true;
        codeLengthInErrorOrDoneState = code.length();
        if (isCheckDefaultHospitalCode) {
            isCheckDefaultHospitalCode = false;
            setErrorCodeFieldState();
            mPresenter.onPatientCodeNotValid(code);
        }
        if (!(code.length() == 5 || code.length() == 9)) {
            setErrorCodeFieldState();
        } else {
            mPresenter.checkCode(code);
        }

    }

    @Override
    public void onValueChange(NumberPicker numberPickerCompat, int oldVal, int newVal) {
        mPresenter.onYearValueChanged(oldVal);
    }

    /**
     * A shown year enables both buttons, finishing the year step; a null year or unbound field
     * changes nothing.
     */
    @Override
    public void showBirthYearValue(String yob) {
        if (yob != null && loginYearOfBirthEt != null) {
            this.yob = yob;
            loginYearOfBirthEt.setText(yob);
            setBtnActive(true);
        }
    }

    /**
     * Adds the formatted attempts-left line after a blank line below the fixed message.
     */
    @Override
    public void showIncorrectCodeDialog(int attemptsLeft) {
        String title = getContext().getString(R.string.login_dialog_non_code_title);
        String pbAttemptsLeftDescription = String.format(getString(R.string.login_activation_attempts_left), attemptsLeft);

        String message = getContext().getString(R.string.login_dialog_non_code_msg) + "\n\n" + pbAttemptsLeftDescription;
        DialogHelper.getInstance(getContext()).showBoringDialog(title, message);

    }

    @Override
    public void showActivationPageCodeBlockedDialog() {
        DialogHelper.getInstance(getContext()).showBoringDialog(R.string.login_activation_dialog_acb_title, R.string.login_activation_dialog_acb_msg, this);

    }

    /**
     * The hours, minutes and seconds are formatted into a duration string and placed in the
     * message template; passing this makes the positive button go back.
     */
    @Override
    public void showPageBlockedDialog(int hours, int minutes, int seconds) {
        String title = getContext().getString(R.string.login_activation_dialog_pb_title);
        String pbTimerDescription = String.format(getString(R.string.login_activation_pb_duration), hours, minutes, seconds);
        String message = String.format(getString(R.string.login_activation_dialog_pb_msg), pbTimerDescription);

        DialogHelper.getInstance(getContext()).showBoringDialog(title, message, this);

    }

    /**
     * Runs on every text change: any text enables the buttons, a changed length drops the previous
     * server result and the field icon, and exactly 5 or 9 characters starts a hospital check.
     */
    private void checkCode() {
        if (code.length() > 0) {
            setBtnActive(true);
        } else {
            setBtnActive(false);
        }

        if (codeLengthInErrorOrDoneState != code.length()) {
            isCodeNotValid = true;
            isNeedAdditionalCheck = false;
            hideBirthYearField();
            setNormalCodeFieldState();
        }

        if (code.length() == 5 || code.length() == 9) {
            mPresenter.checkHospitalCode(code);
        }

    }

    /**
     * Keeps isButtonDisabled in step with the look of both buttons so the click handlers match
     * what is shown.
     */
    private void setBtnActive(boolean isActive) {
        if (isActive) {
            isButtonDisabled = false;
            ButtonHelper.enableAuthBtn(loginActivationCodeBtnNew, getContext());
            ButtonHelper.enableAuthBtn(loginActivationCodeBtnOld, getContext());
        } else {
            isButtonDisabled = true;
            ButtonHelper.disableAuthBtn(loginActivationCodeBtnNew, getContext());
            ButtonHelper.disableAuthBtn(loginActivationCodeBtnOld, getContext());
        }
    }

    /**
     * Builds a new picker dialog from the given values each time they arrive and shows the year
     * field.
     */
    @Override
    public void showBirthYearField(String[] array) {
        yearPickerDialog = new NumberPickerDialog(array, 0);
        yearPickerDialog.setValueChangeListener(this);
        loginYearOfBirthEt.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the picker dialog, so onYearOfBirthClick needs showBirthYearField to run again first.
     */
    private void hideBirthYearField() {
        yearPickerDialog = null;
        loginYearOfBirthEt.setText("");
        loginYearOfBirthEt.setVisibility(View.GONE);
    }

    private void openNextScreenForPatientCode() {
        if (mListener == null) {
            return;
        }
        // An empty yob is sent as 0; otherwise the string is parsed as an int.
        int yearOfBirth = yob.isEmpty() ? 0 : Integer.parseInt(yob);
        mListener.onPatientCodeValid(code, yearOfBirth, adapterType, FlowType.DEFAULT_FLOW);
    }

    /**
     * Resets the flags so that the code must be checked again after returning to this screen. The
     * flow is HOSPITAL_FLOW only when the hospital requires registration; hospital comes from
     * onHospitalCodeValid.
     */
    private void openNextScreenForHospitalCode() {

        if (mListener == null) {
            return;
        }
        isCodeNotValid = true;
        isHospitalCode = false;
        FlowType type = hospital.isRequiresRegistration() ? FlowType.HOSPITAL_FLOW : FlowType.DEFAULT_FLOW;
        mListener.onHospitalCodeValid(code, hospital, adapterType, type);
    }


    /**
     * The cross icon goes with isCodeNotValid true, which the touch listener and button handlers
     * read.
     */
    private void setErrorCodeFieldState() {
        loginActivationCodeEt.setCompoundDrawablesRelativeWithIntrinsicBounds
                (0, 0, R.drawable.textfield_cross, 0);
        isCodeNotValid = true;
    }

    /**
     * The checkmark goes with a confirmed code, so the button handlers skip the hospital re-check.
     */
    private void setDoneCodeFieldState() {
        loginActivationCodeEt.setCompoundDrawablesRelativeWithIntrinsicBounds
                (0, 0, R.drawable.textfield_checkmark, 0);
        isCodeNotValid = false;
    }

    /**
     * Removes the icon but leaves isCodeNotValid as checkCode set it.
     */
    private void setNormalCodeFieldState() {
        loginActivationCodeEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Implemented by the host activity; receives the contact address, or the accepted code with
     * the chosen adapter type and flow.
     */
    public interface OnActivationCodeInteractionListener {
        void onContactClick(String url);

        void onPatientCodeValid(String code, int yob, RegisterPageAdapter.AdapterType type, FlowType flowType);

        void onHospitalCodeValid(String code, Hospital hospital, RegisterPageAdapter.AdapterType type, FlowType flowType);
    }
}
