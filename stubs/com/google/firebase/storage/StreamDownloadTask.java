// Stand-in for Firebase Storage's StreamDownloadTask, which no registry serves: bytes of a path read as a stream, in memory.
package com.google.firebase.storage;

public class StreamDownloadTask extends StorageTask<StreamDownloadTask.TaskSnapshot> {
    StreamDownloadTask(TaskSnapshot snapshot, Exception failure) {
        super(snapshot, failure);
    }

    public static class TaskSnapshot {
        final byte[] bytes;

        TaskSnapshot(byte[] bytes) {
            this.bytes = bytes;
        }

        public java.io.InputStream getStream() {
            return new java.io.ByteArrayInputStream(bytes);
        }
    }
}
