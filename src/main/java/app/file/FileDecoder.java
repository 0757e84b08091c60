package app.file;

import com.bumptech.glide.load.engine.s_2;

import decode.DecodeOptions;
import decode.Decoder;

import java.io.File;

/**
 * Accepts every File and returns it wrapped unchanged; width, height and options are ignored.
 */
public class FileDecoder implements Decoder<File, File> {
    @Override
    public s_2<File> decode(File source, int width, int height, DecodeOptions options) {
        return new LocalFileResource(source);
    }

    @Override
    public boolean handles(File source, DecodeOptions options) {
        return true;
    }
}
