/*
 * Holds the result of decoding an image stream, either a parsed SVG or a Bitmap; Lombok generates
 * its getters, equality, toString and builder.
 */
package app.svg;

import android.graphics.Bitmap;

import com.caverock.androidsvg.SVG;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public class SvgOrImageDecodedResource {

    private SVG svg;
    private Bitmap bitmap;

    public SvgOrImageDecodedResource() {
    }

    public SvgOrImageDecodedResource(SVG svg, Bitmap bitmap) {
        this.svg = svg;
        this.bitmap = bitmap;
    }
}
