package org.alnovel.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.BeanDataAccessorFactory;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.users.fields.UserCustomFieldDetailedVO;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserCustomFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Helper methods for custom fields and their values, shared by the entities, VOs and DTOs. A value is read and written in the
 * property that its field's type uses, such as <code>integerValue</code> for integer fields.
 */
public final class CustomFieldHelper {

    /**
     * Returns the actions over the given profile field (a basic profile field or a custom field), or null
     */
    public static UserProfileFieldActions findActions(final Object field, final Collection<? extends UserProfileFieldActions> actions) {
        if (field == null || actions == null) {
            return null;
        }
        for (final UserProfileFieldActions action : actions) {
            if (action instanceof UserBasicFieldActions && field.equals(((UserBasicFieldActions) action).getBasicField())
                    || action instanceof UserCustomFieldActions && field instanceof ICustomField
                            && sameField((ICustomField) field, ((UserCustomFieldActions) action).getCustomField())) {
                return action;
            }
        }
        return null;
    }

    /**
     * Returns the value of the field among the given ones, or null
     */
    public static <V extends ICustomFieldValue<?, ?>> V findValue(final ICustomField field, final Collection<V> values) {
        if (field == null || values == null) {
            return null;
        }
        for (final V value : values) {
            if (value != null && value.getField() instanceof ICustomField && sameField(field, (ICustomField) value.getField())) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns the value of the field among the given ones, adding a new one for the field when there is none
     */
    @SuppressWarnings("unchecked")
    public static CustomFieldValueDTO findValueOrNew(final ICustomField field, final Collection<? extends CustomFieldValueDTO> values) {
        CustomFieldValueDTO value = findValue(field, values);
        if (value == null) {
            value = newFieldValue(field);
            ((Collection<CustomFieldValueDTO>) values).add(value);
        }
        return value;
    }

    /**
     * Returns the value held, in the property of the field's type: a text, number, boolean, date, the selected possible values,
     * the files or images, or the id of the linked entity
     */
    public static Object getCustomFieldValue(final ICustomFieldValue<?, ?> fieldValue) {
        final String property = fieldValue == null ? null : valueProperty(fieldValue);
        return property == null ? null : BeanDataAccessorFactory.Instance.get().get(fieldValue, property);
    }

    /**
     * Returns the custom fields of the given profile field actions
     */
    public static List<UserCustomFieldDetailedVO> getCustomFields(final Collection<? extends UserProfileFieldActions> actions) {
        final List<UserCustomFieldDetailedVO> fields = new ArrayList<>();
        if (actions != null) {
            for (final UserProfileFieldActions action : actions) {
                if (action instanceof UserCustomFieldActions) {
                    fields.add((UserCustomFieldDetailedVO) ((UserCustomFieldActions) action).getCustomField());
                }
            }
        }
        return fields;
    }

    /**
     * Returns whether any of the custom fields, given by themselves or by their profile field actions, has an information text
     */
    public static boolean hasAnyFieldWithInformation(final Collection<?> fieldsOrActions) {
        if (fieldsOrActions != null) {
            for (final Object item : fieldsOrActions) {
                final Object field = item instanceof UserCustomFieldActions ? ((UserCustomFieldActions) item).getCustomField() : item;
                if (field instanceof CustomFieldDetailedVO && StringHelper.isNotBlank(((CustomFieldDetailedVO) field).getInformationText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a new, empty value of the field
     */
    public static CustomFieldValueDTO newFieldValue(final ICustomField field) {
        final CustomFieldValueDTO value = new CustomFieldValueDTO();
        value.setField((CustomFieldVO) field);
        return value;
    }

    /**
     * Sets the value from its text, converted to the field's type. Only fields of a single text, number or boolean can be set
     * this way.
     *
     * @throws IllegalArgumentException When the field's values aren't set from a text, or the text isn't valid for it
     */
    public static void setCustomFieldValue(final ICustomFieldValue<?, ?> fieldValue, final String text) {
        final CustomFieldType type = ((ICustomField) fieldValue.getField()).getType();
        final Object value;
        switch (type) {
            case BOOLEAN:
                value = CoercionHelper.coerce(Boolean.class, text);
                break;
            case INTEGER:
                value = CoercionHelper.coerce(Integer.class, text);
                break;
            case DECIMAL:
                value = CoercionHelper.coerce(BigDecimal.class, text);
                break;
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
            case DYNAMIC_SELECTION:
                value = text;
                break;
            default:
                throw new IllegalArgumentException("The value of a field of type " + type + " can't be set from a text");
        }
        BeanDataAccessorFactory.Instance.get().set(fieldValue, valueProperty(fieldValue), value);
    }

    /**
     * Returns the fields by their internal names
     */
    public static Map<String, ICustomField> toFieldsMap(final Collection<? extends ICustomField> fields) {
        final Map<String, ICustomField> map = new LinkedHashMap<>();
        if (fields != null) {
            for (final ICustomField field : fields) {
                map.put(field.getInternalName(), field);
            }
        }
        return map;
    }

    private static boolean sameField(final ICustomField field1, final ICustomField field2) {
        if (field1 == null || field2 == null) {
            return false;
        }
        if (field1.getId() != null && field2.getId() != null) {
            return field1.getId().equals(field2.getId());
        }
        return field1.getInternalName() != null && field1.getInternalName().equals(field2.getInternalName());
    }

    private static String valueProperty(final ICustomFieldValue<?, ?> fieldValue) {
        final Object field = fieldValue.getField();
        final CustomFieldType type = field instanceof ICustomField ? ((ICustomField) field).getType() : null;
        if (type == null) {
            return null;
        }
        switch (type) {
            case BOOLEAN:
                return "booleanValue";
            case DATE:
                return "dateValue";
            case DECIMAL:
                return "decimalValue";
            case INTEGER:
                return "integerValue";
            case RICH_TEXT:
                return "richTextValue";
            case TEXT:
                return "textValue";
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                return "enumeratedValues";
            case FILE:
                return "fileValues";
            case IMAGE:
                return "imageValues";
            case LINKED_ENTITY:
                return "linkedEntityId";
            default:
                return "stringValue";
        }
    }

    private CustomFieldHelper() {
    }
}
