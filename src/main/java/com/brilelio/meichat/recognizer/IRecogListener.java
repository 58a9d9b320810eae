package com.brilelio.meichat.recognizer;

/**
 * Callbacks of one recognition session, in the order an engine gives them: ready, begin, audio and
 * volume while recording, end, partial and final results or an error, finish, exit.
 */
public interface IRecogListener {
    void onAsrReady();

    void onAsrBegin();

    void onAsrEnd();

    void onAsrPartialResult(String[] results, RecogResult recogResult);

    void onAsrFinalResult(String[] results, RecogResult recogResult);

    void onAsrFinish(RecogResult recogResult);

    void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String descMessage);

    void onAsrLongFinish();

    void onAsrVolume(int volumePercent, int volume);

    void onAsrAudio(byte[] data, int offset, int length);

    void onAsrExit();

    void onAsrOnlineNluResult(String nluResult);

    void onOfflineLoaded();

    void onOfflineUnLoaded();
}
