package org.alnovel.impl.utils.conversion;

/**
 * Converts entities to the model objects which represent them
 */
public class EntityVOConverter<T> extends ObjectConverter<T> {

    public EntityVOConverter(final Class<T> type) {
        super(type);
    }

}
