/*
 * Wraps a Firebase Query as LiveData of DataSnapshot: a value listener is attached when observers
 * become active and removed two seconds after they leave. A quick inactive-then-active cycle
 * cancels the pending removal instead of attaching a second listener. Snapshots reach observers
 * through postValue from the listener's callback.
 */
package app.expert4;

import app.chat.CallbackValueEventListener;

import android.os.Handler;

import androidx.lifecycle.LiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;

public class FirebaseExpertStatusLiveData extends LiveData<DataSnapshot> {

    private final Query query;
    private final ExpertStatusListener listener = new ExpertStatusListener(new BackgroundExecutor());

    private final Runnable detachTask;
    /**
     * The no-argument Handler binds to the looper of the thread that creates it, so this object
     * must be built on a thread that has a looper.
     */
    private final Handler handler = new Handler();
    /**
     * Set true when a removal is scheduled and false after onActive or a detach; onActive reads it
     * to choose between cancelling the pending removal and adding the listener.
     */
    private boolean isListening = false;

    public FirebaseExpertStatusLiveData(Query query) {
        this.query = query;
        detachTask = () -> detachListener(query);
    }

    private void detachListener(Query query) {
        query.removeEventListener(listener);
        isListening = false;
    }

    @Override
    protected void onActive() {
        if (isListening) {
            handler.removeCallbacks(detachTask);
        } else {
            query.addValueEventListener(listener);
        }
        isListening = false;
    }

    @Override
    protected void onInactive() {
        // detachTask runs after 2000 ms unless onActive removes it first.
        handler.postDelayed(detachTask, 2000);
        isListening = true;
    }

    /**
     * 監聽對象
     */
    public class ExpertStatusListener extends CallbackValueEventListener {

        public ExpertStatusListener(BackgroundExecutor executor) {
            super(executor);
        }

        @Override
        protected void handleCancelled(DatabaseError databaseError) {
            new CommonHelper().logMessage("FirebaseExpertStatusEventLiveData", "Cannot listen to expert status:" + query + databaseError.toException(), 4);
        }

        @Override
        protected void handleData(final DataSnapshot dataSnapshot) {
            new StringBuilder().append("ExpertStateValueEventListener onDataChangeExecutor: ").append(new Gson().toJson(dataSnapshot.getValue()));
            // postValue works from any thread, so delivery does not depend on which thread the
            // executor runs handleData on.
            FirebaseExpertStatusLiveData.this.postValue(dataSnapshot);
        }
    }

}
