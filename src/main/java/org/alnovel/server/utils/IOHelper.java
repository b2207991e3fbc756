package org.alnovel.server.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Helper methods for input and output
 */
public final class IOHelper {

    /**
     * Closes the given object, ignoring a null one and any error on closing
     */
    public static void close(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException e) {
                // Ignore
            }
        }
    }

    /**
     * Reads the whole content of the given URL as an UTF-8 string
     */
    public static String readContentAsString(final URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    private IOHelper() {
    }
}
