package app.media.capture;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Date;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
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
        byte[] i420 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                i420[y * w + x] = dataY[at(x, y, width, height, strideY)];
            }
        }
        int quarter = w * h / 4;
        for (int y = 0; y < h / 2; y++) {
            for (int x = 0; x < w / 2; x++) {
                i420[w * h + y * w / 2 + x] = dataU[at(x, y, width / 2, height / 2, strideU)];
                i420[w * h + quarter + y * w / 2 + x] = dataV[at(x, y, width / 2, height / 2, strideV)];
            }
        }
        // -Remote keeps this file apart from YuvFrame's -Local one saved in the same millisecond.
        String fileName = appointment_guid + "-" + patient_guid + "-" + firstTag + "-" + new Date().getTime() + "-Remote.jpg";
        Mat mat = new Mat(h * 3 / 2, w, CvType.CV_8UC1);
        Mat destination = new Mat(h, w, CvType.CV_8UC3);
        mat.put(0, 0, i420);
        Imgproc.cvtColor(mat, destination, Imgproc.COLOR_YUV2BGR_I420);
        Imgcodecs.imwrite(new File(consult_picture_file, fileName).toString(), destination);
        destination.release();
        mat.release();
    }
}
