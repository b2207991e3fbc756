/*
 * Represents a tsvector built by applying a TsVectorOperator to its arguments.
 * TsVectorExpression.empty passes no arguments, while concatenate and getAddressesTsVectors pass
 * two. The public constructor creates one generic operation node, and the private constructor
 * gives that node to the superclass and also stores it here, so the Operation accessors and the
 * expression methods read the same node.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Operation;
import com.querydsl.core.types.Operator;
import com.querydsl.core.types.Visitor;

import java.util.List;

/**
 * A tsvector which is the result of an operation
 */
public class TsVectorOperation extends TsVectorExpression implements Operation<TsVectorExpression> {

    private static final long serialVersionUID = 1L;

    private final Operation<TsVectorExpression> opMixin;

    public TsVectorOperation(final Operator operator, final Expression<?>... args) {
        this(ExpressionUtils.operation(TsVectorExpression.class, operator, args));
    }

    private TsVectorOperation(final Operation<TsVectorExpression> mixin) {
        super(mixin);
        this.opMixin = mixin;
    }

    @Override
    public <R, C> R accept(final Visitor<R, C> v, final C context) {
        // Calls the visitor's Operation overload, so the node is rendered as an operator applied
        // to its arguments.
        return v.visit(this, context);
    }

    @Override
    public Expression<?> getArg(final int index) {
        // Index 0 is the first argument given to the constructor, for example the left tsvector of
        // a CONCATENATE.
        return opMixin.getArg(index);
    }

    @Override
    public List<Expression<?>> getArgs() {
        return opMixin.getArgs();
    }

    @Override
    public Operator getOperator() {
        return opMixin.getOperator();
    }

}
