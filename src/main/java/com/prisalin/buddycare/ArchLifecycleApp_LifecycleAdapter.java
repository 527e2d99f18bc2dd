/*
 * Forwards process lifecycle events to an ArchLifecycleApp receiver. ON_START calls
 * onAppForegrounded and ON_STOP calls onAppBackgrounded. Each call runs only when no logger is
 * given or the logger approves it. The any-event pass and every other event do nothing.
 */
package com.prisalin.buddycare;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ArchLifecycleApp_LifecycleAdapter implements GeneratedAdapter {
    final ArchLifecycleApp mReceiver;

    ArchLifecycleApp_LifecycleAdapter(ArchLifecycleApp receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // approveCall gets the handler name and call type, so the logger can stop the same
            // handler from running twice for one event.
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                mReceiver.onAppBackgrounded();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
                mReceiver.onAppForegrounded();
            }
            return;
        }
    }
}
