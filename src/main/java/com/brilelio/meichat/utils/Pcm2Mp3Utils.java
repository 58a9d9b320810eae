package com.brilelio.meichat.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a speech recording (raw PCM: 16 kHz, 16-bit, mono, as the recognizer writes it) into a
 * file that players can play. No MP3 encoder is available to this build, so the output is not MP3:
 * it is the same sound in a WAV container (a RIFF header in front of the samples). It keeps the
 * ".mp3" name the callers give it; Android's players recognise the format from the content, not
 * from the name.
 */
public class Pcm2Mp3Utils {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    private static final Pcm2Mp3Utils INSTANCE = new Pcm2Mp3Utils();

    public static Pcm2Mp3Utils getInstance() {
        return INSTANCE;
    }

    /** True if outPath now holds the playable recording; false if the PCM is missing or empty. */
    public boolean pcmToMp3(String pcmPath, String outPath) {
        File pcm = new File(pcmPath);
        if (!pcm.isFile() || pcm.length() == 0) {
            return false;
        }
        long dataLength = pcm.length();
        try (InputStream in = new BufferedInputStream(new FileInputStream(pcm));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outPath))) {
            out.write(wavHeader(dataLength));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] wavHeader(long dataLength) {
        long byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        int blockAlign = CHANNELS * BITS / 8;
        byte[] h = new byte[44];
        writeAscii(h, 0, "RIFF");
        writeInt(h, 4, 36 + dataLength);
        writeAscii(h, 8, "WAVE");
        writeAscii(h, 12, "fmt ");
        writeInt(h, 16, 16);
        writeShort(h, 20, 1);
        writeShort(h, 22, CHANNELS);
        writeInt(h, 24, SAMPLE_RATE);
        writeInt(h, 28, byteRate);
        writeShort(h, 32, blockAlign);
        writeShort(h, 34, BITS);
        writeAscii(h, 36, "data");
        writeInt(h, 40, dataLength);
        return h;
    }

    private static void writeAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void writeInt(byte[] b, int at, long v) {
        b[at] = (byte) (v & 0xff);
        b[at + 1] = (byte) ((v >> 8) & 0xff);
        b[at + 2] = (byte) ((v >> 16) & 0xff);
        b[at + 3] = (byte) ((v >> 24) & 0xff);
    }

    private static void writeShort(byte[] b, int at, int v) {
        b[at] = (byte) (v & 0xff);
        b[at + 1] = (byte) ((v >> 8) & 0xff);
    }
}
