/*
 * Checks the rate handlers' arithmetic against a fixed instant. A rate counted in days is stored
 * as a date: the a-rate as an emission date in the past, the d-rate as an expiration date in the
 * future. Converting back at a later moment gives the days at that moment. An incoming transfer to
 * the d-rate moves the expiration date to the amount-weighted average of the two dates.
 */
package org.alnovel.impl.banking;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.PaymentTransfer;
import org.junit.jupiter.api.Test;

/**
 * The a-rate and d-rate arithmetic: rates in days kept as dates, and the average taken by incoming transfers
 */
public class RatesTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A fixed instant keeps every expected date and day count exact.
     */
    private static final Date NOW = new Date(1_600_000_000_000L);

    private final ARateTypeHandler aRateHandler = new ARateTypeHandler();
    private final DRateTypeHandler dRateHandler = new DRateTypeHandler();

    /**
     * BigDecimal.equals also compares scale, so expected values are given at scale 6 to equal the
     * handlers' results.
     */
    private static BigDecimal days(final int days) {
        return new BigDecimal(days).setScale(6);
    }

    @Test
    public void ratesConvertToDatesAndBack() {
        // An a-rate of 10 days at NOW gives an emission date of NOW minus 10 days; two days later
        // the same date converts to 12 days.
        final Date emission = aRateHandler.convert(days(10), NOW);
        assertEquals(NOW.getTime() - 10 * DAY, emission.getTime());
        assertEquals(days(12), aRateHandler.convert(emission, new Date(NOW.getTime() + 2 * DAY)));

        // A d-rate of 10 days gives an expiration date of NOW plus 10 days; three days later 7
        // days are left.
        final Date expiration = dRateHandler.convert(days(10), NOW);
        assertEquals(days(7), dRateHandler.convert(expiration, new Date(NOW.getTime() + 3 * DAY)));
        // Expired units have no days left
        assertEquals(days(0), dRateHandler.convert(expiration, new Date(NOW.getTime() + 11 * DAY)));
    }

    @Test
    public void incomingTransferAveragesTheRatesByAmount() {
        final RatesData rates = new RatesData();
        rates.setVirtualRatedBalance(new BigDecimal(300));
        rates.setExpirationDate(new Date(NOW.getTime() + 10 * DAY));
        final PaymentTransfer transfer = new PaymentTransfer();
        transfer.setAmount(new BigDecimal(100));
        transfer.setExpirationDate(new Date(NOW.getTime() + 30 * DAY));
        // Worked example: 300 units expiring in 10 days and 100 expiring in 30 days give (300 × 10
        // + 100 × 30) / 400 = 15 days, and the balance becomes 400.
        dRateHandler.applyIncomingTransfer(rates, transfer);
        assertEquals(new Date(NOW.getTime() + 15 * DAY), rates.getExpirationDate());
        assertEquals(new BigDecimal(400), rates.getVirtualRatedBalance());

        // Without rated units, the received ones give the rate
        rates.setVirtualRatedBalance(BigDecimal.ZERO);
        // Since the rated balance is zero, the weighted average is just the transfer's own
        // expiration date.
        dRateHandler.applyIncomingTransfer(rates, transfer);
        assertEquals(transfer.getExpirationDate(), rates.getExpirationDate());
    }
}
