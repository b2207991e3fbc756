/*
 * Reads and writes values along dot-separated property paths that may cross beans, lists, arrays,
 * maps and custom field values. get walks the path one segment at a time, picking the access style
 * from the current value's type. set reuses get to reach the parent of the last segment, then
 * assigns on that parent. A shared INSTANCE serves plain use, and the protected constructor lets
 * subclasses such as BeanFormatter add behaviour.
 */
package org.alnovel.impl.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.impl.InvocationContext;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Class used to access bean properties
 */
public class BeanAccessor {
    public static final String SELF = "_self";
    /**
     * A segment such as "_customField_12" selects the custom value whose field id is 12 instead of
     * a regular bean property.
     */
    public static final String CUSTOM_FIELD = "_customField_";
    public static final BeanAccessor INSTANCE = new BeanAccessor();

    // Static access methods
    public static final BeanAccessor instance() {
        return INSTANCE;
    }

    protected BeanAccessor() {
    }

    @SuppressWarnings({ "unchecked" })
    public <T> T get(final Object bean, final String property) {
        if (SELF.equals(property)) {
            return (T) bean;
        }
        Object value = bean;
        for (final String part : StringUtils.split(property, '.')) {
            // A null partway along ends the walk, so "owner.name" with a null owner returns null
            // rather than throwing.
            if (value == null) {
                break;
            }
            if (value instanceof List) {
                // Collection segments are indexes with an optional leading underscore, so
                // "items._2" and "items.2" both read element 2.
                value = ((List<?>) value).get(getIndex(part));
            } else if (value.getClass().isArray()) {
                value = Array.get(value, getIndex(part));
            } else if (value instanceof Map) {
                Map<String, ?> map = (Map<String, ?>) value;
                // Map segments are used as the raw string key.
                value = map.get(part);
            } else {
                if (part.startsWith(CUSTOM_FIELD)) {
                    boolean customFieldFound = false;
                    // A suffix that is not numeric throws NumberFormatException here.
                    Long fieldId = Long.parseLong(part.substring(CUSTOM_FIELD.length()));
                    if (value instanceof EntityWithCustomValues) {
                        EntityWithCustomValues<?, ?, ?, ?> cf = (EntityWithCustomValues<?, ?, ?, ?>) value;
                        Collection<? extends CustomFieldValue<?, ?, ?, ?>> customValues = cf.getCustomValues();
                        if (customValues != null) {
                            for (CustomFieldValue<?, ?, ?, ?> fieldValue : customValues) {
                                // Null values and values without a field give a null id, which
                                // never equals the parsed id, so they are skipped.
                                Long thisId = fieldValue == null ? null : SimpleEntity.getId(fieldValue.getField());
                                if (fieldId.equals(thisId)) {
                                    customFieldFound = true;
                                    value = fieldValue;
                                    break;
                                }
                            }
                        }
                    } else if (value instanceof ModelWithCustomValues) {
                        ModelWithCustomValues<?> cf = (ModelWithCustomValues<?>) value;
                        Collection<? extends ICustomFieldValue<?, ?>> customValues = cf.getCustomValues();
                        if (customValues != null) {
                            for (ICustomFieldValue<?, ?> fieldValue : customValues) {
                                Long thisId = null;
                                if (fieldValue != null && fieldValue.getField() != null) {
                                    thisId = fieldValue.getField().getId();
                                }
                                if (fieldId.equals(thisId)) {
                                    customFieldFound = true;
                                    value = fieldValue;
                                    break;
                                }
                            }
                        }
                    }
                    // An unmatched id, or a value that holds no custom values, becomes null, which
                    // stops the rest of the path.
                    if (!customFieldFound) {
                        value = null;
                    }
                } else {
                    // Assume it's a bean
                    try {
                        value = InvocationContext.wrap(value).getPropertyValue(part);
                    } catch (Exception e) {
                        // Any failure from the property wrapper surfaces as an
                        // IllegalStateException with the original cause attached.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return (T) value;
    }

    @SuppressWarnings({ "unchecked" })
    public void set(final Object bean, final String property, final Object value) {
        // Self and custom field paths are read-only. The marker check uses contains, so the marker
        // anywhere in the path is rejected.
        if (SELF.equals(property) || property.contains(CUSTOM_FIELD)) {
            throw new IllegalArgumentException("Cannot set property " + property);
        }
        Object target = bean;
        String propToSet = property;
        // For "address.city", the "address" value is resolved through get and "city" is then set
        // on that result.
        if (property.contains(".")) {
            // Set a nested property
            String pathToTarget = StringUtils.substringBeforeLast(property, ".");
            Object nestedBean = get(bean, pathToTarget);
            if (nestedBean == null) {
                // A missing parent fails loudly rather than dropping the value.
                throw new NullValueInNestedPathException(bean.getClass(), pathToTarget);
            }
            target = nestedBean;
            propToSet = StringUtils.substringAfterLast(property, ".");
        }
        if (target instanceof List) {
            ((List<Object>) target).set(getIndex(propToSet), value);
        } else if (target instanceof Map) {
            ((Map<String, Object>) target).put(propToSet, value);
        } else {
            try {
                InvocationContext.wrap(target).setPropertyValue(propToSet, value);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private int getIndex(final String property) {
        // Only a single leading underscore is stripped, so "_3" and "3" both give 3.
        return Integer.parseInt(StringUtils.removeStart(property, "_"));
    }
}
