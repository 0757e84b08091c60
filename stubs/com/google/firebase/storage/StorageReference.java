// Stand-in for Firebase Storage's StorageReference, which no registry serves: a path in the in-memory
// bucket whose bytes can be put, read back and opened through a download URL.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        StringBuilder clean = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) clean.append('/').append(part);
        }
        this.path = clean.toString();
    }

    public StorageReference child(String childPath) {
        return new StorageReference(storage, path + "/" + childPath);
    }

    public String getPath() {
        return path.isEmpty() ? "/" : path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public UploadTask putBytes(byte[] bytes) {
        synchronized (storage) {
            storage.objects.put(path, bytes.clone());
        }
        return new UploadTask(new UploadTask.TaskSnapshot(bytes), null);
    }

    public UploadTask putFile(Uri uri) {
        try (InputStream in = new FileInputStream(uri.getPath())) {
            byte[] buffer = new byte[8192];
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return putBytes(out.toByteArray());
        } catch (IOException | RuntimeException e) {
            return new UploadTask(null, new StorageException(StorageException.ERROR_UNKNOWN, "Cannot read " + uri));
        }
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = read();
        if (bytes == null) return Tasks.forException(notFound());
        if (bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Object is larger than the limit"));
        }
        return Tasks.forResult(bytes);
    }

    public FileDownloadTask getFile(File destination) {
        byte[] bytes = read();
        if (bytes == null) return new FileDownloadTask(null, notFound());
        try {
            write(destination, bytes);
            return new FileDownloadTask(new FileDownloadTask.TaskSnapshot(bytes), null);
        } catch (IOException e) {
            return new FileDownloadTask(null, new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
    }

    public StreamDownloadTask getStream() {
        byte[] bytes = read();
        return bytes == null ? new StreamDownloadTask(null, notFound())
                : new StreamDownloadTask(new StreamDownloadTask.TaskSnapshot(bytes), null);
    }

    public Task<Uri> getDownloadUrl() {
        byte[] bytes = read();
        if (bytes == null) return Tasks.forException(notFound());
        File file = new File(storage.urlRoot, path);
        try {
            write(file, bytes);
            return Tasks.forResult(Uri.fromFile(file));
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
    }

    private byte[] read() {
        synchronized (storage) {
            byte[] bytes = storage.objects.get(path);
            return bytes == null ? null : bytes.clone();
        }
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location " + getPath());
    }

    private static void write(File file, byte[] bytes) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    @Override
    public String toString() {
        return "gs://memory" + getPath();
    }
}
