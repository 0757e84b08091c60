package stream;

import java.util.ArrayList;
import java.util.List;
import stream.ListStream;

public final class IntRange {
    private IntRange() {
    }

    /** The ints from startInclusive up to endExclusive, in order. */
    public static ListStream<Integer> range(int startInclusive, int endExclusive) {
        List<Integer> values = new ArrayList<>();
        for (int i = startInclusive; i < endExclusive; i++) values.add(i);
        return ListStream.of(values);
    }
}
