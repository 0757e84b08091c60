/*
 * Applies one of six processing modes to a single YUV 4:2:0 camera frame with OpenCV, and returns
 * the result in the chroma layout the frame arrived in. A constructor takes the frame either as a
 * ByteBuffer, whose chroma is split into two planes, or as an NV21-style byte array, and may then
 * downscale it by the static resolution mode. process() picks the effect from the static mode.
 * Each effect decodes the frame to BGR or gray, optionally flips it vertically, filters it, and
 * encodes it back to I420 in place. choseVideoForm then rearranges the chroma. Both mode settings
 * are static and shared by every instance: resolution mode is read at construction and effect mode
 * at process().
 */
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.Random;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class VideoProcess {
    static final VideoFrameDrawer.YuvUploader yuvUploader = new VideoFrameDrawer.YuvUploader();
    /**
     * Read only by resolution() during construction, so a change affects frames built afterwards,
     * across all instances.
     */
    private static RESOLUTIONMODE resolutionMode = RESOLUTIONMODE.ORIGINAL;
    /**
     * Read by process() on every call; GLASS until setMode changes it.
     */
    private static Mode mode = Mode.GLASS;
    private static Random ran;
    private byte[] rgbVideoData;
    /**
     * The working 4:2:0 frame; every effect overwrites it in place, and process() returns this
     * same array.
     */
    private byte[] byteVideoData;
    private int width;
    private int height;
    /**
     * True only for the ByteBuffer constructor; it selects YV12 decoding and the half-row chroma
     * output instead of NV21.
     */
    boolean isCamera2;
    /**
     * When true, each effect flips the image upside down (flipCode 0) before encoding back to YUV.
     */
    public boolean flip;
    final String TAG = "VideoProcess";

    static {
        // Mat objects need the OpenCV native library, so it is loaded once when the class
        // initialises.
        System.loadLibrary("opencv_java3");
        ran = new Random();
    }


    /**
     * Reads from position 0 whatever the buffer's current position, so the buffer needs at least
     * w*h*3/2 bytes before its limit.
     */
    VideoProcess(int w, int h, ByteBuffer vdata) {
        width = w;
        height = h;
        int i420Size = w * h * 3 / 2;
        int i420x = w * h;
        // The second plane starts a quarter frame after the first; e.g. w=4, h=4 gives 16 and 20.
        int i420y = i420x + w * h / 4;
        byteVideoData = new byte[i420Size];
        vdata.position(0);
        for (int i = 0; i < i420x; i++) {
            byteVideoData[i] = vdata.get();
        }
        for (int i = 0; i < w * h / 2; i++) {
            // Buffer chroma rows are w bytes wide: the left w/2 go to the first plane and the
            // right w/2 to the second. Because the Y plane is exactly w*h bytes, position() % w is
            // the column within the chroma row; e.g. w=4: positions 16,17 go to the first plane,
            // 18,19 to the second.
            if (vdata.position() % w < (w / 2)) {
                byteVideoData[i420x] = vdata.get();
                i420x += 1;
            } else {
                byteVideoData[i420y] = vdata.get();
                i420y += 1;
            }
        }
        isCamera2 = true;
        // Must run last because it replaces byteVideoData and shrinks width and height, which
        // every effect uses to size its Mats.
        resolution();
    }

    VideoProcess(int w, int h, byte[] vdata) {
        width = w;
        height = h;
        // Keeps the caller's array itself, so with ORIGINAL resolution, process() writes its
        // result back into that array.
        byteVideoData = vdata;
        isCamera2 = false;
        resolution();
    }

    VideoProcess(int w, int h, byte[] vdata, boolean flip) {
        width = w;
        height = h;
        byteVideoData = vdata;
        isCamera2 = false;
        this.flip = flip;
        resolution();
    }

    private void blurProcess() {
        // A 4:2:0 frame is handed to OpenCV as one single-channel image of height*3/2 rows so
        // cvtColor can decode it.
        Mat matSrc = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        Mat rgb = new Mat(height, width, CvType.CV_8UC3);

        matSrc.put(0, 0, byteVideoData);
        // YV12 reads the plane the ByteBuffer constructor filled from left half-rows as V, and the
        // other plane as U.
        Imgproc.cvtColor(matSrc, rgb, isCamera2 ? Imgproc.COLOR_YUV2BGR_YV12 : Imgproc.COLOR_YUV2BGR_NV21);
        if (flip) {
            // The clone only supplies a correctly sized destination; the flipped Mat replaces rgb,
            // and the old one is released to free its native memory at once.
            Mat rgb1 = rgb.clone();
            Core.flip(rgb, rgb1, 0);
            rgb.release();
            rgb = rgb1;
        }
        Imgproc.blur(rgb, rgb, new org.opencv.core.Size(65, 65));

        // Encodes to planar I420 (Y, U, V) in the same matSrc and copies it over byteVideoData;
        // choseVideoForm must follow to restore the input chroma layout.
        Imgproc.cvtColor(rgb, matSrc, Imgproc.COLOR_BGR2YUV_I420);
        matSrc.get(0, 0, byteVideoData);
        rgb.release();
        matSrc.release();
        choseVideoForm();
    }

    private void cannyProcess() {
        Mat matSrc = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        Mat yuv = new Mat(height, width, CvType.CV_8UC3);
        Mat gray = new Mat(height, width, CvType.CV_8UC1);

        matSrc.put(0, 0, byteVideoData);
        // Gray conversion takes only the Y plane, so the chroma layout does not matter here.
        Imgproc.cvtColor(matSrc, gray, isCamera2 ? Imgproc.COLOR_YUV2GRAY_NV21 : Imgproc.COLOR_YUV2GRAY_I420);
        if (flip) {
            Mat gray1 = gray.clone();
            Core.flip(gray, gray1, 0);
            gray.release();
            gray = gray1;
        }
        Imgproc.Canny(gray, gray, 20, 80);
        // BGR2YUV_I420 needs three channels, so the edge map is expanded to BGR first; gray BGR
        // encodes to neutral chroma, giving a black-and-white frame.
        Imgproc.cvtColor(gray, yuv, Imgproc.COLOR_GRAY2BGR);
        Imgproc.cvtColor(yuv, matSrc, Imgproc.COLOR_BGR2YUV_I420);
        matSrc.get(0, 0, byteVideoData);
        gray.release();
        yuv.release();
        matSrc.release();
        choseVideoForm();
    }

    /**
     * Converts the I420 result to the layout the frame came in: half-row planes for the ByteBuffer
     * path, or interleaved NV21 for byte arrays.
     */
    private void choseVideoForm() {
        if (isCamera2) {
            toByteBufferI420ToYuv();
        } else {
            toByteI420ToNV21();
        }
    }

    private void gaussianBlur() {
        Mat matSrc = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        Mat rgb = new Mat(height, width, CvType.CV_8UC3);

        matSrc.put(0, 0, byteVideoData);
        Imgproc.cvtColor(matSrc, rgb, isCamera2 ? Imgproc.COLOR_YUV2BGR_YV12 : Imgproc.COLOR_YUV2BGR_NV21);
        if (flip) {
            Mat rgb1 = rgb.clone();
            Core.flip(rgb, rgb1, 0);
            rgb.release();
            rgb = rgb1;
        }
        Imgproc.GaussianBlur(rgb, rgb, new org.opencv.core.Size(65, 65), 10, 10);
        Imgproc.cvtColor(rgb, matSrc, Imgproc.COLOR_BGR2YUV_I420);
        matSrc.get(0, 0, byteVideoData);
        rgb.release();
        matSrc.release();
        choseVideoForm();
    }

    public static Mode getMode() {
        return mode;
    }

    public static RESOLUTIONMODE getResolutionMode() {
        return resolutionMode;
    }

    private void glassProcess() {
        Mat matSrc = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        Mat rgbMat = new Mat(height, width, CvType.CV_8UC3);

        byte[] rgba = new byte[height * width * 3];
        // Starts zeroed, so any pixel neither loop below writes stays black until the final blur.
        byte[] src2 = new byte[height * width * 3];

        matSrc.put(0, 0, byteVideoData);
        Imgproc.cvtColor(matSrc, rgbMat, isCamera2 ? Imgproc.COLOR_YUV2BGR_YV12 : Imgproc.COLOR_YUV2BGR_NV21);

        rgbMat.get(0, 0, rgba);

        // Copies rows j-2, j-1 and j for j = 2, 6, 10, ..., which is every row except those with
        // row % 4 == 3; e.g. height 480 copies rows 0..478 except 3, 7, ..., 475.
        for (int j = 2; j < height; j += 4) {
            for (int m = 0; m < width; m++) {
                for (int k = 0; k < 3; k++) {
                    // 第j-k行第m列像素的索引
                    int n = (j - k) * width + m;
                    // 该像素在三通道字节数组中的起始位置
                    int i = 3 * n;
                    src2[i] = rgba[i];
                    src2[i + 1] = rgba[i + 1];
                    src2[i + 2] = rgba[i + 2];
                }

            }
        }

        // 每隔4行，用邻域内随机像素替换当前像素
        for (int j = 3; j < height - 3; j += 4) {
            // b is drawn once per row, so every pixel of row j takes its value from the same
            // source row. Since j runs from 3 to below height-3, b stays within 0..height-1.
            int b = (ran.nextInt(49) % 7 + j - 3);// 得到的b将和j相差正负3
            // Columns stop 3 short of each edge so that c stays within 0..width-1; the outer 3
            // columns of these rows keep src2's zeros.
            for (int k = 3; k < width - 3; k++) {
                // nextInt(49) / 7 also yields 0..6, drawn afresh for each pixel.
                int c = (ran.nextInt(49) / 7 + k - 3); // 得到的c将和k相差正负3

                int index = j * width + k;
                int index1 = b * width + c;

                // Copies the chosen source pixel's 3 BGR bytes into pixel (j, k).
                System.arraycopy(rgba, index1 * 3, src2, index * 3, 3);
                src2[index * 3] = rgba[index1 * 3];
                src2[index * 3 + 1] = rgba[index1 * 3 + 1];
                src2[index * 3 + 2] = rgba[index1 * 3 + 2];

            }

        }

        // The scattered image replaces the Mat contents before the flip and the 65x65 box blur
        // smooth it.
        rgbMat.put(0, 0, src2);
        if (flip) {
            Mat rgb1 = rgbMat.clone();
            Core.flip(rgbMat, rgb1, 0);
            rgbMat.release();
            rgbMat = rgb1;

        }
        Imgproc.blur(rgbMat, rgbMat, new org.opencv.core.Size(65, 65));
        Imgproc.cvtColor(rgbMat, matSrc, Imgproc.COLOR_BGR2YUV_I420);
        matSrc.get(0, 0, byteVideoData);
        matSrc.release();
        rgbMat.release();
        choseVideoForm();

    }

    /**
     * Downscales a 4:2:0 frame by 2 in each direction by dropping samples. It keeps every other Y
     * in every other row. It treats chroma as iHeight/2 rows of iWidth bytes in interleaved pairs,
     * keeping every other row and every other pair. E.g. for 8x8, Y keeps 16 of 64 bytes, and
     * chroma reads rows 0 and 2 at offsets 0-1 and 4-5, giving 8 bytes; 24 in total is 4*4*3/2.
     */
    public static byte[] halveYUV420(byte[] data, int iWidth, int iHeight) {
        // Evaluated left to right: for 640x480, 320*480/2*3/2 = 115200 = 320*240*1.5.
        byte[] yuv = new byte[iWidth / 2 * iHeight / 2 * 3 / 2];
        int i = 0;
        for (int j = 0; j < iHeight; j += 2) {
            for (int k = 0; k < iWidth; k += 2) {
                yuv[i] = data[j * iWidth + k];
                i++;
            }
        }
        for (int j = 0; j < iHeight / 2; j += 2) {
            for (int k = 0; k < iWidth; k += 4) {
                yuv[i] = data[iWidth * iHeight + j * iWidth + k];
                i++;
                yuv[i] = data[iWidth * iHeight + j * iWidth + k + 1];
                i++;
            }
        }
        return yuv;
    }

    private void negativeProcess() {
        Mat matSrc = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        Mat rgb = new Mat(height, width, CvType.CV_8UC3);
        byte[] rgbByte = new byte[height * width * 3];

        matSrc.put(0, 0, byteVideoData);
        Imgproc.cvtColor(matSrc, rgb, isCamera2 ? Imgproc.COLOR_YUV2BGR_YV12 : Imgproc.COLOR_YUV2BGR_NV21);
        rgb.get(0, 0, rgbByte);
        for (int k = 0; k < (3 * height * width); k++) {
            // Works on signed bytes too: 200 is stored as -56, 255 - (-56) = 311, and the cast
            // gives 55 = 255 - 200.
            rgbByte[k] = (byte) (255 - rgbByte[k]);
        }
        rgb.put(0, 0, rgbByte);
        if (flip) {
            Mat rgb1 = rgb.clone();
            Core.flip(rgb, rgb1, 0);
            rgb.release();
            rgb = rgb1;
        }
        Imgproc.cvtColor(rgb, matSrc, Imgproc.COLOR_BGR2YUV_I420);
        matSrc.get(0, 0, byteVideoData);
        rgb.release();
        matSrc.release();
        choseVideoForm();
    }

    /**
     * HALF and QUARTER swap in a newly allocated, smaller array, so the result no longer lands in
     * a caller's byte[].
     */
    private void resolution() {
        switch (resolutionMode) {
            case QUARTER:
                byteVideoData = halveYUV420(byteVideoData, width, height);
                // The second pass passes width/2 and height/2 because the fields are only divided
                // afterwards; e.g. 640x480 becomes 320x240, then 160x120.
                byteVideoData = halveYUV420(byteVideoData, width / 2, height / 2);
                width /= 4;
                height /= 4;
                break;
            case HALF:
                byteVideoData = halveYUV420(byteVideoData, width, height);
                width /= 2;
                height /= 2;
                break;
            default:
                break;
        }
    }

    public static void setMode(Mode modeNum) {
        mode = modeNum;
    }

    public static void setResolutionMode(RESOLUTIONMODE resolution) {
        resolutionMode = resolution;
    }

    /**
     * Applies no filter but still round-trips through BGR, so the flip and the output layout
     * conversion happen as in the other modes.
     */
    private void sourceProcess() {
        Mat matSrc = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        Mat rgb = new Mat(height, width, CvType.CV_8UC3);

        matSrc.put(0, 0, byteVideoData);
        Imgproc.cvtColor(matSrc, rgb, isCamera2 ? Imgproc.COLOR_YUV2BGR_YV12 : Imgproc.COLOR_YUV2BGR_NV21);
        if (flip) {
            Mat rgb1 = rgb.clone();
            Core.flip(rgb, rgb1, 0);
            rgb.release();
            rgb = rgb1;
        }
        Imgproc.cvtColor(rgb, matSrc, Imgproc.COLOR_BGR2YUV_I420);
        matSrc.get(0, 0, byteVideoData);
        rgb.release();
        matSrc.release();
        choseVideoForm();
    }

    /**
     * Rewrites the I420 chroma as rows of width bytes, each a V half-row followed by a U half-row,
     * the layout the ByteBuffer constructor reads. tmp is needed because the writes overlap the
     * source planes. E.g. for w=4, h=4, V bytes go to 16,17,20,21 and U bytes to 18,19,22,23.
     */
    private void toByteBufferI420ToYuv() {
        int ySize = width * height;

        byte[] tmp = new byte[width * height * 3 / 2];
        System.arraycopy(byteVideoData, 0, tmp, 0, width * height * 3 / 2);
        int vIndex = ySize;
        int uvSize = ySize / 4;
        int uIndex = vIndex + uvSize;
        int uIndex2 = ySize,
                vIndex2 = uIndex,
                uIndex3 = ySize + width / 2,
                vIndex3 = vIndex;
        int index = 0;
        for (int i = 0; i < uvSize; i++) {
            // After each half-row of width/2 samples, both write positions skip over the other
            // plane's half-row.
            if (index == width / 2) {
                index = 0;
                uIndex3 += width / 2;
                vIndex3 += width / 2;
            }
            byteVideoData[uIndex3++] = tmp[uIndex2++];
            byteVideoData[vIndex3++] = tmp[vIndex2++];
            if (index < width / 2) {
                index++;
            }
        }
    }

    /**
     * I420 stores the U plane then the V plane. This interleaves them after Y with V at even
     * offsets and U at odd ones, which is NV21. Both planes are copied out first because the
     * interleaved output overwrites them.
     */
    private void toByteI420ToNV21() {
        int ySize = width * height;
        byte[] vArr = new byte[ySize / 4];
        byte[] uArr = new byte[ySize / 4];
        System.arraycopy(byteVideoData, ySize, vArr, 0, ySize / 4);
        System.arraycopy(byteVideoData, ySize + ySize / 4, uArr, 0, ySize / 4);
        int index = 0;
        for (int j = ySize; j < (ySize * 3 / 2); j += 2) {
            byteVideoData[j] = uArr[index];
            byteVideoData[j + 1] = vArr[index];
            index++;
        }
    }

    /**
     * Returns the downscaled size once resolution() has run in the constructor; getWidth behaves
     * the same way.
     */
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Runs the effect for the current static mode and returns the array object held in
     * byteVideoData. With a byte[] constructor and ORIGINAL resolution, that is the caller's own
     * array, now overwritten.
     */
    public byte[] process() {
        switch (mode) {
            case BLUR:
                blurProcess();
                break;
            case GAUSSIANBLUR:
                gaussianBlur();
                break;
            case NEGATIVE:
                negativeProcess();
                break;
            case CANNY:
                cannyProcess();
                break;
            case ORIGINAL:
                sourceProcess();
                break;
            case GLASS:
                glassProcess();
                break;
        }
        return byteVideoData;
    }

    public enum Mode {
        ORIGINAL,
        CANNY,
        BLUR,
        NEGATIVE,
        GLASS,
        GAUSSIANBLUR,
    }

    public enum RESOLUTIONMODE {
        ORIGINAL,
        HALF,
        QUARTER
    }

}
