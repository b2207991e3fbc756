package org.alnovel.impl.utils.validation.validations;

import java.io.Serializable;
import java.util.Objects;

/**
 * Identifies a value which must be unique within a context, such as a name within a network. Values are compared ignoring case. Besides
 * the database, values are checked against those validated before in the same invocation, which are not persisted yet.
 */
public class UniqueValueKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String context;
    private final Object value;

    public UniqueValueKey(final String context, final Object value) {
        this.context = context;
        this.value = value instanceof String ? ((String) value).toLowerCase() : value;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof UniqueValueKey)) {
            return false;
        }
        final UniqueValueKey other = (UniqueValueKey) obj;
        return Objects.equals(context, other.context) && Objects.equals(value, other.value);
    }

    public String getContext() {
        return context;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(context, value);
    }

    @Override
    public String toString() {
        return context + ":" + value;
    }

}
