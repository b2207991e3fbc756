package org.alnovel.server.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.alnovel.utils.ParameterStorage;

/**
 * Parameters kept in a JSON object: a parameter with one value is a string, one with several values
 * an array of strings. Subclasses are told of each change through {@link #onChange()}.
 */
public class JacksonParameterStorage implements ParameterStorage {

    private final ObjectMapper objectMapper;
    private final ObjectNode node;

    public JacksonParameterStorage(final ObjectMapper objectMapper, final ObjectNode node) {
        this.objectMapper = objectMapper;
        this.node = node;
    }

    @Override
    public Collection<String> getNames() {
        final List<String> names = new ArrayList<>();
        node.fieldNames().forEachRemaining(names::add);
        return names;
    }

    @Override
    public String getString(final String name) {
        final List<String> values = getStringList(name);
        return values.isEmpty() ? null : values.get(0);
    }

    @Override
    public List<String> getStringList(final String name) {
        final List<String> values = new ArrayList<>();
        final JsonNode value = node.get(name);
        if (value != null && value.isArray()) {
            value.forEach(v -> values.add(v.isNull() ? null : v.asText()));
        } else if (value != null && !value.isNull()) {
            values.add(value.asText());
        }
        return values;
    }

    @Override
    public void setString(final String name, final String... values) {
        if (values == null || values.length == 0) {
            node.remove(name);
        } else if (values.length == 1) {
            node.put(name, values[0]);
        } else {
            final ArrayNode array = node.putArray(name);
            for (final String value : values) {
                array.add(value);
            }
        }
        onChange();
    }

    /**
     * Returns the parameters as JSON
     */
    @Override
    public String toString() {
        try {
            return objectMapper.writeValueAsString(node);
        } catch (final JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Called after each change of the parameters. Plain storages keep the changes only in their
     * JSON object.
     */
    protected void onChange() {
        // Nothing else to update
    }
}
