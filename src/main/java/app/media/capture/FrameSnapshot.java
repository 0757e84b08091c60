package app.media.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

import org.webrtc.VideoFrame;

/**
 * Copies one WebRTC frame's I420 planes so the frame can be released; saved as a JPEG turned by its rotation.
 */
class FrameSnapshot {
    private final int width;
    private final int height;
    private final int rotation;
    private final byte[] dataY, dataU, dataV;
    private final int strideY, strideU, strideV;

    FrameSnapshot(VideoFrame frame) {
        VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
        width = i420.getWidth();
        height = i420.getHeight();
        rotation = frame.getRotation();
        dataY = copy(i420.getDataY());
        dataU = copy(i420.getDataU());
        dataV = copy(i420.getDataV());
        strideY = i420.getStrideY();
        strideU = i420.getStrideU();
        strideV = i420.getStrideV();
        i420.release();
    }

    private static byte[] copy(ByteBuffer plane) {
        byte[] bytes = new byte[plane.remaining()];
        plane.duplicate().get(bytes);
        return bytes;
    }

    /** Index in a plane of pw x ph pixels of the pixel shown at (x, y) after turning clockwise by rotation. */
    private int at(int x, int y, int pw, int ph, int stride) {
        switch (rotation) {
            case 90: return (ph - 1 - x) * stride + y;
            case 180: return (ph - 1 - y) * stride + pw - 1 - x;
            case 270: return x * stride + pw - 1 - y;
            default: return y * stride + x;
        }
    }

    void saveJpeg(Context context, String appointment_guid, String patient_guid, String firstTag) {
        File consult_picture_file = context.getExternalFilesDir("ConsultPictures");
        if (!consult_picture_file.exists()) {
            consult_picture_file.mkdir();
        }
        boolean turned = rotation == 90 || rotation == 270;
        int w = turned ? height : width;
        int h = turned ? width : height;
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                nv21[y * w + x] = dataY[at(x, y, width, height, strideY)];
            }
        }
        // NV21 chroma: one V then one U byte for each 2x2 block.
        for (int y = 0; y < h / 2; y++) {
            for (int x = 0; x < w / 2; x++) {
                int o = w * h + y * w + x * 2;
                nv21[o] = dataV[at(x, y, width / 2, height / 2, strideV)];
                nv21[o + 1] = dataU[at(x, y, width / 2, height / 2, strideU)];
            }
        }
        // -Remote keeps this file apart from YuvFrame's -Local one saved in the same millisecond.
        String fileName = appointment_guid + "-" + patient_guid + "-" + firstTag + "-" + new Date().getTime() + "-Remote.jpg";
        try (FileOutputStream out = new FileOutputStream(new File(consult_picture_file, fileName))) {
            new YuvImage(nv21, ImageFormat.NV21, w, h, null).compressToJpeg(new Rect(0, 0, w, h), 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
