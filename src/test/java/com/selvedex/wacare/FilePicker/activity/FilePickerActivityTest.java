package com.selvedex.wacare.FilePicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.FilePicker.config.Configurations;
import com.selvedex.wacare.Family.MyEmotionPost.MyEmotionPost;
import com.selvedex.wacare.R;

import apiserver.ApiServerRule;
import com.selvedex.wacare.MainPage.WaCareInitActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The photo picker as the mood post opens it: it lists the device's photos, and the two picked come back as the uris the post reads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilePickerActivityTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    /** The device's media store, holding three photos. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        private static final String[] COLUMNS = {"_id", "_data", "_display_name", "_size", "date_added", "mime_type", "bucket_id",
                "bucket_display_name", "width", "height", "duration", "media_type"};

        /** A page read: the three photos from offset 0, none past them. */
        @Override
        public Cursor query(Uri uri, String[] projection, android.os.Bundle args, android.os.CancellationSignal signal) {
            return args != null && args.getInt(ContentResolver.QUERY_ARG_OFFSET) > 0 ? new MatrixCursor(COLUMNS) : query(uri, projection, null, null, null);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor photos = new MatrixCursor(COLUMNS);
            for (int id = 1; id <= 3; id++) {
                photos.addRow(new Object[]{id, "/sdcard/DCIM/p" + id + ".jpg", "p" + id + ".jpg", 1000, 1700000000 + id, "image/jpeg", "7", "DCIM",
                        640, 480, 0, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE});
            }
            return photos;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theMoodPostGetsTheTwoPhotosPickedAndNotOneTappedTwice() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);

        // As the mood list's new-post button opens the post.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyEmotionPost.class).putExtra("fromType", "INSERT");
        MyEmotionPost post = Robolectric.buildActivity(MyEmotionPost.class, open).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        post.findViewById(R.id.iv_emotionPostPhoto).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        Configurations asked = pick.getParcelableExtra("CONFIGS");
        assertTrue(asked.isShowImages());

        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        RecyclerView gallery = picker.findViewById(R.id.file_gallery);
        for (int wait = 0; wait < 100 && (gallery.getAdapter().getItemCount() < 3 || gallery.getChildCount() < 3); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The grid takes the screen below the title bar, and its three photos show in it.
        assertEquals(3, gallery.getAdapter().getItemCount());
        assertEquals(3, gallery.getChildCount());
        assertTrue(gallery.getChildAt(2).getWidth() > 0 && gallery.getChildAt(2).getLeft() < gallery.getWidth());
        StartApp.save(picker, new File("target/jobs/picker.png"));
        // A photo tapped by mistake is tapped again to leave it out.
        gallery.getChildAt(0).performClick();
        gallery.getChildAt(0).performClick();
        gallery.getChildAt(1).performClick();
        gallery.getChildAt(2).performClick();
        picker.getSupportActionBar().getCustomView().findViewById(R.id.actionBarTitleTx1).performClick();
        ShadowLooper.idleMainLooper();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> picked = result.getParcelableArrayListExtra("MEDIA_FILES");
        assertEquals(2, picked.size());
        assertFalse(picked.toString(), picked.toString().matches(".*/1\\b.*"));

        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, post.findViewById(R.id.rv_emotionPostPhoto).getVisibility());
    }
}
