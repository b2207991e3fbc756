/*
 * Tests values derived by banking entities: a currency's transaction number pattern comes from its
 * NumberGeneration, and a recurring payment's scheduling text counts the processed occurrences,
 * adding the total when one is set.
 */
package org.alnovel.entities.banking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.alnovel.entities.utils.NumberGeneration;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.junit.jupiter.api.Test;

/**
 * What the banking entities derive: the mask of transaction numbers and the scheduling of installments
 */
public class BankingEntitiesTest {

    @Test
    public void transactionNumberMaskFollowsTheNumberGeneration() {
        final Currency currency = new Currency();
        assertNull(currency.getTransactionNumberPattern());
        // Each padded digit becomes '#' between prefix and suffix, so 4 digits give TX-####/A, and
        // 42 is padded to 0042.
        currency.setTransactionNumber(new NumberGeneration("TX-", 4, "/A"));
        assertEquals("TX-####/A", currency.getTransactionNumberPattern());
        assertEquals("TX-0042/A", currency.getTransactionNumber().generate(42L));
        // Numbers without padding have no fixed length
        currency.setTransactionNumber(new NumberGeneration("TX-", 0, null));
        // A padding of 0 gives an empty pattern, not the null of a currency with no generation.
        assertEquals("", currency.getTransactionNumberPattern());
    }

    @Test
    public void schedulingCountsTheProcessedInstallments() {
        final RecurringPayment payment = new RecurringPayment();
        final RecurringPaymentOccurrence first = new RecurringPaymentOccurrence();
        first.setNumber(1);
        first.setStatus(InstallmentStatus.PROCESSED);
        final RecurringPaymentOccurrence second = new RecurringPaymentOccurrence();
        second.setNumber(2);
        second.setStatus(InstallmentStatus.SCHEDULED);
        // The first occurrence is processed and the second only scheduled, so the processed count
        // is 1.
        payment.setOccurrences(new ArrayList<>(Arrays.asList(first, second)));
        // Unbounded occurrences show only the number
        assertEquals("1", payment.getScheduling());
        payment.setOccurrencesCount(5);
        assertEquals("1 / 5", payment.getScheduling());
        // With an argument, the given number is shown instead of the count.
        assertEquals("2 / 5", payment.getScheduling(2));
    }
}
