/*
 * Builds a native query of users with the balance of their account of one type, its level, the
 * date it went negative and the dates of the last incoming and outgoing transfers. initializeQuery
 * runs first: it resolves the account type, joins the accounts, defines the balance and
 * transfer-date expressions, applies the filters and the order, and keeps those expressions in
 * fields. The row projection and getOverview both read those fields; getOverview reuses the same
 * filtered query to sum the balances in a single row.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.queryextensions.CustomOperator;
import org.alnovel.impl.sql.postgresql.querytypes.SAccounts;
import org.alnovel.impl.sql.postgresql.querytypes.STransfers;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Queries users with their balances in the account of a given type, using native queries
 */
public class UsersWithBalancesNativeQuery extends AbstractUserNativeQuery<UserWithBalanceQuery, UserWithBalanceVO> {

    /**
     * Extends the user columns with the balance and the three dates, and builds each value object
     * from them.
     */
    protected class UserWithBalanceProjection extends AbstractUserNativeQuery<UserWithBalanceQuery, UserWithBalanceVO>.AbstractUserProjection {
        private static final long serialVersionUID = 1L;

        protected UserWithBalanceProjection() {
            super();
            // These fields are set by initializeQuery; a projection built before it would add
            // nulls.
            add(balance, acct.negativeSince, lastIncomingTransferDate, lastOutgoingTransferDate);
        }

        @Override
        protected UserWithBalanceVO instantiate() {
            final UserWithBalanceVO vo = super.instantiate();
            // Rounded to the currency's precision first, so the balance level is taken from the
            // rounded value.
            vo.setBalance(BigDecimalHelper.round(get(balance), accountType.getCurrency().getPrecision()));
            vo.setBalanceLevel(BalanceLevel.getFromYellowRange(vo.getBalance(), params.getYellowBalanceRange()));
            vo.setNegativeSince(conversionHandler.toDateTime(get(acct.negativeSince)));
            vo.setLastIncomingTransferDate(conversionHandler.toDateTime(get(lastIncomingTransferDate)));
            vo.setLastOutgoingTransferDate(conversionHandler.toDateTime(get(lastOutgoingTransferDate)));
            return vo;
        }
    }

    /**
     * Set by initializeQuery and shared with the projection, getOverview and summary.
     */
    private UserAccountType accountType;
    private NumberExpression<BigDecimal> balance;
    private Expression<Date> lastIncomingTransferDate;
    private Expression<Date> lastOutgoingTransferDate;

    public UsersWithBalancesNativeQuery(final UserWithBalanceQuery params) {
        super(UserWithBalanceVO.class, params);
    }

    /**
     * Returns the count, sum and average of the balances of all the users, and of those in each balance level when the query has both
     * limits of the yellow range
     */
    public UsersWithBalancesOverview getOverview() {
        final SQLQuery<?> query = getQuery();
        // Ungrouped aggregates cannot sit next to an ORDER BY on per-user values, so the ordering
        // from initializeQuery is dropped.
        query.getMetadata().clearOrderBy();
        final IntegerRangeDTO yellowRange = params.getYellowBalanceRange();
        // Levels need both limits; with either missing only the general figures come back.
        final boolean hasRanges = yellowRange != null && yellowRange.getMin() != null && yellowRange.getMax() != null;
        // Low is below min, medium from min up to but not including max, high from max up; e.g.
        // with 0 and 100, balances -5, 50 and 100 fall in low, medium and high.
        final BooleanExpression[] levels = hasRanges ? new BooleanExpression[] {
                balance.lt(new BigDecimal(yellowRange.getMin())),
                balance.goe(new BigDecimal(yellowRange.getMin())).and(balance.lt(new BigDecimal(yellowRange.getMax()))),
                balance.goe(new BigDecimal(yellowRange.getMax())) } : new BooleanExpression[0];
        // Layout: 0 count, 1 sum, then a count and sum pair per level at 2-3, 4-5 and 6-7; so 8
        // columns with levels and 2 without, matching the indexes summary reads.
        final Expression<?>[] aggregates = new Expression<?>[2 + levels.length * 2];
        aggregates[0] = Expressions.numberTemplate(Long.class, "count(*)");
        aggregates[1] = balance.sum();
        for (int i = 0; i < levels.length; i++) {
            // Summing 1 for matching rows and 0 otherwise counts them, and summing only their
            // balances totals them, so all levels come out of one pass.
            aggregates[2 + i * 2] = new CaseBuilder().when(levels[i]).then(1).otherwise(0).sum();
            aggregates[3 + i * 2] = new CaseBuilder().when(levels[i]).then(balance).otherwise(BigDecimal.ZERO).sum();
        }
        final Tuple tuple = doSingleResult(createJpaQuery(Projections.tuple(aggregates), null, null));
        final CurrencyVO currency = conversionHandler.convert(CurrencyVO.class, accountType.getCurrency());
        final UsersWithBalancesOverview overview = new UsersWithBalancesOverview();
        overview.setGeneralOverview(summary(tuple, 0, currency));
        if (hasRanges) {
            final Map<BalanceLevel, AmountSummaryVO> byRange = new EnumMap<>(BalanceLevel.class);
            // Indexes follow the order of the levels array: low, medium, high.
            byRange.put(BalanceLevel.LOW, summary(tuple, 2, currency));
            byRange.put(BalanceLevel.MEDIUM, summary(tuple, 4, currency));
            byRange.put(BalanceLevel.HIGH, summary(tuple, 6, currency));
            overview.setOverviewByRange(byRange);
        }
        return overview;
    }

