// Stand-in for OpenCV's Imgcodecs, which no registry serves: writes a grey or BGR Mat as a PNG or JPEG
// file (by the file name's ending) through Android's Bitmap.
package org.opencv.imgcodecs;

import android.graphics.Bitmap;

import org.opencv.core.Mat;

import java.io.FileOutputStream;
import java.io.IOException;

public class Imgcodecs {
    public static boolean imwrite(String filename, Mat img) {
        int w = img.cols(), h = img.rows(), c = img.channels();
        if (w == 0 || h == 0) return false;
        int[] pixels = new int[w * h];
        byte[] d = img.data();
        for (int i = 0; i < pixels.length; i++) {
            int b = d[i * c] & 0xff, g = d[i * c + (c == 3 ? 1 : 0)] & 0xff, r = d[i * c + (c == 3 ? 2 : 0)] & 0xff;
            pixels[i] = 0xff000000 | r << 16 | g << 8 | b;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        Bitmap.CompressFormat format = filename.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(filename)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
