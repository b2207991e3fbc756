/*
 * Exercises ServletHelper against Spring mock requests and responses. getRequestData takes the
 * current request from RequestContextHolder, so the test binds a request there first and unbinds
 * it after each test. The data is built once per request and then returned again. writeFileContent
 * copies a FileInfo's type, encoding and content into the response as a download.
 */
package org.alnovel.server.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.alnovel.model.access.RequestData;
import org.alnovel.model.utils.FileInfo;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Exports are written as attachments, and the data of the current request is read once
 */
public class ServletHelperTest {

    @AfterEach
    public void reset() {
        // The holder is bound to the thread, so resetting keeps one test's request from showing up
        // in another test on the same thread.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    public void requestData() {
        final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/alnovel/api/auth");
        request.setContextPath("/alnovel");
        request.setServerName("bank.localhost");
        request.setServerPort(8080);
        request.setRemoteAddr("10.0.0.7");
        // getRequestData takes its request from this holder, not from a parameter.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));

        final RequestData data = ServletHelper.getRequestData();
        // The base URL is scheme, host, port and context path; the uri is what follows the context
        // path, with no leading slash.
        assertEquals("http://bank.localhost:8080/alnovel", data.getBaseUrl());
        assertEquals("api/auth", data.getUri());
        assertEquals("10.0.0.7", data.getRemoteAddress());
        // A second call returns the same object, so the data is built once per request.
        assertSame(data, ServletHelper.getRequestData());
        // getInternalUri keeps the leading slash that getUri drops.
        assertEquals("/api/auth", ServletHelper.getInternalUri(request));
    }

    @Test
    public void writesFileAsAttachment() throws IOException {
        final FileInfo file = new FileInfo();
        file.setName("account history.csv");
        file.setContentType("text/csv");
        file.setEncoding("UTF-8");
        // The content is wrapped from plain bytes in memory.
        file.setContent(new SerializableInputStream("date;amount\n".getBytes(StandardCharsets.UTF_8)));
        final MockHttpServletResponse response = new MockHttpServletResponse();

        ServletHelper.writeFileContent(new MockHttpServletRequest(), response, file);

        assertTrue(response.getContentType().startsWith("text/csv"));
        assertEquals("UTF-8", response.getCharacterEncoding());
        // The space in the name is percent-encoded in the filename* form with its UTF-8 charset,
        // which keeps non-ASCII names intact.
        assertTrue(response.getHeader("Content-Disposition").contains("filename*=UTF-8''account%20history.csv"));
        assertEquals("date;amount\n", response.getContentAsString());
    }
}
