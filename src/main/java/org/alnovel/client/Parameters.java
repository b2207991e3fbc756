package org.alnovel.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.InvalidPageTokenException;
import org.alnovel.model.IEntity;
import org.alnovel.utils.StringHelper;

/**
 * The named parameters of a page, as written in the part of the history token after '!', such as
 * <code>id=10&amp;type=USER</code>. A parameter may have several values.
 */
public class Parameters {

    private Map<String, List<String>> values = new LinkedHashMap<>();

    public Parameters() {
    }

    /**
     * Creates the parameters with a single one
     */
    public Parameters(final String name, final Object value) {
        add(name, value);
    }

    /**
     * Parses the parameters of a token, such as <code>a=1&amp;b=x%20y</code>
     */
    public static Parameters parse(final String token) {
        final Parameters parameters = new Parameters();
        if (StringHelper.isNotBlank(token)) {
            for (final String part : token.split("&")) {
                if (part.isEmpty()) {
                    continue;
                }
                final int pos = part.indexOf('=');
                final String name = pos < 0 ? part : part.substring(0, pos);
                final String value = pos < 0 ? "" : part.substring(pos + 1);
                parameters.add(EncodeHelper.decodeURIComponent(name), EncodeHelper.decodeURIComponent(value));
            }
        }
        return parameters;
    }

    /**
     * Adds a value to the parameter. A null value is ignored, a collection adds each element, an
     * entity adds its id and an enum its name.
     */
    public Parameters add(final String name, final Object value) {
        if (value == null) {
            return this;
        }
        if (value instanceof Collection<?>) {
            for (final Object element : (Collection<?>) value) {
                add(name, element);
            }
            return this;
        }
        final String text = toString(value);
        if (text != null) {
            List<String> list = values.get(name);
            if (list == null) {
                list = new ArrayList<>();
                values.put(name, list);
            }
            list.add(text);
        }
        return this;
    }

    /**
     * Same as {@link #add(String, Object)}, for chained calls
     */
    public Parameters addParameter(final String name, final Object value) {
        return add(name, value);
    }

    /**
     * Adds all values of the given parameters
     */
    public Parameters addAll(final Parameters parameters) {
        if (parameters != null) {
            for (final Map.Entry<String, List<String>> entry : parameters.values.entrySet()) {
                for (final String value : entry.getValue()) {
                    add(entry.getKey(), value);
                }
            }
        }
        return this;
    }

    /**
     * Returns a copy of these parameters
     */
    public Parameters copy() {
        return new Parameters().addAll(this);
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof Parameters && values.equals(((Parameters) obj).values);
    }

    /**
     * Returns whether the parameter is "true"
     */
    public boolean getBoolean(final String name) {
        return "true".equalsIgnoreCase(getString(name));
    }

    /**
     * Returns the enum constant with the name of the parameter, or null when the parameter is
     * missing or matches no constant
     */
    public <E extends Enum<E>> E getEnum(final String name, final Class<E> enumType) {
        final String value = getString(name);
        if (StringHelper.isBlank(value)) {
            return null;
        }
        for (final E constant : enumType.getEnumConstants()) {
            if (constant.name().equals(value)) {
                return constant;
            }
        }
        return null;
    }

    /**
     * Returns the parameter as a number, or null when missing or not a number
     */
    public Long getLong(final String name) {
        final String value = getString(name);
        if (StringHelper.isBlank(value)) {
            return null;
        }
        try {
            return Long.valueOf(value.trim());
        } catch (final NumberFormatException e) {
            return null;
        }
    }

    /**
     * Returns the names of the parameters
     */
    public Iterator<String> getNames() {
        return getNamesAsSet().iterator();
    }

    public Set<String> getNamesAsSet() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(values.keySet()));
    }

    /**
     * Returns the values of each parameter
     */
    public Map<String, List<String>> getParameterValues() {
        return Collections.unmodifiableMap(values);
    }

    public <E extends Enum<E>> E getRequiredEnum(final String name, final Class<E> enumType) {
        final E value = getEnum(name, enumType);
        if (value == null) {
            throw missing(name);
        }
        return value;
    }

    public Long getRequiredLong(final String name) {
        final Long value = getLong(name);
        if (value == null) {
            throw missing(name);
        }
        return value;
    }

    public String getRequiredString(final String name) {
        final String value = getString(name);
        if (StringHelper.isBlank(value)) {
            throw missing(name);
        }
        return value;
    }

    /**
     * Returns the first value of the parameter, or null
     */
    public String getString(final String name) {
        final List<String> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns every value of the parameter, never null
     */
    public List<String> getStrings(final String name) {
        final List<String> list = values.get(name);
        return list == null ? Collections.<String> emptyList() : Collections.unmodifiableList(list);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Parameters remove(final String name) {
        values.remove(name);
        return this;
    }

    /**
     * Replaces the values of the parameter by the given one, removing it when null
     */
    public Parameters set(final String name, final Object value) {
        values.remove(name);
        return add(name, value);
    }

    public Parameters setEnum(final String name, final Enum<?> value) {
        return set(name, value);
    }

    public Parameters setLong(final String name, final Long value) {
        return set(name, value);
    }

    public Parameters setString(final String name, final String value) {
        return set(name, value);
    }

    /**
     * Returns the parameters as written in a token or in a form body: <code>name=value</code>
     * pairs joined by '&amp;', the names and values URI-encoded when encode is set
     */
    public String toToken(final boolean encode) {
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<String, List<String>> entry : values.entrySet()) {
            for (final String value : entry.getValue()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode ? EncodeHelper.encodeURIComponent(entry.getKey()) : entry.getKey());
                sb.append('=');
                sb.append(encode ? EncodeHelper.encodeURIComponent(value) : value);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toToken(false);
    }

    private InvalidPageTokenException missing(final String name) {
        return new InvalidPageTokenException("Missing parameter: " + name);
    }

    private String toString(final Object value) {
        if (value instanceof Enum<?>) {
            return ((Enum<?>) value).name();
        } else if (value instanceof IEntity) {
            final Long id = ((IEntity) value).getId();
            return id == null ? null : id.toString();
        }
        return value.toString();
    }
}
