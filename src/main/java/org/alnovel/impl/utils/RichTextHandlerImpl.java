package org.alnovel.impl.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.DataTranslationPropertyMapping;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.owasp.html.PolicyFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RichTextHandlerImpl extends BaseNetworkedHandlerImpl implements RichTextHandler {

    public enum URLTag {
        CURRENT_CONFIGURATION("/content/images/currentConfiguration/") {
            @Override
            public String tagParameters(final String[] parameters, final String queryString) {
                // The configuration type
                return CollectionHelper.first(parameters);
            }

            @Override
            public String urlSuffix(final String[] parameters, final Configuration configuration, final IdMask idMask) {
                // The type
                ConfigurationImageType type;
                try {
                    // A missing or unknown type name gives a null suffix, so the URL ends at the
                    // tag path.
                    type = ConfigurationImageType.valueOf(CollectionHelper.first(parameters));
                } catch (final Exception e) {
                    return null;
                }

                // Get the actual URL and return it's suffix
                final ConfigurationImageServiceLocal configurationImageService = InvocationContext.bean(ConfigurationImageServiceLocal.class);
                final String url = configurationImageService.getUrl(configuration, type);
                // If the returned URL does not contain this tag's path, the suffix is empty.
                return StringUtils.substringAfterLast(url, path());
            }
        },
        CONFIGURATION("/content/images/configuration/"), IMAGE("/content/images/"), USER("/content/images/"), USER_CUSTOM("/content/images/"), AD("/content/images/"), SYSTEM_CUSTOM("/content/images/"), ROOT(
                null);

        private final String path;

        private URLTag(final String path) {
            this.path = path;
        }

        public String path() {
            return path;
        }

        /**
         * Returns the tag parameters for the given URL
         */
        public String tagParameters(final String[] parameters, final String queryString) {
            return StringHelper.join(parameters, ":");
        }

        /**
         * Returns the URL suffix from the given parameters string, null if not found
         */
        public String urlSuffix(final String[] parameters, final Configuration configuration, final IdMask idMask) {
            return StringUtils.join(parameters, '/');
        }
    }

    /**
     * The match stops at any character outside the listed set (for example '%', quotes or
     * whitespace), so the URL ends there. '|' inside the brackets is a literal character.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(https?\\:\\/\\/([\\w|\\.|\\/|\\:]|\\?|\\=|\\&|\\#|\\;|\\-)+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern UNICODE_PATTERN = Pattern.compile("\\&\\#(\\d+)\\;");

    @Autowired
    private ApplicationHandler applicationHandler;

    /**
     * These calls go through the injected bean instead of this, so any proxy Spring wraps around
     * the bean also applies to them.
     */
    @Autowired
    private RichTextHandler richTextHandler;

    @Override
    public String applyPropertyMapping(final DataTranslationPropertyMapping propertyMapping, String value, final boolean fromClient) {
        if (fromClient) {
            if (!propertyMapping.isPreventTrim()) {
                value = StringHelper.trimToNull(value);
            }
            if (propertyMapping.isRichText()) {
                // Sanitize the html code
                return richTextHandler.sanitize(value);
            } else {
                // Protect the html
                return richTextHandler.escapeTags(value);
            }

        } else {
            if (propertyMapping.isRichText()) {
                // Replace the tags by real URLs for client use
                return richTextHandler.replaceTagsByUrls(value);
            } else {
                // Display the html
                return richTextHandler.unescapeTags(value);
            }
        }
    }

    @Override
    public String escapeTags(final String text) {
        // The space after '<' keeps stored text from being read as a tag. unescapeTags reverses
        // it: "a<b" becomes "a< b", then "a<b" again.
        return StringUtils.replace(text, "<", "< ");
    }

    @Override
    public String replaceTagsByUrls(final String html) {
        return replaceTagsByUrls(html, null);
    }

    @Override
    public String replaceTagsByUrls(final String html, final ConfigurationAccessor configuration) {
        // Check blank, to return it as is, or null to return now
        if (StringUtils.isEmpty(html)) {
            return null;
        }
        if (StringHelper.isBlank(html)) {
            return html;
        }
        final String rootUrl = getUrl(configuration);
        final StringBuffer sb = new StringBuffer();
        final Matcher matcher = TAG_PATTERN.matcher(html);
        while (matcher.find()) {
            final String tag = matcher.group(1);
            final String url = urlForTag(tag, rootUrl, configuration);
            if (url != null) {
                // quoteReplacement keeps any '$' or '\' in the URL literal instead of treating it
                // as a group reference.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(url));
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String replaceUrlsByTags(final String html) {
        return replaceUrlsByTags(html, null);
    }

    @Override
    public String replaceUrlsByTags(final String html, final ConfigurationAccessor configuration) {
        // Check blank, to return it as is, or null to return now
        if (StringUtils.isEmpty(html)) {
            return null;
        }
        if (StringHelper.isBlank(html)) {
            return html;
        }
        // Get the current URL
        final String rootUrl = getUrl(configuration);

        // Replace url by tags
        final StringBuffer sb = new StringBuffer();
        final Matcher matcher = URL_PATTERN.matcher(html);
        while (matcher.find()) {
            // The root url itself is replaced by the root tag
            final String url = matcher.group(1);
            if (url.equals(rootUrl) || (!url.endsWith("/") && (url + "/").equals(rootUrl))) {
                matcher.appendReplacement(sb, Matcher.quoteReplacement("#" + URLTag.ROOT.name() + "#"));
            } else if (StringUtils.startsWithIgnoreCase(url, rootUrl)) {
                final String tag = tagForUrl(rootUrl, url);
                if (tag != null) {
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(tag));
                }
            }
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    @Override
    public String sanitize(final String html) {
        // First, sanitize the html code
        final String sanitized = doSanitize(html);

        // Next, replace the URLs by tags
        return replaceUrlsByTags(sanitized);
    }

    @Override
    public String unescapeTags(final String text) {
        return StringUtils.replace(text, "< ", "<");
    }

    /**
     * Sanitizes the given html code and return it
     */
    private String doSanitize(final String html) {
        // Check blank, to return it as is, or null to return now
        if (StringUtils.isEmpty(html)) {
            return null;
        }
        if (StringHelper.isBlank(html)) {
            return html;
        }

        boolean skipSanitize;
        final SessionData sessionData = getSessionData();
        // Check if needs to sanitize
        skipSanitize = sessionData.isSystem();
        // For admins, the permission check replaces the system flag. Only admins allowed to manage
        // configurations or content keep their markup unsanitized.
        if (sessionData.isAdmin()) {
            final ProductsAccessor products = sessionData.getProducts();
            skipSanitize = products.admin().hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)
                    || products.admin().hasPermission(Permission.SPECIFIC_CONFIGURATION_MANAGE)
                    || products.admin().hasPermission(Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
        }

        String sanitizedHtml;
        // Check if needs to sanitize
        if (skipSanitize) {
            sanitizedHtml = html;
        } else {
            final boolean adminsPolicy = sessionData.isAdmin() || sessionData.isSystem();
            final PolicyFactory policy = adminsPolicy ? HtmlSanitizerPolicy.adminsPolicy() : HtmlSanitizerPolicy.usersPolicy();
            // Markup that sanitizes down to whitespace is trimmed to null.
            sanitizedHtml = StringHelper.trimToNull(policy.sanitize(html));
        }
        return sanitizedHtml;
    }

    /**
     * Returns the current URL, or from the given configuration, if present
     */
    private String getUrl(final ConfigurationAccessor configuration) {
        final SessionData sessionData = getSessionData();
        String url = null;
        // The request's base URL is used only when no configuration is given or it is the
        // session's own configuration.
        if (configuration == null || configuration == sessionData.getConfiguration()) {
            url = sessionData.getRequestData().getBaseUrl();
        }
        // Fall back to the configuration URL when the request has no base URL
        if (StringHelper.isBlank(url) && configuration != null) {
            url = configuration.getFullUrl();
        }
        return url;
    }

    /**
     * Check if the given url starts with any of the well-known tag URL prefixes. If so, returns the tag representation
     */
    private String tagForUrl(final String rootUrl, final String url) {
        // Tags are tried in declaration order and the first one whose path occurs anywhere in the
        // URL wins. CURRENT_CONFIGURATION and CONFIGURATION are tried before the shared
        // "/content/images/" path, and IMAGE is the only tag ever produced for that shared path.
        // ROOT has no path, so it comes last as the fallback.
        tags:
        for (final URLTag tag : URLTag.values()) {
            final String tagPath = tag.path();
            // Avoid looking for nulls
            final int pos = tagPath == null ? 0 : StringUtils.indexOfIgnoreCase(url, tagPath);
            if (tagPath == null || pos >= 0) {
                if (tagPath == null) {
                    if (!url.startsWith(rootUrl)) {
                        continue tags;
                    }
                    final String path = url.substring(rootUrl.length());
                    return "#" + tag.name() + "#" + "/" + StringUtils.removeStart(path, "/");
                } else {
                    // Get the url path and query string on separate fractions
                    String path;
                    try {
                        // Everything after the tag path is kept, with backslashes turned into '/'
                        // before URL decoding.
                        path = URLDecoder.decode(url.substring(pos + tagPath.length()).replace('\\', '/'), "UTF-8");
                    } catch (final UnsupportedEncodingException e) {
                        // UTF-8 is supported by every Java platform, so this is not expected to be
                        // thrown.
                        throw new IllegalStateException(e);
                    }
                    // Decode numeric character references
                    final StringBuffer sb = new StringBuffer();
                    final Matcher matcher = UNICODE_PATTERN.matcher(path);
                    while (matcher.find()) {
                        try {
                            // Decimal numeric references such as "&#233;" become the character.
                            // References to markup or quote characters are left as they are. A
                            // number that is not a valid code point makes the conversion throw, and
                            // the reference is then left as it is.
                            final int codePoint = Integer.parseInt(matcher.group(1));
                            if ("<>\"'&".indexOf(codePoint) < 0) {
                                matcher.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(codePoint))));
                            }
                        } catch (final Exception e) {
                            // Safe to ignore, just don't replace
                        }
                    }
                    matcher.appendTail(sb);
                    path = sb.toString();
                    final int sep = path.indexOf('?');
                    final String queryString = sep < 0 ? null : path.substring(sep + 1);
                    if (sep >= 0) {
                        path = path.substring(0, sep);
                    }
                    // Path segments become ':'-separated parameters:
                    // ".../content/images/configuration/abc/def" gives "#CONFIGURATION:abc:def#".
                    // Neither tagParameters implementation uses the query string, so it is dropped
                    // from the tag.
                    return "#" + tag.name() + ":" + tag.tagParameters(StringUtils.split(path, '/'), queryString) + "#";
                }
            }
        }
        // If no tag found, it's just a normal url
        return url;
    }

    /**
     * Returns a tag as the full URL. Returns the same text if it's not a tag.
     */
    private String urlForTag(final String text, final String rootUrl, final ConfigurationAccessor configuration) {
        // Both '#' delimiters are removed and the rest is split on ':', so
        // "#CONFIGURATION:abc:def#" gives ["CONFIGURATION", "abc", "def"]. Text whose first part
        // is not a URLTag name is returned untouched.
        final String[] parts = text.replace("#", "").replace("#", "").split(":");
        if (parts.length > 0) {
            URLTag tag;
            try {
                tag = URLTag.valueOf(parts[0]);
            } catch (final IllegalArgumentException e) {
                tag = null;
            }
            if (tag == URLTag.ROOT) {
                // Root tags resolve to the root URL without its trailing slash.
                return StringUtils.removeEnd(rootUrl, "/");
            } else if (tag != null) {
                final String[] parameters = ArrayUtils.subarray(parts, 1, parts.length);
                final String suffix = tag.urlSuffix(parameters, configuration == null ? null : configuration.getConfiguration(), applicationHandler.getIdMask());
                // A null suffix leaves the URL ending at the tag path: rootUrl +
                // "/content/images/configuration/".
                return rootUrl + tag.path() + (suffix == null ? "" : suffix);
            }
        }

        // Not a tag, leave untouched
        return text;
    }

}
