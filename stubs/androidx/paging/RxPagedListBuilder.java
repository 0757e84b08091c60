// Stand-in for androidx.paging.RxPagedListBuilder (paging-rxjava2, not served): builds the list with
// LivePagedListBuilder and emits each PagedList of that LiveData, observed on the main thread.
package androidx.paging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxPagedListBuilder<Key, Value> {
    private final LivePagedListBuilder<Key, Value> builder;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        builder = new LivePagedListBuilder<>(dataSourceFactory, config);
    }

    public RxPagedListBuilder<Key, Value> setBoundaryCallback(PagedList.BoundaryCallback<Value> boundaryCallback) {
        builder.setBoundaryCallback(boundaryCallback);
        return this;
    }

    public Observable<PagedList<Value>> buildObservable() {
        return Observable.<PagedList<Value>>create(emitter -> {
            LiveData<PagedList<Value>> liveData = builder.build();
            Observer<PagedList<Value>> observer = emitter::onNext;
            liveData.observeForever(observer);
            emitter.setCancellable(() -> liveData.removeObserver(observer));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
