package org.alnovel.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A property of a bean that is itself the value of a property of another bean, named as the path to it, such as
 * <code>account.owner</code>. Reading gives null when the intermediate bean is null.
 */
public class NestedProperty<T, B> extends Property<T, B> {

    /**
     * Returns the property that the second property has in the value of the first one
     */
    public static <T, B> NestedProperty<T, B> nested(final Property<?, B> first, final Property<T, ?> second) {
        return new NestedProperty<>(first, second);
    }

    /**
     * Returns the property that the third property has in the value of the second one, in the value of the first one
     */
    public static <T, B> NestedProperty<T, B> nested(final Property<?, B> first, final Property<?, ?> second, final Property<T, ?> third) {
        return new NestedProperty<>(new NestedProperty<>(first, second), third);
    }

    private final Property<?, B> first;
    private final Property<T, ?> second;

    @SuppressWarnings("unchecked")
    private NestedProperty(final Property<?, B> first, final Property<T, ?> second) {
        super(first.getBeanType(), first.getName() + "." + second.getName(), second.getType(),
                bean -> ((Property<T, Object>) second).get(first.get(bean)),
                (bean, value) -> {
                    final Object middle = first.get(bean);
                    if (middle == null) {
                        throw new IllegalStateException("Cannot set " + first.getName() + "." + second.getName() + ": " + first.getName() + " is null");
                    }
                    ((Property<T, Object>) second).set(middle, value);
                });
        this.first = first;
        this.second = second;
    }

    public Property<?, B> getFirst() {
        return first;
    }

    /**
     * Returns the simple properties that this one goes through, from the bean's own property to the last nested one
     */
    public List<Property<?, ?>> getPath() {
        final List<Property<?, ?>> path = new ArrayList<>();
        for (final Property<?, ?> property : Arrays.asList(first, second)) {
            if (property instanceof NestedProperty) {
                path.addAll(((NestedProperty<?, ?>) property).getPath());
            } else {
                path.add(property);
            }
        }
        return path;
    }

    public Property<T, ?> getSecond() {
        return second;
    }
}
