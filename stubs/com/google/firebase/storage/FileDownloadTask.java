// Stand-in for Firebase Storage's FileDownloadTask, which no registry serves: bytes of a path written to a local file, in memory.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(TaskSnapshot snapshot, Exception failure) {
        super(snapshot, failure);
    }

    public static class TaskSnapshot {
        final byte[] bytes;

        TaskSnapshot(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
