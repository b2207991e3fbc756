/*
 * Holds the search criteria for one custom field, adding three value sets to the base search
 * value: free strings for dynamic selection fields, chosen possible values, and ids of linked
 * entities. Each set has a property descriptor built from the class, the property name, the
 * element class and references to its getter and setter.
 */
package org.alnovel.model.system.fields;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * A value of a custom field used in a search
 */
public class CustomFieldValueForSearchDTO extends BaseValueForSearchDTO<CustomFieldVO> {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<String, CustomFieldValueForSearchDTO> DYNAMIC_VALUES = new SetProperty<>(CustomFieldValueForSearchDTO.class, "dynamicValues", String.class, CustomFieldValueForSearchDTO::getDynamicValues, CustomFieldValueForSearchDTO::setDynamicValues);
    public static final SetProperty<CustomFieldPossibleValueVO, CustomFieldValueForSearchDTO> ENUMERATED_VALUES = new SetProperty<>(CustomFieldValueForSearchDTO.class, "enumeratedValues", CustomFieldPossibleValueVO.class, CustomFieldValueForSearchDTO::getEnumeratedValues, CustomFieldValueForSearchDTO::setEnumeratedValues);
    public static final SetProperty<Long, CustomFieldValueForSearchDTO> LINKED_ENTITY_VALUES = new SetProperty<>(CustomFieldValueForSearchDTO.class, "linkedEntityValues", Long.class, CustomFieldValueForSearchDTO::getLinkedEntityValues, CustomFieldValueForSearchDTO::setLinkedEntityValues);

    /**
     * Strings, the same type as the value of DynamicFieldValueVO; stored as given, so null and an
     * empty set stay distinct.
     */
    private Set<String> dynamicValues;
    private Set<CustomFieldPossibleValueVO> enumeratedValues;
    /**
     * Several ids, unlike the single linkedEntityId of CustomFieldValueVO.
     */
    private Set<Long> linkedEntityValues;

    public Set<String> getDynamicValues() {
        return dynamicValues;
    }

    public Set<CustomFieldPossibleValueVO> getEnumeratedValues() {
        return enumeratedValues;
    }

    public Set<Long> getLinkedEntityValues() {
        return linkedEntityValues;
    }

    public void setDynamicValues(final Set<String> dynamicValues) {
        this.dynamicValues = dynamicValues;
    }

    public void setEnumeratedValues(final Set<CustomFieldPossibleValueVO> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    public void setLinkedEntityValues(final Set<Long> linkedEntityValues) {
        this.linkedEntityValues = linkedEntityValues;
    }
}
