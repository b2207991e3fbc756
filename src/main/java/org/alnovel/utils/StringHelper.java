package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Helper methods for strings, usable both on the server and on the browser client
 */
public final class StringHelper {

    public static final String LOWERCASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    public static final String UPPERCASE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String NUMBERS = "0123456789";

    /**
     * Decodes the HTML entities left in a text after its markup tags were removed. The browser client plugs in a full decoder;
     * the default handles the common named entities and the numeric ones.
     */
    public static Function<String, String> HTML_ENTITIES_REMOVER = StringHelper::decodeCommonEntities;

    private static final String URI_UNRESERVED = "-_.!~*'()";
    private static final String HEX = "0123456789ABCDEF";
    private static final Random RANDOM = new Random();

    /**
     * Returns whether any non-blank line of the given text, trimmed when so requested, matches the predicate
     */
    public static boolean anyLineMatches(final String text, final boolean trim, final Predicate<String> predicate) {
        for (final String line : lines(text, trim)) {
            if (predicate.test(line)) {
                return true;
            }
        }
        return false;
    }

    public static boolean areAllBlanks(final String... strings) {
        if (strings != null) {
            for (final String string : strings) {
                if (isNotBlank(string)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean areAllNotBlanks(final String... strings) {
        if (strings == null) {
            return false;
        }
        for (final String string : strings) {
            if (isBlank(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts words separated by non-alphanumeric characters (as in an enum name, A_NAME, or a header, A-Name) into a
     * camel-case identifier (aName)
     */
    public static String camelize(final String string) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        boolean upperNext = false;
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                upperNext = sb.length() > 0;
                continue;
            }
            if (sb.length() == 0) {
                sb.append(Character.toLowerCase(c));
            } else if (upperNext) {
                sb.append(Character.toUpperCase(c));
            } else {
                sb.append(Character.toLowerCase(c));
            }
            upperNext = false;
        }
        return sb.toString();
    }

    /**
     * Returns the string with its first character in upper case and the rest in lower case
     */
    public static String capitalize(final String string) {
        if (isEmpty(string)) {
            return string;
        }
        return string.substring(0, 1).toUpperCase() + string.substring(1).toLowerCase();
    }

    /**
     * Replaces each line break (\r\n, \n or \r) with a &lt;br&gt; tag
     */
    public static String convertNewLineToBr(final String string) {
        if (string == null) {
            return null;
        }
        return string.replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
    }

    /**
     * Decodes a string encoded as by {@link #encodeURIComponent(String)}
     */
    public static String decodeURIComponent(final String string) {
        if (string == null || string.indexOf('%') < 0) {
            return string;
        }
        final StringBuilder result = new StringBuilder(string.length());
        int i = 0;
        while (i < string.length()) {
            final char c = string.charAt(i);
            if (c != '%') {
                result.append(c);
                i++;
                continue;
            }
            // Collect the run of encoded bytes, then decode it as UTF-8
            final List<Integer> bytes = new ArrayList<>();
            while (i + 2 < string.length() && string.charAt(i) == '%') {
                bytes.add(Integer.parseInt(string.substring(i + 1, i + 3), 16));
                i += 3;
            }
            if (i < string.length() && string.charAt(i) == '%') {
                // A trailing, incomplete escape is kept as is
                result.append(decodeUtf8(bytes)).append(string.substring(i));
                return result.toString();
            }
            result.append(decodeUtf8(bytes));
        }
        return result.toString();
    }

    /**
     * Inserts the delimiter after each group of the given number of characters
     */
    public static String delimit(final String string, final String delimiter, final int every) {
        if (string == null || every <= 0) {
            return string;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < string.length(); i += every) {
            if (i > 0) {
                sb.append(delimiter);
            }
            sb.append(string, i, Math.min(string.length(), i + every));
        }
        return sb.toString();
    }

    public static String emptyIfNull(final String string) {
        return string == null ? "" : string;
    }

    /**
     * Encodes a string as JavaScript's encodeURIComponent does: UTF-8 bytes, percent-encoded, except letters, digits and
     * -_.!~*'()
     */
    public static String encodeURIComponent(final String string) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || URI_UNRESERVED.indexOf(c) >= 0) {
                sb.append(c);
                continue;
            }
            int codePoint = c;
            if (Character.isHighSurrogate(c) && i + 1 < string.length() && Character.isLowSurrogate(string.charAt(i + 1))) {
                codePoint = Character.toCodePoint(c, string.charAt(++i));
            }
            for (final int b : encodeUtf8(codePoint)) {
                sb.append('%').append(HEX.charAt((b >> 4) & 0xF)).append(HEX.charAt(b & 0xF));
            }
        }
        return sb.toString();
    }

    /**
     * Calls the consumer for each non-blank line of the text, trimmed when so requested
     */
    public static void forEachLine(final String text, final boolean trim, final Consumer<String> consumer) {
        for (final String line : lines(text, trim)) {
            consumer.accept(line);
        }
    }

    /**
     * Returns whether the value is null, a text of white space only, or an empty collection, map or array. Other values are
     * blank when their string form is.
     */
    public static boolean isBlank(final Object value) {
        if (value instanceof Collection<?>) {
            return ((Collection<?>) value).isEmpty();
        } else if (value instanceof Map<?, ?>) {
            return ((Map<?, ?>) value).isEmpty();
        } else if (value instanceof Object[]) {
            return ((Object[]) value).length == 0;
        }
        return trim(value).isEmpty();
    }

    public static boolean isEmpty(final String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Returns whether both strings are equal, or both null
     */
    public static boolean isEquals(final String s1, final String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    public static boolean isNotBlank(final Object value) {
        return !isBlank(value);
    }

    /**
     * Joins the string forms of the elements with the given separator, skipping nulls
     */
    public static String join(final Iterable<?> elements, final String separator) {
        return CollectionHelper.join(elements, separator);
    }

    /**
     * Joins the string forms of the elements with the given separator, skipping nulls
     */
    public static String join(final Object[] elements, final String separator) {
        return elements == null ? "" : CollectionHelper.join(Arrays.asList(elements), separator);
    }

    /**
     * Masks an e-mail address, keeping the first and last characters of its local part and the whole domain:
     * john.doe@mail.com becomes j******e@mail.com
     */
    public static String maskEmail(final String email) {
        if (email == null) {
            return null;
        }
        final int at = email.indexOf('@');
        if (at < 0) {
            return mask(email, 1, 1);
        }
        return mask(email.substring(0, at), 1, 1) + email.substring(at);
    }

    /**
     * Masks a phone number, replacing each digit but the last 3 with *
     */
    public static String maskPhone(final String phone) {
        if (phone == null) {
            return null;
        }
        int digitsToKeep = 3;
        final char[] chars = phone.toCharArray();
        for (int i = chars.length - 1; i >= 0; i--) {
            if (Character.isDigit(chars[i])) {
                if (digitsToKeep > 0) {
                    digitsToKeep--;
                } else {
                    chars[i] = '*';
                }
            }
        }
        return new String(chars);
    }

    /**
     * Returns a random string of the given length with ASCII letters
     */
    public static String randomAlphabetic(final int length) {
        return random(length, LOWERCASE_LETTERS + UPPERCASE_LETTERS);
    }

    /**
     * Returns a random string of the given length with ASCII letters and digits
     */
    public static String randomAlphanumeric(final int length) {
        return random(length, LOWERCASE_LETTERS + UPPERCASE_LETTERS + NUMBERS);
    }

    /**
     * Returns a random string of the given length with digits
     */
    public static String randomNumeric(final int length) {
        return random(length, NUMBERS);
    }

    /**
     * Removes the string's end when it has it
     */
    public static String removeEnd(final String string, final String remove) {
        if (isEmpty(string) || isEmpty(remove) || !string.endsWith(remove)) {
            return string;
        }
        return string.substring(0, string.length() - remove.length());
    }

    /**
     * Removes the markup tags of the text, and then decodes its HTML entities
     */
    public static String removeMarkupTags(final String text) {
        return removeMarkupTags(text, true);
    }

    /**
     * Removes the markup tags of the text. The entities are decoded too when so requested.
     */
    public static String removeMarkupTags(final String text, final boolean removeEntities) {
        if (text == null) {
            return null;
        }
        String result = text.replaceAll("<[^>]*>", "");
        if (removeEntities && HTML_ENTITIES_REMOVER != null) {
            result = HTML_ENTITIES_REMOVER.apply(result);
        }
        return result;
    }

    /**
     * Removes every character that is not a letter or a digit
     */
    public static String removeNonAlpha(final String string) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Removes the string's start when it has it
     */
    public static String removeStart(final String string, final String remove) {
        if (isEmpty(string) || isEmpty(remove) || !string.startsWith(remove)) {
            return string;
        }
        return string.substring(remove.length());
    }

    /**
     * Returns the string repeated the given number of times
     */
    public static String repeat(final String string, final int times) {
        if (string == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(string);
        }
        return sb.toString();
    }

    /**
     * Replaces each occurrence of the search string (not a pattern) with the replacement
     */
    public static String replace(final String text, final String search, final String replacement) {
        if (isEmpty(text) || isEmpty(search)) {
            return text;
        }
        return text.replace(search, replacement == null ? "" : replacement);
    }

    /**
     * Replaces each {name} variable of the text with the value that the resolver gives for its name. A variable with no value
     * (null) is kept as it is, so another resolver can still replace it.
     */
    public static String replaceVariables(final String text, final Function<String, String> resolver) {
        if (text == null || resolver == null || text.indexOf('{') < 0) {
            return text;
        }
        final StringBuilder sb = new StringBuilder(text.length());
        int pos = 0;
        while (pos < text.length()) {
            final int start = text.indexOf('{', pos);
            final int end = start < 0 ? -1 : text.indexOf('}', start + 1);
            if (start < 0 || end < 0) {
                sb.append(text.substring(pos));
                break;
            }
            sb.append(text, pos, start);
            final String name = text.substring(start + 1, end);
            final String value = isValidVariableName(name) ? resolver.apply(name) : null;
            if (value == null) {
                // Not a variable, or one without value: keep the brace and go on after it
                sb.append('{');
                pos = start + 1;
            } else {
                sb.append(value);
                pos = end + 1;
            }
        }
        return sb.toString();
    }

    /**
     * Shuffles the characters of the given builder in place
     */
    public static void shuffle(final StringBuilder sb, final Random random) {
        for (int i = sb.length() - 1; i > 0; i--) {
            final int j = random.nextInt(i + 1);
            final char c = sb.charAt(i);
            sb.setCharAt(i, sb.charAt(j));
            sb.setCharAt(j, c);
        }
    }

    /**
     * Splits the string on each occurrence of the separator (not a pattern). A null or empty string gives an empty list.
     */
    public static List<String> split(final String string, final String separator) {
        if (isEmpty(string)) {
            return new ArrayList<>();
        }
        if (isEmpty(separator)) {
            return new ArrayList<>(Collections.singletonList(string));
        }
        final List<String> result = new ArrayList<>();
        int pos = 0;
        int index;
        while ((index = string.indexOf(separator, pos)) >= 0) {
            result.add(string.substring(pos, index));
            pos = index + separator.length();
        }
        result.add(string.substring(pos));
        return result;
    }

    /**
     * Splits the string on each occurrence of the separator, trims each part and leaves the blank ones out
     */
    public static List<String> splitTrimming(final String string, final String separator) {
        final List<String> result = new ArrayList<>();
        for (final String part : split(string, separator)) {
            final String trimmed = trimToNull(part);
            if (trimmed != null) {
                result.add(trimmed);
            }
        }
        return result;
    }

    /**
     * Returns the string form of the value, trimmed, or an empty string for null
     */
    public static String trim(final Object value) {
        // A value whose string form is null, such as an entity without name, is empty too
        return value == null || value.toString() == null ? "" : value.toString().trim();
    }

    /**
     * Returns the string form of the value, trimmed, or null when it is null or blank
     */
    public static String trimToNull(final Object value) {
        final String trimmed = trim(value);
        return isEmpty(trimmed) ? null : trimmed;
    }

    /**
     * Truncates the string to the given length, ending it with ... when it was longer
     */
    public static String truncate(final String string, final int length) {
        if (string == null || string.length() <= length) {
            return string;
        }
        if (length <= 3) {
            return string.substring(0, Math.max(0, length));
        }
        return string.substring(0, length - 3) + "...";
    }

    /**
     * Returns the given parameters as an URL query string (name=value&amp;...), with names and values encoded. Null values are
     * left out.
     */
    public static String urlEncode(final Map<String, ?> parameters) {
        final StringBuilder sb = new StringBuilder();
        if (parameters != null) {
            for (final Map.Entry<String, ?> entry : parameters.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encodeURIComponent(entry.getKey())).append('=').append(encodeURIComponent(String.valueOf(entry.getValue())));
            }
        }
        return sb.toString();
    }

    private static String decodeCommonEntities(final String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        final StringBuilder sb = new StringBuilder(text.length());
        int pos = 0;
        while (pos < text.length()) {
            final int amp = text.indexOf('&', pos);
            final int semi = amp < 0 ? -1 : text.indexOf(';', amp);
            if (amp < 0 || semi < 0 || semi - amp > 10) {
                sb.append(text.substring(pos, amp < 0 || semi < 0 ? text.length() : amp + 1));
                pos = amp < 0 || semi < 0 ? text.length() : amp + 1;
                continue;
            }
            sb.append(text, pos, amp);
            final String entity = text.substring(amp + 1, semi);
            final String decoded = decodeEntity(entity);
            sb.append(decoded == null ? "&" + entity + ";" : decoded);
            pos = semi + 1;
        }
        return sb.toString();
    }

    private static String decodeEntity(final String entity) {
        switch (entity) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00a0";
            default:
                try {
                    if (entity.startsWith("#x") || entity.startsWith("#X")) {
                        return String.valueOf(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
                    } else if (entity.startsWith("#")) {
                        return String.valueOf(Character.toChars(Integer.parseInt(entity.substring(1))));
                    }
                } catch (final RuntimeException e) {
                    return null;
                }
                return null;
        }
    }

    private static String decodeUtf8(final List<Integer> bytes) {
        final StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < bytes.size()) {
            final int b = bytes.get(i);
            int codePoint;
            int extra;
            if (b < 0x80) {
                codePoint = b;
                extra = 0;
            } else if ((b & 0xE0) == 0xC0) {
                codePoint = b & 0x1F;
                extra = 1;
            } else if ((b & 0xF0) == 0xE0) {
                codePoint = b & 0x0F;
                extra = 2;
            } else {
                codePoint = b & 0x07;
                extra = 3;
            }
            for (int j = 1; j <= extra && i + j < bytes.size(); j++) {
                codePoint = (codePoint << 6) | (bytes.get(i + j) & 0x3F);
            }
            sb.append(Character.toChars(codePoint));
            i += extra + 1;
        }
        return sb.toString();
    }

    private static int[] encodeUtf8(final int codePoint) {
        if (codePoint < 0x80) {
            return new int[] { codePoint };
        } else if (codePoint < 0x800) {
            return new int[] { 0xC0 | (codePoint >> 6), 0x80 | (codePoint & 0x3F) };
        } else if (codePoint < 0x10000) {
            return new int[] { 0xE0 | (codePoint >> 12), 0x80 | ((codePoint >> 6) & 0x3F), 0x80 | (codePoint & 0x3F) };
        }
        return new int[] { 0xF0 | (codePoint >> 18), 0x80 | ((codePoint >> 12) & 0x3F), 0x80 | ((codePoint >> 6) & 0x3F),
                0x80 | (codePoint & 0x3F) };
    }

    private static boolean isValidVariableName(final String name) {
        if (name.isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            final char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != '-') {
                return false;
            }
        }
        return true;
    }

    private static List<String> lines(final String text, final boolean trim) {
        final List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        for (final String line : text.split("\r\n|\n|\r")) {
            final String value = trim ? line.trim() : line;
            if (isNotBlank(value)) {
                result.add(value);
            }
        }
        return result;
    }

    private static String mask(final String string, final int keepStart, final int keepEnd) {
        if (string.length() <= keepStart + keepEnd) {
            return repeat("*", string.length());
        }
        return string.substring(0, keepStart) + repeat("*", string.length() - keepStart - keepEnd) + string.substring(string.length() - keepEnd);
    }

    private static String random(final int length, final String chars) {
        final StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private StringHelper() {
    }
}
