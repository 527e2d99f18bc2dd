/*
 * Shows a registration confirmation and, when its button is pressed, either binds an operation to
 * the user or redeems a code through the presenter. Names, username, code, year of birth and flow
 * type travel in arguments. onCreate copies them to fields, and onCreateView displays them and
 * passes them to the presenter as open-page state. Presenter results come back through
 * RegisterConfirmationView: success and failure go to the host's
 * SignInPhoneFragment.RedeemListener, and an invalidated code shows a dialog whose positive button
 * signs the user out.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.presenter.RegisterConfirmationPresenter;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.view.RegisterConfirmationView;
import com.heraeus.heraeuscare.R;

public class RegisterConfirmationFragment extends BasicView<RegisterConfirmationView, RegisterConfirmationPresenter>
    implements RegisterConfirmationView, DialogHelper.DialogCallback {

  /**
   * Each value is stored under one of the ARG_ keys below, and onCreate reads it back with the
   * same key.
   */
  public static RegisterConfirmationFragment newInstance(String firstName, String lastName, String username, String code,
                                                         int yearOfBirth, String flowType) {
    RegisterConfirmationFragment fragment = new RegisterConfirmationFragment();
    Bundle args = new Bundle();
    args.putString(ARG_FIRST_NAME, firstName);
    args.putString(ARG_LAST_NAME, lastName);
    args.putString(ARG_USERNAME, username);
    args.putString(ARG_CODE, code);
    args.putInt(ARG_YEAR_OF_BIRTH, yearOfBirth);
    args.putString(ARG_FLOW_TYPE, flowType);
    fragment.setArguments(args);
    return fragment;
  }

  private static final String ARG_FIRST_NAME = "ArgFirstName";
  private static final String ARG_LAST_NAME = "ArgLastName";
  private static final String ARG_USERNAME = "ArgUsername";
  private static final String ARG_CODE = "ArgCode";
  private static final String ARG_YEAR_OF_BIRTH = "ArgYearOfBirth";
  private static final String ARG_FLOW_TYPE = "ArgFlowType";

  private String code;
  private int yearOfBirth;
  private String firstName;
  private String lastName;
  private String username;
  private String flowType;

  @BindView(R.id.confirmation_icon) ImageView confirmationIconIV;
  @BindView(R.id.confirmation_first_name) TextView confirmationFirstNameTv;
  @BindView(R.id.confirmation_intro) TextView confirmationIntroTv;

  private SignInPhoneFragment.RedeemListener mListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the string fields stay null and yearOfBirth stays 0.
    if (getArguments() != null) {
      firstName = getArguments().getString(ARG_FIRST_NAME);
      lastName = getArguments().getString(ARG_LAST_NAME);
      username = getArguments().getString(ARG_USERNAME);
      code = getArguments().getString(ARG_CODE);
      yearOfBirth = getArguments().getInt(ARG_YEAR_OF_BIRTH);
      flowType = getArguments().getString(ARG_FLOW_TYPE);
    }
  }

  @Override
  protected RegisterConfirmationPresenter createPresenter() {
    return new RegisterConfirmationPresenter();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.register_confirmation_fragment, container, false);
    bindView(view);
    // Must come after bindView, because each show method writes into a bound view.
    showInitialData();
    // Gives the presenter every argument value, including the code and year that redeem uses
    // later.
    mPresenter.saveOpenPageState(code, yearOfBirth, firstName, lastName, username, flowType);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof SignInPhoneFragment.RedeemListener) {
      // The host must implement SignInPhoneFragment.RedeemListener; any other context fails at
      // attach time.
      mListener = (SignInPhoneFragment.RedeemListener) context;
    } else {
      throw new RuntimeException(context + " must implement RedeemListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @OnClick(R.id.confirmation_button)
  void onConfirmationButtonClick() {
    // flowType travels as a String, so it is compared with the enum's name. HOSPITAL_FLOW binds
    // the operation using code and names, and any other flow redeems the code with the year of
    // birth.
    if (flowType.equals(ActivationCodeFragment.FlowType.HOSPITAL_FLOW.name())) {
      mPresenter.bindOperationToUser(code, firstName, lastName);
    } else {
      mPresenter.redeem(code, yearOfBirth);
    }
  }

  @Override
  public void onPositiveButtonClick() { SignOutHelper.signOut(getContext()); }

  private void showInitialData() {
    showStyledIcon();
    showFirstName();
    showIntro();
  }

  private void showStyledIcon() {
    // With no context, the icon is left as the layout sets it.
    if (getContext() == null) {
      return;
    }
    // The drawable is wrapped before setTint so the tint is applied through DrawableCompat on any
    // API level.
    Drawable thumbDrawable =
        DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.congratulation));
    DrawableCompat.setTint(
        thumbDrawable,
        getContext().getResources()
                    .getColor(R.color.segment_auth_selected));
    confirmationIconIV.setImageDrawable(thumbDrawable);
  }

  private void showFirstName() {
    confirmationFirstNameTv.setText(firstName);
  }

  private void showIntro() {
    // For example, the username "jdoe" becomes "<b>jdoe</b>" inside the format string. Newlines
    // become <br> because HTML parsing would otherwise collapse them into spaces.
    String boldUsername = "<b>" + username + "</b>";
    String intro = String.format(getString(R.string.login_registration_success), boldUsername)
        .replaceAll("\n", "<br>");
    confirmationIntroTv.setText(Html.fromHtml(intro));
  }

  @Override
  public void onRedeemSuccess() {
    if (mListener != null) {
      mListener.onRedeemSuccess();
    }
  }

  @Override
  public void onRedeemFail(int errorCode) {
    if (mListener != null) {
      // Passes firstName and code to the host along with the error code.
      mListener.onRedeemFail(firstName, code, errorCode);
    }
  }

  @Override
  public void showInvalidatedCodeDialog() {
    // Passing this and the sign-out label routes the positive button to onPositiveButtonClick.
    DialogHelper.getInstance(getContext()).showBoringDialog(
        R.string.login_activation_dialog_aiv_title,
        R.string.login_activation_dialog_aiv_msg,
        this,
        R.string.menu_signout);
  }
}
