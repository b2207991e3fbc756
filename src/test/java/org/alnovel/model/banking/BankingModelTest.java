/*
 * Checks the model rules the search pages depend on. TransactionSearchData derives a transaction
 * number filter and mask from the currencies of its account types. InstallmentQuery exposes the
 * account types stored under TransactionQuery.ACCOUNT_TYPES. BalanceLevel classifies a balance
 * against a yellow range of two optional bounds. The type helper builds the smallest account type
 * the first test needs.
 */
package org.alnovel.model.banking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.junit.jupiter.api.Test;

/**
 * The rules of the banking model which the search pages rest on
 */
public class BankingModelTest {

    /**
     * Builds an account type whose only data is its currency's transaction number pattern; null
     * stands for a currency without transaction numbers.
     */
    private static AccountTypeWithCurrencyVO type(final String transactionNumberPattern) {
        final CurrencyVO currency = new CurrencyVO();
        currency.setTransactionNumberPattern(transactionNumberPattern);
        final AccountTypeWithCurrencyVO type = new AccountTypeWithCurrencyVO();
        type.setCurrency(currency);
        return type;
    }

    @Test
    public void transactionNumberFilterUsesTheMaskSharedByTheCurrencies() {
        final TransactionSearchData data = new TransactionSearchData();
        // The list is copied into an ArrayList because the test later adds to the list that
        // getAccountTypes returns. The null-pattern currency doesn't remove the filter, and the
        // two equal masks give that mask.
        data.setAccountTypes(new ArrayList<>(Arrays.asList(type(null), type("TX-####"), type("TX-####"))));
        assertTrue(data.hasTransactionNumber());
        assertEquals("TX-####", data.getTransactionNumberPattern());

        // Currencies with different masks still offer the filter, but without a mask
        data.getAccountTypes().add(type("#####"));
        assertTrue(data.hasTransactionNumber());
        assertNull(data.getTransactionNumberPattern());

        // With only a currency without a pattern, the filter is gone.
        data.setAccountTypes(Arrays.asList(type(null)));
        assertFalse(data.hasTransactionNumber());
    }

    @Test
    public void installmentFiltersBindTheTransactionQuerysAccountTypesByName() {
        final InstallmentQuery query = new InstallmentQuery();
        final Set<AccountTypeVO> types = Collections.singleton(new AccountTypeVO(1L));
        // Setting through the generic key and reading through getAccountTypes or the key return
        // the same set, so both views share one stored value.
        query.set(TransactionQuery.ACCOUNT_TYPES, types);
        assertEquals(types, query.getAccountTypes());
        assertEquals(types, query.get(TransactionQuery.ACCOUNT_TYPES));
    }

    @Test
    public void balanceLevelsFollowTheYellowRange() {
        final IntegerRangeDTO range = new IntegerRangeDTO();
        range.setMin(-100);
        range.setMax(500);
        // With min -100 and max 500, -100.01 is LOW while -100 is MEDIUM, so the minimum itself
        // counts as MEDIUM. 500 is already HIGH, so reaching the maximum counts as HIGH.
        assertEquals(BalanceLevel.LOW, BalanceLevel.getFromYellowRange(new BigDecimal("-100.01"), range));
        assertEquals(BalanceLevel.MEDIUM, BalanceLevel.getFromYellowRange(new BigDecimal("-100"), range));
        assertEquals(BalanceLevel.HIGH, BalanceLevel.getFromYellowRange(new BigDecimal("500"), range));
        // Without a maximum no balance is HIGH: one million stays MEDIUM.
        range.setMax(null);
        assertEquals(BalanceLevel.MEDIUM, BalanceLevel.getFromYellowRange(new BigDecimal("1000000"), range));
        // A range with no bound set gives null instead of a level.
        assertNull(BalanceLevel.getFromYellowRange(BigDecimal.ONE, new IntegerRangeDTO()));
    }
}
