/*
 * Tests DownloadRequest against an HttpServer on the loopback address that serves 20000 bytes of
 * value 7 at /file.bin. They cover a full download with its progress and completion callbacks plus
 * the fileSize lookup, the filtering of the image download queue, and the move of a finished file
 * from the Temp folder into the Image folder once initialize has run. The static queue is cleared
 * before each test, and the server is stopped after it.
 */
package com.dralerix.engassist;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modules.DownloadRequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadRequestTest {

    private final byte[] content = new byte[20000];
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        Arrays.fill(content, (byte) 7);
        // Port 0 lets the system pick a free port, which is read back into the url.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file.bin", exchange -> {
            // The length is sent before the body, so the total size is known and progress can be
            // given in percent.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(content);
            }
        });
        server.start();
        url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/file.bin";
        // fileNames is static, so names queued earlier are cleared before the queue is checked.
        DownloadRequest.fileNames.clear();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void downloadsWithProgressAndCompletion() throws Exception {
        File file = new File(G.DIR_APP_TEMP + "download.bin");
        List<Integer> percents = new ArrayList<>();
        List<String> completed = new ArrayList<>();
        // listener is overloaded: the three-argument lambda is the progress listener and the
        // two-argument one the completion listener.
        new DownloadRequest().downloadPath(url).filePath(file.getPath())
                .listener((percent, downloadedSize, totalSize) -> percents.add(percent))
                .listener((downloadPath, filePath) -> completed.add(filePath))
                .download();
        Host.waitFor(() -> !completed.isEmpty());
        assertEquals(file.getPath(), completed.get(0));
        // The last progress report is 100: all 20000 of 20000 bytes.
        assertEquals(100, (int) percents.get(percents.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));

        // fileSize sets the static DownloadRequest.fileSize later, so the test waits for it to
        // reach the served length.
        DownloadRequest.fileSize(url);
        Host.waitFor(() -> DownloadRequest.fileSize == content.length);
    }

    @Test
    public void theImageQueueDropsRepeatedAndEscapingNames() throws Exception {
        // Each name is queued once; a file already in the Image folder is skipped, and names with
        // "../" that reach outside it are dropped, leaving only slide.png.
        new File(G.DIR_APP_IMAGE + "kept.png").createNewFile();
        DownloadRequest.addToDownloadList("slide.png");
        DownloadRequest.addToDownloadList("slide.png");
        DownloadRequest.addToDownloadList("kept.png");
        DownloadRequest.addToDownloadList("../Temp/x.png");
        DownloadRequest.addToDownloadList("../../databases/EAdb.sqlite");
        assertEquals(Arrays.asList("slide.png"), DownloadRequest.fileNames);
    }

    @Test
    public void afterInitializeAFinishedFileMovesFromTempToImage() throws Exception {
        File temp = new File(G.DIR_APP_TEMP + "moved.png");
        File image = new File(G.DIR_APP_IMAGE + "moved.png");
        image.delete();
        Files.write(temp.toPath(), content);
        // initialize installs the static completion listener, called here directly with a file the
        // test wrote, which must move it from Temp to Image with its bytes intact.
        DownloadRequest.initialize();
        DownloadRequest.downloadCompleteListener.onDownloadComplete(url, temp.getPath());
        assertFalse(temp.exists());
        assertTrue(image.exists());
        assertArrayEquals(content, Files.readAllBytes(image.toPath()));
    }
}
