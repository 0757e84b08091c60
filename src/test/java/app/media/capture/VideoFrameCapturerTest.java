package app.media.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.JavaI420Buffer;
import org.webrtc.VideoFrame;

/** The call's WebRTC frame is copied before the frame is released and saved turned upright among the consult pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoFrameCapturerTest {
    @Test
    public void savesCopiedFrameTurnedAsJpegInConsultPictures() {
        Context context = RuntimeEnvironment.getApplication();
        JavaI420Buffer buffer = JavaI420Buffer.allocate(32, 16);
        ByteBuffer y = buffer.getDataY();
        for (int i = 0; i < 32 * 16; i++) y.put((byte) (i % 32 < 16 ? 235 : 16));
        for (ByteBuffer chroma : new ByteBuffer[]{buffer.getDataU(), buffer.getDataV()}) {
            while (chroma.hasRemaining()) chroma.put((byte) 128);
        }
        VideoFrame frame = new VideoFrame(buffer, 90, 0);
        FrameSnapshot snapshot = new FrameSnapshot(frame);
        frame.release();
        buffer.getDataY().put(new byte[32 * 16]);

        snapshot.saveJpeg(context, "appt", "pat", "Amy");

        File[] files = context.getExternalFilesDir("ConsultPictures").listFiles();
        assertEquals(1, files.length);
        String[] parts = files[0].getName().split("-");
        assertArrayEquals(new String[]{"appt", "pat", "Amy"}, Arrays.copyOf(parts, 3));
        assertEquals("Remote.jpg", parts[4]);
        Bitmap bitmap = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(16, bitmap.getWidth());
        assertEquals(32, bitmap.getHeight());
        // Turned clockwise, the frame's bright left half is on top.
        assertTrue(Color.red(bitmap.getPixel(8, 4)) > 200);
        assertTrue(Color.red(bitmap.getPixel(8, 28)) < 50);
    }
}
