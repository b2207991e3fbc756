package org.alnovel.client.utils;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.IFrameElement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.RootPanel;

import elemental2.dom.Blob;
import elemental2.dom.DomGlobal;
import elemental2.dom.HTMLAnchorElement;
import elemental2.dom.URL;
import elemental2.dom.XMLHttpRequest;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import jsinterop.base.Js;

import org.alnovel.client.Alnovel;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.utils.StringHelper;

/**
 * Builds the URLs of the server's content (images, exports, downloads) and downloads files
 */
public class ContentHelper {

    /**
     * The path, under the application root, where the content controllers answer
     */
    public static final String CONTENT_PATH = "/content/";

    private static IFrameElement downloadFrame;

    /**
     * Returns the URL of the given content path, with the session passed as a parameter when
     * withSession is set, for URLs that the browser fetches by itself, such as images
     */
    public static String contentUrl(final boolean withSession, final String path) {
        return contentUrl(withSession, path, null);
    }

    /**
     * Returns the URL of the given content path, with the given parameters, and with the session
     * passed as a parameter when withSession is set
     */
    public static String contentUrl(final boolean withSession, final String path, final Map<String, ?> parameters) {
        final Map<String, Object> params = new LinkedHashMap<>();
        if (parameters != null) {
            params.putAll(parameters);
        }
        if (withSession) {
            addSession(params);
        }
        return contentUrl(path, params);
    }

    /**
     * Returns the URL of the given content path
     */
    public static String contentUrl(final String path) {
        return contentUrl(path, (Map<String, Object>) null);
    }

    /**
     * Returns the URL of the given content path, with the given parameters. A collection value
     * gives a parameter per element; a bean value is passed as JSON.
     */
    public static String contentUrl(final String path, final Map<String, Object> params) {
        final StringBuilder url = new StringBuilder(Alnovel.pathFromRoot(CONTENT_PATH + StringHelper.removeStart(path, "/")));
        final String query = toQueryString(params);
        if (!query.isEmpty()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(query);
        }
        return url.toString();
    }

    /**
     * Returns the URL of the given content path, with a single parameter
     */
    public static String contentUrl(final String path, final String paramName, final Object paramValue) {
        final Map<String, Object> params = new LinkedHashMap<>();
        params.put(paramName, paramValue);
        return contentUrl(path, params);
    }

    /**
     * Makes the browser save the given contents under the given file name
     */
    public static void download(final Blob blob, final String filename) {
        final String url = URL.createObjectURL(blob);
        final HTMLAnchorElement anchor = Js.cast(DomGlobal.document.createElement("a"));
        anchor.href = url;
        anchor.download = StringHelper.isBlank(filename) ? "download" : filename;
        DomGlobal.document.body.appendChild(anchor);
        final Element element = Js.cast(anchor);
        element.dispatchEvent(Document.get().createClickEvent(0, 0, 0, 0, 0, false, false, false, false));
        DomGlobal.document.body.removeChild(anchor);
        DomGlobal.setTimeout(p -> URL.revokeObjectURL(url), 1000);
    }

    /**
     * Downloads the file at the given content path
     */
    public static void download(final String path) {
        download(path, (Map<String, Object>) null);
    }

    /**
     * Downloads the file at the given content path, with the given parameters
     */
    public static void download(final String path, final Map<String, Object> params) {
        final Map<String, Object> all = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        addSession(all);
        final String url = contentUrl(path, all);
        if (downloadFrame == null) {
            downloadFrame = Document.get().createIFrameElement();
            final Style style = downloadFrame.getStyle();
            style.setPropertyPx("width", 0);
            style.setPropertyPx("height", 0);
            style.setPropertyPx("border", 0);
            RootPanel.get().getElement().appendChild(downloadFrame);
        }
        downloadFrame.setSrc(url);
    }

    /**
     * Downloads the file at the given content path, with a single parameter
     */
    public static void download(final String path, final String paramName, final Object paramValue) {
        final Map<String, Object> params = new LinkedHashMap<>();
        params.put(paramName, paramValue);
        download(path, params);
    }

    /**
     * Returns the URL of the style sheet of the current theme
     */
    public static String getThemeCssUrl() {
        final Map<String, Object> params = new LinkedHashMap<>();
        params.put("lastModified", Alnovel.getThemeLastModified());
        final Long themeId = Alnovel.getThemeId();
        return contentUrl("themes/" + (themeId == null ? "default" : themeId.toString()) + "/style.css", params);
    }

    /**
     * Returns the file name that the response's Content-Disposition header gives, or the default
     * name when there is none
     */
    public static String resolveFilename(final String defaultName, final XMLHttpRequest request) {
        final String disposition = request.getResponseHeader("Content-Disposition");
        if (StringHelper.isNotBlank(disposition)) {
            final int index = disposition.indexOf("filename=");
            if (index >= 0) {
                String name = disposition.substring(index + "filename=".length());
                final int end = name.indexOf(';');
                if (end >= 0) {
                    name = name.substring(0, end);
                }
                name = StringHelper.trim(name);
                if (name.startsWith("\"") && name.endsWith("\"") && name.length() > 1) {
                    name = name.substring(1, name.length() - 1);
                }
                if (StringHelper.isNotBlank(name)) {
                    return EncodeHelper.decodeURIComponent(name);
                }
            }
        }
        return defaultName;
    }

    private static void addSession(final Map<String, Object> params) {
        final String sessionPrefix = RpcConfig.getSessionPrefix();
        if (sessionPrefix != null) {
            params.put("Session-Prefix", sessionPrefix);
        }
    }

    private static void append(final StringBuilder sb, final String name, final Object value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        final String text;
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            text = value.toString();
        } else if (value instanceof Enum<?>) {
            text = ((Enum<?>) value).name();
        } else {
            text = JsonHandler.toJson(value);
        }
        sb.append(EncodeHelper.encodeURIComponent(name)).append('=').append(EncodeHelper.encodeURIComponent(text));
    }

    private static String toQueryString(final Map<String, Object> params) {
        final StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (final Map.Entry<String, Object> entry : params.entrySet()) {
                final Object value = entry.getValue();
                if (value instanceof Collection<?>) {
                    for (final Object element : (Collection<?>) value) {
                        append(sb, entry.getKey(), element);
                    }
                } else {
                    append(sb, entry.getKey(), value);
                }
            }
        }
        return sb.toString();
    }
}
