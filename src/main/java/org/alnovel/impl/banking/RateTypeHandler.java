package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.jpa.JPAExpressions;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountRates;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountRates;
import org.alnovel.entities.banking.RateParameters;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;

/**
 * Base class for the handlers of a kind of rate. A rate is a number of days, kept as a date from which it is derived at
 * any other date.
 */
public abstract class RateTypeHandler<P extends RateParameters> extends BaseNetworkedHandlerImpl {

    /**
     * The milliseconds in a day
     */
    protected static final BigDecimal DAY = BigDecimal.valueOf(24L * 60 * 60 * 1000);

    /**
     * Nulls this rate of all accounts in the given currency, returning how many rates were nulled
     */
    public long nullAllAccountRates(final Currency currency) {
        final QAccountRates ar = QAccountRates.accountRates;
        final QAccount a = QAccount.account;
        return update(ar).setNull(ratePath(ar))
                .where(ar.account().in(JPAExpressions.selectFrom(a).where(a.type().currency().eq(currency))))
                .execute();
    }

    /**
     * Applies an incoming transfer to the rates: the rate date becomes the average of the rated balance's and the
     * transfer's, weighted by their amounts, and the transfer amount is added to the rated balance
     */
    public void applyIncomingTransfer(final RatesData rates, final Transfer transfer) {
        final BigDecimal balance = BigDecimalHelper.zeroWhenNull(rates.getVirtualRatedBalance()).max(BigDecimal.ZERO);
        final BigDecimal amount = transfer.getAmount();
        final Date current = getRateDate(rates);
        final Date incoming = getRateDate(transfer);
        final BigDecimal total = balance.add(amount);
        if (current == null || !BigDecimalHelper.isPositive(balance) || incoming == null || !BigDecimalHelper.isPositive(total)) {
            setRateDate(rates, incoming == null ? current : incoming);
        } else {
            final BigDecimal weighted = BigDecimal.valueOf(current.getTime()).multiply(balance)
                    .add(BigDecimal.valueOf(incoming.getTime()).multiply(amount));
            setRateDate(rates, new Date(weighted.divide(total, 0, RoundingMode.HALF_UP).longValue()));
        }
        rates.setVirtualRatedBalance(total);
    }

    /**
     * Returns the rate at the given date, in days, of units whose rate date is the given one
     */
    public abstract BigDecimal convert(Date rateDate, Date date);

    /**
     * Returns the rate date of units which have the given rate, in days, at the given date
     */
    public abstract Date convert(BigDecimal rate, Date date);

    /**
     * The value of this rate for new units, or null when the rate is not enabled
     */
    public BigDecimal getCreationValue(final Currency currency, final Date date) {
        return isEnabled(currency, date) ? BigDecimalHelper.zeroWhenNull(getParameters(currency).getCreationValue()) : null;
    }

    /**
     * The date since which this rate is enabled, or null when it is not enabled at the given date
     */
    public Date getEnableDate(final Currency currency, final Date date) {
        return isEnabled(currency, date) ? getParameters(currency).getStartDate() : null;
    }

    /**
     * The current parameters of this rate in the currency
     */
    public abstract P getParameters(Currency currency);

    public boolean isEnabled(final Currency currency, final Date date) {
        final P parameters = currency == null ? null : getParameters(currency);
        return parameters != null && parameters.isEnabledAt(date == null ? DateHelper.now() : date);
    }

    public boolean isEnabled(final Long currencyId, final Date date) {
        return currencyId != null && isEnabled(find(Currency.class, currencyId), date);
    }

    public boolean isVisibleToUser(final Long currencyId, final Date date) {
        return currencyId != null && isVisibleToUser(find(Currency.class, currencyId), date);
    }

    public boolean isVisibleToUser(final Currency currency, final Date date) {
        return isEnabled(currency, date) && getParameters(currency).isShowToUser();
    }

    /**
     * Returns the rate date of the rated balance of an account, which had the given rates stored, or null when these
     * were stored before the rate was enabled or were nulled. Null rates start from the initial value.
     */
    Date getRateDate(final Account account, final AccountRates accountRates) {
        final P parameters = getParameters(account.getCurrency());
        final BigDecimal rate = accountRates == null || accountRates.getDate().before(parameters.getStartDate()) ? null : getRate(accountRates);
        if (rate == null) {
            return convert(BigDecimalHelper.zeroWhenNull(parameters.getInitValue()), parameters.getStartDate());
        }
        return convert(rate, accountRates.getDate());
    }

    /**
     * Returns whether the rate is computed for the given account, with the given visibility
     */
    boolean isApplicable(final Account account, final Date date, final RateVisibility visibility) {
        if (!isEnabled(account.getCurrency(), date)) {
            return false;
        }
        switch (visibility) {
            case ALL:
                return true;
            case PARAM:
                return getParameters(account.getCurrency()).isShowToUser();
            case PARAM_NO_UNLIMITED:
                return getParameters(account.getCurrency()).isShowToUser() && account.getType().getLimitType() != AccountTypeLimitType.UNLIMITED;
            default:
                return false;
        }
    }

    /**
     * Restarts the rate of the rates from the creation value
     */
    void reset(final RatesData rates, final Currency currency, final Date date) {
        setRateDate(rates, convert(getCreationValue(currency, date), date));
    }

    /**
     * Sets the rate of the rates data at its date, from its rate date
     */
    abstract void updateRate(RatesData rates);

    protected BigDecimal days(final long millis) {
        return BigDecimal.valueOf(millis).divide(DAY, 6, RoundingMode.HALF_UP);
    }

    protected long millis(final BigDecimal days) {
        return days.multiply(DAY).longValue();
    }

    protected abstract BigDecimal getRate(AccountRates accountRates);

    protected abstract Date getRateDate(RatesData rates);

    protected abstract Date getRateDate(Transfer transfer);

    protected abstract NumberPath<BigDecimal> ratePath(QAccountRates accountRates);

    protected abstract void setRateDate(RatesData rates, Date date);
}
