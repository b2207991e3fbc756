/*
 * Creates and charges the executions of account fees. For each enabled scheduled fee,
 * insertMissingScheduledExecutions adds one log per due date up to now, has the native query
 * handler insert the accounts pending to charge, and schedules a background task keyed by the log
 * id. chargeNext then takes one pending account entry per call, in its own read-write transaction
 * as the system. It computes the amount for the period from the previous execution, or from the
 * fee's enabled-since date, up to the execution date, and tries a transfer.
 * calculateReservedAmount applies the same calculation up to the current time.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountFeeLog;
import org.alnovel.entities.banking.QAccountFee;
import org.alnovel.entities.banking.QAccountFeeLog;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QUserAccountFeeLog;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountFeeLog;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accountfees.AccountFeeRunMode;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link AccountFeeLogServiceLocal}. Fixed fees charge their amount; the other charge modes take their
 * amount as a percentage: of the balance above the free base at the execution date, or of the average of that balance
 * over the period since the previous execution, the volume. Custom fees are calculated by their script.
 */
@Service
public class AccountFeeLogServiceImpl extends BaseServiceImpl implements AccountFeeLogServiceLocal {

    /**
     * Divisor that turns the fee amount, read as a percentage, into a fraction in percentage().
     */
    private static final BigDecimal ONE_HUNDRED = BigDecimal.valueOf(100);

    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    /**
     * Gets one charge task per inserted execution, whose parameter is the execution id as a
     * string.
     */
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;

    @Override
    public BigDecimal calculateReservedAmount(final AccountFee accountFee, final UserAccount account) {
        // Null when the fee has no logs yet, and then the period starts at the date the fee was
        // enabled.
        final Date last = getLastExecutionDate(accountFee);
        return calculateAmount(accountFee, account, last == null ? accountFee.getEnabledSince() : last, DateHelper.now());
    }

