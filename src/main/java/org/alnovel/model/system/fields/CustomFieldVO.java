/*
 * Describes a custom field by its type, nature, value match, decimal digits and linked entity
 * type, on top of what ConfigurationEntityVO holds. Through ICustomField and ProfileField it can
 * be handled by code written against those interfaces. CustomFieldDetailedVO extends it with what
 * editing needs, and CustomFieldValueDTO points to it as the field a value belongs to.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.users.users.ProfileField;

/**
 * A reference to a custom field, with what is needed to show its values
 */
public class CustomFieldVO extends ConfigurationEntityVO implements ICustomField, ProfileField {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, CustomFieldVO> DECIMAL_DIGITS = new BasicProperty<>(CustomFieldVO.class, "decimalDigits", Integer.class, CustomFieldVO::getDecimalDigits, CustomFieldVO::setDecimalDigits);
    public static final BasicProperty<LinkedEntityType, CustomFieldVO> LINKED_ENTITY_TYPE = new BasicProperty<>(CustomFieldVO.class, "linkedEntityType", LinkedEntityType.class, CustomFieldVO::getLinkedEntityType, CustomFieldVO::setLinkedEntityType);
    /**
     * CustomFieldNature.of derives a nature from a field class name: ContactInfoField loses its
     * Field suffix to give ContactInfo, then an underscore goes before each inner capital and all
     * letters are upper-cased, giving CONTACT_INFO.
     */
    public static final BasicProperty<CustomFieldNature, CustomFieldVO> NATURE = new BasicProperty<>(CustomFieldVO.class, "nature", CustomFieldNature.class, CustomFieldVO::getNature, CustomFieldVO::setNature);
    public static final BasicProperty<CustomFieldType, CustomFieldVO> TYPE = new BasicProperty<>(CustomFieldVO.class, "type", CustomFieldType.class, CustomFieldVO::getType, CustomFieldVO::setType);
    public static final BasicProperty<ValueMatch, CustomFieldVO> VALUE_MATCH = new BasicProperty<>(CustomFieldVO.class, "valueMatch", ValueMatch.class, CustomFieldVO::getValueMatch, CustomFieldVO::setValueMatch);

    /**
     * Integer, so null is kept apart from zero digits.
     */
    private Integer decimalDigits;
    private LinkedEntityType linkedEntityType;
    private CustomFieldNature nature;
    private CustomFieldType type;
    private ValueMatch valueMatch;

    public CustomFieldVO() {
    }

    public CustomFieldVO(final Long id) {
        setId(id);
    }

    /**
     * Accepts a constant of this class or a parent and passes it to the inherited set to fill one
     * member.
     */
    public <T> CustomFieldVO(final Property<T, ? super CustomFieldVO> property, final T value) {
        set(property, value);
    }

    public Integer getDecimalDigits() {
        return decimalDigits;
    }

    public LinkedEntityType getLinkedEntityType() {
        return linkedEntityType;
    }

    public CustomFieldNature getNature() {
        return nature;
    }

    public CustomFieldType getType() {
        return type;
    }

    /**
     * The only accessor here that is marked as an interface override.
     */
    @Override
    public ValueMatch getValueMatch() {
        return valueMatch;
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setLinkedEntityType(final LinkedEntityType linkedEntityType) {
        this.linkedEntityType = linkedEntityType;
    }

    public void setNature(final CustomFieldNature nature) {
        this.nature = nature;
    }

    public void setType(final CustomFieldType type) {
        this.type = type;
    }

    public void setValueMatch(final ValueMatch valueMatch) {
        this.valueMatch = valueMatch;
    }
}
