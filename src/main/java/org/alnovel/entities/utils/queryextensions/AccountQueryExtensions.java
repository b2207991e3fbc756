package org.alnovel.entities.utils.queryextensions;

import java.math.BigDecimal;
import java.util.Date;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;

/**
 * Query expressions over accounts' balances, computed by the database's functions (see {@link CustomOperator})
 */
public final class AccountQueryExtensions {

    /**
     * Returns the current balance of the account
     */
    public static NumberExpression<BigDecimal> balance(final Expression<?> account) {
        return Expressions.numberOperation(BigDecimal.class, CustomOperator.ACCOUNT_BALANCE1, id(account));
    }

    /**
     * Returns the balance of the account at the given date
     */
    public static NumberExpression<BigDecimal> balance(final Expression<?> account, final Expression<Date> date) {
        return Expressions.numberOperation(BigDecimal.class, CustomOperator.ACCOUNT_BALANCE2, id(account), date);
    }

    /**
     * Returns the sum of the account's balances at the given time points
     */
    public static NumberExpression<BigDecimal> balanceSum(final Expression<?> account, final Expression<BigDecimal> balanceDiff,
            final Expression<String> timePoints, final Expression<Boolean> positive, final Expression<BigDecimal> freebase) {
        return Expressions.numberOperation(BigDecimal.class, CustomOperator.BALANCE_SUM, id(account), balanceDiff, timePoints, positive, freebase);
    }

    /**
     * The database functions take the account's identifier
     */
    @SuppressWarnings("unchecked")
    private static Expression<Long> id(final Expression<?> account) {
        return account instanceof Path<?> ? Expressions.numberPath(Long.class, (Path<?>) account, "id") : (Expression<Long>) account;
    }

    private AccountQueryExtensions() {
    }
}
