// Stand-in for Google Fit's HistoryClient, which no registry serves: no fitness history is kept here, so
// a read gives the asked-for time slots with no data in them.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {
    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        if (request.bucketMillis > 0) {
            for (long t = request.startMillis; t < request.endMillis; t += request.bucketMillis) {
                buckets.add(new Bucket(t, Math.min(t + request.bucketMillis, request.endMillis)));
            }
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }
}
