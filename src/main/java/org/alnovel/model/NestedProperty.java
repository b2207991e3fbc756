package org.alnovel.model;

/**
 * A property of a bean that is itself the value of a property of another bean, named as the path to it, such as
 * <code>account.owner</code>. Reading gives null when the intermediate bean is null.
 */
public class NestedProperty<T, B> extends Property<T, B> {

    /**
     * Returns the property that the second property is in the bean that the first property holds
     */
    public static <M, T, B> NestedProperty<T, B> nested(final Property<M, B> first, final Property<T, ? super M> second) {
        return new NestedProperty<>(first, second);
    }

    private final Property<?, B> first;
    private final Property<T, ?> second;

    @SuppressWarnings("unchecked")
    private <M> NestedProperty(final Property<M, B> first, final Property<T, ? super M> second) {
        super(first.getBeanType(), first.getName() + "." + second.getName(), second.getType(),
                bean -> ((Property<T, M>) second).get(first.get(bean)),
                (bean, value) -> {
                    final M middle = first.get(bean);
                    if (middle == null) {
                        throw new IllegalStateException("Cannot set " + first.getName() + "." + second.getName() + ": " + first.getName() + " is null");
                    }
                    ((Property<T, M>) second).set(middle, value);
                });
        this.first = first;
        this.second = second;
    }

    public Property<?, B> getFirst() {
        return first;
    }

    public Property<T, ?> getSecond() {
        return second;
    }
}
