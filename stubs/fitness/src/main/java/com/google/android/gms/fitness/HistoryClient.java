// Stands in for Google Fit's HistoryClient: answers an aggregate read with one bucket per period of
// the requested range, each holding the sum of the steps recorded in it (no point when none).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    HistoryClient() {
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
        if (step <= 0) step = end - start;
        DataType type = request.getAggregatedDataTypes().isEmpty()
                ? DataType.AGGREGATE_STEP_COUNT_DELTA : request.getAggregatedDataTypes().get(0);
        List<Bucket> buckets = new ArrayList<>();
        for (long from = start; from < end; from += step) {
            long to = Math.min(from + step, end);
            int steps = 0;
            boolean any = false;
            for (DataPoint point : Fitness.RECORDED) {
                long at = point.getStartTime(TimeUnit.MILLISECONDS);
                if (at >= from && at < to) {
                    steps += point.getValue(Field.FIELD_STEPS).asInt();
                    any = true;
                }
            }
            List<DataPoint> points = any
                    ? Collections.singletonList(new DataPoint(type, from, to, steps))
                    : Collections.emptyList();
            buckets.add(new Bucket(from, to, Collections.singletonList(new DataSet(type, points))));
        }
        // The task is already complete when returned, unlike the real client's task, which
        // completes only after the read finishes.
        return Tasks.forResult(new DataReadResponse(buckets));
    }
}
