/*
 * Turns a TransferException from a failed payment into a TranslationMessageSpecification: a
 * message key and, for limit failures, the value to show. The single static method tests the
 * exception against each listed type in turn and returns on the first match, so a type listed
 * earlier wins when an exception is an instance of two listed types. Exceptions of no listed type
 * get the general error key, and so does a null one, since every instanceof test is false for
 * null. The class holds no state and can't be instantiated.
 */
package org.alnovel.utils;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.MaxAmountPerDayExceededException;
import org.alnovel.model.banking.MaxAmountPerMonthExceededException;
import org.alnovel.model.banking.MaxAmountPerWeekExceededException;
import org.alnovel.model.banking.MaxAmountPerYearExceededException;
import org.alnovel.model.banking.MaxPaymentAmountExceededException;
import org.alnovel.model.banking.MaxPaymentsPerDayExceededException;
import org.alnovel.model.banking.MaxPaymentsPerMonthExceededException;
import org.alnovel.model.banking.MaxPaymentsPerWeekExceededException;
import org.alnovel.model.banking.MinTimeBetweenPaymentsException;
import org.alnovel.model.banking.PosPayerInaccessiblePrincipalException;
import org.alnovel.model.banking.PosPayerNotInChannelException;
import org.alnovel.model.banking.PosPayerNotOperativeException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.UpperCreditLimitReachedException;
import org.alnovel.model.general.GeneralKeys;

/**
 * Tells the message that explains an exception to the user, with its arguments
 */
public final class ExceptionTranslationHelper {

    /**
     * Returns the message explaining why a payment couldn't be performed
     */
    public static TranslationMessageSpecification getForTransferException(final TransferException e) {
        // Balance and credit-limit failures need no argument, since the message alone says why the
        // payment failed.
        if (e instanceof InsufficientBalanceException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_INSUFFICIENT_BALANCE);
        } else if (e instanceof UpperCreditLimitReachedException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_UPPER_CREDIT_LIMIT_REACHED);
        } else if (e instanceof MaxPaymentAmountExceededException) {
            // Amount limit failures pass the exceeded limit, taken from the exception, as the
            // message's argument.
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MAX_AMOUNT_EXCEEDED, ((MaxPaymentAmountExceededException) e).getAmount());
        } else if (e instanceof MaxAmountPerDayExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MAX_AMOUNT_PER_DAY_EXCEEDED, ((MaxAmountPerDayExceededException) e).getAmount());
        } else if (e instanceof MaxAmountPerWeekExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MAX_AMOUNT_PER_WEEK_EXCEEDED, ((MaxAmountPerWeekExceededException) e).getAmount());
        } else if (e instanceof MaxAmountPerMonthExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MAX_AMOUNT_PER_MONTH_EXCEEDED, ((MaxAmountPerMonthExceededException) e).getAmount());
        } else if (e instanceof MaxAmountPerYearExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MAX_AMOUNT_PER_YEAR_EXCEEDED, ((MaxAmountPerYearExceededException) e).getAmount());
        } else if (e instanceof MaxPaymentsPerDayExceededException) {
            // Payment-count limits pass the maximum number of payments from getMaxPayments instead
            // of an amount.
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MAX_PAYMENTS_PER_DAY_EXCEEDED, ((MaxPaymentsPerDayExceededException) e).getMaxPayments());
        } else if (e instanceof MaxPaymentsPerWeekExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MAX_PAYMENTS_PER_WEEK_EXCEEDED, ((MaxPaymentsPerWeekExceededException) e).getMaxPayments());
        } else if (e instanceof MaxPaymentsPerMonthExceededException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MAX_PAYMENTS_PER_MONTH_EXCEEDED, ((MaxPaymentsPerMonthExceededException) e).getMaxPayments());
        } else if (e instanceof MinTimeBetweenPaymentsException) {
            // Timing failures and most point-of-sale payer failures carry no argument; only the
            // inaccessible principal case below has one.
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_MIN_TIME_BETWEEN_PAYMENTS);
        } else if (e instanceof PosPayerNotOperativeException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_PAYER_NOT_OPERATIVE);
        } else if (e instanceof PosPayerNotInChannelException) {
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_USER_NOT_IN_POS_CHANNEL);
        } else if (e instanceof PosPayerInaccessiblePrincipalException) {
            // The principal type from the exception becomes the argument, so the message can name
            // the kind of principal involved.
            return new TranslationMessageSpecification(BankingKeys.Transactions.PAYMENT_POS_INACCESSIBLE_PRINCIPAL, ((PosPayerInaccessiblePrincipalException) e).getPrincipalType());
        }
        // Reached for any other TransferException subtype and for null, so a new subtype shows the
        // general error until it gets its own branch above.
        return new TranslationMessageSpecification(GeneralKeys.Errors.GENERAL);
    }

    /**
     * Private so that the class is only used through its static method.
     */
    private ExceptionTranslationHelper() {
    }
}
