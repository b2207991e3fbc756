package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.core.types.Operator;

import java.util.Date;

/**
 * Operators over users
 */
public enum UserOperator implements Operator {

    /**
     * The date of the last login of a user: the user id
     */
    LAST_LOGIN;

    @Override
    public Class<?> getType() {
        return Date.class;
    }

}
