package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the MP3 recorder library. It does not use the microphone: start() creates the
 * file and stop() fills it with silent MPEG-1 Layer III frames (mono, 44.1 kHz, 32 kbit/s) for
 * the time between the two calls, at least one frame and at most 60 seconds, so the result is a
 * small valid MP3 of about the right length.
 */
public class MP3Recorder {

    private static final int FRAME_BYTES = 104;          // 144 * 32000 / 44100, no padding
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;
    private static final long MAX_MILLIS = 60000;

    private final File file;
    private long startMillis = -1;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /** Creates (or empties) the file; fails when it cannot be written. */
    public void start() throws IOException {
        new FileOutputStream(file).close();
        startMillis = System.currentTimeMillis();
    }

    /** Writes the silent frames for the time since start(); does nothing if not started. */
    public void stop() {
        if (startMillis < 0) {
            return;
        }
        long millis = Math.min(MAX_MILLIS, System.currentTimeMillis() - startMillis);
        startMillis = -1;
        int frames = Math.max(1, (int) (millis / FRAME_MILLIS));
        byte[] frame = new byte[FRAME_BYTES];
        // Frame header: sync, MPEG-1, Layer III, no CRC, 32 kbit/s, 44.1 kHz, mono, original.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x10;
        frame[3] = (byte) 0xC4;
        // The zeroed side information and main data decode as silence.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
