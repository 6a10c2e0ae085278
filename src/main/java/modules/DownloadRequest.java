/*
 * Downloads files over HTTP on background threads and keeps a static queue of image file names. A
 * DownloadRequest is set up with chained setters for the URL, target path and listeners.
 * download() then streams the response into the file, updates the byte counts and percent, and
 * posts listener callbacks through G.HANDLER. addToDownloadList screens a name, records it in
 * fileNames and starts a request into the temp folder. The listener built by initialize() then
 * copies the finished file to the image folder and deletes the temp copy. initialize() must run
 * before addToDownloadList, because each request takes the listener field's value when it is
 * built.
 */
package modules;

import com.dralerix.engassist.G;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import listener.OnDownloadCompleteListener;
import listener.OnProgressDownloadListener;

public class DownloadRequest extends Threads {


	/**
	 * Running byte count, increased for every chunk written and read by getDownloadedSize and by
	 * the progress callbacks.
	 */
	private int downloadedSize;
	/**
	 * Content-Length reported by the server, or -1 when the response does not state it.
	 */
	private int totalSize;
	private String downloadPath;
	private String filePath;

	public int getDownloadedSize() {
		return downloadedSize;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getPercent() {
		return percent;
	}

	/**
	 * Whole-number percentage, 0 to 100 when the length is known, recomputed after each chunk.
	 */
	private int percent;

	private OnProgressDownloadListener listener;
	private OnDownloadCompleteListener listenerComplete;

	public DownloadRequest downloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
		return this;
	}

	public DownloadRequest filePath(String filePath) {
		this.filePath = filePath;
		return this;
	}

	public DownloadRequest listener(OnProgressDownloadListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * The overload is chosen by the argument's static type, so a variable typed
	 * OnDownloadCompleteListener lands here even when it holds null.
	 */
	public DownloadRequest listener(OnDownloadCompleteListener listenerComplete) {
		this.listenerComplete = listenerComplete;
		return this;
	}

	/**
	 * Returns at once while the transfer runs on a new thread, so the size and percent fields fill
	 * in afterwards.
	 */
	public DownloadRequest download() {
		new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL(downloadPath);
					HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
					connection.setRequestMethod("GET");
					connection.setDoOutput(false);
					connection.connect();
					totalSize = connection.getContentLength();

					// An existing file at the target path is deleted before the stream writes it
					// anew.
					File newFile = new File(filePath);
					if(newFile.exists()) {
						newFile.delete();
					}
					// Both streams close when the block ends, on an error too.
					try (FileOutputStream fileOutput = new FileOutputStream(filePath);
						 InputStream inputStream = connection.getInputStream()) {
						byte[] buffer = new byte[G.DOWNLOAD_BUFFER_SIZE];
						int bufferLength;
						while ((bufferLength = inputStream.read(buffer)) > 0) {
							fileOutput.write(buffer, 0, bufferLength);
							downloadedSize += bufferLength;
							// Float math keeps downloadedSize * 100 from overflowing int; 4096 of
							// 16384 bytes gives 25. An unknown length (-1) leaves percent at 0.
							percent = totalSize > 0 ? (int) (downloadedSize * 100f / totalSize) : 0;
							if(listener != null) {
								// Copies the running total so each posted callback reports the
								// count from when it was queued, not a later one.
								final int finalDownloadedSize = downloadedSize;
								G.HANDLER.post(new Runnable() {
									public void run() {
											listener.onProgressDownload(percent, finalDownloadedSize, totalSize);
									}
								});

							}
						}
						// Posted after read stops returning data, so it fires only once the whole
						// stream has been written.
						if(listenerComplete != null) {
							G.HANDLER.post(new Runnable() {
								public void run() {
									listenerComplete.onDownloadComplete(downloadPath, filePath);
								}
							});
						}
					}
					connection.disconnect();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// A queued name is let go, so a later addToDownloadList tries it again.
					fileNames.remove(filePath.replace(G.DIR_APP_TEMP, ""));
				}
			}
		}).start();
		return this;
	}

	public static int fileSize;

	// Queries the size in the background and returns the last known size
	public static String fileSize(String downloadPath) {
		new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL(downloadPath);
					HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
					connection.setRequestMethod("GET");
					connection.setDoOutput(false);
					connection.connect();
					fileSize = connection.getContentLength();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		// Formats whatever fileSize holds when this line runs; 5242880 bytes gives "5.0 MB" and
		// the initial 0 gives "0.0 MB".
		return String.format("%.1f MB",fileSize/1048576.0f);
	}


	public static OnDownloadCompleteListener downloadCompleteListener;
	public static ArrayList<String> fileNames = new ArrayList<>();
	public static void addToDownloadList(String fileName) {

		// A name that is already queued, or already present in the image folder, starts no second
		// download.
		if(fileNames.contains(fileName)) { return; }
		File imageFile = new File(G.DIR_APP_IMAGE + fileName);
		if(imageFile.exists()) { return; }

		if(fileName==null) return;
		// The name is used under both folders, so it must resolve inside each; for example
		// "../x.png" lies outside both and is rejected.
		if(!isInsideFolder(G.DIR_APP_TEMP, fileName) || !isInsideFolder(G.DIR_APP_IMAGE, fileName)) return;
		fileNames.add(fileName);
		// The static completion listener is read here, so initialize() must already have set it or
		// no move to the image folder happens.
		new DownloadRequest()
				.downloadPath("http://assets.example/Files/" + fileName)
				.filePath(G.DIR_APP_TEMP + fileName)
				.listener(downloadCompleteListener)
				.download();
	}


	private static boolean isInsideFolder(String base, String fileName) {
		try {
			String basePath = new File(base).getCanonicalPath();
			// The trailing separator stops a sibling folder whose name merely starts with the base
			// name from passing the prefix test.
			if(!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			// Canonical form resolves ".." and symbolic links before the prefix test; an I/O
			// failure counts as outside.
			String path = new File(base + fileName).getCanonicalPath();
			return path.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public static void initialize() {

		// Move finished downloads from the temp folder to the image folder
		downloadCompleteListener = new OnDownloadCompleteListener() {
			public void onDownloadComplete(String downloadPath, String filePath) {
				// The destination is filePath with each "/Temp/" turned into "/Image/", and the
				// temp file is deleted only after the copy call returns.
				HelperIO.copyFile(filePath, filePath.replace("/Temp/" , "/Image/"));
				new File(filePath).delete();
			}
		};

	}

}
