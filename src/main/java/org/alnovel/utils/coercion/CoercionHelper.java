/*
 * Converts any value to a requested class through coerce(), which picks one branch by target type:
 * text, boolean, character, number, enum, or the value unchanged. toNumber parses every input
 * through BigDecimal and then narrows it, toBoolean and toEnum accept several spellings, and
 * defaultOf supplies a primitive's default when a branch yields null. coerceList runs coerce on
 * each element of a collection, or on a lone value wrapped as a one-element list.
 */
package org.alnovel.utils.coercion;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Converts values, such as texts read from JSON, search indexes or settings, to the types that callers need: texts, numbers,
 * booleans, characters and enums (by name, ignoring case, or by ordinal). A null or blank value gives null, or the default of a
 * primitive type. A value of a type without rule is returned as it is.
 */
public final class CoercionHelper {

    /**
     * Returns the value as the given type
     *
     * @throws IllegalArgumentException When the value can't be converted
     */
    @SuppressWarnings("unchecked")
    public static <T> T coerce(final Class<T> type, final Object value) {
        Object result;
        // A blank string is null for every target but String: "  " as Integer gives null and as
        // int gives 0, while as String it stays "  ".
        if (value == null || value instanceof String && ((String) value).trim().isEmpty() && type != String.class) {
            result = null;
        } else if (type == String.class) {
            // Enums become their constant name rather than toString(), so an overridden toString
            // doesn't change the text.
            result = value instanceof Enum<?> ? ((Enum<?>) value).name() : value.toString();
        } else if (type == Boolean.class || type == boolean.class) {
            result = toBoolean(value);
        } else if (type == Character.class || type == char.class) {
            final String string = value.toString();
            // Only the first character is kept, so "yes" gives 'y'. A non-string whose text is
            // empty gives null.
            result = string.isEmpty() ? null : string.charAt(0);
        } else if (isNumberType(type)) {
            result = toNumber(type, value);
        } else if (type.isEnum()) {
            result = toEnum(type, value);
        } else {
            // Types without a rule get the value unchanged; the cast at the return is unchecked,
            // so a wrong type fails only where the caller uses the result as T.
            result = value;
        }
        // Primitive targets never get null: coerce(int.class, null) returns 0 through defaultOf.
        if (result == null && type.isPrimitive()) {
            result = defaultOf(type);
        }
        return (T) result;
    }

    /**
     * Returns each element of the collection (or the value alone, when it isn't a collection) as the given type. Null gives an
     * empty list.
     */
    public static <T> List<T> coerceList(final Class<T> type, final Object value) {
        if (value == null) {
            // Null gives an immutable empty list, unlike the ArrayList built for any other input.
            return Collections.emptyList();
        }
        // A value that isn't a collection is treated as one element, so coerceList(Integer.class,
        // "5") gives [5].
        final Collection<?> values = value instanceof Collection<?> ? (Collection<?>) value : Collections.singletonList(value);
        final List<T> result = new ArrayList<>(values.size());
        for (final Object element : values) {
            result.add(coerce(type, element));
        }
        return result;
    }

    private static Object defaultOf(final Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        } else if (type == char.class) {
            return '\0';
        }
        // Numeric primitives get zero through toNumber: double.class gives 0.0 and long.class
        // gives 0L.
        return toNumber(type, 0);
    }

    private static boolean isNumberType(final Class<?> type) {
        return type == Integer.class || type == int.class || type == Long.class || type == long.class || type == Short.class || type == short.class
                || type == Byte.class || type == byte.class || type == Double.class || type == double.class || type == Float.class || type == float.class
                || type == BigDecimal.class || type == BigInteger.class || type == Number.class;
    }

    private static Boolean toBoolean(final Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof Number) {
            // Any non-zero number is true, including 0.5.
            return ((Number) value).doubleValue() != 0;
        }
        final String string = value.toString().trim();
        // Words ignore case, but "1" and "0" must match exactly; text such as "2" or "maybe" falls
        // through to the exception.
        if ("true".equalsIgnoreCase(string) || "1".equals(string) || "yes".equalsIgnoreCase(string) || "on".equalsIgnoreCase(string)) {
            return Boolean.TRUE;
        } else if ("false".equalsIgnoreCase(string) || "0".equals(string) || "no".equalsIgnoreCase(string) || "off".equalsIgnoreCase(string)) {
            return Boolean.FALSE;
        }
        throw new IllegalArgumentException("Not a boolean: " + value);
    }

    private static Object toEnum(final Class<?> type, final Object value) {
        final Object[] constants = type.getEnumConstants();
        if (value instanceof Number) {
            // A number selects by ordinal after intValue truncates it, so 1.9 picks the constant
            // at index 1; an ordinal out of range falls through to the exception.
            final int ordinal = ((Number) value).intValue();
            if (ordinal >= 0 && ordinal < constants.length) {
                return constants[ordinal];
            }
        } else {
            // Names compare ignoring case, so "active" matches ACTIVE, and a constant of another
            // enum matches by its name.
            final String name = value instanceof Enum<?> ? ((Enum<?>) value).name() : value.toString().trim();
            for (final Object constant : constants) {
                if (((Enum<?>) constant).name().equalsIgnoreCase(name)) {
                    return constant;
                }
            }
        }
        throw new IllegalArgumentException("Not a " + type.getName() + ": " + value);
    }

    private static Object toNumber(final Class<?> type, final Object value) {
        final BigDecimal decimal;
        try {
            // Every input goes through BigDecimal text parsing, so "1e3" and " 12 " are accepted;
            // a Double passes through its toString.
            decimal = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString().trim());
        } catch (final NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + value);
        }
        // Narrowing uses BigDecimal's value methods, which drop the fraction and keep only the
        // low-order bits on overflow: "3.7" as int gives 3, and "300" as byte gives 44.
        if (type == Integer.class || type == int.class) {
            return decimal.intValue();
        } else if (type == Long.class || type == long.class) {
            return decimal.longValue();
        } else if (type == Short.class || type == short.class) {
            return decimal.shortValue();
        } else if (type == Byte.class || type == byte.class) {
            return decimal.byteValue();
        } else if (type == Double.class || type == double.class) {
            return decimal.doubleValue();
        } else if (type == Float.class || type == float.class) {
            return decimal.floatValue();
        } else if (type == BigInteger.class) {
            return decimal.toBigInteger();
        }
        // BigDecimal and Number targets both receive the BigDecimal itself.
        return decimal;
    }

    private CoercionHelper() {
    }
}
