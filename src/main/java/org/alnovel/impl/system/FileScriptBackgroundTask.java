/*
 * Runs a script read from a classpath resource. The task's context string is used as the resource
 * path, and the resource text is returned as the script code in place of inline code.
 */
package org.alnovel.impl.system;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.ResourceHelper;

/**
 * A background task that execute a script from a file
 */
public class FileScriptBackgroundTask extends InlineScriptBackgroundTask {

    @Override
    public String getName() {
        return "Run file script";
    }

    @Override
    protected String getScriptCode(final String context) {
        try {
            // A missing resource is raised as FileNotFoundException so it goes through the same
            // wrapping as read errors. It surfaces as UncheckedIOException because this override
            // declares no checked exceptions.
            URL resource = ResourceHelper.getResource(context);
            if (resource == null) {
                throw new FileNotFoundException(context);
            }
            return IOHelper.readContentAsString(resource);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
