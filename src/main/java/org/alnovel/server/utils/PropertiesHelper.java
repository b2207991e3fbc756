package org.alnovel.server.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Helper methods for {@link Properties}
 */
public final class PropertiesHelper {

    /**
     * Reads the properties from the given stream, as UTF-8, and closes it. A read error is thrown
     * as {@link UncheckedIOException}.
     */
    public static Properties from(final InputStream in) {
        final Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties;
    }

    private PropertiesHelper() {
    }
}
