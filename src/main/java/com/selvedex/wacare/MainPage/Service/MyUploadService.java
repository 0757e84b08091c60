package com.selvedex.wacare.MainPage.Service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import app.ui3.FirebaseAuthManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

public class MyUploadService extends IntentService {
    private static final String serviceName = MyUploadService.class.getSimpleName();

    public MyUploadService() {
        super(serviceName);
    }

    private static void logUploadFailure(Exception e){
        // 上傳失敗
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Audio upload task was fail.");
        stringBuilder.append(e.getMessage());
    }

    /**
     * Called only from the success listener, so a failed upload leaves the local file in place.
     */
    private static void deleteUploadedFile(String mFilePath, UploadTask.TaskSnapshot taskSnapshot){
        // 上傳成功
        File file = new File(mFilePath);
        boolean delete = file.delete();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both Uri and mFilePath are required. Without either, nothing is uploaded.
        if (intent != null && intent.getStringExtra("Uri") != null && intent.getStringExtra("mFilePath") != null) {
            Uri audioUri = Uri.parse(intent.getStringExtra("Uri"));
            String mFilePath = intent.getStringExtra("mFilePath");

            FirebaseAuth mAuth = FirebaseAuthManager.getAuth(this, "8");
            // Without a signed-in user nothing is uploaded, and the local file stays.
            if (mAuth.getCurrentUser() == null) {
                //未登入
                return;
            }

            FirebaseStorage myStorage = FirebaseStorage.getInstance();
            // The object path is <uid>/Audio/<last Uri path segment>, so uploads with the same
            // file name from one user overwrite each other.
            StorageReference audioRef = myStorage.getReference(FirebaseAuthManager.getAuth(this, "18").getUid().trim())
                    .child("Audio")
                    .child(audioUri.getLastPathSegment());
            // putFile is asynchronous, so the listeners may fire after onHandleIntent has
            // returned.
            UploadTask uploadTask = audioRef.putFile(audioUri);
            uploadTask.addOnSuccessListener(taskSnapshot -> {
                deleteUploadedFile(mFilePath, taskSnapshot);
            }).addOnFailureListener(e -> {
                logUploadFailure(e);
            });
        }
    }
}
