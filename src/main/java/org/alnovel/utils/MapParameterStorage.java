/*
 * Keeps parameters in memory, each name mapped to a list of string values, in the order the names
 * were first set. setString replaces or removes a name's values, and the getters return read-only
 * views or the first value.
 */
package org.alnovel.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link ParameterStorage} kept in memory, in the order the parameters were set
 */
public class MapParameterStorage implements ParameterStorage, Serializable {

    private static final long serialVersionUID = -6384011409437263315L;

    private final Map<String, List<String>> values = new LinkedHashMap<>();

    @Override
    public Collection<String> getNames() {
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public String getString(final String name) {
        final List<String> list = values.get(name);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<String> getStringList(final String name) {
        final List<String> list = values.get(name);
        return list == null ? Collections.<String> emptyList() : Collections.unmodifiableList(list);
    }

    @Override
    public void setString(final String name, final String... newValues) {
        // Null or no values remove the name, so it no longer appears in getNames.
        if (newValues == null || newValues.length == 0) {
            values.remove(name);
        } else {
            // Copies the values, so later changes to the caller's array don't reach the stored
            // list; replacing a name keeps its place in the order.
            values.put(name, new ArrayList<>(Arrays.asList(newValues)));
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
