package org.alnovel.server.model;

import org.alnovel.model.FrameworkException;

/**
 * Wraps an error raised while processing a property of a request, optionally at an index of a list
 * property, so the client knows which part of the request failed
 */
public class NestedFrameworkException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private String property;
    private Integer index;

    public NestedFrameworkException() {
    }

    public NestedFrameworkException(final FrameworkException cause, final String property) {
        this(cause, property, null);
    }

    public NestedFrameworkException(final FrameworkException cause, final String property, final Integer index) {
        super(index == null ? property : property + "[" + index + "]", cause);
        this.property = property;
        this.index = index;
    }

    @Override
    public FrameworkException getCause() {
        return (FrameworkException) super.getCause();
    }

    /**
     * The index in the list property, or null when the property isn't a list
     */
    public Integer getIndex() {
        return index;
    }

    public String getProperty() {
        return property;
    }
}
