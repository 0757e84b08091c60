package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaCareCoreImageTest {

    private static String photo(String name, int width, int height, int orientation) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        byte[] body = jpeg.toByteArray();
        // A camera's EXIF block right after the start marker: one IFD entry, Orientation (0x0112) as a SHORT.
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0};
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body, 0, 2);
            out.write(app1);
            out.write(body, 2, body.length - 2);
        }
        return file.getPath();
    }

    @Test
    public void photosToUploadAreTurnedUprightAndShrunkToTheLimit() throws Exception {
        Bitmap turned = WaCareCore.loadLargeBitmap(photo("wide.jpg", 3000, 1000, ExifInterface.ORIENTATION_ROTATE_90));
        assertEquals(682, turned.getWidth());
        assertEquals(2048, turned.getHeight());

        Bitmap small = WaCareCore.loadLargeBitmap(photo("small.jpg", 300, 200, ExifInterface.ORIENTATION_NORMAL));
        assertEquals(300, small.getWidth());
        assertEquals(200, small.getHeight());

        assertEquals(270, WaCareCore.getImageRotation(photo("left.jpg", 40, 20, ExifInterface.ORIENTATION_ROTATE_270)));
        assertEquals(0, WaCareCore.getImageRotation(new File("missing.jpg").getPath()));
    }
}
