/*
 * Extends RxJava's ResourceSubscriber so that every subclass must also implement onBegin.
 */
package com.prisalin.buddycare.common.retrofit.extension;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class MySubscriber<T> extends ResourceSubscriber<T> {
    public abstract void onBegin();
}
