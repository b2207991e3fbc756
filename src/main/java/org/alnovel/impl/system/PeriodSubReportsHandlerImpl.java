/*
 * Builds the period results section of a system report from database aggregates over transfers,
 * login history, group membership logs and status logs. data calls getData, which always computes
 * the time-weighted member count and then runs only the queries whose flags the query sets; data
 * then turns the filled result into labeled rows. Every aggregate reads the period bounds through
 * getPeriodLimitAsDate and expands the query's groups with groupsHandler.flattenVOs. The four
 * public computing methods take only the query, so each can also be called on its own.
 */
package org.alnovel.impl.system;

import static java.math.RoundingMode.HALF_UP;
import static org.alnovel.entities.banking.QChargebackTransfer.chargebackTransfer;
import static org.alnovel.entities.banking.QTransfer.transfer;
import static org.alnovel.entities.banking.QUserAccount.userAccount;
import static org.alnovel.entities.users.QUserGroupLog.userGroupLog;
import static org.alnovel.entities.users.QUserStatusLog.userStatusLog;
import static org.alnovel.impl.system.SubReportsHandler.PeriodLimit.BEGIN;
import static org.alnovel.impl.system.SubReportsHandler.PeriodLimit.END;
import static org.alnovel.impl.system.TradeType.EXPENDITURE;
import static org.alnovel.impl.system.TradeType.INCOME;

import com.querydsl.core.types.Projections;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.alnovel.entities.banking.QChargebackTransfer;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QLoginHistoryLog;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.entities.users.QUserStatusLog;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Component;

@Component
public class PeriodSubReportsHandlerImpl extends SubReportsHandlerImpl implements PeriodSubReportsTestableHandler {

    /**
     * Rows come in a fixed order: expenditure, income, logins, no-trade percentage, then the
     * member count. The member count is only added when at least one other row exists. With no
     * flag set the method returns null rather than an empty list, although getData has still run
     * the member query.
     */
    @Override
    public List<ReportSection> data(final SystemReportQuery query) {
        final PeriodSubReportsResultData activity = getData(query);
        final List<LabeledData> data = new ArrayList<LabeledData>();
        if (query.isExpenditure()) {
            data.add(new LabeledData(SystemKeys.Reports.SYSTEM_PERIOD_RESULTS_GROSS_EXPENDITURE, activity.getGrossExpenditure()));
            data.add(new LabeledData(SystemKeys.Reports.SYSTEM_PERIOD_RESULTS_NUMBER_OUTGOING, activity.getNumberOfOutgoingTransfers()));
        }
        if (query.isIncome()) {
            data.add(new LabeledData(SystemKeys.Reports.SYSTEM_PERIOD_RESULTS_GROSS_INCOME, activity.getGrossIncome()));
            data.add(new LabeledData(SystemKeys.Reports.SYSTEM_PERIOD_RESULTS_NUMBER_INCOMING, activity.getNumberOfIncomingTransfers()));
        }
        if (query.isNumberLogins()) {
            data.add(new LabeledData(SystemKeys.Reports.SYSTEM_NUMBER_LOGINS, activity.getNumberOfLogins()));
        }
        if (query.isPercentageNotTrading()) {
            data.add(new LabeledData(SystemKeys.Reports.SYSTEM_PERCENTAGE_NO_TRADE, activity.getPercentageNotTrading()));
        }
        if (!data.isEmpty()) {
            data.add(new LabeledData(SystemKeys.Reports.SYSTEM_NUMBER_OF_USERS_OVER_PERIOD, activity.getNumberOfMembers()));
            final ReportSection section = new ReportSection(SystemKeys.Reports.SYSTEM_RESULTS, false, data);
            return Collections.singletonList(section);
        } else {
            return null;
        }
    }

