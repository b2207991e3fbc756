package org.alnovel.impl.utils.conversion;


public class ObjectConverter<T> {
}
