package com.selvedex.wacare.ChatRooms.FunctionalClass;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.target.c_2;

import n2.d_2;

/**
 * Receives the Glide result for ImageLoadFailureListener. Its bitmap becomes the first builder's
 * big picture before both notifications are posted.
 */
class GlideBitmapTarget extends c_2<Bitmap> {
    final ImageLoadFailureListener listener;

    GlideBitmapTarget(ImageLoadFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void j(Bitmap resource, @Nullable d_2<? super Bitmap> transition) {
        // The bitmap is used uncropped here, unlike the circle-cropped Storage path.
        listener.builder.setStyle(new NotificationCompat.BigPictureStyle().i(resource));
        listener.dispatcher.postNotifications(listener.builder, listener.builder2, listener.manager, listener.notifyId);
    }

    @Override
    public void g(@Nullable Drawable placeholder) {

    }
}
