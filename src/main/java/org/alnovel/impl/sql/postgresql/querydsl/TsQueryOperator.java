package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Operator;

/**
 * Operators which produce a tsquery
 */
public enum TsQueryOperator implements Operator {

    /**
     * Converts a text in the tsquery syntax into a tsquery: the text
     */
    TO_TSQUERY;

    @Override
    public Class<?> getType() {
        return TsQueryExpression.class;
    }

}
