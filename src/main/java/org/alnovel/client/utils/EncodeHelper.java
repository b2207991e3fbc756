package org.alnovel.client.utils;

import com.google.gwt.http.client.URL;

import org.alnovel.utils.StringHelper;

/**
 * Encodes and decodes texts for URLs and HTML on the browser
 */
public class EncodeHelper {

    /**
     * Decodes an URI component, returning null for null. Text that isn't validly encoded is
     * returned as it is.
     */
    public static String decodeURIComponent(final String text) {
        if (text == null) {
            return null;
        }
        try {
            return URL.decodeQueryString(text);
        } catch (final Exception e) {
            return text;
        }
    }

    /**
     * Encodes an URI component, returning null for null
     */
    public static String encodeURIComponent(final String text) {
        return text == null ? null : URL.encodeQueryString(text);
    }

    /**
     * Escapes the HTML special characters of a plain text and turns its new lines into line
     * breaks
     */
    public static String newLinesToBr(final String text) {
        if (text == null) {
            return null;
        }
        final String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return StringHelper.convertNewLineToBr(escaped);
    }
}
