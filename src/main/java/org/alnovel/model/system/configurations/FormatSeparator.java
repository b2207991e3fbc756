package org.alnovel.model.system.configurations;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.utils.StringHelper;

/**
 * How the profile fields of a user are joined to display the user
 */
public enum FormatSeparator {

    DASH("", " - ", ""),
    SPACE("", " ", ""),
    COMMA("", ", ", ""),
    PARENTHESES("", " (", ")");

    private final String prefix;
    private final String separator;
    private final String suffix;

    private FormatSeparator(final String prefix, final String separator, final String suffix) {
        this.prefix = prefix;
        this.separator = separator;
        this.suffix = suffix;
    }

    /**
     * Joins the given values, skipping blank ones. With parentheses, the first value is followed by the others within
     * parentheses, as in "John (john@mail.com)".
     */
    public String apply(final List<String> values) {
        final List<String> nonBlank = new ArrayList<>();
        for (final String value : values) {
            if (StringHelper.isNotBlank(value)) {
                nonBlank.add(value.trim());
            }
        }
        if (nonBlank.isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(prefix).append(nonBlank.get(0));
        if (nonBlank.size() > 1) {
            final List<String> rest = nonBlank.subList(1, nonBlank.size());
            if (this == PARENTHESES) {
                sb.append(separator).append(StringHelper.join(rest, ", ")).append(suffix);
            } else {
                sb.append(separator).append(StringHelper.join(rest, separator)).append(suffix);
            }
        }
        return sb.toString();
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSeparator() {
        return separator;
    }

    public String getSuffix() {
        return suffix;
    }
}
