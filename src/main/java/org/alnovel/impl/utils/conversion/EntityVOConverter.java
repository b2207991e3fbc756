package org.alnovel.impl.utils.conversion;


public class EntityVOConverter<T> extends ObjectConverter<T> {
}
