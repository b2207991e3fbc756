package org.alnovel.server.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.utils.FileInfo;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * Helper methods for servlet requests and responses
 */
public final class ServletHelper {

    /**
     * The request attribute which, when true, makes the request be handled as a guest, ignoring
     * any session it carries
     */
    public static final String FORCE_GUEST = "alnovel.forceGuest";

    /**
     * The request attribute holding the {@link RequestData} of the request
     */
    public static final String REQUEST_DATA = "alnovel.requestData";

    /**
     * Marks the request to be handled as a guest
     */
    public static void forceGuest(final HttpServletRequest request) {
        request.setAttribute(FORCE_GUEST, Boolean.TRUE);
    }

    /**
     * Returns the URI of the request within the application: without the context path, starting
     * with a slash
     */
    public static String getInternalUri(final HttpServletRequest request) {
        final String uri = StringUtils.removeStart(request.getRequestURI(), request.getContextPath());
        return uri.startsWith("/") ? uri : "/" + uri;
    }

    /**
     * Returns the request being handled by the current thread
     */
    public static HttpServletRequest getRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

    /**
     * Returns the data of the request being handled by the current thread. Unless set before in the
     * {@link #REQUEST_DATA} attribute, it is read from the request: remote address, security, base
     * URL and URI.
     */
    public static RequestData getRequestData() {
        return getRequestData(getRequest());
    }

    /**
     * Returns the data of the given request, as {@link #getRequestData()}
     */
    public static RequestData getRequestData(final HttpServletRequest request) {
        RequestData data = (RequestData) request.getAttribute(REQUEST_DATA);
        if (data == null) {
            data = new RequestData();
            data.setRemoteAddress(request.getRemoteAddr());
            data.setSecure(request.isSecure());
            final StringBuilder baseUrl = new StringBuilder(request.getScheme()).append("://").append(request.getServerName());
            final int port = request.getServerPort();
            if (!("http".equals(request.getScheme()) && port == 80 || "https".equals(request.getScheme()) && port == 443)) {
                baseUrl.append(':').append(port);
            }
            data.setBaseUrl(baseUrl.append(request.getContextPath()).toString());
            data.setUri(StringUtils.removeStart(getInternalUri(request), "/"));
            request.setAttribute(REQUEST_DATA, data);
        }
        return data;
    }

    /**
     * Sets the response headers so that it isn't cached
     */
    public static void setNoCache(final HttpServletResponse response) {
        response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        response.setHeader("Pragma", "no-cache");
        response.setDateHeader("Expires", 0);
    }

    /**
     * Returns the file information of an uploaded file, or null when there is no upload
     */
    public static FileInfo toFileInfo(final MultipartFile upload) throws IOException {
        if (upload == null || upload.isEmpty()) {
            return null;
        }
        final FileInfo file = new FileInfo();
        file.setName(upload.getOriginalFilename());
        file.setContentType(upload.getContentType());
        file.setContent(new SerializableInputStream(upload.getInputStream()));
        return file;
    }

    /**
     * Writes the contents to the response, closing them
     */
    public static void writeContents(final HttpServletResponse response, final InputStream contents) throws IOException {
        try (InputStream in = contents) {
            final OutputStream out = response.getOutputStream();
            IOUtils.copy(in, out);
            out.flush();
        }
    }

    /**
     * Writes the file to the response as an attachment, with its content type, encoding and name
     */
    public static void writeFileContent(final HttpServletRequest request, final HttpServletResponse response, final FileInfo file) throws IOException {
        final String contentType = StringUtils.defaultIfBlank(file.getContentType(), "application/octet-stream");
        response.setContentType(StringUtils.isBlank(file.getEncoding()) ? contentType : contentType + "; charset=" + file.getEncoding());
        if (StringUtils.isNotBlank(file.getName())) {
            final String encoded = URLEncoder.encode(file.getName(), StandardCharsets.UTF_8.name()).replace("+", "%20");
            response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getName().replaceAll("[\"\\\\\r\n]", "_") + "\"; filename*=UTF-8''" + encoded);
        }
        setNoCache(response);
        writeContents(response, (InputStream) file.getContent());
    }

    private ServletHelper() {
    }
}
