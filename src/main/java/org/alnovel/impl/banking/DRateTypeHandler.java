/*
 * Converts the d-rate between a number of days and the expiration date that rates data and
 * transfers keep. It also supplies the d-rate's parameters, creation value and stored values to
 * the shared rate type handling. A rate becomes a date by adding its days to a reference date. A
 * date becomes a rate by counting the days left until it, never below zero. A transfer type's own
 * creation value overrides the currency's only while the currency's d-rate is enabled.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import com.querydsl.core.types.dsl.NumberPath;

import org.alnovel.entities.banking.AccountRates;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.entities.banking.QAccountRates;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

/**
 * Handles the d-rate: the days the units of an account still last, kept as their expiration date
 */
@Component
public class DRateTypeHandler extends RateTypeHandler<DRateParameters> {

    @Override
    public BigDecimal convert(final Date expirationDate, final Date date) {
        if (expirationDate == null) {
            return null;
        }
        // A null reference date means now. An expiration date already past gives a negative
        // difference, which Math.max turns into 0, so expired units show a d-rate of 0 rather than
        // a negative one.
        final long left = expirationDate.getTime() - (date == null ? DateHelper.now() : date).getTime();
        return days(Math.max(0, left));
    }

    @Override
    public Date convert(final BigDecimal rate, final Date date) {
        // This inverts the method above. A rate of 10 gives the reference date, or now if it is
        // null, plus the milliseconds that millis returns for 10. A null rate gives a null date.
        return rate == null ? null : new Date((date == null ? DateHelper.now() : date).getTime() + millis(rate));
    }

    /**
     * The d-rate of the units created by a transfer of the given type: its own creation value, or the currency's
     */
    public BigDecimal getCreationValue(final TransferType transferType, final Date date) {
        final DRateParameters own = transferType.getdRateCreationValue();
        // The type's own value counts only if it exists, holds a value and the currency's d-rate
        // is enabled at the date. Otherwise the currency's creation value is used.
        if (own != null && own.getCreationValue() != null && isEnabled(transferType.getCurrency(), date)) {
            return own.getCreationValue();
        }
        return getCreationValue(transferType.getCurrency(), date);
    }

    @Override
    public DRateParameters getParameters(final Currency currency) {
        return currency.getdRateParameters();
    }

    /**
     * Sets the d-rate creation value of the transfer type, removing it when null
     */
    public void toEntity(final TransferType transferType, final BigDecimal creationValue) {
        // A null value removes the type's own parameters, so getCreationValue falls back to the
        // currency.
        if (creationValue == null) {
            transferType.setdRateCreationValue(null);
            return;
        }
        DRateParameters parameters = transferType.getdRateCreationValue();
        // Parameters are created only the first time, bound to the type's currency and started
        // now. Later calls only replace the creation value.
        if (parameters == null) {
            parameters = new DRateParameters();
            parameters.setCurrency(transferType.getCurrency());
            parameters.setStartDate(DateHelper.now());
            transferType.setdRateCreationValue(parameters);
        }
        parameters.setCreationValue(creationValue);
    }

    @Override
    void updateRate(final RatesData rates) {
        rates.setDRate(convert(rates.getExpirationDate(), rates.getDate()));
    }

    @Override
    protected BigDecimal getRate(final AccountRates accountRates) {
        return accountRates.getdRate();
    }

    @Override
    protected Date getRateDate(final RatesData rates) {
        return rates.getExpirationDate();
    }

    @Override
    protected Date getRateDate(final Transfer transfer) {
        return transfer.getExpirationDate();
    }

    @Override
    protected NumberPath<BigDecimal> ratePath(final QAccountRates accountRates) {
        return accountRates.dRate;
    }

    @Override
    protected void setRateDate(final RatesData rates, final Date date) {
        rates.setExpirationDate(date);
    }
}
