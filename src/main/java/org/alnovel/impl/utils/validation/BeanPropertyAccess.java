package org.alnovel.impl.utils.validation;

import java.util.Objects;

import org.alnovel.model.Property;

/**
 * Reads a property, described by a model {@link Property}, from any bean with a property of the same name: model beans as well as the
 * entities they are converted from
 */
public class BeanPropertyAccess extends BasePropertyAccess {

    private final Property<?, ?> property;

    public BeanPropertyAccess(final Property<?, ?> property) {
        this.property = property;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof BeanPropertyAccess && Objects.equals(property, ((BeanPropertyAccess) obj).property);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object get(final Object bean) {
        if (bean == null) {
            return null;
        }
        if (property.getBeanType() != null && property.getBeanType().isInstance(bean)) {
            return ((Property<?, Object>) property).get(bean);
        }
        return PropertyReader.read(bean, property.getName());
    }

    @Override
    public Object getIdentifier() {
        return property;
    }

    public Property<?, ?> getBeanProperty() {
        return property;
    }

    @Override
    public String getPropertyName() {
        return property.getName();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(property);
    }

}
