/*
 * Lets the user choose a four-digit PIN by typing it twice, inside a parent fragment that must
 * implement PinCodeSetterListener. While resumed, RxBinding observes text changes in both fields.
 * Each emission updates binding flags for length and validity, and combineLatest enables the
 * continue button only while both fields hold four characters. A click sends both strings to the
 * presenter for validation. On a non-error response the fragment asks the presenter to store the
 * first field's PIN, and the presenter's onPinCodeSet callback is forwarded to the parent, while
 * errors and two fixed cases are shown as dialogs.
 */
package com.prisalin.buddycare.view.fragment.access_secured;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.PinCodeSetterFragmentBinding;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.presenter.PinCodeSetterPresenter;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.view.PinCodeSetterView;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public class PinCodeSetterFragment extends BasicView<PinCodeSetterView, PinCodeSetterPresenter> implements PinCodeSetterView {
    private PinCodeSetterListener mListener;
    private PinCodeSetterFragmentBinding mBinding;

    public PinCodeSetterFragment() {
        //empty
    }

    /**
     * The arguments bundle is empty; it is attached so the fragment still has an arguments object.
     */
    public static PinCodeSetterFragment newInstance() {
        PinCodeSetterFragment fragment = new PinCodeSetterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected PinCodeSetterPresenter createPresenter() {
        return new PinCodeSetterPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflates through a new inflater from getContext() rather than the supplied one, with no
        // parent, so no container layout params apply; the presenter is handed to the binding
        // variable.
        LayoutInflater newInflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(newInflater, R.layout.pin_code_setter_fragment, null, false);
        mBinding.setPresenter(mPresenter);
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener must be the parent fragment, not the activity, so this fragment has to be
        // nested in a fragment implementing the interface or attaching throws.
        if (!(getParentFragment() instanceof PinCodeSetterListener)) {
            throw new RuntimeException(getParentFragment() + " must implement PinCodeSetterListener");
        } else {
            mListener = (PinCodeSetterListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mListener is null after onDetach, and in that case no subscriptions are made.
        if (mListener == null) {
            return;
        }

        // The indicator is true only at exactly four characters, validity comes from Validator,
        // and the emitted boolean is the length check alone; for example "123" emits false and
        // "1234" emits true whether or not it is valid. textChanges emits the current text on
        // subscription, so both sides of combineLatest start with a value.
        Flowable<Boolean> flowablePinCode =
                RxTextView.textChanges(mBinding.inputPinCode)
                        .map(CharSequence::toString)
                        .toFlowable(BackpressureStrategy.BUFFER)
                        .map(fragment -> {
                            mBinding.setPinCodeIndicator(fragment.length() == 4);
                            mBinding.setPinCodeValid(Validator.isPinCodeValid(fragment));
                            return fragment.length() == 4;
                        });

        Flowable<Boolean> flowablePinCodeRepeat =
                RxTextView.textChanges(mBinding.inputPinCodeRepeat)
                        .map(CharSequence::toString)
                        .toFlowable(BackpressureStrategy.BUFFER)
                        .map(fragment -> {
                            mBinding.setRepeatIndicator(fragment.length() == 4);
                            // This flag compares both fields but is recomputed only when the
                            // repeat field changes, so editing the first field afterwards leaves
                            // it as it was.
                            mBinding.setRepeatValid(Validator.isRepeatEditTextValid(mBinding.inputPinCode, mBinding.inputPinCodeRepeat));
                            return fragment.length() == 4;
                        });


        // Matching and strength are not checked here; they are left to the presenter on click. The
        // disposable is kept in viewCompositeDisposable from BasicView, and a new subscription is
        // made on every onResume.
        Disposable disposable = Flowable.combineLatest(flowablePinCode, flowablePinCodeRepeat, (b1, b2) -> b1 && b2)
                .subscribe(this::changeBtn, error -> ErrorHandler.logError(error, "Validate PinCode and PinCodeRepeat failed"));
        viewCompositeDisposable.add(disposable);
    }

    /**
     * Returns when there is no context, since ButtonHelper takes one; the click listener is
     * removed in the disabled state so the button cannot start validation.
     */
    private void changeBtn(boolean valid) {
        if (getContext() == null) {
            return;
        }
        Button btnContinue = mBinding.btn;
        if (valid) {
            ButtonHelper.enableAuthBtn(btnContinue, getContext());
            btnContinue.setOnClickListener(v -> validatePinCodeInput());
        } else {
            ButtonHelper.disableAuthBtn(btnContinue, getContext());
            btnContinue.setOnClickListener(null);
        }
    }

    /**
     * Called from the listener that changeBtn installs; both field texts are read at click time.
     */
    void validatePinCodeInput() {
        mPresenter.validatePinCode(mBinding.inputPinCode.getText().toString(), mBinding.inputPinCodeRepeat.getText().toString());
    }

    @Override
    public void onPinCodeSet() {
        if (mListener == null) {
            return;
        }
        mListener.onPinCodeSet();
    }

    @Override
    public void onPinCodeValidate(BaseResponse response) {
        // On success the PIN stored is the first field's text, read again at this moment.
        if (response.isError()) {
            DialogHelper.getInstance(getContext()).showBoringDialog(response.getErrTitleResID(), response.getErrMsgResID());
        } else {
            mPresenter.setPinCode(mBinding.inputPinCode.getText().toString());
        }
    }

    @Override
    public void onWeakDialogShow() {
        DialogHelper.getInstance(getContext()).showBoringDialog(R.string.pin_code_error_title_weak, R.string.pin_code_error_msg_weak);
    }

    @Override
    public void onRepeatDialogShow() {
        DialogHelper.getInstance(getContext()).showBoringDialog(R.string.pin_code_error_title_match, R.string.pin_code_error_msg_match);
    }

    public interface PinCodeSetterListener {
        void onPinCodeSet();
    }
}
