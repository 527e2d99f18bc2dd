// Stands in for Google Fit's entry point (play-services-fitness, not served here): history and
// recording clients over in-memory step points that only a caller's recordSteps adds.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Fitness {
    static final List<DataPoint> RECORDED = new CopyOnWriteArrayList<>();

    private Fitness() {
    }

    /**
     * Context and account are ignored; every account sees the same points.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient();
    }

    /** What the device's step sensor would record: steps taken between the two times. */
    public static void recordSteps(long startMillis, long endMillis, int steps) {
        RECORDED.add(new DataPoint(DataType.TYPE_STEP_COUNT_DELTA, startMillis, endMillis, steps));
    }
}
