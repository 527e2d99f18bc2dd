package com.prisalin.buddycare.utils.undefined;

import io.sentry.Sentry;
import io.sentry.event.BreadcrumbBuilder;

import java.util.Arrays;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * The utility to help error record to Sentry and Timber.
 *
 * Each message is sent to Sentry as a breadcrumb before the error itself is captured.
 * The messages are also logged with Timber.
 * */

public enum ErrorHandler {
    /**
     * Enum with no constants, used only as a holder for static helpers.
     */
    ;

    /**
     * Handle silence error type, such as {@code RuntimeException} or {@code Throwable} which need to keep track
     * on production release
     *
     * @param throwable the {@code Throwable} error object
     * @param messages {@code String} of messages log
     */
    public static void logError(Throwable throwable, String... messages) {
        // A null throwable is ignored entirely, so its messages are neither logged nor sent.
        if (throwable == null) {
            return;
        }
        Timber.e(throwable, Arrays.toString(messages));
        // Breadcrumbs must be recorded before capture to be attached to this event.
        for (String message : messages) {
            Sentry.getContext()
                    .recordBreadcrumb(new BreadcrumbBuilder().setMessage(message).build());
        }
        Sentry.capture(throwable);
    }

    public static boolean isHTTP404(Throwable throwable) {
        try {
            // A non-HttpException throws ClassCastException, which yields false; a null throwable
            // reaches code() and throws NPE, which also yields false.
            final HttpException httpException = (HttpException) throwable;
            return httpException.code() == 404;
        } catch (RuntimeException ignore) {
            return false;
        }
    }
}
