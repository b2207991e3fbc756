package ext.java.util;

import java.util.Date;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;

import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.QTimeInterval;
import org.alnovel.entities.utils.queryextensions.CustomOperator;
import org.alnovel.entities.utils.queryextensions.DateQueryExtensions;

/**
 * QDate is a Querydsl query type for Date
 */
public class QDate extends DateTimePath<Date> {

    private static final long serialVersionUID = 1309567613L;

    public QDate(String variable) {
        super(Date.class, PathMetadataFactory.forVariable(variable));
    }

    public QDate(Path<? extends Date> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDate(PathMetadata metadata) {
        super(Date.class, metadata);
    }

    /**
     * Returns this date plus the given number of days
     */
    public DateTimeExpression<Date> addDays(com.querydsl.core.types.Expression<Integer> days) {
        return DateQueryExtensions.addDays(this, days);
    }

    /**
     * Returns this date plus the given time interval
     */
    public DateTimeExpression<Date> addInterval(QTimeInterval interval) {
        return Expressions.dateTimeOperation(Date.class, CustomOperator.ADD_INTERVAL, this, interval.amount, interval.field);
    }

    /**
     * Returns whether this date is after now
     */
    public BooleanExpression future() {
        return after(DateTimeExpression.currentTimestamp(Date.class));
    }

    /**
     * Returns whether this date is before now
     */
    public BooleanExpression past() {
        return before(DateTimeExpression.currentTimestamp(Date.class));
    }

    /**
     * Returns whether this date is in the period, both limits included. A null limit, or a null period, doesn't restrict.
     */
    public BooleanExpression period(DatePeriod period) {
        final Date begin = period == null ? null : period.getBegin();
        final Date end = period == null ? null : period.getEnd();
        if (begin != null && end != null) {
            return between(begin, end);
        } else if (begin != null) {
            return goe(begin);
        } else if (end != null) {
            return loe(end);
        }
        return Expressions.TRUE.isTrue();
    }

    /**
     * Returns the seconds since the epoch of this date
     */
    public NumberExpression<Long> unixTimestamp() {
        return Expressions.numberOperation(Long.class, CustomOperator.UNIX_TIMESTAMP, this);
    }

}
