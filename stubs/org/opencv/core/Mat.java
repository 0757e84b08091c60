// Stand-in for OpenCV's Mat, which no registry serves (no OpenCV native library here): an 8-bit image
// of rows x cols pixels with one or three channels, held in a Java byte array.
package org.opencv.core;

public class Mat {
    int rows;
    int cols;
    int channels = 1;
    byte[] data = new byte[0];

    public Mat() {
    }

    public Mat(int rows, int cols, int type) {
        create(rows, cols, CvType.channels(type));
    }

    public void create(int rows, int cols, int channels) {
        if (this.rows != rows || this.cols != cols || this.channels != channels) {
            this.rows = rows;
            this.cols = cols;
            this.channels = channels;
            data = new byte[rows * cols * channels];
        }
    }

    public int rows() {
        return rows;
    }

    public int cols() {
        return cols;
    }

    public int channels() {
        return channels;
    }

    public byte[] data() {
        return data;
    }

    public int put(int row, int col, byte[] values) {
        int start = (row * cols + col) * channels;
        int n = Math.min(values.length, data.length - start);
        System.arraycopy(values, 0, data, start, n);
        return n;
    }

    public int get(int row, int col, byte[] values) {
        int start = (row * cols + col) * channels;
        int n = Math.min(values.length, data.length - start);
        System.arraycopy(data, start, values, 0, n);
        return n;
    }

    @Override
    public Mat clone() {
        Mat copy = new Mat();
        copy.create(rows, cols, channels);
        System.arraycopy(data, 0, copy.data, 0, data.length);
        return copy;
    }

    public void release() {
        rows = 0;
        cols = 0;
        data = new byte[0];
    }
}
