// Stand-in for RxFirebase2's RxFirebaseDatabase (durdinapps.rxfirebase2), which no registry serves: one
// read of a query as a Maybe that is empty when nothing is stored there.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import durdinapps.rxfirebase2.exceptions.RxFirebaseDataException;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

public class RxFirebaseDatabase {
    public static <T> Maybe<T> observeSingleValueEvent(final Query query, final Function<? super DataSnapshot, ? extends T> mapper) {
        return Maybe.<DataSnapshot>create(emitter -> query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) emitter.onSuccess(snapshot);
                else emitter.onComplete();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                if (!emitter.isDisposed()) emitter.onError(new RxFirebaseDataException(error));
            }
        })).map(mapper::apply);
    }
}