    @Override
    protected Expression<UserWithBalanceVO> getProjection(final SQLQuery<?> query, final Integer totalCount) {
        return new UserWithBalanceProjection();
    }

    @Override
    protected boolean handlesAccountJoin() {
        return true;
    }

    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        accountType = conversionHandler.convert(UserAccountType.class, params.getAccountType());
        // Without a resolved account type nothing else can be built, so this fails before any join
        // or filter.
        if (accountType == null) {
            throw new ValidationException();
        }
        final List<Expression<?>> additionalFrom = super.initializeQuery(query);

        // Only users with an account of the given type
        acct = SAccounts.accounts;
        // The inner join drops users with no account of this type.
        query.innerJoin(acct).on(acct.userId.eq(u.id).and(acct.accountTypeId.eq(accountType.getId())));
        // Balance as an expression on the account id through a custom operator, reused by the
        // filters, the ordering, the projection and the overview sums.
        balance = Expressions.numberOperation(BigDecimal.class, CustomOperator.ACCOUNT_BALANCE1, acct.id);
        // One alias serves both correlated subqueries, each a separate select.
        final STransfers t = new STransfers("lt");
        // The latest transfer into the account; with no transfers, max yields null and the date
        // stays empty.
        lastIncomingTransferDate = SQLExpressions.select(t.date.max()).from(t).where(t.toId.eq(acct.id));
        lastOutgoingTransferDate = SQLExpressions.select(t.date.max()).from(t).where(t.fromId.eq(acct.id));

        // The status filter is added only when the helper accepts the parameter.
        if (QueryHelper.useParameter(params.getUserStatus())) {
            query.where(u.status.in(params.getUserStatus()));
        }
        final IntegerRangeDTO balanceRange = params.getBalanceRange();
        // Inclusive on both ends, unlike the level split; e.g. min 10 and max 20 keep balances of
        // exactly 10 and 20.
        if (balanceRange != null && balanceRange.getMin() != null) {
            query.where(balance.goe(new BigDecimal(balanceRange.getMin())));
        }
        if (balanceRange != null && balanceRange.getMax() != null) {
            query.where(balance.loe(new BigDecimal(balanceRange.getMax())));
        }
        // Each period filter is skipped when the converted period is null or empty.
        filterByPeriod(query, conversionHandler.convert(DatePeriod.class, params.getLastIncomingTransfer()), lastIncomingTransferDate);
        filterByPeriod(query, conversionHandler.convert(DatePeriod.class, params.getLastOutgoingTransfer()), lastOutgoingTransferDate);
        filterByPeriod(query, conversionHandler.convert(DatePeriod.class, params.getNegativeSince()), acct.negativeSince);

        // With no order given, users are sorted by balance, highest first.
        final UserWithBalanceOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), UserWithBalanceOrderBy.BALANCE_DESC);
        switch (orderBy) {
            case BALANCE_ASC:
                query.orderBy(balance.asc());
                break;
            case BALANCE_DESC:
                query.orderBy(balance.desc());
                break;
            case ALPHABETICALLY_ASC:
            case ALPHABETICALLY_DESC:
                applyAlphabeticOrderBy(query, orderBy == UserWithBalanceOrderBy.ALPHABETICALLY_DESC);
                break;
        }
        return additionalFrom;
    }

    private void filterByPeriod(final SQLQuery<?> query, final DatePeriod period, final Expression<Date> date) {
        if (period != null && !period.isEmpty()) {
            // Wrapping in a template gives one date-time type for both a column and a subquery, so
            // goe and lt apply alike.
            final DateTimeExpression<Date> expression = Expressions.dateTimeTemplate(Date.class, "{0}", date);
            if (period.getBegin() != null) {
                // Begin is inclusive and end exclusive.
                query.where(expression.goe(period.getBegin()));
            }
            if (period.getEnd() != null) {
                query.where(expression.lt(period.getEnd()));
            }
        }
    }

    private AmountSummaryVO summary(final Tuple tuple, final int index, final CurrencyVO currency) {
        // The count sits at index and its sum at index + 1.
        final Number count = tuple.get(index, Number.class);
        // A sum over no rows comes back null and is taken as zero.
        final BigDecimal sum = BigDecimalHelper.zeroWhenNull(tuple.get(index + 1, BigDecimal.class));
        final int scale = accountType.getCurrency().getPrecision();
        final int n = count == null ? 0 : count.intValue();
        // Averaged to the currency's precision, half up; e.g. a sum of 10 over 3 users with
        // precision 2 gives 3.33, and a zero count gives zero instead of dividing by zero.
        final BigDecimal average = n == 0 ? BigDecimal.ZERO : sum.divide(new BigDecimal(n), scale, RoundingMode.HALF_UP);
        return ModelHelper.amountSummary(BigDecimalHelper.round(sum, scale), average, n, currency);
    }

}
