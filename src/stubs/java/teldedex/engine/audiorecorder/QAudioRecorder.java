// Stand-in for the video engine's native audio recorder (microphone capture): no microphone on the JVM,
// so the captured sound is read from the WAV file named by the system property "mic.input" (silence when unset).
package teldedex.engine.audiorecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class QAudioRecorder {
    public static final int STATUS_IDLE = 0, STATUS_PREPARED = 1, STATUS_RECORDING = 4;
    public static final int SAMPLE_RATE = 44100;

    /** Recording parameters: sample rate, channels, bits per sample. */
    public static final class Param {
        public int sampleRate = SAMPLE_RATE, channels = 1, bits = 16;
    }

    public static Param getDefaultParam() {
        return new Param();
    }

    private int status = STATUS_PREPARED;
    private String outputPath;
    private long startMs;

    public int getStatus() {
        return status;
    }

    public int setOutputPath(String path) {
        outputPath = path;
        return 0;
    }

    public int start() {
        startMs = System.currentTimeMillis();
        status = STATUS_RECORDING;
        return 0;
    }

    /** Ends the take; with save the captured sound (as long as the take lasted) is written to the output path. */
    public int stop(boolean save) {
        if (status != STATUS_RECORDING) return 0;
        status = STATUS_PREPARED;
        if (!save || outputPath == null) return 0;
        long ms = Math.max(1, System.currentTimeMillis() - startMs);
        byte[] pcm = new byte[(int) (ms * SAMPLE_RATE / 1000) * 2];
        String in = System.getProperty("mic.input");
        if (in != null && new File(in).length() > 44) {
            try (RandomAccessFile f = new RandomAccessFile(in, "r")) {
                byte[] src = new byte[(int) f.length() - 44];
                f.seek(44);
                f.readFully(src);
                for (int i = 0; i < pcm.length; i++) pcm[i] = src[i % src.length];
            } catch (IOException ignored) {
            }
        }
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            out.write(wavHeader(pcm.length));
            out.write(pcm);
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    public void release() {
        stop(false);
        status = STATUS_IDLE;
    }

    private static byte[] wavHeader(int dataLen) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataLen);
        return b.array();
    }
}
