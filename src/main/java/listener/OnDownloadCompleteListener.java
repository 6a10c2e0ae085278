/*
 * Callback given the download address and the local file once a download finishes.
 */
package listener;

public interface OnDownloadCompleteListener {
    void onDownloadComplete(String downloadPath, String filePath);
}
