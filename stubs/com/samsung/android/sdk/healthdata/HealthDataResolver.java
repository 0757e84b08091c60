// Stand-in for the Samsung Health Data SDK's HealthDataResolver, which no registry serves: reads from the
// stand-in store, which holds no records, so every read gives an empty result.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HealthDataResolver {
    public HealthDataResolver(HealthDataStore store, Handler handler) {
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        return new HealthResultHolder<>(new ReadResult(new ArrayList<HealthData>()));
    }

    public static class ReadRequest {
        final String dataType;

        ReadRequest(String dataType) {
            this.dataType = dataType;
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public Builder setLocalTimeRange(String startTimeProperty, String timeOffsetProperty, long startTime, long endTime) {
                return this;
            }

            public ReadRequest build() {
                return new ReadRequest(dataType);
            }
        }
    }

    public static class ReadResult implements Iterable<HealthData> {
        private final List<HealthData> records;

        ReadResult(List<HealthData> records) {
            this.records = records;
        }

        public int getCount() {
            return records.size();
        }

        @Override
        public Iterator<HealthData> iterator() {
            return records.iterator();
        }

        public void close() {
        }
    }
}
