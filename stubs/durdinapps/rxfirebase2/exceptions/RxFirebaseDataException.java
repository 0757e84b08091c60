// Stand-in for RxFirebase2's RxFirebaseDataException (durdinapps.rxfirebase2), which no registry serves:
// a database read that was cancelled.
package durdinapps.rxfirebase2.exceptions;

import com.google.firebase.database.DatabaseError;

public class RxFirebaseDataException extends Exception {
    private final DatabaseError error;

    public RxFirebaseDataException(DatabaseError error) {
        super(error.getMessage(), error.toException());
        this.error = error;
    }

    public DatabaseError getError() {
        return error;
    }
}
