/*
 * Byte-stream copying: copy pumps an input into an output through an 8 KB buffer, and copyFile
 * wraps it with file streams that try-with-resources closes, turning any IOException into a
 * printed stack trace.
 */
package modules;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HelperIO {

    /**
     * Copies a file over the destination; a failure is only logged.
     */
    public static void copyFile(String from, String to)
    {
        try (InputStream input = new FileInputStream(from); OutputStream output = new FileOutputStream(to)) {
            copy(input, output);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private and throwing, so callers such as Commands.copyFromAssets own the streams and
     * the error; read returns -1 at end of stream, which ends the loop.
     */
    static void copy(InputStream input, OutputStream output) throws IOException
    {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
    }
}
