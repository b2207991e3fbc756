package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.SimpleExpression;

/**
 * Expression which represents a tsvector, the indexed words of a text for full text search
 */
public abstract class TsVectorExpression extends SimpleExpression<TsVectorExpression> {

    private static final long serialVersionUID = 1L;

    /**
     * Returns an empty tsvector
     */
    public static TsVectorExpression empty() {
        return new TsVectorOperation(TsVectorOperator.EMPTY);
    }

    /**
     * Returns the tsvector of the addresses of the given user, including the hidden ones only when the given flag is true
     */
    public static TsVectorExpression getAddressesTsVectors(final Expression<Long> userId, final Expression<Boolean> includeHidden) {
        return new TsVectorOperation(TsVectorOperator.GET_ADDRESSES_TSVECTOR, userId, includeHidden);
    }

    public TsVectorExpression(final Expression<TsVectorExpression> mixin) {
        super(mixin);
    }

    /**
     * Returns this tsvector joined with the given one
     */
    public TsVectorExpression concatenate(final Expression<TsVectorExpression> other) {
        return new TsVectorOperation(TsVectorOperator.CONCATENATE, this, other);
    }

    /**
     * Returns whether this tsvector matches the given tsquery
     */
    public BooleanExpression matches(final Expression<?> tsQuery) {
        return Expressions.booleanOperation(TsVectorOperator.FULL_TEXT_SEARCH, this, tsQuery);
    }

    /**
     * Returns how well this tsvector matches the given tsquery, to order results by relevance
     */
    public NumberExpression<Float> rank(final Expression<?> tsQuery) {
        return Expressions.numberOperation(Float.class, TsVectorOperator.RANK, this, tsQuery);
    }

}
