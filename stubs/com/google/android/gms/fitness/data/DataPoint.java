// Stand-in for Google Fit's DataPoint, which no registry serves: values of a data type over a time span.
package com.google.android.gms.fitness.data;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final Map<Field, Object> values;

    DataPoint(DataType dataType, long startMillis, long endMillis, Map<Field, Object> values) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.values = values;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Value getValue(Field field) {
        return new Value(values.get(field));
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
