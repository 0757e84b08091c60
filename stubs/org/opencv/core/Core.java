// Stand-in for OpenCV's Core, which no registry serves: flip and transpose of a Mat, in Java.
package org.opencv.core;

public class Core {
    /** Code 0 flips top to bottom, a positive code left to right, a negative code both. */
    public static void flip(Mat src, Mat dst, int flipCode) {
        byte[] in = src.data.clone();
        dst.create(src.rows, src.cols, src.channels);
        int c = src.channels;
        for (int y = 0; y < src.rows; y++) {
            int sy = flipCode > 0 ? y : src.rows - 1 - y;
            for (int x = 0; x < src.cols; x++) {
                int sx = flipCode == 0 ? x : src.cols - 1 - x;
                System.arraycopy(in, (sy * src.cols + sx) * c, dst.data, (y * src.cols + x) * c, c);
            }
        }
    }

    public static void transpose(Mat src, Mat dst) {
        byte[] in = src.data.clone();
        int rows = src.rows, cols = src.cols, c = src.channels;
        dst.create(cols, rows, c);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                System.arraycopy(in, (y * cols + x) * c, dst.data, (x * rows + y) * c, c);
            }
        }
    }
}
