package app.media.capture;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Date;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Holds one frame as width*height luma bytes followed by width*height/2 chroma bytes. It is saved
 * as a JPEG after colour conversion and rotation.
 */
class YuvFrame {
    private int rotation = 0;
    private int width = 0;
    private int height = 0;
    private byte[] yuvData;
    private String fileName;
    private boolean interleaved = true;

    YuvFrame(int width, int height, int rotation, ByteBuffer i420Buffer, boolean isInterleaved) {
        // At 12 bits per pixel, 640x480 gives 307200 Y bytes plus 153600 chroma bytes, 460800 in
        // total.
        final int filesize = width * height * 3 / 2; // Assuming 12bit per pixel.
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        int preU = width * height;
        // For 640x480, preU is 307200 and preV starts the second chroma quarter at 384000.
        int preV = preU + (width * height / 4);
        yuvData = new byte[filesize];
        i420Buffer.position(0);
        for (int index = 0; index < preU; index++) {
            yuvData[index] = i420Buffer.get();
        }

        int uIndex = preU;
        // The buffer position includes the Y bytes, a whole number of rows, so position % width is
        // the column. The left half of each row goes to the first chroma quarter and the right
        // half to the second.
        for (int index = 0; index < preU/2; index++) {
            int position = i420Buffer.position();
            if (position % width < width/2) {
                yuvData[uIndex++] = i420Buffer.get();
            } else {
                yuvData[preV++] = i420Buffer.get();
            }
        }
        interleaved = isInterleaved;
        convertLayout();
    }

    YuvFrame(int inputWidth, int inputHeight,int rotation, byte[] yuvData) {
        this.width = inputWidth;
        this.height = inputHeight;
        this.yuvData = yuvData;
        // Byte-array frames are used as given, with no layout conversion.
        interleaved = false;
        this.rotation = rotation;
    }

    private void convertLayout() {
        if (interleaved){
            interleaveChroma();
        } else {
            deinterleaveChroma();
        }
    }

    /**
     * Transpose then flip around the x-axis turns the image 90 degrees counterclockwise.
     */
    private static Mat rotateCounterClockwise(Mat m) {
        Mat t = new Mat();
        Core.transpose(m, t);
        Mat f = new Mat();
        Core.flip(t, f, 0);
        t.release();
        return f;
    }

    /**
     * Transpose then flip around the y-axis turns the image 90 degrees clockwise.
     */
    private static Mat rotateClockwise(Mat m) {
        Mat t = new Mat();
        Core.transpose(m, t);
        Mat f = new Mat();
        Core.flip(t, f, 1);
        t.release();
        return f;
    }

    private void interleaveChroma() {
        int ySize = width * height;
        byte[] cbData = new byte[width * height * 3 / 2];
        System.arraycopy(yuvData, 0, cbData, 0, width * height * 3 / 2);
        int end = ySize + ySize / 4;
        int uvIndex = ySize;
        int index = ySize;

        int uvPreIndex = ySize;
        int uvPreIndex2 = end;
        // Each output chroma row holds width/2 bytes from the second quarter, then width/2 from
        // the first. For width 640 that is 320 and 320.
        uvIndex += width / 2;
        int dex = 0;
        // 每寫滿半行後，目標位置跳過半行
        while (uvPreIndex < end) {
            if (dex == (width / 2)) {
                uvIndex += width / 2;
                index += width / 2;
                dex = 0;
            }
            yuvData[uvIndex++] = cbData[uvPreIndex++];
            yuvData[index++] = cbData[uvPreIndex2++];
            if(dex < (width / 2)) {
                dex++;
            }
        }
    }

    /**
     * Produces alternating byte pairs, each taking a byte from the second quarter and then one
     * from the first. The copies are needed because the output overwrites both quarters.
     */
    private void deinterleaveChroma() {
        int ySize = width * height;
        byte[] uData = new byte[(width * height) / 4];
        byte[] vData = new byte[(width * height) / 4];
        System.arraycopy(yuvData, ySize, vData, 0, (ySize / 4));
        System.arraycopy(yuvData, ySize + (ySize / 4), uData, 0, (ySize / 4));
        for (int ii = ySize, i = 0; ii < (ySize * 3) / 2; ii += 2, i++) {
            yuvData[ii] = uData[i];
            yuvData[ii + 1] = vData[i];
        }
    }
    void saveToFile(Context context,String appointment_guid,String patient_guid,String firstTag) {
        File consult_picture_file = context.getExternalFilesDir("ConsultPictures");
        // Sanity checks.
        if (!consult_picture_file.exists()) {
            consult_picture_file.mkdir();
        }
        // A millisecond timestamp gives each capture its own file name.
        long date = new Date().getTime();
        fileName = (appointment_guid+"-" + patient_guid + "-" + firstTag + "-" + date + "-Local.jpg");
        File imageFile = new File(consult_picture_file, fileName);
        // A single-channel Mat of height*3/2 rows by width columns is the 4:2:0 input shape
        // cvtColor expects.
        Mat mat = new Mat(height * 3 / 2 , width, CvType.CV_8UC1);
        Mat destination = new Mat(height,width,CvType.CV_8UC3);
        mat.put(0,0,yuvData);
        Imgproc.cvtColor(mat, destination, interleaved ? 99 : 93);
        Mat rotated = destination;
        String r = "" + interleaved;
        // Any rotation other than 0, 90, 180 or 270 is saved unrotated. 180 is done as two
        // clockwise turns.
        switch (rotation){
            case 0:
                break;
            case 90:
                rotated = rotateClockwise(destination);
                break;
            case 180:
                Mat half = rotateClockwise(destination);
                rotated = rotateClockwise(half);
                half.release();
                break;
            case 270:
                rotated = rotateCounterClockwise(destination);
                break;
        }
        Imgcodecs.imwrite(imageFile.toString(),rotated);
        rotated.release();
        destination.release();
        mat.release();
    }
}
