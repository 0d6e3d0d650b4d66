/*
 * Closes a Closeable unless it is null; an IOException from close reaches the caller.
 */
package ioutil;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }
}
