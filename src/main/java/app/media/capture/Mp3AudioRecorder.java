package app.media.capture;

import android.content.Context;
import android.media.AudioFormat;
import android.os.Environment;

import apphome.brianlu.eebrian123tw93.libmp3lame.JNIMp3Encode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.Logging;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.WebRtcAudioTrackRecordHelper;
import org.webrtc.voiceengine.WebRtcAudioRecord;

/**
 * Writes one stereo MP3. Recorded samples are the left channel. Playback data queued by
 * onWebRtcAudioTracking is the right channel.
 */
public class Mp3AudioRecorder implements JavaAudioDeviceModule.SamplesReadyCallback, WebRtcAudioTrackRecordHelper.WebRtcAudioTrackCallback, WebRtcAudioRecord.WebRtcAudioRecordSamplesReadyCallback {
    private String firstTag = "";
    private String secondTag = "";
    private String thirdTag = "";
    private final ExecutorService executor;
    private final Object lock = new Object();
    private OutputStream outputStream = null;
    private String fileName;
    // 標記是否正在錄音
    private boolean recording;


    private Context context;
    private JNIMp3Encode encoder;
    private long bytesWritten = 0;

    public Mp3AudioRecorder(ExecutorService executor, String firstTag, Context context, String secondTag, String thirdTag) {
        this.executor = executor;
        this.firstTag = firstTag;
        this.context = context;
        this.secondTag = secondTag;
        this.thirdTag = thirdTag;
    }



    /**
     * Reads little-endian 16-bit samples, so 960 bytes give 480 shorts. An odd trailing byte is
     * dropped.
     */
    private short[] toShortArray(byte[] pcmData) {
        short[] shortArray = new short[pcmData.length / 2];
        ByteBuffer buffer = ByteBuffer.wrap(pcmData).order(ByteOrder.LITTLE_ENDIAN);
        buffer.asShortBuffer().get(shortArray);
        return shortArray;
    }

