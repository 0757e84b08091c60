/*
 * Runs Firebase Realtime Database value callbacks on a BackgroundExecutor's executor instead of
 * the thread that delivered the event. onDataChange and onCancelled are final. Each one submits a
 * task that calls the matching abstract handler, so subclasses supply only handleData and
 * handleCancelled.
 */
package app.chat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;

public abstract class CallbackValueEventListener implements ValueEventListener {
    protected final BackgroundExecutor dispatcher;

    public CallbackValueEventListener(final BackgroundExecutor dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onDataChange(final DataSnapshot dataSnapshot) {
        // The snapshot is captured by the lambda and handled later, on whichever thread the
        // executor picks.
        dispatcher.executor().execute(() -> {
            dispatchData(dataSnapshot);
        });
    }

    @Override
    public final void onCancelled(final DatabaseError databaseError) {
        dispatcher.executor().execute(() -> {
            dispatchCancelled(databaseError);
        });
    }

    private void dispatchData(final DataSnapshot dataSnapshot) {
        handleData(dataSnapshot);
    }

    private void dispatchCancelled(final DatabaseError databaseError) {
        handleCancelled(databaseError);
    }

    protected abstract void handleData(final DataSnapshot dataSnapshot);

    protected abstract void handleCancelled(final DatabaseError databaseError);
}
