package org.alnovel.model.system.fields;

public class BaseValueForSearchDTO<T> {
}