    private boolean isExternalStorageMounted() {
        String state =  Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private void openOutputFile(String fristTag, Context context,String secondTag,String thirdTag) {
        File audio_record_file = context.getExternalFilesDir("RecordAudio");
        if (!audio_record_file.exists()) {
            audio_record_file.mkdir();
        }
        // The name has no timestamp, so recording again with the same tags truncates and
        // overwrites the same file.
        fileName = (secondTag+"-" + thirdTag + "-" + fristTag + "-"+".mp3");
        File outputFile = new File(audio_record_file, fileName);
        try {
            outputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            // 無法開啟輸出檔案，outputStream 維持 null
            Logging.e("RecordedAudioToFile", "Cannot open output file", e);
            recording = false;
        }
    }

    /**
     * start only arms recording. The file is opened by the first 16-bit sample batch that arrives
     * afterwards.
     */
    public boolean start() {
        boolean externalStorageMounted = isExternalStorageMounted();
        if(!externalStorageMounted){
            return false;
        }
        WebRtcAudioTrackRecordHelper.setWebRtcAudioTrackCallback(this);
        synchronized (lock) {
            // The encoder is created after the storage check and reused when start is called
            // again.
            if (encoder == null) {
                encoder = new JNIMp3Encode();
                encoder.init(2, 48000, 48000, 64);
            }
            recording = true;
        }
        return true;
    }

    public void stop() {
        synchronized (lock) {
            recording = false;
            WebRtcAudioTrackRecordHelper.setWebRtcAudioTrackCallback(null);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // 關閉檔案失敗時仍清除輸出串流
                }
                outputStream = null;
            }
            if (encoder != null) {
                final JNIMp3Encode stoppedEncoder = encoder;
                encoder = null;
                Thread mp3EncodeThread = new Thread() {
                    @Override
                    public void run() {
                        stoppedEncoder.destroy();
                    }
                };
                // The encoder is destroyed on the executor, not on the calling thread.
                executor.execute(mp3EncodeThread);
                isEncoderReady();
            }
            // Resetting the count lets the next file start counting from zero.
            bytesWritten = 0;
        }
    }

    class AudioChunk {
        ByteBuffer data;
        long timestamp;
        int sampleRate;
        int channelCount;

        public AudioChunk(ByteBuffer data, long timestamp, int sampleRate, int channelCount) {
            this.data = data;
            this.timestamp = timestamp;
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
        }
    }

    private LinkedBlockingQueue<AudioChunk> chunkQueue;

    private boolean isEncoderReady() {
        return true;
    }


    @Override
    public void onWebRtcAudioTrackStart() {
        Logging.d("RecordedAudioToFile", "onWebRtcAudioTrackStart");
    }

    @Override
    public void onWebRtcAudioTrackStop() {
        Logging.d("RecordedAudioToFile", "onWebRtcAudioTrackStop");
    }

    @Override
    public void onWebRtcAudioTrackInit(int bitPerSample, int bufferSizeInFrames,
                                       int minBufferSizeInFrames, int channels, int sampleRate, int fromWhere) {
            // Each track init replaces the queue, dropping chunks not yet used. The queue holds at
            // most 100 chunks.
            chunkQueue = new LinkedBlockingQueue<>(100);
    }



    @Override
    public void onWebRtcAudioTracking(ByteBuffer audioData, int audioLength, boolean compressUnused) {
        ByteBuffer data = ByteBuffer.allocateDirect(audioLength);
        data.order(audioData.order());
        // Copies audioLength bytes from the backing array, starting at arrayOffset and ignoring
        // position. array() throws if the buffer has no backing array.
        data.put(audioData.array(), audioData.arrayOffset(), audioLength);
        data.rewind();
        data.limit(audioLength);
        AudioChunk chunk = new AudioChunk(data,
                System.nanoTime() / 1000L, audioLength, 2);
        // offer drops the chunk when the queue is full.
        chunkQueue.offer(chunk);
        // clear sets position 0 and limit to capacity (audioLength), so reading capacity bytes
        // later returns the whole chunk.
        data.clear();
    }


    @Override
    public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
        // Only 16-bit PCM is encoded. Batches in any other format are ignored.
        if (audioSamples.getAudioFormat() != AudioFormat.ENCODING_PCM_16BIT) {
            return;
        }
        synchronized (lock) {
            if (!recording) {
                return;
            }
            if (outputStream == null) {
                openOutputFile(firstTag,context,secondTag,thirdTag);
                bytesWritten = 0;
            }
        }
        // Encoding runs on the executor, holding the lock while it encodes and writes.
        Thread mp3EncodeThread = new Thread() {
            @Override
            public void run() {
                synchronized (lock) {
                if (outputStream != null) {
                    try {
                        // Once 58348800 bytes have been written, later batches are skipped. stop
                        // still closes the file.
                        if(bytesWritten < 58348800L) {
                            byte[] leftAudioData = audioSamples.getData();
                            Mp3AudioRecorder.AudioChunk nextChunk = chunkQueue == null ? null : chunkQueue.poll();
                            // Each recorded batch takes at most one queued chunk. With none
                            // queued, the right channel is silence as long as the left.
                            byte[] rightAudioData = nextChunk == null ? new byte[leftAudioData.length] : new byte[nextChunk.data.capacity()];
                            if (nextChunk != null) {
                                nextChunk.data.get(rightAudioData);
                            }
                            short[] pcmleftArray = toShortArray(leftAudioData);
                            short[] pcmrightArray = toShortArray(rightAudioData);
                            // The encode length is the shorter sample count; 480 left and 441
                            // right encode 441.
                            byte[] bytes = encoder.encodeleftright(pcmleftArray, pcmrightArray, Math.min(pcmleftArray.length, pcmrightArray.length));
                            outputStream.write(bytes);
                            bytesWritten += bytes.length;
                        }
                    } catch (IOException e) {
                        // 寫入失敗時略過此段音訊
                    }
                }
                }
            }
        };
        executor.execute(mp3EncodeThread);
    }

    @Override
    public void onWebRtcAudioRecordSamplesReady(WebRtcAudioRecord.AudioSamples audioSamples) {
        // Converts the voiceengine samples type so both callbacks share one encoding path.
        this.onWebRtcAudioRecordSamplesReady(new JavaAudioDeviceModule.AudioSamples(audioSamples.getAudioFormat(),
                audioSamples.getChannelCount(), audioSamples.getSampleRate(), audioSamples.getData()));
    }

}
