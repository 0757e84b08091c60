/*
 * Final step of the image fallback chain. When Glide delivers the bitmap, it becomes the big
 * picture of the first builder held by the listener, and the dispatcher then posts both
 * notifications.
 */
package com.selvedex.wacare.ChatRooms.FunctionalClass;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

class GlideBitmapTarget extends CustomTarget<Bitmap> {
    final ImageLoadFailureListener listener;

    GlideBitmapTarget(ImageLoadFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The bitmap is not circle-cropped here, unlike the storage path. Only the first builder
        // gets the picture, and only a successful load posts anything from this target.
        listener.builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
        listener.dispatcher.postNotifications(listener.builder, listener.builder2, listener.manager, listener.notifyId);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
