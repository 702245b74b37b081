package com.gartara.jhome.utils.download;

/**
 * Progress and result of a DownloadFileTask, delivered on the main thread.
 */
public interface DownloadListener {
    /** Percent of the file received so far (0-100). */
    void onProgress(int progress);

    void onSuccess();

    void onPause();

    void onFailed();
}
