package org.alnovel.impl;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Request-related objects that can be shared across classes. RequestContext objects are thread bound. The current
 * context can be obtained by #ensure() and the context should be removed after the request is finished, calling
 * #remove().
 */
public class RequestContext {

    private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<RequestContext>();

    private static final Logger LOG = LogManager.getLogger(RequestContext.class);

    /**
     * Ensures the current request context is initialized.
     */
    public static RequestContext ensure() {
        // Created lazily, one per thread, and reused until remove() is called.
        RequestContext requestContext = CURRENT.get();
        if (requestContext == null) {
            requestContext = new RequestContext();
            CURRENT.set(requestContext);
        }
        return requestContext;
    }

    /**
     * Removes the current request context
     */
    public static void remove() {
        RequestContext ctx = CURRENT.get();
        // The thread-local is cleared first, so a pooled thread never carries the context into its
        // next request, even if file cleanup logs errors.
        CURRENT.remove();
        if (ctx != null) {
            ctx.removeRegisteredFiles();
        }
    }

    /**
     * Files that were generated and should be removed at the end of the request
     */
    private Set<File> registerdFiles = null;

    private RequestContext() {
    }

    /**
     * Register a file that is related to the current request. The file will be deleted when the request ends.
     */
    public void registerFile(final File file) {
        if (registerdFiles == null) {
            registerdFiles = new HashSet<File>();
        }
        // Registering the same file twice keeps one entry.
        registerdFiles.add(file);
    }

    private void removeRegisteredFiles() {
        if (registerdFiles != null) {
            for (final File f : registerdFiles) {
                try {
                    // A failed deletion is logged and skipped so the remaining files are still
                    // deleted. Files already gone are not an error.
                    Files.deleteIfExists(f.toPath());
                } catch (final Exception e) {
                    LOG.error("Error removing file: " + f.getPath());
                }
            }
            registerdFiles = null;
        }
    }

}
