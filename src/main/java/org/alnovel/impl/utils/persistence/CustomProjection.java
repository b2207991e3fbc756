package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.FactoryExpressionBase;
import com.querydsl.core.types.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A projection which builds each result from the values of the expressions added to it. Subclasses add the expressions and implement
 * {@link #instantiate()}, reading the values of the current row with {@link #get(Expression)}.
 */
public abstract class CustomProjection<T> extends FactoryExpressionBase<T> {

    private static final long serialVersionUID = 1L;

    private final List<Expression<?>> args = new ArrayList<>();
    private transient Object[] current;

    public CustomProjection(final Class<? extends T> type) {
        super(type);
    }

    @Override
    public <R, C> R accept(final Visitor<R, C> v, final C context) {
        return v.visit(this, context);
    }

    @Override
    public List<Expression<?>> getArgs() {
        return Collections.unmodifiableList(args);
    }

    @Override
    public T newInstance(final Object... values) {
        current = values;
        try {
            return instantiate();
        } finally {
            current = null;
        }
    }

    /**
     * Adds expressions to be projected. An expression already added is kept once.
     */
    protected void add(final Expression<?>... expressions) {
        for (final Expression<?> expression : expressions) {
            if (!args.contains(expression)) {
                args.add(expression);
            }
        }
    }

    /**
     * Returns the value of the given expression in the row being instantiated. An enumerated value that a native query gives as its
     * name is returned as the constant.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected <V> V get(final Expression<V> expression) {
        final int index = args.indexOf(expression);
        if (index < 0) {
            throw new IllegalArgumentException("Expression not projected: " + expression);
        }
        final Object value = current[index];
        if (value instanceof String && expression.getType().isEnum()) {
            return (V) Enum.valueOf((Class) expression.getType(), (String) value);
        }
        return (V) value;
    }

    /**
     * Creates the result for the current row
     */
    protected abstract T instantiate();

}
