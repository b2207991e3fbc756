package org.alnovel.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.alnovel.model.AlnovelException;
import org.alnovel.utils.DateTime;

/**
 * Reads and writes the values of the service calls as JSON, as the server's endpoint does: each value by the type that its
 * method or field declares. A bean is an object with its class name in <code>@class</code> and its fields; where the declared
 * type doesn't tell the value's class (<code>Object</code>, an interface), a value other than a text, boolean, integer or
 * double goes as <code>["class name", value]</code>. The fields of each bean class, enum and exception that the calls reach are
 * read and written by the subclass that the deferred binding of this class writes.
 */
public abstract class RpcJson {

    /**
     * The member of a bean's JSON object that holds its class name
     */
    public static final String CLASS = "@class";

    private static RpcJson instance;

    /**
     * Returns the converter of the model classes that the service calls reach
     */
    public static RpcJson get() {
        if (instance == null) {
            instance = GWT.create(RpcJson.class);
        }
        return instance;
    }

    public static boolean zero(final Boolean value) {
        return value != null && value;
    }

    public static byte zero(final Byte value) {
        return value == null ? 0 : value;
    }

    public static char zero(final Character value) {
        return value == null ? 0 : value;
    }

    public static double zero(final Double value) {
        return value == null ? 0 : value;
    }

    public static float zero(final Float value) {
        return value == null ? 0 : value;
    }

    public static int zero(final Integer value) {
        return value == null ? 0 : value;
    }

    public static long zero(final Long value) {
        return value == null ? 0 : value;
    }

    public static short zero(final Short value) {
        return value == null ? 0 : value;
    }

    /**
     * Returns the value of a JSON value of a text, number, boolean or date which carries its class name: ["class name", value]
     */
    private static JSONValue unwrap(final JSONValue value) {
        final JSONArray array = value == null ? null : value.isArray();
        if (array != null && array.size() == 2 && array.get(0).isString() != null) {
            return array.get(1);
        }
        return value;
    }

    /**
     * Returns the elements of an array of objects as a list, or null for null
     */
    public static List<Object> asList(final Object[] array) {
        return array == null ? null : Arrays.asList(array);
    }

    /**
     * Returns the elements of a list as an array of the given array's type, or null for null
     */
    public static <T> T[] toArray(final List<?> list, final T[] array) {
        return list == null ? null : list.toArray(array);
    }

    /**
     * Returns whether the JSON value is null or missing
     */
    protected static boolean isNull(final JSONValue value) {
        return value == null || value.isNull() != null;
    }

    /**
     * Returns the value of any declared type: a text, boolean, integer or double as itself, a bean by its class name, any other
     * value by the class name it carries
     */
    public Object readAny(final JSONValue value) {
        if (isNull(value)) {
            return null;
        } else if (value.isString() != null) {
            return value.isString().stringValue();
        } else if (value.isBoolean() != null) {
            return value.isBoolean().booleanValue();
        } else if (value.isNumber() != null) {
            final double number = value.isNumber().doubleValue();
            if (number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE) {
                return (int) number;
            } else if (number == Math.rint(number) && Math.abs(number) < 9007199254740992d) {
                return (long) number;
            }
            return number;
        }
        final JSONArray array = value.isArray();
        if (array != null) {
            if (array.size() == 2 && array.get(0).isString() != null) {
                return readTyped(array.get(0).isString().stringValue(), array.get(1));
            }
            return readCollection(value, new ArrayList<>(), this::readAny);
        }
        final JSONObject object = value.isObject();
        final String className = readString(object.get(CLASS));
        final Object bean = className == null ? null : readObject(className, object);
        if (bean != null) {
            return bean;
        }
        return readMap(object, new LinkedHashMap<>(), key -> key, this::readAny);
    }

    public BigDecimal readBigDecimal(final JSONValue value) {
        final JSONValue json = unwrap(value);
        return isNull(json) ? null : new BigDecimal(json.isString() != null ? json.isString().stringValue() : json.toString());
    }

    public BigInteger readBigInteger(final JSONValue value) {
        final BigDecimal decimal = readBigDecimal(value);
        return decimal == null ? null : decimal.toBigInteger();
    }

    public Boolean readBoolean(final JSONValue value) {
        final JSONValue json = unwrap(value);
        return isNull(json) ? null : json.isBoolean() != null ? json.isBoolean().booleanValue() : Boolean.valueOf(readString(json));
    }

