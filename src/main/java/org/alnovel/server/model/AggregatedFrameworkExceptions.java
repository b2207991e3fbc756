package org.alnovel.server.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.alnovel.model.FrameworkException;

/**
 * Collects the errors of several properties of a request, so that all of them are thrown at once.
 * A list property keeps one entry per element, null for the elements without error.
 */
public class AggregatedFrameworkExceptions extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private final Map<String, List<FrameworkException>> exceptions = new LinkedHashMap<>();

    /**
     * Adds an entry, possibly null, to the errors of the given property
     */
    public void add(final String property, final FrameworkException exception) {
        exceptions.computeIfAbsent(property, p -> new ArrayList<>()).add(exception);
    }

    /**
     * Returns the errors by property. Lists may contain nulls, for the elements without error.
     */
    public Map<String, List<FrameworkException>> getExceptions() {
        return Collections.unmodifiableMap(exceptions);
    }

    /**
     * Returns whether any property has an error
     */
    public boolean hasExceptions() {
        return exceptions.values().stream().flatMap(List::stream).anyMatch(Objects::nonNull);
    }

    /**
     * Sets the single error of the given property, replacing any other
     */
    public void set(final String property, final FrameworkException exception) {
        final List<FrameworkException> list = new ArrayList<>();
        list.add(exception);
        exceptions.put(property, list);
    }

    /**
     * Throws this exception when any property has an error
     */
    public void throwIfHasExceptions() throws AggregatedFrameworkExceptions {
        if (hasExceptions()) {
            throw this;
        }
    }

    @Override
    public String getMessage() {
        final StringBuilder sb = new StringBuilder();
        exceptions.forEach((property, list) -> {
            for (int i = 0; i < list.size(); i++) {
                final FrameworkException e = list.get(i);
                if (e != null) {
                    sb.append(sb.length() == 0 ? "" : "; ").append(property);
                    if (list.size() > 1) {
                        sb.append('[').append(i).append(']');
                    }
                    sb.append(": ").append(e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage());
                }
            }
        });
        return sb.toString();
    }
}
