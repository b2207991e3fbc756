/*
 * A named entity reference to a configuration, which can be created empty, from an id, or from one
 * property and its value; a property declared on any supertype is accepted too.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;

/**
 * A reference to a configuration
 */
public class ConfigurationVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public ConfigurationVO() {
    }

    public ConfigurationVO(final Long id) {
        setId(id);
    }

    public <T> ConfigurationVO(final Property<T, ? super ConfigurationVO> property, final T value) {
        set(property, value);
    }
}
