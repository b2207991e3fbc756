package org.alnovel.impl.utils;

import java.util.regex.Pattern;

import org.alnovel.impl.contentmanagement.DataTranslationPropertyMapping;
import org.alnovel.impl.system.ConfigurationAccessor;

/**
 * Interface to perform operations between rich text and plain text, such as replacement of tags to URLs and back
 */
public interface RichTextHandler {

    /**
     * Defines the string that is used to identify a tag Eg: In #content:8#, the URL_TAG_PREFIX is '#'
     */
    String URL_TAG_PREFIX = "#";

    /**
     * Defines the string that is used to separate the prefix from the entity type in a tag Eg: In #content:8#, the
     * URL_TAG_SEPARATOR is ':'
     */
    String URL_TAG_SEPARATOR = ":";

    /**
     * Defines the string that is used to finish a tag Eg: In #content:8#, the URL_TAG_SUFFIX is '#'
     */
    String URL_TAG_SUFFIX = "#";

    /**
     * Compiled regex that matches a tag. An URL tag is in the format #[key]# With [key] containing word characters, colons or
     * dots -- So, valid tags are as follows: #content:1# #my_file:1# #image:my_image#
     */
    Pattern TAG_PATTERN = Pattern.compile("(\\#(\\w|\\:|\\.)+\\#)", Pattern.CASE_INSENSITIVE);

    /**
     * Applies a property mapping to the given translated text, changing the tags in it according to the given mapping
     */
    String applyPropertyMapping(DataTranslationPropertyMapping propertyMapping, String translatedText, boolean ensureMapping);

    /**
     * If the text has no tag, html-escape ALL occurrences of {@link #URL_TAG_PREFIX} and {@link #URL_TAG_SUFFIX}. <br>
     * If the text contains tags, html escape ONLY the occurrences NOT contained in tags. <br>
     * If a non finished tag is found, html escape this tag too
     */
    String escapeTags(String text);

    /**
     * Given a rich text, replaces all #[key]# tags with URLs to the corresponding entities
     */
    String replaceTagsByUrls(String source);

    /**
     * Similar of {@link #replaceTagsByUrls(String)} but using the given configuration
     */
    String replaceTagsByUrls(String text, ConfigurationAccessor configurationAccessor);

    /**
     * Given a rich text, replaces all URLs to tags
     */
    String replaceUrlsByTags(String source);

    /**
     * Similar of {@link #replaceUrlsByTags(String)} but using the given configuration
     */
    String replaceUrlsByTags(String text, ConfigurationAccessor configuration);

    /**
     * Sanitizes an html code, removing tags and attributes that are forbidden
     */
    String sanitize(String text);

    /**
     * Unescape any previously escaped tags
     */
    String unescapeTags(String text);

}
