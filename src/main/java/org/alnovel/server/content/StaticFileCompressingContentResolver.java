package org.alnovel.server.content;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.alnovel.utils.ContentType;

/**
 * Serves a static file. A text file is sent gzip-compressed to browsers that accept it, from a
 * compressed copy which is written again whenever the original is newer. A missing original gives
 * a 404 (not found).
 */
public abstract class StaticFileCompressingContentResolver extends CacheableContentResolver {

    private File originalFile;
    private boolean gzip;

    @Override
    public void write(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
        originalFile = resolveOriginalFile();
        if (originalFile == null || !originalFile.isFile()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        final ContentType contentType = resolveContentType(originalFile);
        final String acceptEncoding = request.getHeader("Accept-Encoding");
        gzip = contentType != null && !contentType.isBinary() && originalFile.length() >= ContentType.MIN_GZIP_LENGTH
                && acceptEncoding != null && acceptEncoding.contains("gzip");
        super.write(request, response);
    }

    @Override
    protected String resolveAttachmentName() throws IOException {
        return null;
    }

    @Override
    protected String resolveContentEncoding() throws IOException {
        return gzip ? "gzip" : null;
    }

    @Override
    protected ContentType resolveContentType() throws IOException {
        return resolveContentType(originalFile);
    }

    /**
     * The content type of the given original file
     */
    protected abstract ContentType resolveContentType(File originalFile) throws IOException;

    @Override
    protected File resolveFile() throws IOException {
        return gzip ? resolveGZipFile(originalFile) : originalFile;
    }

    /**
     * The file which holds the compressed copy of the given original
     */
    protected abstract File resolveGZipFile(File originalFile);

    @Override
    protected Long resolveLastModification() throws IOException {
        if (!gzip) {
            return originalFile.lastModified();
        }
        final File gzipFile = resolveGZipFile(originalFile);
        // A missing or outdated compressed copy must be written again
        return gzipFile.isFile() && gzipFile.lastModified() >= originalFile.lastModified() ? gzipFile.lastModified() : null;
    }

    /**
     * The file to serve
     */
    protected abstract File resolveOriginalFile() throws IOException;

    @Override
    protected void writeContent(final File file) throws IOException {
        try (InputStream in = Files.newInputStream(originalFile.toPath()); OutputStream out = new GZIPOutputStream(Files.newOutputStream(file.toPath()))) {
            IOUtils.copy(in, out);
        }
    }
}
