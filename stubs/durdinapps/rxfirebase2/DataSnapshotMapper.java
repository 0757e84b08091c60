// Stand-in for RxFirebase2's DataSnapshotMapper (durdinapps.rxfirebase2), which no registry serves: reads
// a snapshot's children as a list of the app's class.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public abstract class DataSnapshotMapper {
    public static <U> Function<DataSnapshot, List<U>> listOf(final Class<U> clazz) {
        return snapshot -> {
            List<U> items = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                items.add(child.getValue(clazz));
            }
            return items;
        };
    }
}
