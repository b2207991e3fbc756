/*
 * Writes a script into a temporary directory and serves it through a resolver built for each
 * request from a cache directory, the source file, the request URI and the content type. A request
 * that accepts gzip gets a 200 with a gzip body that decompresses back to the script and leaves
 * consent.js.gz in the cache directory. A repeat request carrying the first response's
 * Last-Modified gets a 304. A request without Accept-Encoding gets the plain file, and a missing
 * source file gets a 404. The steps share the cache directory, so the first one must run first.
 */
package org.alnovel.server.spring.consent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;
import org.alnovel.utils.ContentType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The consent page script is served compressed to browsers that accept it, from a cached
 * compressed copy, and browsers with an up to date copy get a 304
 */
public class ConsentStaticContentResolverTest {

    /**
     * A fixed script, so the decompressed body can be compared exactly.
     */
    private static final String SCRIPT = "function approve() { return 'consent'; }\n";

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards.
     */
    @TempDir
    Path dir;

    @Test
    public void servesCompressedAndCached() throws IOException {
        final File original = dir.resolve("consent.js").toFile();
        Files.write(original.toPath(), SCRIPT.getBytes(StandardCharsets.UTF_8));
        // Not created here; the first gzip response leaves the compressed copy in it.
        final File tempDir = dir.resolve("oidc").toFile();

        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/oidc/consent.js");
        request.addHeader("Accept-Encoding", "gzip, deflate");
        MockHttpServletResponse response = write(tempDir, original, request);
        assertEquals(200, response.getStatus());
        assertEquals("gzip", response.getHeader("Content-Encoding"));
        assertTrue(response.getContentType().startsWith("text/javascript"));
        // Decompressing the raw bytes proves the body really is gzip of the script.
        assertEquals(SCRIPT, IOUtils.toString(new GZIPInputStream(new ByteArrayInputStream(response.getContentAsByteArray())), StandardCharsets.UTF_8));
        assertTrue(new File(tempDir, "consent.js.gz").isFile());

        // The browser already has it
        request = new MockHttpServletRequest("GET", "/oidc/consent.js");
        request.addHeader("Accept-Encoding", "gzip");
        // Echoes the first response's Last-Modified, so the file has not changed since, which
        // gives the 304.
        request.addHeader("If-Modified-Since", response.getDateHeader("Last-Modified"));
        assertEquals(304, write(tempDir, original, request).getStatus());

        // Without gzip support the plain file is sent
        response = write(tempDir, original, new MockHttpServletRequest("GET", "/oidc/consent.js"));
        assertNull(response.getHeader("Content-Encoding"));
        assertEquals(SCRIPT, response.getContentAsString());

        // A missing file is not found
        assertEquals(404, write(tempDir, new File(dir.toFile(), "missing.js"), new MockHttpServletRequest()).getStatus());
    }

    /**
     * A new resolver for each call, so anything carried between calls lives only in the files of
     * tempDir.
     */
    private MockHttpServletResponse write(final File tempDir, final File original, final MockHttpServletRequest request) throws IOException {
        final MockHttpServletResponse response = new MockHttpServletResponse();
        new ConsentStaticContentResolver(tempDir, original, request.getRequestURI(), ContentType.JAVASCRIPT).write(request, response);
        return response;
    }
}