    /**
     * Returns the time-weighted number of group memberships during the period. Each membership
     * contributes the fraction of the period it overlaps, (min(its end, period end) - max(its
     * start, period start)) / period length, summed over all matching memberships. The sum is
     * split into four aggregates so the database does the work. Example for a period from 0 to
     * 100: a membership open from 50 with no end gives 100/100 - 50/100 = 0.5, and one covering
     * the whole period gives 1.
     */
    @Override
    public BigDecimal getMembersOverPeriod(final SystemReportQuery query) {
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        final Date periodStart = getPeriodLimitAsDate(query, BEGIN);
        final Date periodEnd = getPeriodLimitAsDate(query, END);

        final long beginInMillis = periodStart.getTime();
        final long endInMillis = periodEnd.getTime();

        final QUserGroupLog ugl = userGroupLog;
        final QUserStatusLog usl = userStatusLog;
        final BigDecimal periodLength = new BigDecimal(endInMillis - beginInMillis);
        // Returns a fresh query on each call because where mutates the query, so the condition
        // added for one term must not carry into the next. The base rows are group logs in the
        // requested groups that overlap the period, for users with no removed or purged status
        // starting after the period start.
        final Supplier<DBQuery<?>> getQuery = () -> from(ugl)
                .where(ugl.group().in(groups),
                        // Join groups and status logs
                        ugl.startDate.before(periodEnd), ugl.endDate.isNull().or(ugl.endDate.after(periodStart)),
                        subQuery(usl).where(
                                usl.user().eq(ugl.user()._super),
                                usl.startDate.after(periodStart),
                                usl.status.in(UserStatus.REMOVED, UserStatus.PURGED)
                        ).notExists());
        // Calculate cases that changed after start
        final long lateBeginners = getQuery.get().where(ugl.startDate.after(periodStart))
                .singleResult(long.class, ugl.startDate.unixTimestamp().sum());
        // Each term is divided by the period length separately and rounded to four decimals, so
        // each can differ from its exact value by up to half a ten-thousandth.
        final BigDecimal lateBeginnersTerm = new BigDecimal(lateBeginners).divide(periodLength, 4, HALF_UP);
        // Calculate cases that had previous changes - the sum equals count * begin
        final int normalBeginners = getQuery.get().where(ugl.startDate.loe(periodStart)).count();
        final BigDecimal normalBeginnersTerm = new BigDecimal(normalBeginners).multiply(new BigDecimal(beginInMillis)).divide(periodLength, 4, HALF_UP);

        // Calculate cases that changed before end
        final long earlyEnders = getQuery.get().where(ugl.endDate.before(periodEnd))
                .singleResult(long.class, ugl.endDate.unixTimestamp().sum());
        final BigDecimal earlyEndersTerm = new BigDecimal(earlyEnders).divide(periodLength, 4, HALF_UP);
        // Calculate cases that had no further changes - the sum equals count * end
        final int normalEnders = getQuery.get().where(ugl.endDate.isNull().or(ugl.endDate.goe(periodEnd))).count();
        final BigDecimal normalEndersTerm = new BigDecimal(normalEnders).multiply(new BigDecimal(endInMillis)).divide(periodLength, 4, HALF_UP);

        // Effective ends minus effective starts. Each base row falls in exactly one begin term and
        // one end term, because after/loe and before/isNull-or-goe split the rows into two
        // disjoint halves each time.
        return earlyEndersTerm.add(normalEndersTerm).subtract(lateBeginnersTerm.add(normalBeginnersTerm));
    }

    /**
     * Counts login log entries strictly inside the period, with both bounds exclusive. When groups
     * are given, a login only counts if the user had a group log in one of them active at that
     * instant, with the start inclusive and the end exclusive. With no groups, every user's logins
     * count.
     */
    @Override
    public int getNumberOfLogins(final SystemReportQuery query) {
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        final Date periodStart = getPeriodLimitAsDate(query, BEGIN);
        final Date periodEnd = getPeriodLimitAsDate(query, END);

        final QLoginHistoryLog lhl = QLoginHistoryLog.loginHistoryLog;
        final DBQuery<?> dbQuery = from(lhl)
                .where(
                        lhl.dateTime.before(periodEnd),
                        lhl.dateTime.after(periodStart));
        if (CollectionHelper.isNotEmpty(groups)) {
            final QUserGroupLog ugl = userGroupLog;
            final DBQuery<?> groupSubQuery = subQuery(ugl)
                    .where(
                            ugl.group().in(groups),
                            ugl.startDate.loe(lhl.dateTime),
                            ugl.endDate.isNull().or(ugl.endDate.gt(lhl.dateTime)),
                            ugl.user().eq(lhl.user())
                    );
            dbQuery.where(groupSubQuery.exists());
        }
        return dbQuery.count();

    }

