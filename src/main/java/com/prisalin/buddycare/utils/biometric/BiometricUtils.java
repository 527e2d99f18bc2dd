/*
 * Wraps the fingerprint and biometric checks and the biometric prompt around one shared instance
 * that holds its Context weakly. Callers usually check availability, permission and API level
 * first, then call displayBiometricPrompt. That method shows the prompt and maps the library's
 * callbacks onto the BiometricInputListener. Every check returns false once the held Context has
 * been garbage-collected.
 */
package com.prisalin.buddycare.utils.biometric;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.utils.system.MainThreadExecutor;
import com.heraeus.heraeuscare.R;

import java.lang.ref.WeakReference;

public class BiometricUtils {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile BiometricUtils mInstance;
    /**
     * Weak reference, so the singleton does not keep an Activity alive; every method must handle
     * get() returning null.
     */
    private WeakReference<Context> mContextRef;

    private BiometricUtils(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public static BiometricUtils getInstance(Context context) {
        // A new instance replaces the old one whenever the argument differs from the held Context,
        // including when that Context was collected and get() yields null, so the object follows
        // the most recent caller's Context.
        if(mInstance == null || !context.equals(mInstance.mContextRef.get()) ) {
            synchronized (BiometricUtils.class) {
                if (mInstance == null || !context.equals(mInstance.mContextRef.get()) ) {
                    mInstance = new BiometricUtils(context);
                }
            }
        }
        return mInstance;
    }

    public boolean isBiometricAvailable() {
        // True only when fingerprints are enrolled and hardware is detected; because of
        // short-circuiting, the hardware check runs only after enrollment succeeds.
        return isFingerprintAvailable() && isHardwareSupported();
    }

    public boolean isPermissionGranted() {
        Context context = mContextRef.get();
        if (context == null) return false;

        // API 28 and up checks USE_BIOMETRIC, API 23 to 27 checks USE_FINGERPRINT, and anything
        // older reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
        }
        else {
            return false;
        }
    }

    public boolean isHardwareSupported() {
        Context context = mContextRef.get();
        if (context == null) return false;

        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);

        return fingerprintManager.isHardwareDetected();
    }

    private boolean isFingerprintAvailable() {
        Context context = mContextRef.get();
        if (context == null) return false;

        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);

        return fingerprintManager.hasEnrolledFingerprints();
    }

    public boolean isBiometricPromptEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public boolean isFingerprintSDKEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The Context must be a FragmentActivity, or the cast below throws ClassCastException; nothing
     * is shown if the Context was collected.
     */
    @TargetApi (Build.VERSION_CODES.M)
    public void displayBiometricPrompt(final BiometricInputListener callback) {
        Context context = mContextRef.get();
        if (null == context) {return;}

        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(() -> {
            callback.onResponse();
            callback.onFail();
        });

        // Maps library outcomes to the listener: success and errors first call onResponse to
        // signal that the prompt is finished, while a rejected attempt calls only onFail because
        // the prompt stays open for another try.
        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                callback.onResponse();

                // User cancellation or the negative button ends with onResponse alone, so callers
                // get no onError for a deliberate dismissal.
                if (BiometricPrompt.ERROR_USER_CANCELED == errorCode || BiometricPrompt.ERROR_NEGATIVE_BUTTON == errorCode) return; // do nothing if user canceled

                callback.onError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                callback.onResponse();
                callback.onSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                callback.onFail();
            }
        };

        // The authentication callbacks are delivered through this executor.
        MainThreadExecutor executor = new MainThreadExecutor();
        BiometricPrompt biometricPrompt = new BiometricPrompt((FragmentActivity) context, executor, authenticationCallback);
        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
        promptInfoBuilder.setTitle(context.getString(R.string.biometric_title));
        promptInfoBuilder.setSubtitle(context.getString(R.string.biometric_method_fingerprint_input_msg));
        // BiometricPrompt requires a negative button text when device credentials are not allowed,
        // which is why the cancel string is always set below.
        promptInfoBuilder.setDescription("");
        promptInfoBuilder.setNegativeButtonText(context.getString(R.string.info_search_cancel));

        biometricPrompt.authenticate(promptInfoBuilder.build());
    }

    /**
     * onResponse marks that the prompt has finished with a success or an error, and onError
     * receives the library's error code and message.
     */
    public interface BiometricInputListener {
        void onResponse();
        void onSuccess();
        void onFail();
        void onError(int code, CharSequence msg);
    }

}
