package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.SimplePath;

import java.math.BigDecimal;

/**
 * A column holding a geographic location
 */
public class GeographyPath extends SimplePath<Object> {

    private static final long serialVersionUID = 1L;

    public GeographyPath(final PathMetadata metadata) {
        super(Object.class, metadata);
    }

    /**
     * Returns the distance in meters from this location to the given one
     */
    public NumberExpression<BigDecimal> distance(final Expression<?> other) {
        return Expressions.numberOperation(BigDecimal.class, GeographyOperator.DISTANCE, this, other);
    }

}
