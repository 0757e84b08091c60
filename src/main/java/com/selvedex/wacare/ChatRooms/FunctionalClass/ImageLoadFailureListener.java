/*
 * Failure callback for a Firebase Storage download that retries the same image path through Glide.
 * It keeps the two builders, the manager, the id and the dispatcher that started the download, so
 * the retry can post that same notification pair.
 */
package com.selvedex.wacare.ChatRooms.FunctionalClass;

import android.app.NotificationManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.selvedex.wacare.ArticleEditor.GlideAccess;

class ImageLoadFailureListener implements OnFailureListener {
    final String url;
    final NotificationCompat.Builder builder;
    final NotificationCompat.Builder builder2;
    final NotificationManager manager;
    final int notifyId;
    final NotificationDispatcher dispatcher;

    ImageLoadFailureListener(NotificationDispatcher dispatcher, String imageUri, NotificationCompat.Builder builder, NotificationCompat.Builder builder2, NotificationManager manager, int notifyId) {
        this.url = imageUri;
        this.builder = builder;
        this.builder2 = builder2;
        this.manager = manager;
        this.notifyId = notifyId;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        // Uses the dispatcher's package-visible context. The listener hands itself to the target,
        // which reads these fields back once the bitmap is ready.
        GlideAccess.getGlide(dispatcher.context)
                .asBitmap()
                .load(url)
                .into(new GlideBitmapTarget(this));
    }
}
