package org.alnovel.impl.utils;

import org.owasp.html.HtmlPolicyBuilder;
import org.owasp.html.PolicyFactory;
import org.owasp.html.Sanitizers;

/**
 * The policies which sanitize rich text. Users may use formatting, blocks, lists, tables, links and images. Administrators may also use
 * inline styles, classes and some layout elements.
 */
public final class HtmlSanitizerPolicy {

    private static final PolicyFactory USERS = Sanitizers.FORMATTING.and(Sanitizers.BLOCKS).and(Sanitizers.LINKS).and(Sanitizers.IMAGES)
            .and(Sanitizers.TABLES).and(new HtmlPolicyBuilder()
                    .allowElements("hr", "br", "span", "div", "font")
                    .allowAttributes("color", "size", "face").onElements("font")
                    .allowAttributes("align").onElements("p", "div", "td", "th")
                    .toFactory());

    private static final PolicyFactory ADMINS = USERS.and(Sanitizers.STYLES).and(new HtmlPolicyBuilder()
            .allowElements("section", "article", "header", "footer", "figure", "figcaption", "small", "sub", "sup", "center")
            .allowAttributes("class", "id", "title").globally()
            .allowAttributes("target").onElements("a")
            .allowAttributes("width", "height").onElements("img", "table", "td", "th")
            .toFactory());

    /**
     * The policy for texts written by administrators
     */
    public static PolicyFactory adminsPolicy() {
        return ADMINS;
    }

    /**
     * The policy for texts written by users
     */
    public static PolicyFactory usersPolicy() {
        return USERS;
    }

    private HtmlSanitizerPolicy() {
    }

}
