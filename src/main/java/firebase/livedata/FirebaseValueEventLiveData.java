package firebase.livedata;

import android.os.Handler;

import androidx.lifecycle.LiveData;

import app.chat.CallbackValueEventListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the latest snapshot; the query listener is attached while observed and removed two seconds
 * after the last observer leaves.
 */
public class FirebaseValueEventLiveData extends LiveData<DataSnapshot> {
    private final Query query;
    /**
     * One listener instance is both added and removed, so removeEventListener matches what was
     * registered.
     */
    private final ValueListener valueListener = new ValueListener(new BackgroundExecutor());
    private List<ChatRoom> chatRooms = new ArrayList<>();
    private boolean removalPending = false;
    private final Integer listenType;
    private final Handler handler = new Handler();
    private final Runnable removeRunnable;

    private void removeListener(Query query) {
        query.removeEventListener(valueListener);
        // Cleared so the next onActive registers the listener again.
        removalPending = false;
    }

    /**
     * Constructor
     *
     * @param query The query to listen to via ValueEventListener.
     * @param type  11000 keeps listening for changes, any other value listens only once.
     */
    public FirebaseValueEventLiveData(final Query query, int type) {
        this.query = query;
        this.listenType = type;
        // Built once so removeCallbacks in onActive cancels the same instance postDelayed posted.
        this.removeRunnable = () -> removeListener(query);
    }

    /*
     * What to do if ValueEventListener has new data
     */
    public class ValueListener extends CallbackValueEventListener {

        public ValueListener(BackgroundExecutor backgroundExecutor) {
            super(backgroundExecutor);
        }

        @Override
        protected void handleData(DataSnapshot dataSnapshot) {
            new StringBuilder().append("onDataChangeExecutor: ").append(dataSnapshot);

            // hand the snapshot to the observers
            FirebaseValueEventLiveData.this.postValue(dataSnapshot);
        }

        @Override
        protected void handleCancelled(DatabaseError databaseError) {
            new CommonHelper().logMessage("FirebaseValueEventLiveData", "Cannot listen to query " + query + databaseError.toException(), 4);
        }
    }

    /*
     * What to do if LiveData has a registered Observer
     */
    @Override
    protected void onActive() {
        // possibly removeListener() registered in onInactive, if there are no observers. If a new
// request for this liveData listener comes in within the 2 second window of removeListener
// being called, removeListener doesn't happen.
        if (removalPending) {
            // Still registered because removal never ran, so nothing is added again.
            handler.removeCallbacks(removeRunnable);
        } else {
            // Any type other than 11000 fetches one value per registration; activity after a
            // removal fetches again.
            if (listenType != 11000) {
                // listens only once
                query.addListenerForSingleValueEvent(valueListener);
            }
            else
            query.addValueEventListener(valueListener);
        }
        // Set to false in both branches, so only onInactive sets it back to true.
        removalPending = false;
    }

    /*
     * What to do when no more Observers
     */
    @Override
    protected void onInactive() {
        //remove the listener automatically after 2 seconds of inactivity
        handler.postDelayed(removeRunnable, 2000);
        removalPending = true;
    }
}
