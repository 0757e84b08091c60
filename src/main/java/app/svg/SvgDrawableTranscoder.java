/*
 * Turns a decoded SvgOrImageDecodedResource into a Glide resource that wraps a PictureDrawable. An
 * SVG is rendered to a Picture directly, while a bitmap is first recorded into a Picture at its
 * own size.
 */
package app.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.SimpleResource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.bumptech.glide.load.Options;

/**
 * Converts a decoded SVG or bitmap into a {@link PictureDrawable}.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SvgOrImageDecodedResource, PictureDrawable> {

    private Picture bitmapToPicture(Bitmap image) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(
                image.getWidth(),
                image.getHeight()
        );
        // A null source rect draws the whole bitmap, and the destination rect matches the
        // recording size, so pixels map 1:1. The int-to-String-to-float round trip keeps the same
        // value, e.g. 120 becomes 120.0f.
        canvas.drawBitmap(image, null, new RectF(0, 0,
                Float.parseFloat(String.valueOf(image.getWidth())),
                Float.parseFloat(String.valueOf(image.getHeight()))),
                null);
        picture.endRecording();
        return picture;
    }

    /**
     * Transcode the pass-in Resource for either svg or image to a Picture Drawable
     */
    @Override
    public Resource<PictureDrawable> transcode(Resource<SvgOrImageDecodedResource> toTranscode, Options options) {
        SvgOrImageDecodedResource svgOrImageDecodedResource = toTranscode.get();
        Resource<PictureDrawable> resultResource = null;
        // The SVG is checked first, so a resource with both fields set renders the SVG and ignores
        // the bitmap.
        if (svgOrImageDecodedResource.getSvg() != null) {
            Picture picture = svgOrImageDecodedResource.getSvg().renderToPicture();
            PictureDrawable drawable = new PictureDrawable(picture);
            resultResource = new SimpleResource<>(drawable);
        } else if (svgOrImageDecodedResource.getBitmap() != null) {
            resultResource = new SimpleResource<>(new PictureDrawable(bitmapToPicture(svgOrImageDecodedResource.getBitmap())));
        }
        // Stays null when neither field is set.
        return resultResource;
    }
}