    /**
     * Returns the percentage of members who made no qualifying transfer in the period, or null
     * when there are no members. Example: 40 members of whom 10 traded gives 100 * (1 - 0.25) =
     * 75.
     */
    @Override
    public BigDecimal getPercentageNoTrade(final SystemReportQuery query) {
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        final Date periodStart = getPeriodLimitAsDate(query, BEGIN);
        final Date periodEnd = getPeriodLimitAsDate(query, END);

        final QUserGroupLog ugl = userGroupLog;
        final QUserStatusLog usl = userStatusLog;
        // Members are distinct users with a group log overlapping the period and no removed or
        // purged status overlapping it. Traders have no such status either.
        final BooleanExpression notRemovedInPeriod = subQuery(usl).where(
                usl.user().eq(ugl.user()._super),
                usl.status.in(UserStatus.REMOVED, UserStatus.PURGED),
                usl.startDate.before(periodEnd),
                usl.endDate.isNull().or(usl.endDate.after(periodStart))
        ).notExists();
        final DBQuery<?> numberOfMembersQuery = from(ugl)
                .where(
                        ugl.group().in(groups),
                        // Join groups and status logs
                        ugl.startDate.before(periodEnd), ugl.endDate.isNull().or(ugl.endDate.after(periodStart)),
                        notRemovedInPeriod);

        final QTransfer t = transfer;
        final QUserAccount ua = userAccount;
        final DBQuery<?> tradersSubQuery = subQuery(t, ua);
        final QChargebackTransfer cbt = chargebackTransfer;
        final DBQuery<?> chargebackSubQuery = subQuery(cbt).where(cbt.id.eq(t.id));
        // Traders start from all group logs in the groups, with no date filter here. The subquery
        // instead requires the transfer date to fall both inside the period and inside that group
        // log's interval.
        final DBQuery<?> tradersQuery = from(ugl).where(ugl.group().in(groups), notRemovedInPeriod);
        // A transfer counts when the user's account is on either side of it, it was not charged
        // back, and it is not itself a chargeback.
        tradersSubQuery.where(
                // Join the user account
                ua.eq(t.to()).and(ua.user().eq(ugl.user()))
                        .or(ua.eq(t.from()).and(ua.user().eq(ugl.user()))),
                // Don't include charged-back transfers
                t.chargedBackBy().isNull(),
                chargebackSubQuery.notExists(),
                // Query on the date, taking into account the begin/end dates from the group audit
                t.date.isNotNull(),
                t.date.goe(periodStart),
                t.date.lt(periodEnd),
                t.date.goe(ugl.startDate),
                ugl.endDate.isNull().or(t.date.lt(ugl.endDate)));

        final Set<TransferType> transferTypes = conversionHandler.convertSet(TransferType.class, query.getTransferTypes());
        // An empty type selection leaves every transfer type in.
        if (CollectionHelper.isNotEmpty(transferTypes)) {
            tradersSubQuery.where(t.type().in(transferTypes));
        }

        final Long numberOfMembers = numberOfMembersQuery.singleResult(ugl.user().countDistinct());
        final Long numberOfTraders = tradersQuery.where(tradersSubQuery.exists()).singleResult(ugl.user().countDistinct());
        // Guards the division below against a missing or zero member count.
        if (numberOfMembers == null || numberOfMembers.intValue() == 0) {
            return null;
        }
        final Double fraction = (numberOfTraders * 1.00) / numberOfMembers;
        return new BigDecimal(100 * (1 - fraction));
    }

