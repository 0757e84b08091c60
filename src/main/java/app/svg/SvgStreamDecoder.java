package app.svg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

/**
 * Decodes a stream as SVG first and falls back to a bitmap.
 */
public class SvgStreamDecoder implements ResourceDecoder<InputStream, SvgOrImageDecodedResource> {
    @Override
    public Resource<SvgOrImageDecodedResource> decode(InputStream source, int width, int height, Options options) throws IOException {
        // The whole stream is buffered in memory so the bitmap attempt can read the same bytes
        // from the start after a failed SVG parse.
        byte[] inputByte = IOUtils.toByteArray(source);
        InputStream touchSvgInputStream = new ByteArrayInputStream(inputByte.clone());
        InputStream touchImageInputStream = new ByteArrayInputStream(inputByte.clone());

        //is the inputstream is svg?
        try {
            SVG svg = SVG.getFromInputStream(touchSvgInputStream);
            try {
                source.close();
                touchImageInputStream.close();
            } catch (IOException ignored) {
            }
            SvgOrImageDecodedResource svgOrImageDecodedResource = SvgOrImageDecodedResource.builder().svg(svg).build();
            return new SimpleResource<>(svgOrImageDecodedResource);
        } catch (SVGParseException e) {
            //not svg, maybe image.
            try {
                // decodeStream returns null rather than throwing on unreadable data, so a
                // null bitmap is treated as a failed decode.
                Bitmap bitmap = BitmapFactory.decodeStream(touchImageInputStream);
                if (bitmap != null) {
                    SvgOrImageDecodedResource svgOrImageDecodedResource = SvgOrImageDecodedResource.builder().bitmap(bitmap).build();
                    return new SimpleResource<>(svgOrImageDecodedResource);
                }
            } catch (Exception e2) {
                //not svg not image.
            }

            try {
                source.close();
                touchImageInputStream.close();
            } catch (IOException ignored) {
            }
            // Reached if bitmap decoding throws or yields no bitmap. The SVG parse error is kept as the cause.
            throw new IOException("Cannot load SVG or Image from stream", e);
        }
    }

    /**
     * Always accepts the source. Unreadable input only surfaces as an IOException from b.
     */
    @Override
    public boolean handles(InputStream source, Options options) {
        return true;
    }
}
