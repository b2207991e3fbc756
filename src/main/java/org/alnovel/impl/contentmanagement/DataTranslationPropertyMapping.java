package org.alnovel.impl.contentmanagement;

/**
 * A property of an entity whose value is translated, and how its text is handled: rich text is sanitized, plain text has its tags
 * escaped, and the value is trimmed unless that is prevented
 */
public class DataTranslationPropertyMapping {

    /**
     * The type of a plain text property, as given to the client
     */
    public static final String TEXT = "TEXT";

    /**
     * The type of a rich text property, as given to the client
     */
    public static final String RICH_TEXT = "RICH_TEXT";

    private final String name;
    private final boolean richText;
    private final boolean preventTrim;

    public DataTranslationPropertyMapping(final String name, final boolean richText, final boolean preventTrim) {
        this.name = name;
        this.richText = richText;
        this.preventTrim = preventTrim;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the type of the property, {@link #TEXT} or {@link #RICH_TEXT}
     */
    public String getType() {
        return richText ? RICH_TEXT : TEXT;
    }

    public boolean isPreventTrim() {
        return preventTrim;
    }

    public boolean isRichText() {
        return richText;
    }
}
