package org.alnovel.model;

/**
 * The browser client's {@link BeanDataAccessorFactory}. Without reflection in the browser, a property is read and written
 * through the accessors of the {@link Property} constant that the bean class (or a superclass) declares with that name, and a
 * nested path through each of its parts in turn.
 */
public class GwtBeanDataAccessorFactory implements BeanDataAccessorFactory {

    @Override
    public Object get(final Object bean, final String property) {
        Object current = bean;
        for (final String part : property.split("\\.")) {
            if (current == null) {
                return null;
            }
            current = accessor(current, part).get(current);
        }
        return current;
    }

    @Override
    public void set(final Object bean, final String property, final Object value) {
        final int pos = property.lastIndexOf('.');
        final Object target = pos < 0 ? bean : get(bean, property.substring(0, pos));
        if (target == null) {
            throw new IllegalStateException("Cannot set property " + property + ": a bean in its path is null");
        }
        accessor(target, property.substring(pos + 1)).set(target, value);
    }

    @SuppressWarnings("unchecked")
    private Property<Object, Object> accessor(final Object bean, final String name) {
        final Property<Object, Object> property = (Property<Object, Object>) Property.find(bean.getClass(), name);
        if (property == null || !property.hasAccessors()) {
            throw new IllegalArgumentException("No property " + name + " with accessors in " + bean.getClass().getName());
        }
        return property;
    }
}
