// Stand-in for OpenCV's Imgproc, which no registry serves (no OpenCV native library here): the colour
// conversions the app uses (4:2:0 YUV to and from BGR, YUV to grey, grey to BGR) are done in Java; the
// blur and edge filters are plain stand-ins that pass the image through unfiltered.
package org.opencv.imgproc;

import org.opencv.core.Mat;
import org.opencv.core.Size;

public class Imgproc {
    public static final int COLOR_GRAY2BGR = 8;
    public static final int COLOR_YUV2BGR_NV12 = 91;
    public static final int COLOR_YUV2BGR_NV21 = 93;
    public static final int COLOR_YUV2BGR_YV12 = 99;
    public static final int COLOR_YUV2BGR_I420 = 101;
    public static final int COLOR_YUV2GRAY_NV21 = 106;
    public static final int COLOR_YUV2GRAY_I420 = 106;
    public static final int COLOR_BGR2YUV_I420 = 128;

    public static void cvtColor(Mat src, Mat dst, int code) {
        byte[] in = src.data().clone();
        int w = src.cols();
        if (code == COLOR_BGR2YUV_I420) {
            int h = src.rows();
            dst.create(h * 3 / 2, w, 1);
            byte[] out = dst.data();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int p = (y * w + x) * 3;
                    int b = in[p] & 0xff, g = in[p + 1] & 0xff, r = in[p + 2] & 0xff;
                    out[y * w + x] = clip((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                    if ((x & 1) == 0 && (y & 1) == 0) {
                        int i = (y / 2) * (w / 2) + x / 2;
                        out[w * h + i] = clip((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                        out[w * h + w * h / 4 + i] = clip((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    }
                }
            }
        } else if (code == COLOR_GRAY2BGR) {
            int h = src.rows();
            dst.create(h, w, 3);
            for (int i = 0; i < w * h; i++) {
                dst.data()[i * 3] = dst.data()[i * 3 + 1] = dst.data()[i * 3 + 2] = in[i];
            }
        } else if (code == COLOR_YUV2GRAY_NV21) {
            int h = src.rows() * 2 / 3;
            dst.create(h, w, 1);
            System.arraycopy(in, 0, dst.data(), 0, w * h);
        } else {
            int h = src.rows() * 2 / 3;
            dst.create(h, w, 3);
            byte[] out = dst.data();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int u, v, pair = w * h + (y / 2) * w + (x / 2) * 2, plane = (y / 2) * (w / 2) + x / 2;
                    if (code == COLOR_YUV2BGR_NV21) {
                        v = in[pair] & 0xff;
                        u = in[pair + 1] & 0xff;
                    } else if (code == COLOR_YUV2BGR_NV12) {
                        u = in[pair] & 0xff;
                        v = in[pair + 1] & 0xff;
                    } else if (code == COLOR_YUV2BGR_YV12) {
                        v = in[w * h + plane] & 0xff;
                        u = in[w * h + w * h / 4 + plane] & 0xff;
                    } else {
                        u = in[w * h + plane] & 0xff;
                        v = in[w * h + w * h / 4 + plane] & 0xff;
                    }
                    int c = 298 * ((in[y * w + x] & 0xff) - 16), d = u - 128, e = v - 128, p = (y * w + x) * 3;
                    out[p] = clip(c + 516 * d + 128 >> 8);
                    out[p + 1] = clip(c - 100 * d - 208 * e + 128 >> 8);
                    out[p + 2] = clip(c + 409 * e + 128 >> 8);
                }
            }
        }
    }

    public static void blur(Mat src, Mat dst, Size ksize) {
        passThrough(src, dst);
    }

    public static void GaussianBlur(Mat src, Mat dst, Size ksize, double sigmaX, double sigmaY) {
        passThrough(src, dst);
    }

    public static void Canny(Mat image, Mat edges, double threshold1, double threshold2) {
        passThrough(image, edges);
    }

    private static void passThrough(Mat src, Mat dst) {
        if (src == dst) return;
        byte[] in = src.data().clone();
        dst.create(src.rows(), src.cols(), src.channels());
        System.arraycopy(in, 0, dst.data(), 0, in.length);
    }

    private static byte clip(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }
}
