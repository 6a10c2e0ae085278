/*
 * Callback with percent done plus the downloaded and total sizes of a download.
 */
package listener;

public interface OnProgressDownloadListener {
    void onProgressDownload(int percent, int downloadedSize, int totalSize);
}
