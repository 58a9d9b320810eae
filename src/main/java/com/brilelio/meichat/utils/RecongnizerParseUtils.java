package com.brilelio.meichat.utils;

/**
 * Reads the loudness of the speech being recorded out of the raw audio the recognizer passes on.
 */
public class RecongnizerParseUtils {

    private static final RecongnizerParseUtils INSTANCE = new RecongnizerParseUtils();

    public static RecongnizerParseUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Loudness in dB (0 for silence, about 90 for full scale) of the first sampleCount 16-bit
     * little-endian samples of data.
     */
    public int calculateRealVolume(byte[] data, int sampleCount) {
        int samples = Math.min(sampleCount, data.length / 2);
        if (samples <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
    }
}
