package org.alnovel.server.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper methods for classpath resources. Names are absolute, with or without the leading slash.
 */
public final class ResourceHelper {

    /**
     * Returns the name of the resource with the given file name in the given parent folder
     */
    public static String getFullName(final String parent, final String fileName) {
        if (StringUtils.isEmpty(parent)) {
            return fileName;
        }
        return StringUtils.removeEnd(parent, "/") + "/" + StringUtils.removeStart(fileName, "/");
    }

    /**
     * Returns the folder of the given resource name, which is empty for a resource in the root
     */
    public static String getParentName(final String name) {
        final int pos = name.lastIndexOf('/');
        return pos < 0 ? "" : name.substring(0, pos);
    }

    /**
     * Returns the URL of the resource, or null when it doesn't exist
     */
    public static URL getResource(final String name) {
        return ResourceHelper.class.getResource(normalize(name));
    }

    /**
     * Opens the resource for reading. Throws {@link FileNotFoundException} when it doesn't exist.
     */
    public static InputStream openStream(final String name) throws IOException {
        final URL url = getResource(name);
        if (url == null) {
            throw new FileNotFoundException(name);
        }
        return url.openStream();
    }

    /**
     * Reads the resource as an UTF-8 string, returning null when it doesn't exist
     */
    public static String readContent(final String name) throws IOException {
        final URL url = getResource(name);
        return url == null ? null : IOHelper.readContentAsString(url);
    }

    private static String normalize(final String name) {
        return name.startsWith("/") ? name : "/" + name;
    }

    private ResourceHelper() {
    }
}
