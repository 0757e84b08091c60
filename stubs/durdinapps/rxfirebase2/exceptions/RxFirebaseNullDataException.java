// Stand-in for RxFirebase2's RxFirebaseNullDataException (durdinapps.rxfirebase2), which no registry
// serves: a task that succeeded with no value.
package durdinapps.rxfirebase2.exceptions;

public class RxFirebaseNullDataException extends NullPointerException {
    public RxFirebaseNullDataException(String message) {
        super(message);
    }
}
