/*
 * Turns a one-shot Firebase Realtime Database read into an RxJava Maybe. observeSingleValue
 * registers a single-value listener on each subscription and maps an existing snapshot to success,
 * a missing one to empty completion and a cancellation to an error. observeSingleValueMapped
 * builds on it, passing snapshots through DataSnapshotFilter before applying the caller's mapper.
 */
package app.firebase.rx;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import durdinapps.rxfirebase2.exceptions.RxFirebaseDataException;

import io.reactivex.functions.Function;

public class RxFirebaseDatabase {

    /**
     * 觀察 Query 單次查詢結果
     *
     * @param query DatabaseReference, Reference 也是實作此接口
     * @return 伴隨 DataSnapshot 的 Observable
     */
    public static Maybe<DataSnapshot> observeSingleValue(final Query query) {
        return Maybe.create(new MaybeOnSubscribe<DataSnapshot>() {
            @Override
            public void subscribe(final MaybeEmitter<DataSnapshot> emitter) {
                ValueEventListener listener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A path with no data completes empty rather than emitting a snapshot that
                        // does not exist.
                        if (dataSnapshot.exists()) {
                            emitter.onSuccess(dataSnapshot);
                        } else {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxFirebaseDataException(databaseError));
                        }
                    }
                };
                // A single-value listener fires once and is then removed, so later database
                // changes never reach this emitter.
                query.addListenerForSingleValueEvent(listener);
            }
        });
    }

    /**
     * 觀察 Query 單次查詢結果，並轉換成指定資料型態
     *
     * @param query  DatabaseReference, Reference 也是實作此接口
     * @param mapper 泛型轉換器
     * @param <T>    泛型通配符
     * @return 伴隨轉換後 Data 的 MaybeObservable
     */
    public static <T> Maybe<T> observeSingleValueMapped(Query query, Function<? super DataSnapshot, ? extends T> mapper) {
        // An empty Maybe stays empty, a snapshot rejected by the filter also ends empty, and the
        // mapper runs only on what passes.
        return observeSingleValue(query)
                .filter(DataSnapshotFilter.INSTANCE)
                .map(mapper);
    }
}
