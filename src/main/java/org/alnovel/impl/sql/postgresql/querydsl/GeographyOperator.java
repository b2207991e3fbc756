package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Operator;

/**
 * Operators over geographic locations
 */
public enum GeographyOperator implements Operator {

    /**
     * The distance in meters between two locations: both locations
     */
    DISTANCE;

    @Override
    public Class<?> getType() {
        return java.math.BigDecimal.class;
    }

}