    /**
     * Returns the count and summed amount of transfers in the period. Transfers are matched on the
     * paying account for EXPENDITURE and on the receiving account for INCOME. The amount sum is
     * null when no transfer matches, and getData maps that null to zero.
     */
    @Override
    public TransferSummary getTradeResult(final SystemReportQuery query, final TradeType type) {
        final QTransfer t = transfer;
        final QUserAccount ua = userAccount;
        final DBQuery<?> dbQuery = from(t, ua);
        switch (type) {
            case EXPENDITURE:
                dbQuery.where(ua.eq(t.from()));
                break;
            case INCOME:
                dbQuery.where(ua.eq(t.to()));
                break;
            default:
                break;
        }
        // Don't include charged-back transfers
        final QChargebackTransfer cbt = chargebackTransfer;
        // Also excludes transfers that are themselves chargebacks, found as a chargeback transfer
        // sharing the transfer's id.
        final DBQuery<?> chargebackSubQuery = subQuery(cbt).where(cbt.id.eq(t.id));
        dbQuery.where(
                t.chargedBackBy().isNull(),
                chargebackSubQuery.notExists());

        final Date periodStart = getPeriodLimitAsDate(query, BEGIN);
        final Date periodEnd = getPeriodLimitAsDate(query, END);
        dbQuery.where(
                t.date.isNotNull(),
                t.date.goe(periodStart));
        // The inclusive start bound always applies; the exclusive end bound is only added when
        // QueryHelper.useParameter accepts the end date.
        if (QueryHelper.useParameter(periodEnd)) {
            dbQuery.where(t.date.lt(periodEnd));
        }
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        if (CollectionHelper.isNotEmpty(groups)) {
            final QUserGroupLog ugl = userGroupLog;
            // A transfer counts only when the account owner belonged to one of the groups on the
            // transfer date.
            final DBQuery<?> groupSubQuery = subQuery(ugl)
                    .where(
                            ugl.group().in(groups),
                            ugl.startDate.loe(t.date),
                            ugl.endDate.isNull().or(ugl.endDate.gt(t.date)),
                            ugl.user().eq(ua.user())
                    );
            dbQuery.where(groupSubQuery.exists());
        }

        final Set<TransferType> transferTypes = conversionHandler.convertSet(TransferType.class, query.getTransferTypes());
        if (CollectionHelper.isNotEmpty(transferTypes)) {
            dbQuery.where(t.type().in(transferTypes));
        }

        return dbQuery.singleResult(Projections.constructor(TransferSummary.class, t.count(), t.amount.sum()));
    }

    @Override
    public int order() {
        return 0;
    }

    /**
     * The member count is computed on every call, while each other query runs only when its flag
     * is set. Both gross amounts are labeled with the query's currency.
     */
    private PeriodSubReportsResultData getData(final SystemReportQuery query) {
        final PeriodSubReportsResultData result = new PeriodSubReportsResultData();
        result.setNumberOfMembers(getMembersOverPeriod(query));
        if (query.isExpenditure()) {
            final TransferSummary tradeResult = getTradeResult(query, EXPENDITURE);
            final CurrencyAmountDTO grossExp = new CurrencyAmountDTO();
            grossExp.setAmount(BigDecimalHelper.zeroWhenNull(tradeResult.getAmount()));
            grossExp.setCurrency(query.getCurrency());
            result.setGrossExpenditure(grossExp);
            result.setNumberOfOutgoingTransfers(tradeResult.getCount());
        }
        if (query.isIncome()) {
            final TransferSummary tradeResult = getTradeResult(query, INCOME);
            final CurrencyAmountDTO grossIncome = new CurrencyAmountDTO();
            grossIncome.setAmount(BigDecimalHelper.zeroWhenNull(tradeResult.getAmount()));
            grossIncome.setCurrency(query.getCurrency());

            result.setGrossIncome(grossIncome);
            result.setNumberOfIncomingTransfers(tradeResult.getCount());
        }
        if (query.isNumberLogins()) {
            result.setNumberOfLogins(getNumberOfLogins(query));
        }
        if (query.isPercentageNotTrading()) {
            result.setPercentageNotTrading(getPercentageNoTrade(query));
        }
        return result;
    }

}
