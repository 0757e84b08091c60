/*
 * Glide model loader that turns a Firebase StorageReference into an InputStream. For each request,
 * buildLoadData pairs a StorageKey, which identifies the data by its reference, with a
 * StreamFetcher that downloads it. Glide then calls loadData, and later either cleanup to close
 * the stream or cancel to stop a running download. The factory gives Glide a fresh loader each
 * time it asks.
 */
package app.firebase.loader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StreamDownloadTask;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;

public class FirebaseStorageLoader implements ModelLoader<StorageReference, InputStream> {
    @Override
    public LoadData<InputStream> buildLoadData(StorageReference storageReference, int width, int height,
                              Options options) {
        // Width, height and options play no part; the key and the fetcher depend only on the
        // reference.
        return new LoadData<>(new StorageKey(storageReference),
                new StreamFetcher(storageReference));
    }

    @Override
    public boolean handles(StorageReference storageReference) {
        // Always try and fetch via Firebase
        return true;
    }

    private static class StorageKey implements Key {
        private StorageReference reference;

        public StorageKey(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Only the reference's path, encoded with the platform default charset, goes into the
            // disk cache key.
            messageDigest.update(reference.getPath().getBytes(Charset.defaultCharset()));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StorageKey storageKey = (StorageKey) o;

            // Equality and hashCode both defer to StorageReference, which keeps them consistent
            // for Glide's in-memory key lookups.
            return reference.equals(storageKey.reference);
        }

        @Override
        public int hashCode() {
            return reference.hashCode();
        }
    }

    public static class StorageLoaderFactory implements ModelLoaderFactory<StorageReference, InputStream> {

        @Override
        public ModelLoader<StorageReference, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new FirebaseStorageLoader();
        }

        @Override
        public void teardown() {
            // The loaders it builds hold nothing to release.
        }
    }

    /**
     * Streams the referenced file from Firebase Storage.
     */
    private static class StreamFetcher implements DataFetcher<InputStream> {
        /**
         * Set on download success and closed by cleanup; null before that and after a successful
         * close.
         */
        private InputStream stream;
        private StorageReference reference;
        /**
         * Set as soon as loadData starts, so cancel can stop a download that is still running.
         */
        private StreamDownloadTask task;

        public StreamFetcher(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public void cleanup() {
            // Null when the download never succeeded or the stream was already closed, so cleanup
            // can run after a failure or run twice.
            if (stream != null) {
                try {
                    stream.close();
                    stream = null;
                } catch (IOException e) {
                    // Nothing you can do.
                }
            }
        }

        @Override
        public void cancel() {
            // No task means loadData never ran; a finished task has nothing to cancel.
            if (task != null && task.isInProgress()) {
                task.cancel();
            }
        }

        @Override
        public DataSource getDataSource() {
            // Marks the data as fetched from the network, which Glide's disk cache strategy takes
            // into account.
            return DataSource.REMOTE;
        }

        /**
         * The task is assigned inside the call chain, before the listeners are attached, so cancel
         * can reach the download at once. Listeners added without an executor run on the main
         * thread.
         */
        @Override
        public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
            (task = reference
                    .getStream())
                    .addOnSuccessListener(new OnSuccessListener<StreamDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(StreamDownloadTask.TaskSnapshot taskSnapshot) {
                            // Kept so that cleanup can close it once Glide is done with the data.
                            stream = taskSnapshot.getStream();
                            callback.onDataReady(stream);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            callback.onLoadFailed(e);
                        }
                    });
        }
    }
}
