/*
 * Stores the a-rate as an emission date and turns it into a number with days(), measured from a
 * reference date. The reference is the given date, or now when null. Both directions go through
 * the same reference, so converting a rate to a date and back gives the rate again.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import com.querydsl.core.types.dsl.NumberPath;

import org.alnovel.entities.banking.ARateParameters;
import org.alnovel.entities.banking.AccountRates;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccountRates;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.server.utils.DateHelper;
import org.springframework.stereotype.Component;

/**
 * Handles the a-rate: the average age of the units of an account, in days, kept as their emission date
 */
@Component
public class ARateTypeHandler extends RateTypeHandler<ARateParameters> {

    @Override
    public BigDecimal convert(final Date emissionDate, final Date date) {
        if (emissionDate == null) {
            return null;
        }
        // Example: an emission date 864,000,000 ms before the reference gives an age of
        // 864,000,000 ms. A future emission date is clamped to an age of zero.
        final long age = (date == null ? DateHelper.now() : date).getTime() - emissionDate.getTime();
        return days(Math.max(0, age));
    }

    @Override
    public Date convert(final BigDecimal rate, final Date date) {
        // Inverse of the above: the reference date minus millis of the rate.
        return rate == null ? null : new Date((date == null ? DateHelper.now() : date).getTime() - millis(rate));
    }

    @Override
    public ARateParameters getParameters(final Currency currency) {
        return currency.getaRateParameters();
    }

    @Override
    void updateRate(final RatesData rates) {
        // Recomputes the a-rate from the stored emission date, measured at the rates' own date.
        rates.setARate(convert(rates.getEmissionDate(), rates.getDate()));
    }

    @Override
    protected BigDecimal getRate(final AccountRates accountRates) {
        return accountRates.getaRate();
    }

    @Override
    protected Date getRateDate(final RatesData rates) {
        // For this rate type, the date that the base class reads and writes is the emission date,
        // on the rates, on transfers and in setRateDate.
        return rates.getEmissionDate();
    }

    @Override
    protected Date getRateDate(final Transfer transfer) {
        return transfer.getEmissionDate();
    }

    @Override
    protected NumberPath<BigDecimal> ratePath(final QAccountRates accountRates) {
        return accountRates.aRate;
    }

    @Override
    protected void setRateDate(final RatesData rates, final Date date) {
        rates.setEmissionDate(date);
    }
}
