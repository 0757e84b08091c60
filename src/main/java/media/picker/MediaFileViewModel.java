/*
 * Exposes media files as a `LiveData` paged list built from a `MediaFileDataSource` factory. The
 * constructor registers a content observer on the factory's URI. Any change invalidates the
 * current data source, so `LivePagedListBuilder` creates a fresh one and reloads. `onCleared`
 * unregisters that observer. The constructor is private, so instances come only through the nested
 * factory.
 */
package media.picker;

import android.content.ContentResolver;
import android.database.ContentObserver;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.selvedex.wacare.FilePicker.config.Configurations;
import com.selvedex.wacare.FilePicker.model.MediaFile;

public class MediaFileViewModel extends ViewModel {
    private ContentResolver resolver;
    /**
     * With a null Handler, `onChange` is not posted to the main thread. It only calls
     * `invalidate`.
     */
    private ContentObserver observer = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            invalidate();
        }
    };

    public LiveData<PagedList<MediaFile>> pagedList;

    private MediaFileViewModel(ContentResolver resolver, Configurations config, Long bucketId, int pageSize) {
        this.resolver = resolver;
        MediaFileDataSource.MediaFileDataSourceFactory factory = new MediaFileDataSource.MediaFileDataSourceFactory(resolver, config, bucketId, pageSize);
        // Pages use `Configurations.PAGE_SIZE`, while the first load uses the caller's `pageSize`.
        // At most three pages stay loaded. The paging library requires the max size to be at least
        // the page size plus twice the prefetch distance, or `build` throws. Placeholders are off,
        // so the list size counts loaded items only.
        pagedList = new LivePagedListBuilder<>(
                factory,
                new PagedList.Config.Builder()
                        .setPageSize(Configurations.PAGE_SIZE).setInitialLoadSizeHint(pageSize)
                        .setMaxSize(Configurations.PAGE_SIZE * 3)
                        .setPrefetchDistance(Configurations.PREFETCH_DISTANCE)
                        .setEnablePlaceholders(false)
                        .build())
                .build();

        // `notifyForDescendants` is true, so changes under child URIs also trigger a reload.
        resolver.registerContentObserver(factory.getUri(), true, observer);
    }

    public static class MediaFileViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private ContentResolver resolver;
        private Configurations config;
        private Long bucketId;
        private int pageSize;

        public MediaFileViewModelFactory(ContentResolver resolver, Configurations config, Long bucketId, int pageSize) {
            this.resolver = resolver;
            this.config = config;
            this.bucketId = bucketId;
            this.pageSize = pageSize;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // `modelClass` is ignored: every call builds a `MediaFileViewModel` from the stored
            // arguments, cast unchecked to `T`.
            return (T) new MediaFileViewModel(resolver, config, bucketId, pageSize);
        }
    }

    @Override
    protected void onCleared() {
        // Matches the registration in the constructor, so the resolver stops calling back into
        // this cleared model.
        resolver.unregisterContentObserver(observer);
    }

    public void invalidate() {
        // Before the first list has been delivered, the value is null and nothing is invalidated.
        if (pagedList.getValue() != null)
            pagedList.getValue().getDataSource().invalidate();
    }
}
