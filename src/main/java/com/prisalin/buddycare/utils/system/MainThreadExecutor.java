package com.prisalin.buddycare.utils.system;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread, as the biometric prompt callbacks touch the UI.
 */
public class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // post always queues the task, even when execute is called on the main thread itself.
        handler.post(command);
    }
}
