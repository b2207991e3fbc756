package org.alnovel.model.system.fields;

public interface ICustomFieldValue<F, V> {
}
