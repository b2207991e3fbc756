package org.alnovel.utils;

import java.util.Collection;
import java.util.List;

/**
 * Named parameters, each with one or more string values, such as the parameters or cookies of a request, or the data that
 * scripts keep between an external redirect and its callback
 */
public interface ParameterStorage {

    /**
     * Returns the names of the parameters
     */
    Collection<String> getNames();

    /**
     * Returns the first value of the parameter, or null when it has none
     */
    String getString(String name);

    /**
     * Returns all values of the parameter, empty when it has none
     */
    List<String> getStringList(String name);

    /**
     * Sets the values of the parameter, replacing the ones it had. Without values, the parameter is removed.
     */
    void setString(String name, String... values);
}
