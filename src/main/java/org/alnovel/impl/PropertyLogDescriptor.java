package org.alnovel.impl;

import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.Bean;

/**
 * Describes a property whose changes are logged: how it is read from the logged entity and the label it is displayed with
 */
public class PropertyLogDescriptor<B extends Bean> {

    /**
     * The descriptor this property is added to. Raw, as nested table descriptors describe another bean type with the same descriptor.
     */
    @SuppressWarnings("rawtypes")
    protected final EntityLogDescriptor logDescriptor;
    private final PropertyAccess access;
    private Object label;

    public PropertyLogDescriptor(final EntityLogDescriptor<B> logDescriptor, final PropertyAccess access) {
        this.logDescriptor = logDescriptor;
        this.access = access;
    }

    /**
     * Adds this property to the logged ones, returning the entity descriptor
     */
    @SuppressWarnings("unchecked")
    public EntityLogDescriptor<B> add() {
        logDescriptor.add(this);
        return logDescriptor;
    }

    public PropertyAccess getAccess() {
        return access;
    }

    public Object getLabel() {
        return label;
    }

    /**
     * Returns whether the property is a collection logged as a table, one entry per row
     */
    public boolean isTable() {
        return false;
    }

    /**
     * Sets the label, which is formatted for display, such as a message key
     */
    public PropertyLogDescriptor<B> label(final Object label) {
        this.label = label;
        return this;
    }
}
