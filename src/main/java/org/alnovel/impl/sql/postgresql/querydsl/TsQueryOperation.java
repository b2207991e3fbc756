/*
 * Represents a tsquery built by applying an operator, such as TsQueryOperator.TO_TSQUERY, to its
 * arguments in a Querydsl expression tree. The public constructor creates one generic operation
 * node and passes it to the private constructor, which gives it to the superclass and keeps it
 * here, so both views describe the same node.
 */
package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Operation;
import com.querydsl.core.types.Operator;
import com.querydsl.core.types.Visitor;

import java.util.List;

/**
 * A tsquery which is the result of an operation
 */
public class TsQueryOperation extends TsQueryExpression implements Operation<TsQueryExpression> {

    private static final long serialVersionUID = 1L;

    private final Operation<TsQueryExpression> opMixin;

    public TsQueryOperation(final Operator operator, final Expression<?>... args) {
        this(ExpressionUtils.operation(TsQueryExpression.class, operator, args));
    }

    private TsQueryOperation(final Operation<TsQueryExpression> mixin) {
        super(mixin);
        this.opMixin = mixin;
    }

    @Override
    public <R, C> R accept(final Visitor<R, C> v, final C context) {
        // Overload resolution picks the visitor's Operation method, so serializers treat this node
        // as an operator with arguments, not as a path or constant.
        return v.visit(this, context);
    }

    @Override
    public Expression<?> getArg(final int index) {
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
