package org.alnovel.model.system.fields;

import java.util.List;

/**
 * A model that carries custom field values
 */
public interface ModelWithCustomValues<V extends ICustomFieldValue<?, ?>> {

    List<V> getCustomValues();

    void setCustomValues(List<V> customValues);
}
