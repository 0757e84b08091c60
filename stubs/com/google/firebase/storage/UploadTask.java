// Stand-in for Firebase Storage's UploadTask, which no registry serves: bytes put at a path, in memory.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    UploadTask(TaskSnapshot snapshot, Exception failure) {
        super(snapshot, failure);
    }

    public static class TaskSnapshot {
        final byte[] bytes;

        TaskSnapshot(byte[] bytes) {
            this.bytes = bytes;
        }
    }
}
