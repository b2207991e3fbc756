package org.alnovel.impl.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.model.Property;
import org.springframework.stereotype.Component;

/**
 * Holds the names under which the REST API exposes model properties whose names differ there
 */
@Component
public class RestBeanPropertyMapping {

    private final Map<Property<?, ?>, String> names = new ConcurrentHashMap<>();

    /**
     * Returns the name of the given property in the REST API
     */
    public String getRestName(final Property<?, ?> property) {
        return names.getOrDefault(property, property.getName());
    }

    /**
     * Registers the name of the given property in the REST API
     */
    public void register(final Property<?, ?> property, final String restName) {
        names.put(property, restName);
    }

}