    @Override
    public boolean chargeNext(final AccountFeeLog accountFeeLog) {
        // The lambda's boolean becomes this method's result, so callers can keep calling until it
        // returns false.
        return invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            final QUserAccountFeeLog l = QUserAccountFeeLog.userAccountFeeLog;
            // Takes the lowest-id PENDING entry of this execution; each pass moves it to PROCESSED
            // or FAILED, so repeated calls walk through all entries once.
            final UserAccountFeeLog log = from(l).where(l.accountFeeLog().id.eq(accountFeeLog.getId()), l.status.eq(UserAccountFeeStatus.PENDING))
                    .orderBy(l.id.asc()).limit(1).singleResult(l);
            if (log == null) {
                return false;
            }
            final AccountFeeLog execution = log.getAccountFeeLog();
            final AccountFee fee = execution.getAccountFee();
            // Uses the latest log strictly before this execution's date rather than the overall
            // latest, so a late charge still covers the span since the execution before it.
            final Date previous = getPreviousExecutionDate(execution);
            final BigDecimal amount = calculateAmount(fee, log.getAccount(), previous == null ? fee.getEnabledSince() : previous, execution.getDate());
            // The rounded value is stored and charged, so an amount that rounds to zero at the
            // currency precision counts as processed with no transfer.
            log.setAmount(BigDecimalHelper.round(amount, fee.getCurrency().getPrecision()));
            if (BigDecimalHelper.isPositive(log.getAmount())) {
                try {
                    transferService.insertAccountFeeTransfer(log);
                    log.setStatus(UserAccountFeeStatus.PROCESSED);
                } catch (final TransferException e) {
                    log.setStatus(UserAccountFeeStatus.FAILED);
                }
            } else {
                // Zero or negative amounts, which FIXED or custom fees may yield, are marked
                // processed without a transfer.
                log.setStatus(UserAccountFeeStatus.PROCESSED);
            }
            return true;
        });
    }

    @Override
    public long insertMissingScheduledExecutions() {
        final QAccountFee f = QAccountFee.accountFee;
        final Date now = DateHelper.now();
        long count = 0;
        // Fees without an enabled-since date are skipped, since the first execution date is
        // derived from it.
        final List<AccountFee> fees = from(f).where(f.enabled.isTrue(), f.runMode.eq(AccountFeeRunMode.SCHEDULED), f.enabledSince.isNotNull()).list(f);
        for (final AccountFee fee : fees) {
            final Date last = getLastExecutionDate(fee);
            // Continues from the last logged date plus the recurrence, so dates already logged are
            // never inserted again. Example: a monthly fee last run on 1 January, with now on 15
            // March, gets logs for 1 February and 1 March, then stops at 1 April.
            Date next = last == null ? getFirstExecutionDate(fee) : DateHelper.add(last, fee.getRecurrence());
            // A date equal to now is still due.
            while (!next.after(now)) {
                final AccountFeeLog log = new AccountFeeLog();
                log.setAccountFee(fee);
                log.setDate(next);
                persist(log);
                // Writes the new log row before the native query inserts the pending accounts for
                // it and before its id is handed to the task.
                flush();
                nativeQueryHandler.insertAccountsPendingToCharge(log);
                backgroundTaskHandler.schedule(ChargeAccountFeeBackgroundTask.class, String.valueOf(log.getId()));
                count++;
                next = DateHelper.add(next, fee.getRecurrence());
            }
        }
        return count;
    }

    @Override
    public void markFinished(final AccountFeeLog accountFeeLog) {
        accountFeeLog.setFinishDate(DateHelper.now());
    }

    /**
     * FIXED ignores the period and the free base. BALANCE uses the balance at the end date:
     * balance 1500, free base 1000 and amount 2 give 500 × 2 / 100 = 10. VOLUME averages over the
     * period. Any other mode runs the fee's custom script with the fee, the account and both dates
     * bound.
     */
    private BigDecimal calculateAmount(final AccountFee fee, final UserAccount account, final Date begin, final Date end) {
        final BigDecimal freeBase = BigDecimalHelper.zeroWhenNull(fee.getFreeBase());
        switch (fee.getChargeMode()) {
            case FIXED:
                return fee.getAmount();
            case BALANCE:
                return percentage(fee, accountService.getBalance(account, end).subtract(freeBase));
            case VOLUME:
                return percentage(fee, averageBalance(account, begin, end, freeBase));
            default:
                return customScriptService.newAccessor(fee.getCustomScript(), fee.getCustomScriptParameters())
                        .bind("accountFee", fee).bind("account", account).bind("begin", begin).bind("end", end)
                        .run(BigDecimal.class);
        }
    }

    /**
     * Returns the average over the period of the balance above the free base, or zero when it is below
     */
    private BigDecimal averageBalance(final UserAccount account, final Date begin, final Date end, final BigDecimal freeBase) {
        // Time-weighted average. Example over 10 days with a free base of 100: a balance of 200
        // for 4 days gives 100 × 4 = 400. A credit of 100 then makes it 300 for 6 days, giving 200
        // × 6 = 1200. The average is 1600 / 10 = 160.
        final long length = end.getTime() - begin.getTime();
        // A zero or reversed period yields zero and avoids dividing by zero.
        if (length <= 0) {
            return BigDecimal.ZERO;
        }
        final QTransfer t = QTransfer.transfer;
        BigDecimal balance = accountService.getBalance(account, begin);
        BigDecimal sum = BigDecimal.ZERO;
        Date last = begin;
        // Transfers after begin, up to and including end, are replayed on top of the balance at
        // begin. They are ordered by date and then id, so same-time transfers apply in a fixed
        // order and add zero-length segments.
        final List<Transfer> transfers = from(t).where(t.from().eq(account).or(t.to().eq(account)), t.date.after(begin), t.date.loe(end)).orderBy(t.date.asc(), t.id.asc()).list(t);
        for (final Transfer transfer : transfers) {
            // Each segment is clamped at zero, so time below the free base adds nothing instead of
            // offsetting time above it.
            sum = sum.add(balance.subtract(freeBase).max(BigDecimal.ZERO).multiply(BigDecimal.valueOf(transfer.getDate().getTime() - last.getTime())));
            balance = account.equals(transfer.getTo()) ? balance.add(transfer.getAmount()) : balance.subtract(transfer.getAmount());
            last = transfer.getDate();
        }
        // Adds the last segment, from the last transfer (or begin) up to end.
        sum = sum.add(balance.subtract(freeBase).max(BigDecimal.ZERO).multiply(BigDecimal.valueOf(end.getTime() - last.getTime())));
        return sum.divide(BigDecimal.valueOf(length), BigDecimalHelper.MAX_SCALE, RoundingMode.HALF_UP);
    }

    /**
     * The first date after the fee was enabled which matches its schedule: the hour, and the day of the week or month
     */
    private Date getFirstExecutionDate(final AccountFee fee) {
        final TimeInterval recurrence = fee.getRecurrence();
        // Uses the configured time zone so that the hour and the day fall on that zone's calendar.
        final Calendar calendar = Calendar.getInstance(getConfiguration().getTimeZone());
        calendar.setTime(fee.getEnabledSince());
        // Without an hour the time is midnight; minutes and smaller fields are always zeroed.
        calendar.set(Calendar.HOUR_OF_DAY, fee.getHour() == null ? 0 : fee.getHour());
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Other recurrence fields, or a missing day, step one day at a time: the result is the
        // first occurrence of the hour on or after the enabled-since date.
        int step = Calendar.DAY_OF_MONTH;
        if (recurrence.getField() == TimeField.WEEKS && fee.getDayWeek() != null) {
            // Example: enabled on Wednesday 10 January 14:30 with Monday at hour 2. The Monday of
            // that week at 02:00 is earlier, so one week is added, giving Monday 15 January 02:00.
            calendar.set(Calendar.DAY_OF_WEEK, fee.getDayWeek().toCalendar());
            step = Calendar.WEEK_OF_YEAR;
        } else if (recurrence.getField() == TimeField.MONTHS && fee.getDayMonth() != null) {
            calendar.set(Calendar.DAY_OF_MONTH, fee.getDayMonth());
            step = Calendar.MONTH;
        }
        // Moves forward one step at a time until the date is not before the enabled-since date; an
        // equal date is kept.
        while (calendar.getTime().before(fee.getEnabledSince())) {
            calendar.add(step, 1);
        }
        return calendar.getTime();
    }

    private Date getLastExecutionDate(final AccountFee fee) {
        final QAccountFeeLog l = QAccountFeeLog.accountFeeLog;
        return from(l).where(l.accountFee().eq(fee)).singleResult(l.date.max());
    }

    private Date getPreviousExecutionDate(final AccountFeeLog log) {
        final QAccountFeeLog l = QAccountFeeLog.accountFeeLog;
        return from(l).where(l.accountFee().eq(log.getAccountFee()), l.date.before(log.getDate())).singleResult(l.date.max());
    }

    private BigDecimal percentage(final AccountFee fee, final BigDecimal base) {
        // Bases at or below zero, such as a balance under the free base, charge nothing.
        if (!BigDecimalHelper.isPositive(base)) {
            return BigDecimal.ZERO;
        }
        // For example, a base of 500 with a fee amount of 2 gives 10.
        return base.multiply(fee.getAmount()).divide(ONE_HUNDRED, BigDecimalHelper.MAX_SCALE, RoundingMode.HALF_UP);
    }
}
