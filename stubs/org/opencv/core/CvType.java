// Stand-in for OpenCV's CvType, which no registry serves: the 8-bit one- and three-channel types.
package org.opencv.core;

public final class CvType {
    public static final int CV_8UC1 = 0;
    public static final int CV_8UC3 = 16;

    static int channels(int type) {
        return (type >> 3) + 1;
    }
}
