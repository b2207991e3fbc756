package org.alnovel.impl.utils.conversion;


public class BaseEntityConverter<T> extends ObjectConverter<T> {
}
