/*
 * Holds a message key, an optional format and the arguments, so the text can be produced later by
 * passing a MessageProducer to message(). The fields can be set through the constructors or the
 * setters, and message() reads them as they are when it is called.
 */
package org.alnovel.utils;

import java.io.Serializable;

/**
 * What is needed to translate a message later: its key, its arguments and its format
 */
public class TranslationMessageSpecification implements Serializable {

    private static final long serialVersionUID = -1125693012346532416L;

    private MessageFormat format;
    private MessageKey key;
    private Object[] arguments;

    public TranslationMessageSpecification() {
    }

    public TranslationMessageSpecification(final MessageFormat format, final MessageKey key, final Object... arguments) {
        this.format = format;
        this.key = key;
        this.arguments = arguments;
    }

    /**
     * Leaves the format null, so message() will use the producer call that takes no format.
     */
    public TranslationMessageSpecification(final MessageKey key, final Object... arguments) {
        this(null, key, arguments);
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

    /**
     * Returns the message from the given producer
     */
    public String message(final MessageProducer producer) {
        // Null arguments become an empty array, so the producer is never handed a null array from
        // here.
        final Object[] args = arguments == null ? new Object[0] : arguments;
        // A null format selects the producer call with only the key and arguments; otherwise the
        // format is passed first.
        return format == null ? producer.message(key, args) : producer.message(format, key, args);
    }

    public void setArguments(final Object[] arguments) {
        this.arguments = arguments;
    }

    public void setFormat(final MessageFormat format) {
        this.format = format;
    }

    public void setKey(final MessageKey key) {
        this.key = key;
    }
}
