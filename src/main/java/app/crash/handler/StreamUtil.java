/*
 * Reads an InputStream to its end in 4096-byte chunks and returns the bytes, closing the stream
 * whether or not the read succeeds.
 */
package app.crash.handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

    // Reads the stream to its end, closes it and returns what was read.
    public static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // This runs even when read or write throws. An IOException thrown by close replaces
            // any earlier exception, and on success it also loses the result.
            in.close();
        }
    }
}
