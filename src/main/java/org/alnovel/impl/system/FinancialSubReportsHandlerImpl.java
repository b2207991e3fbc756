/*
 * Builds the financial sub-report. For each system account it shows the balance at the period's
 * begin and end. For each user account type the session can access, it derives the same two
 * balances from transfers touching member accounts of the selected groups. data runs both halves,
 * each gated by its query flag and a view permission, and keeps only non-empty sections. User
 * balances are not read from stored account balances. They are computed by a single aggregate sum
 * in sumUserTransfers, which gets group membership from the parent's getBaseMemberQuery, passing
 * it the period end.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.NumberExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QChargebackTransfer;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation for FinancialSubReportsTestableHandler
 *
 */
@Component
public class FinancialSubReportsHandlerImpl extends SubReportsHandlerImpl implements FinancialSubReportsTestableHandler {

    /**
     * Lists the system accounts and returns their balance at a given date.
     */
    @Autowired
    private AccountServiceLocal accountService;

    @Override
    public List<ReportSection> data(final SystemReportQuery query) {
        // A disabled flag gives null and a missing permission gives an empty list. Both cases drop
        // the section below.
        List<FirstAndLastData> systemAccounts = query.isSystemAccounts() ? getSystemAccountsData(query) : null;
        List<FirstAndLastData> userAccounts = query.isUserAccounts() ? getUserAccountsData(query) : null;
        // Sized 2 because at most a system section and a user section are added.
        List<ReportSection> sections = new ArrayList<ReportSection>(2);
        if (CollectionHelper.isNotEmpty(systemAccounts)) {
            sections.add(new ReportSection(SystemKeys.Reports.SYSTEM_SYSTEM_ACCOUNTS, true, systemAccounts));
        }
        if (CollectionHelper.isNotEmpty(userAccounts)) {
            sections.add(new ReportSection(SystemKeys.Reports.SYSTEM_USER_ACCOUNTS, true, userAccounts));
        }
        return sections;
    }

    /**
     * Passing null as the begin date removes the lower date bound, so the sum covers every
     * transfer before date, which is the balance at that date.
     */
    @Override
    public CurrencyAmountDTO getBalanceForUserAccountType(final UserAccountType accountType, final Set<? extends Group> groups, final Date date) {
        return getBalanceForUserAccountType(accountType, groups, null, date);
    }

    @Override
    public int order() {
        return 4;
    }

    /**
     * The amount is the signed transfer sum for the date range, and the currency is converted from
     * the account type's own currency.
     */
    private CurrencyAmountDTO getBalanceForUserAccountType(final UserAccountType accountType, final Set<? extends Group> groups, final Date begin, final Date end) {
        CurrencyAmountDTO dto = new CurrencyAmountDTO();
        dto.setAmount(sumUserTransfers(accountType, groups, begin, end));
        dto.setCurrency(conversionHandler.convert(CurrencyVO.class, accountType.getCurrency()));
        return dto;
    }