    public Byte readByte(final JSONValue value) {
        final Double number = readDouble(value);
        return number == null ? null : (byte) number.doubleValue();
    }

    /**
     * Reads a bean, of the class it names or, without one, of the given declared class
     */
    public Object readBean(final JSONValue value, final String declaredClassName) {
        if (isNull(value)) {
            return null;
        }
        final String className = readString(value.isObject().get(CLASS));
        final Object bean = readObject(className == null ? declaredClassName : className, value.isObject());
        if (bean == null) {
            throw new IllegalArgumentException("Unknown class: " + (className == null ? declaredClassName : className));
        }
        return bean;
    }

    public Character readCharacter(final JSONValue value) {
        final String string = readString(value);
        return string == null || string.isEmpty() ? null : string.charAt(0);
    }

    /**
     * Reads the elements of a JSON array into the given collection
     */
    public <T, C extends Collection<T>> C readCollection(final JSONValue value, final C collection, final Function<JSONValue, T> element) {
        if (isNull(value)) {
            return null;
        }
        final JSONArray array = value.isArray();
        for (int i = 0; i < array.size(); i++) {
            collection.add(element.apply(array.get(i)));
        }
        return collection;
    }

    public Date readDate(final JSONValue value) {
        final Double number = readDouble(value);
        return number == null ? null : new Date(number.longValue());
    }

    public DateTime readDateTime(final JSONValue value) {
        final String string = readString(value);
        return string == null ? null : DateTime.parse(string);
    }

    public Double readDouble(final JSONValue value) {
        final JSONValue json = unwrap(value);
        if (isNull(json)) {
            return null;
        }
        return json.isNumber() != null ? json.isNumber().doubleValue() : Double.valueOf(readString(json));
    }

    /**
     * Reads an enum constant of the given enum class
     */
    public Object readEnum(final JSONValue value, final String className) {
        final String name = readString(value);
        return name == null ? null : readEnum(className, name);
    }

    /**
     * Returns the exception that a JSON error describes: the class name in <code>className</code>, the message in
     * <code>message</code> and its fields. Null when the class is unknown.
     */
    public AlnovelException readException(final JSONObject json) {
        final String className = readString(json.get("className"));
        final Object error = className == null ? null : readObject(className, json);
        return error instanceof AlnovelException ? (AlnovelException) error : null;
    }

    public Float readFloat(final JSONValue value) {
        final Double number = readDouble(value);
        return number == null ? null : (float) number.doubleValue();
    }

    public Integer readInteger(final JSONValue value) {
        final Double number = readDouble(value);
        return number == null ? null : (int) number.doubleValue();
    }

    public Long readLong(final JSONValue value) {
        final Double number = readDouble(value);
        return number == null ? null : (long) number.doubleValue();
    }

    /**
     * Reads the members of a JSON object into the given map
     */
    public <K, V, M extends Map<K, V>> M readMap(final JSONValue value, final M map, final Function<String, K> key, final Function<JSONValue, V> element) {
        if (isNull(value)) {
            return null;
        }
        final JSONObject object = value.isObject();
        for (final String name : object.keySet()) {
            if (!CLASS.equals(name)) {
                map.put(key.apply(name), element.apply(object.get(name)));
            }
        }
        return map;
    }

    public Short readShort(final JSONValue value) {
        final Double number = readDouble(value);
        return number == null ? null : (short) number.doubleValue();
    }

    public String readString(final JSONValue value) {
        final JSONValue json = unwrap(value);
        if (isNull(json)) {
            return null;
        }
        return json.isString() != null ? json.isString().stringValue() : json.toString();
    }

