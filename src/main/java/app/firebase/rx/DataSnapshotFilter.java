package app.firebase.rx;

import com.google.firebase.database.DataSnapshot;

import io.reactivex.functions.Predicate;

/** Lets through only snapshots of nodes that exist. */
public enum DataSnapshotFilter implements Predicate<DataSnapshot> {
    INSTANCE;

    @Override
    public boolean test(DataSnapshot dataSnapshot) {
        return dataSnapshot.exists();
    }
}
