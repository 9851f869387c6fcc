/*
 * Progress callbacks for a download: start, progress as text and fraction, then finish.
 */
package com.pridevio;

public interface DownloadListener2 {
    void onStart();

    /**
     * 下载进度
     */
    void onProgress(String progress, float fraction);

    /**
     * 完成
     */
    void onFinish();
}
