package org.alnovel.model.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP response given by a service, such as a custom web service: the status, headers, cookies and a text or binary body.
 * A status of 0 means none was given.
 */
public class ResponseInfo implements Serializable {

    private static final long serialVersionUID = 6170862337712532084L;

    private byte[] binaryBody;
    private List<CookieInfo> cookies = new ArrayList<>();
    private Map<String, String> headers = new LinkedHashMap<>();
    private int status;
    private String stringBody;

    public ResponseInfo() {
    }

    public ResponseInfo(final int status) {
        this.status = status;
    }

    public ResponseInfo(final int status, final String stringBody) {
        this.status = status;
        this.stringBody = stringBody;
    }

    public void addCookie(final CookieInfo cookie) {
        cookies.add(cookie);
    }

    public byte[] getBinaryBody() {
        return binaryBody;
    }

    public List<CookieInfo> getCookies() {
        return cookies;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getStatus() {
        return status;
    }

    public String getStringBody() {
        return stringBody;
    }

    public void setBinaryBody(final byte[] binaryBody) {
        this.binaryBody = binaryBody;
    }

    public void setCookies(final List<CookieInfo> cookies) {
        this.cookies = cookies;
    }

    /**
     * Sets the header, replacing the value it had
     */
    public void setHeader(final String name, final String value) {
        headers.put(name, value);
    }

    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setStringBody(final String stringBody) {
        this.stringBody = stringBody;
    }
}