    private List<FirstAndLastData> getSystemAccountsData(final SystemReportQuery query) {
        // Without SYSTEM_ACCOUNTS_VIEW the section comes back empty instead of raising an error.
        if (query.isSystemAccounts() && hasPermission(Permission.SYSTEM_ACCOUNTS_VIEW)) {
            Date begin = getPeriodLimitAsDate(query, SubReportsHandler.PeriodLimit.BEGIN);
            Date end = getPeriodLimitAsDate(query, SubReportsHandler.PeriodLimit.END);

            return accountService.list(SystemAccountOwner.instance()).stream()
                    .map(a -> toSystemReportFirstAndLastDayVO(a, begin, end))
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    private List<FirstAndLastData> getUserAccountsData(final SystemReportQuery query) {
        List<FirstAndLastData> result = new ArrayList<FirstAndLastData>();
        if (query.isUserAccounts() && hasPermission(Permission.USER_ACCOUNTS_VIEW)) {
            Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
            Date begin = getPeriodLimitAsDate(query, SubReportsHandler.PeriodLimit.BEGIN);
            Date end = getPeriodLimitAsDate(query, SubReportsHandler.PeriodLimit.END);

            // Only account types that the session's products grant access to are reported.
            List<UserAccountType> accountTypes = getSessionData().getProducts().userManagement().getUserAccountsAccess();
            for (UserAccountType accountType : accountTypes) {
                FirstAndLastData item = new FirstAndLastData();
                item.setLabel(message(SystemKeys.Reports.SYSTEM_USER_ACCOUNT_BALANCE, accountType));
                // The opening balance sums every transfer before begin, with no lower bound.
                CurrencyAmountDTO first = getBalanceForUserAccountType(accountType, groups, null, begin);
                item.setFirst(first);
                // Only the period's net movement is queried, then the opening balance is added.
                // With an opening of 100 and a movement of -30, the closing balance shows 70.
                CurrencyAmountDTO last = getBalanceForUserAccountType(accountType, groups, begin, end);
                last.setAmount(last.getAmount().add(first.getAmount()));
                item.setLast(last);
                result.add(item);
            }
            return result;
        } else {
            return result;
        }
    }

    /**
     * Returns the net change for member accounts of this type. Money leaving such an account is
     * negated and money entering it counts positive. A 50 transfer from a member account to a
     * system account adds -50, and the reverse adds +50.
     */
    private BigDecimal sumUserTransfers(final UserAccountType accountType, final Set<? extends Group> groups, final Date begin, final Date end) {
        QTransfer t = QTransfer.transfer;
        QChargebackTransfer cb = new QChargebackTransfer("cb");
        QAccount fa = new QAccount("fa");
        QAccount ta = new QAccount("ta");
        QUser fu = new QUser("fu");
        QUser tu = new QUser("tu");
        QUserGroupLog ugl = QUserGroupLog.userGroupLog;

        // Two correlated subqueries are needed because the member may be on either side. Each one
        // ties the group log to the user on its own side.
        DBQuery<?> fromUserSubQuery = getBaseMemberQuery(groups, true, end, SubReportsHandlerImpl.QueryType.DBSUBQUERY).where(ugl.user().eq(fu));
        DBQuery<?> toUserSubQuery = getBaseMemberQuery(groups, true, end, SubReportsHandlerImpl.QueryType.DBSUBQUERY).where(ugl.user().eq(tu));

        NumberExpression<BigDecimal> amount = new CaseBuilder().when(fa.type().eq(accountType)).then(t.amount.negate()).otherwise(t.amount);

        // Applies several filters. Transfers between two accounts of this type net to zero and are
        // excluded. With no begin date, t.id.isNotNull() stands in as an always-true condition so
        // the predicate array keeps its shape. The end date is exclusive. A transfer charged back
        // after end still counts, because at end it was not yet reversed. zeroWhenNull turns the
        // null sum of an empty match into zero.
        return BigDecimalHelper.zeroWhenNull(from(t).innerJoin(t.from(), fa).innerJoin(t.to(), ta).leftJoin(fa.user(), fu).leftJoin(ta.user(), tu).leftJoin(t.chargedBackBy(), cb).where(new Predicate[] {
                // Transfers between two accounts of this type don't change the total
                fa.type().eq(accountType).and(ta.type().eq(accountType)).not(),
                // The member is in any of the group set - this can be the from or to side
                fa.type().eq(accountType).and(fromUserSubQuery.exists()).or(
                        ta.type().eq(accountType).and(toUserSubQuery.exists())),
                begin == null ? t.id.isNotNull() : t.date.goe(begin), t.date.before(end),
                // Not charged back, or charged back after the 'end' date
                cb.id.isNull().or(cb.date.after(end)),
                // Chargeback transfers must be discarded
                t.nature.ne(TransferNature.CHARGEBACK)
        }).singleResult(amount.sum()));
    }

    /**
     * Both balances come from the account service at the two period limits, labelled with the
     * account's type.
     */
    private FirstAndLastData toSystemReportFirstAndLastDayVO(final Account account, final Date begin, final Date end) {
        FirstAndLastData vo = new FirstAndLastData();
        vo.setLabel(message(SystemKeys.Reports.SYSTEM_SYSTEM_ACCOUNT_BALANCE, account.getType()));
        vo.setFirst(new CurrencyAmount(account.getCurrency(), accountService.getBalance(account, begin)));
        vo.setLast(new CurrencyAmount(account.getCurrency(), accountService.getBalance(account, end)));
        return vo;
    }

}
