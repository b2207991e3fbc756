package org.alnovel.client.utils;

/**
 * Decodes the HTML entities of a text, using the browser's own parser
 */
public class HtmlEntities {

    /**
     * Returns the text with every HTML entity, such as &amp;amp; or &amp;#233;, replaced by its
     * character
     */
    public static String decode(final String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        return nativeDecode(text);
    }

    private static native String nativeDecode(String text) /*-{
		var area = $doc.createElement("textarea");
		area.innerHTML = text;
		return area.value;
    }-*/;
}
