package org.alnovel.entities.utils.queryextensions;

import java.math.BigDecimal;
import java.util.Date;

import com.querydsl.core.types.Operator;

/**
 * Operators of queries that call the database's own functions. The query templates of each database map them onto those
 * functions; their arguments are given in the order of the functions' parameters.
 */
public enum CustomOperator implements Operator {

    /**
     * The balance of an account now: the account
     */
    ACCOUNT_BALANCE1(BigDecimal.class),

    /**
     * The balance of an account at a date: the account and the date
     */
    ACCOUNT_BALANCE2(BigDecimal.class),

    /**
     * A date plus a number of days: the date and the days
     */
    ADD_DAYS(Date.class),

    /**
     * A date plus a time interval: the date, the interval's amount and its field
     */
    ADD_INTERVAL(Date.class),

    /**
     * The sum of an account's balances over time points: the account, the balance difference, the time points, whether only
     * positive balances count, and the free base
     */
    BALANCE_SUM(BigDecimal.class),

    /**
     * The names of a record and its ancestors, joined: the table, the id, the parent column and the name column
     */
    NAME_HIERARCHY(String.class),

    /**
     * The orders of a record and its ancestors, joined: the table, the id, the parent column and the order column
     */
    ORDER_HIERARCHY(String.class),

    /**
     * The seconds since the epoch of a date: the date
     */
    UNIX_TIMESTAMP(Long.class);

    private final Class<?> type;

    private CustomOperator(final Class<?> type) {
        this.type = type;
    }

    @Override
    public Class<?> getType() {
        return type;
    }
}
