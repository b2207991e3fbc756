package org.alnovel.entities.utils.queryextensions;

import java.util.Date;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;

/**
 * Query expressions over dates, computed by the database's functions (see {@link CustomOperator})
 */
public final class DateQueryExtensions {

    /**
     * Returns the date plus the given number of days
     */
    public static DateTimeExpression<Date> addDays(final Expression<Date> date, final Expression<Integer> days) {
        return Expressions.dateTimeOperation(Date.class, CustomOperator.ADD_DAYS, date, days);
    }

    private DateQueryExtensions() {
    }
}
