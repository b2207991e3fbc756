package org.alnovel.impl.utils.validation;

import java.io.Serializable;

import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;

/**
 * A validation error: the key of the message and its arguments. For property errors, the property label is given to the message as the
 * first argument, before these arguments.
 */
public class ValidationError implements Serializable {

    private static final long serialVersionUID = 1L;

    private final MessageKey key;
    private final Object[] arguments;
    private MessageFormat format;

    public ValidationError(final MessageKey key, final Object... arguments) {
        this.key = key;
        this.arguments = arguments == null ? new Object[0] : arguments;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public MessageFormat getFormat() {
        return format;
    }

    public MessageKey getKey() {
        return key;
    }

    public void setFormat(final MessageFormat format) {
        this.format = format;
    }

    @Override
    public String toString() {
        return key == null ? "" : key.fullKey();
    }

}
