package org.alnovel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The version of the application and the commit it was built from, read from the version.properties resource beside this
 * class
 */
public final class AlnovelVersion {

    private static final String VERSION;
    private static final String COMMIT_ID;

    static {
        final Properties properties = new Properties();
        try (InputStream in = AlnovelVersion.class.getResourceAsStream("version.properties")) {
            if (in == null) {
                throw new IllegalStateException("Missing resource org/alnovel/version.properties");
            }
            properties.load(in);
        } catch (final IOException e) {
            throw new IllegalStateException("Error reading org/alnovel/version.properties", e);
        }
        VERSION = properties.getProperty("version", "").trim();
        final String commitId = properties.getProperty("commitId", "").trim();
        COMMIT_ID = commitId.isEmpty() ? null : commitId;
    }

    /**
     * Returns the application version, such as 4.13
     */
    public static String get() {
        return VERSION;
    }

    /**
     * Returns the id of the commit this build comes from, or null when it is not known
     */
    public static String getCommitId() {
        return COMMIT_ID;
    }

    /**
     * Returns whether the id of the commit this build comes from is known
     */
    public static boolean isCommitIdKnown() {
        return COMMIT_ID != null;
    }

    private AlnovelVersion() {
    }
}
