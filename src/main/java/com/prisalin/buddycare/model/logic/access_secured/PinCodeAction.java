/*
 * Singleton for PIN handling. validateInput checks a newly entered PIN pair. create stores the PIN
 * in preferences and clears the biometric flag. validate compares an entered PIN with the stored
 * one. Error responses carry title and message string resource ids.
 */
package com.prisalin.buddycare.model.logic.access_secured;

import android.content.SharedPreferences;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.heraeus.heraeuscare.R;

import io.reactivex.Single;

import java.util.Arrays;

public enum PinCodeAction
{
    INSTANCE;

    /**
     * Well known weak pin code
     */
    public static final String[] WEAK_PIN_CODE = {"1234", "0000"};

    /**
     * Checks run in order and the first failure wins: mismatch, then weak list, then length. For
     * example, "1234"/"1234" fails as weak, and "123"/"123" fails the length check with the same
     * weak-PIN messages.
     */
    public Single<BaseResponse> validateInput(String pin1, String pin2)
    {
        return Single.just(pin1)
                .map(pin ->
                {
                    //Check whether pin 1 matches pin 2
                    if (!pin.equals(pin2))
                    {
                        return BaseResponse.ERROR(R.string.pin_code_error_title_match, R.string.pin_code_error_msg_match);
                    }
                    //Check weak pin code
                    else if (Arrays.asList(WEAK_PIN_CODE).contains(pin))
                    {
                        return BaseResponse.ERROR(R.string.pin_code_error_title_weak, R.string.pin_code_error_msg_weak);
                    }
                    //Check fix length
                    else if (pin1.length() != 4)
                    {
                        return BaseResponse.ERROR(R.string.pin_code_error_title_weak, R.string.pin_code_error_msg_weak);
                    } else
                    {
                        return BaseResponse.OK();
                    }
                });
    }

    public Single<String> create(SharedPreferences preferences, String inputPinCode)
    {
        return Single.just(1).map(empty ->
        {
            // Removing BiometricIDSet makes the PIN the active method, and removing then putting
            // PinCode in one edit leaves only the new value.
            preferences.edit()
                    .remove("BiometricIDSet")
                    .remove("PinCode")
                    .putString("PinCode", inputPinCode)
                    .apply();
            return inputPinCode;
        });
    }

    public Single<BaseResponse> validate(SharedPreferences preferences, String inputPinCode)
    {
        return Single.just(1)
                .map(ignored ->
                {
                    String existingPinCode = preferences.getString("PinCode", "");
                    // An empty stored PIN never matches, so with no PIN set, every input, even an
                    // empty one, yields ERROR.
                    if (!existingPinCode.isEmpty() && existingPinCode.equals(inputPinCode))
                    {
                        return BaseResponse.OK();
                    } else
                    {
                        return BaseResponse.ERROR();
                    }
                });
    }
}
