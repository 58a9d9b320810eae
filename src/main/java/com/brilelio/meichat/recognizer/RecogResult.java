package com.brilelio.meichat.recognizer;

/**
 * Result of a recognition session: the candidate texts, best first, or an error code.
 */
public class RecogResult {
    private final String[] resultsRecognition;
    private final int error;

    public RecogResult(String[] resultsRecognition, int error) {
        this.resultsRecognition = resultsRecognition;
        this.error = error;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public int getError() {
        return error;
    }

    public boolean hasError() {
        return error != 0;
    }
}