    /**
     * Writes a value of any declared type: a text, boolean, integer or double as itself, a bean with its class name, any other
     * value as ["class name", value]
     */
    public void writeAny(final StringBuilder sb, final Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Integer || value instanceof Double) {
            writeValue(sb, value);
            return;
        }
        final String className;
        if (value instanceof Enum<?>) {
            className = ((Enum<?>) value).getDeclaringClass().getName();
        } else if (value instanceof List<?>) {
            className = ArrayList.class.getName();
        } else if (value instanceof Set<?>) {
            className = LinkedHashSet.class.getName();
        } else if (value instanceof Map<?, ?>) {
            sb.append("{\"").append(CLASS).append("\":\"").append(LinkedHashMap.class.getName()).append('"');
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                sb.append(',');
                writeValue(sb, String.valueOf(entry.getKey()));
                sb.append(':');
                writeAny(sb, entry.getValue());
            }
            sb.append('}');
            return;
        } else if (value instanceof Number || value instanceof Character || value instanceof DateTime || value instanceof Date) {
            className = value.getClass().getName();
        } else {
            writeBean(sb, value);
            return;
        }
        sb.append('[');
        writeValue(sb, className);
        sb.append(',');
        if (value instanceof Collection<?>) {
            writeCollection(sb, (Collection<?>) value, this::writeAny);
        } else {
            writeValue(sb, value);
        }
        sb.append(']');
    }

    /**
     * Writes a bean with its class name and fields
     */
    public void writeBean(final StringBuilder sb, final Object bean) {
        if (bean == null) {
            sb.append("null");
        } else if (!writeObject(sb, bean)) {
            throw new IllegalArgumentException("Cannot write a " + bean.getClass().getName());
        }
    }

    /**
     * Writes a collection as a JSON array, each element by the given writer
     */
    public void writeCollection(final StringBuilder sb, final Collection<?> collection, final BiConsumer<StringBuilder, Object> element) {
        if (collection == null) {
            sb.append("null");
            return;
        }
        sb.append('[');
        boolean first = true;
        for (final Object value : collection) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            element.accept(sb, value);
        }
        sb.append(']');
    }

    /**
     * Writes a map as a JSON object, each value by the given writer
     */
    public void writeMap(final StringBuilder sb, final Map<?, ?> map, final BiConsumer<StringBuilder, Object> element) {
        if (map == null) {
            sb.append("null");
            return;
        }
        sb.append('{');
        boolean first = true;
        for (final Map.Entry<?, ?> entry : map.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            final Object key = entry.getKey();
            writeValue(sb, key instanceof Enum<?> ? ((Enum<?>) key).name() : String.valueOf(key));
            sb.append(':');
            element.accept(sb, entry.getValue());
        }
        sb.append('}');
    }

    /**
     * Writes a text, number, boolean, character, date or enum by its declared type
     */
    public void writeValue(final StringBuilder sb, final Object value) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Number) {
            final double number = ((Number) value).doubleValue();
            sb.append(Double.isNaN(number) || Double.isInfinite(number) ? "null" : value.toString());
        } else if (value instanceof Date) {
            sb.append(((Date) value).getTime());
        } else {
            final String string = value instanceof Enum<?> ? ((Enum<?>) value).name() : value.toString();
            sb.append('"');
            for (int i = 0; i < string.length(); i++) {
                final char c = string.charAt(i);
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    final String hex = Integer.toHexString(c);
                    sb.append("\\u0000", 0, 6 - hex.length()).append(hex);
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /**
     * Returns the enum constant with the given name of the given enum class, or null when the class is unknown
     */
    protected abstract Object readEnum(String className, String name);

    /**
     * Creates a bean or exception of the given class with the fields of the JSON object, or returns null when the class is unknown
     */
    protected abstract Object readObject(String className, JSONObject json);

    /**
     * Writes the given bean with its class name and fields, or returns false when its class is unknown
     */
    protected abstract boolean writeObject(StringBuilder sb, Object bean);

    /**
     * Reads the value of a JSON value which carries its class name
     */
    private Object readTyped(final String className, final JSONValue value) {
        switch (className) {
            case "java.lang.String":
                return readString(value);
            case "java.lang.Boolean":
                return readBoolean(value);
            case "java.lang.Byte":
                return readByte(value);
            case "java.lang.Short":
                return readShort(value);
            case "java.lang.Integer":
                return readInteger(value);
            case "java.lang.Long":
                return readLong(value);
            case "java.lang.Float":
                return readFloat(value);
            case "java.lang.Double":
                return readDouble(value);
            case "java.lang.Character":
                return readCharacter(value);
            case "java.math.BigDecimal":
                return readBigDecimal(value);
            case "java.math.BigInteger":
                return readBigInteger(value);
            case "java.util.Date":
                return readDate(value);
            case "org.alnovel.utils.DateTime":
                return readDateTime(value);
            default:
                if (value.isArray() != null) {
                    return readCollection(value, className.contains("Set") ? new LinkedHashSet<>() : new ArrayList<>(), this::readAny);
                } else if (value.isObject() != null) {
                    return readMap(value, new LinkedHashMap<>(), key -> key, this::readAny);
                }
                final Object constant = readEnum(className, readString(value));
                if (constant == null) {
                    throw new IllegalArgumentException("Unknown class: " + className);
                }
                return constant;
        }
    }
}
