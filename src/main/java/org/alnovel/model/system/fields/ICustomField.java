package org.alnovel.model.system.fields;

import org.alnovel.model.IEntity;

/**
 * A custom field, either as entity or as a view of it
 */
public interface ICustomField extends IEntity {

    String getInternalName();

    String getName();

    CustomFieldType getType();
}
