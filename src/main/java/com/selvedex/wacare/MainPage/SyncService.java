package com.selvedex.wacare.MainPage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.ui3.SyncAdapter;

/**
 * One SyncAdapter per process, shared by every instance of this service. It is created once under
 * the lock, and onBind hands out its binder.
 */
public class SyncService extends Service {

	// Storage for an instance of the sync adapter
	private static SyncAdapter syncAdapter = null;
	// Object to use as a thread-safe lock
	private static final Object syncLock = new Object();

	@Override
	public IBinder onBind(Intent intent) {
		return syncAdapter.getSyncAdapterBinder();
	}

	@Override
	public void onCreate() {

		synchronized (syncLock) {
			if (syncAdapter == null) {
				syncAdapter = new SyncAdapter(getApplicationContext(), true);
			}
		}
	}
}
