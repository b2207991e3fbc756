package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Operator;

/**
 * Operators over tsvectors
 */
public enum TsVectorOperator implements Operator {

    /**
     * Whether a tsvector matches a tsquery: the tsvector and the tsquery
     */
    FULL_TEXT_SEARCH(Boolean.class),

    /**
     * An empty tsvector
     */
    EMPTY(TsVectorExpression.class),

    /**
     * Two tsvectors joined, a missing second one counting as empty: both tsvectors
     */
    CONCATENATE(TsVectorExpression.class),

    /**
     * How well a tsvector matches a tsquery: the tsvector and the tsquery
     */
    RANK(Float.class),

    /**
     * The tsvector of the addresses of a user: the user id and whether hidden addresses are included
     */
    GET_ADDRESSES_TSVECTOR(TsVectorExpression.class);

    private final Class<?> type;

    private TsVectorOperator(final Class<?> type) {
        this.type = type;
    }

    @Override
    public Class<?> getType() {
        return type;
    }

}
