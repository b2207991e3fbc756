package org.alnovel.impl;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.EntityPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityModel;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Describes which properties of an entity are logged when it changes, named after the properties of the bean (normally the DTO) that
 * describes the entity. Every property of the bean must be either logged or ignored, which {@link #validate()} checks, so that a new
 * property is never silently left out of the log.
 */
public class EntityLogDescriptor<B extends Bean> {

    /**
     * Describes the properties of a bean held by a property of the logged bean, logged under the path to them
     */
    public class NestedLogDescriptor<N> {

        private final Property<N, ?> parent;
        private final Object labelPrefix;
        private final Function<Property<?, ?>, PropertyAccess> toAccess;

        private NestedLogDescriptor(final Property<N, ?> parent, final Object labelPrefix,
                final Function<Property<?, ?>, PropertyAccess> toAccess) {
            this.parent = parent;
            this.labelPrefix = labelPrefix;
            this.toAccess = toAccess;
        }

        /**
         * Ends the nested properties, returning to the entity descriptor
         */
        public EntityLogDescriptor<B> addNested() {
            return EntityLogDescriptor.this;
        }

        /**
         * Logs the values of the given custom fields of the nested bean
         */
        public NestedLogDescriptor<N> customFields(final Collection<? extends CustomField<?, ?, ?>> fields,
                final CustomFieldValueHandler customFieldValueHandler) {
            addCustomFields(new BeanPropertyAccess(parent), fields, customFieldValueHandler);
            return this;
        }

        /**
         * Tells that the given property of the nested bean is not logged
         */
        public NestedLogDescriptor<N> ignore(final Property<?, ? super N> property) {
            ignored.add(NestedProperty.nested(parent, property).getName());
            return this;
        }

        /**
         * Logs the given property of the nested bean. The label is preceded by the label prefix, if any.
         */
        public NestedLogDescriptor<N> property(final Property<?, ? super N> property, final Object label) {
            new PropertyLogDescriptor<>(EntityLogDescriptor.this, toAccess.apply(NestedProperty.nested(parent, property)))
                    .label(labelPrefix == null ? label : Arrays.asList(labelPrefix, label))
                    .add();
            return this;
        }
    }

    /**
     * Reads the value of a custom field from the custom values of an entity, or of the bean at the given owner access
     */
    private static class CustomFieldPropertyAccess implements PropertyAccess {

        private final PropertyAccess owner;
        private final CustomField<?, ?, ?> field;
        private final CustomFieldValueHandler customFieldValueHandler;

        CustomFieldPropertyAccess(final PropertyAccess owner, final CustomField<?, ?, ?> field,
                final CustomFieldValueHandler customFieldValueHandler) {
            this.owner = owner;
            this.field = field;
            this.customFieldValueHandler = customFieldValueHandler;
        }

        @Override
        public Object get(final Object bean) {
            final Object holder = owner == null ? bean : owner.get(bean);
            if (holder == null) {
                return null;
            }
            final BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(holder);
            ICustomFieldValue<?, ?> fieldValue = null;
            if (wrapper.isReadableProperty("customValues")) {
                final Collection<?> values = (Collection<?>) wrapper.getPropertyValue("customValues");
                for (final Object value : values == null ? new ArrayList<>() : values) {
                    if (value instanceof ICustomFieldValue && Objects.equals(((ICustomFieldValue<?, ?>) value).getField(), field)) {
                        fieldValue = (ICustomFieldValue<?, ?>) value;
                    }
                }
            }
            return customFieldValueHandler.getValue(field, fieldValue, false);
        }

        @Override
        public Object getIdentifier() {
            return field;
        }

        @Override
        public String getPropertyName() {
            return owner == null ? field.getInternalName() : owner.getPropertyName() + "." + field.getInternalName();
        }
    }

    /**
     * The names of the properties that the model classes hold for every entity, which are never logged
     */
    private static final Set<String> ENTITY_PROPERTIES = new HashSet<>(Arrays.asList(EntityModel.ID.getName(),
            EntityDTO.VERSION.getName()));

    private final Class<? extends B> beanClass;
    private final List<PropertyLogDescriptor<B>> properties = new ArrayList<>();
    private final Set<String> ignored = new HashSet<>();
    private final Set<String> defaultIgnored = new HashSet<>();
    private final Set<Property<?, ?>> nestedBeans = new LinkedHashSet<>();

    public EntityLogDescriptor(final Class<? extends B> beanClass) {
        this.beanClass = beanClass;
    }

    /**
     * Returns this descriptor for a subclass of the bean, to log the subclass properties
     */
    @SuppressWarnings("rawtypes")
    public EntityLogDescriptor cast() {
        return this;
    }

    /**
     * Logs the values of the given custom fields of the entity, labeled by the field names
     */
    public EntityLogDescriptor<B> customFields(final Collection<? extends CustomField<?, ?, ?>> fields,
            final CustomFieldValueHandler customFieldValueHandler) {
        addCustomFields(null, fields, customFieldValueHandler);
        return this;
    }

    /**
     * Ignores the given property names unless they are logged explicitly
     */
    public void defaultIgnore(final Collection<String> propertyNames) {
        defaultIgnored.addAll(propertyNames);
    }

    public List<PropertyLogDescriptor<B>> getProperties() {
        return properties;
    }

    /**
     * Tells that the given property is not logged
     */
    public EntityLogDescriptor<B> ignore(final Property<?, ? super B> property) {
        ignored.add(property.getName());
        return this;
    }

    /**
     * Starts describing the properties of the bean held by the given property, read through bean property accesses
     */
    public <N> NestedLogDescriptor<N> nested(final Property<N, ? super B> property) {
        return nested(property, null, BeanPropertyAccess::new);
    }

    /**
     * Starts describing the properties of the bean held by the given property, whose labels are preceded by the given prefix, if any,
     * and which are read through the accesses that the given function returns for their nested properties
     */
    public <N> NestedLogDescriptor<N> nested(final Property<N, ? super B> property, final Object labelPrefix,
            final Function<Property<?, ?>, PropertyAccess> toAccess) {
        nestedBeans.add(property);
        return new NestedLogDescriptor<>(property, labelPrefix, toAccess);
    }

    /**
     * Logs the given property
     */
    public EntityLogDescriptor<B> property(final Path<?> path, final Object label) {
        return property(toAccess(path), label);
    }

    /**
     * Logs the given property
     */
    public EntityLogDescriptor<B> property(final Property<?, ? super B> property, final Object label) {
        return property(toAccess(property), label);
    }

    /**
     * Logs the property read by the given access
     */
    public EntityLogDescriptor<B> property(final PropertyAccess access, final Object label) {
        return new PropertyLogDescriptor<>(this, access).label(label).add();
    }

    /**
     * Logs the given property when log is true, otherwise ignores it
     */
    public EntityLogDescriptor<B> propertyOrIgnore(final Property<?, ? super B> property, final Object label, final boolean log) {
        return log ? property(property, label) : ignore(property);
    }

    /**
     * Starts describing a property of the entity, given by its query path, which is logged as a table. The row type is given by
     * {@link TablePropertyLogDescriptor#row}, and the description ends with {@link TablePropertyLogDescriptor#add()}.
     */
    @SuppressWarnings("rawtypes")
    public TablePropertyLogDescriptor tableProperty(final Path<?> path, final Object label) {
        return new TablePropertyLogDescriptor<>(this, toAccess(path)).label(label);
    }

    /**
     * Starts describing a collection property which is logged as a table, one row per element. The description ends with
     * {@link TablePropertyLogDescriptor#add()}.
     */
    public <R extends EntityDTO> TablePropertyLogDescriptor<R, B> tableProperty(final Property<? extends Collection<R>, ? super B> property,
            final Object label) {
        return new TablePropertyLogDescriptor<R, B>(this, toAccess(property)).label(label);
    }

    /**
     * Returns the access to the property of the entity at the given query path
     */
    public PropertyAccess toAccess(final Path<?> path) {
        return new EntityPropertyAccess(path);
    }

    /**
     * Returns the access to the given property, read from the beans as well as from the entities with a property of the same name
     */
    public PropertyAccess toAccess(final Property<?, ?> property) {
        return new BeanPropertyAccess(property);
    }

    /**
     * Checks that each property of the bean, and of the nested beans, is either logged or ignored
     *
     * @throws IllegalStateException When some property is neither logged nor ignored
     */
    public void validate() {
        final Set<String> missing = new LinkedHashSet<>(propertyNames(beanClass, null));
        for (final Property<?, ?> nestedBean : nestedBeans) {
            missing.remove(nestedBean.getName());
            missing.addAll(propertyNames(nestedBean.getType(), nestedBean.getName()));
        }
        for (final PropertyLogDescriptor<B> property : properties) {
            missing.remove(property.getAccess().getPropertyName());
        }
        missing.removeAll(ignored);
        missing.removeAll(defaultIgnored);
        if (!missing.isEmpty()) {
            throw new IllegalStateException(String.format("Entity log error: the following properties of %s aren't logged / ignored: %s",
                    beanClass.getName(), missing));
        }
    }

    void add(final PropertyLogDescriptor<B> property) {
        properties.add(property);
    }

    private void addCustomFields(final PropertyAccess owner, final Collection<? extends CustomField<?, ?, ?>> fields,
            final CustomFieldValueHandler customFieldValueHandler) {
        for (final CustomField<?, ?, ?> field : fields) {
            property(new CustomFieldPropertyAccess(owner, field, customFieldValueHandler), field);
        }
    }

    private List<String> propertyNames(final Class<?> type, final String prefix) {
        final List<String> names = new ArrayList<>();
        try {
            // The properties are registered when their bean class is initialized
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (final ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (final Property<?, ?> property : Property.all(type)) {
            if (!ENTITY_PROPERTIES.contains(property.getName())) {
                names.add(prefix == null ? property.getName() : prefix + "." + property.getName());
            }
        }
        return names;
    }
}
