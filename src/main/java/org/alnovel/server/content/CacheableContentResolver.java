package org.alnovel.server.content;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.alnovel.utils.ContentType;

/**
 * Writes a content kept in a file to the response, letting the browser cache it: the file is
 * written when it has no last modification yet, a request whose If-Modified-Since isn't older than
 * the file gets a 304 (not modified), and other requests get the file with its Last-Modified date.
 */
public abstract class CacheableContentResolver {

    /**
     * Writes the content, or a 304 when the browser's copy is up to date
     */
    public void write(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        final File file = resolveFile();
        Long lastModified = resolveLastModification();
        if (lastModified == null) {
            writeContent(file);
            lastModified = file.lastModified();
        }
        // HTTP dates have a precision of seconds
        final long seconds = lastModified / 1000;
        final long ifModifiedSince = request.getDateHeader("If-Modified-Since");
        if (ifModifiedSince >= 0 && ifModifiedSince / 1000 >= seconds) {
            response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
            return;
        }
        final ContentType contentType = resolveContentType();
        response.setContentType(contentType == null ? ContentType.BIN.getMimeType() : contentType.getMimeType());
        final String attachmentName = resolveAttachmentName();
        if (attachmentName != null) {
            response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''"
                    + URLEncoder.encode(attachmentName, StandardCharsets.UTF_8.name()).replace("+", "%20"));
        }
        final String contentEncoding = resolveContentEncoding();
        if (contentEncoding != null) {
            response.setHeader("Content-Encoding", contentEncoding);
        }
        response.setDateHeader("Last-Modified", seconds * 1000);
        response.setHeader("Cache-Control", "no-cache");
        response.setContentLengthLong(file.length());
        try (InputStream in = Files.newInputStream(file.toPath())) {
            final OutputStream out = response.getOutputStream();
            IOUtils.copy(in, out);
            out.flush();
        }
    }

    /**
     * The name of the downloaded file, or null to show the content inline
     */
    protected abstract String resolveAttachmentName() throws IOException;

    /**
     * The encoding of the file content, such as gzip, or null when it is plain
     */
    protected String resolveContentEncoding() throws IOException {
        return null;
    }

    protected abstract ContentType resolveContentType() throws IOException;

    /**
     * The file which holds the content
     */
    protected abstract File resolveFile() throws IOException;

    /**
     * The last modification of the content, or null when the file has yet to be written
     */
    protected abstract Long resolveLastModification() throws IOException;

    /**
     * Writes the content to the file
     */
    protected abstract void writeContent(File file) throws IOException;
}
