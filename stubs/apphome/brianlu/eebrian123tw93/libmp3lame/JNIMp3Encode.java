// Stand-in for the libmp3lame JNI encoder (apphome.brianlu.eebrian123tw93.libmp3lame), which no registry
// serves, nor its native LAME library: with no encoder here, encoding yields no MP3 bytes.
package apphome.brianlu.eebrian123tw93.libmp3lame;

public class JNIMp3Encode {
    public void init(int channels, int inSampleRate, int outSampleRate, int bitrateKbps) {
    }

    public byte[] encodeleftright(short[] left, short[] right, int samples) {
        return new byte[0];
    }

    public void destroy() {
    }
}
