/*
 * Bundles one account with its status and currency and with the amounts paid, the amounts received
 * and the transaction counts, each over all time and within a period. The data is filled through
 * setters and read through getters. The static property constants tie each field's name to its
 * getter and setter so generic code can reach the fields by name. Nothing here computes or
 * cross-checks the figures; they are stored as given.
 */
package org.alnovel.model.users.users;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * The figures of an account of a user shown in its profile
 */
public class UserAccountData extends Bean {

    private static final long serialVersionUID = -2141239754L;

    /**
     * Each constant takes the owning class, the field name, the value type and the getter and
     * setter references, and the name string is what identifies the field to code that works by
     * name.
     */
    public static final BasicProperty<AccountVO, UserAccountData> ACCOUNT = new BasicProperty<>(UserAccountData.class, "account", AccountVO.class, UserAccountData::getAccount, UserAccountData::setAccount);
    public static final BasicProperty<AccountStatusVO, UserAccountData> STATUS = new BasicProperty<>(UserAccountData.class, "status", AccountStatusVO.class, UserAccountData::getStatus, UserAccountData::setStatus);
    public static final BasicProperty<CurrencyVO, UserAccountData> CURRENCY = new BasicProperty<>(UserAccountData.class, "currency", CurrencyVO.class, UserAccountData::getCurrency, UserAccountData::setCurrency);
    /**
     * Amounts are BigDecimal, so storing them does no rounding, and unlike the transaction counts
     * they are null until set.
     */
    public static final BasicProperty<BigDecimal, UserAccountData> PAID_ALL_TIME = new BasicProperty<>(UserAccountData.class, "paidAllTime", BigDecimal.class, UserAccountData::getPaidAllTime, UserAccountData::setPaidAllTime);
    public static final BasicProperty<BigDecimal, UserAccountData> PAID_IN_PERIOD = new BasicProperty<>(UserAccountData.class, "paidInPeriod", BigDecimal.class, UserAccountData::getPaidInPeriod, UserAccountData::setPaidInPeriod);
    public static final BasicProperty<BigDecimal, UserAccountData> RECEIVED_ALL_TIME = new BasicProperty<>(UserAccountData.class, "receivedAllTime", BigDecimal.class, UserAccountData::getReceivedAllTime, UserAccountData::setReceivedAllTime);
    public static final BasicProperty<BigDecimal, UserAccountData> RECEIVED_IN_PERIOD = new BasicProperty<>(UserAccountData.class, "receivedInPeriod", BigDecimal.class, UserAccountData::getReceivedInPeriod, UserAccountData::setReceivedInPeriod);
    /**
     * The property type is the boxed Long while the field is a primitive long, so the count reads
     * 0 until set and any value passed in is unboxed on its way to the field.
     */
    public static final BasicProperty<Long, UserAccountData> TRANSACTIONS_ALL_TIME = new BasicProperty<>(UserAccountData.class, "transactionsAllTime", Long.class, UserAccountData::getTransactionsAllTime, UserAccountData::setTransactionsAllTime);
    public static final BasicProperty<Long, UserAccountData> TRANSACTIONS_IN_PERIOD = new BasicProperty<>(UserAccountData.class, "transactionsInPeriod", Long.class, UserAccountData::getTransactionsInPeriod, UserAccountData::setTransactionsInPeriod);

    private AccountVO account;
    private AccountStatusVO status;
    private CurrencyVO currency;
    private BigDecimal paidAllTime;
    private BigDecimal paidInPeriod;
    private BigDecimal receivedAllTime;
    private BigDecimal receivedInPeriod;
    /**
     * Each all-time and in-period pair is made of independent fields, and no relation between
     * them, such as the period count being at most the all-time count, is enforced here.
     */
    private long transactionsAllTime;
    private long transactionsInPeriod;

    public AccountVO getAccount() {
        return account;
    }

    public void setAccount(final AccountVO account) {
        this.account = account;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public BigDecimal getPaidAllTime() {
        return paidAllTime;
    }

    public void setPaidAllTime(final BigDecimal paidAllTime) {
        this.paidAllTime = paidAllTime;
    }

    public BigDecimal getPaidInPeriod() {
        return paidInPeriod;
    }

    public void setPaidInPeriod(final BigDecimal paidInPeriod) {
        this.paidInPeriod = paidInPeriod;
    }

    public BigDecimal getReceivedAllTime() {
        return receivedAllTime;
    }

    public void setReceivedAllTime(final BigDecimal receivedAllTime) {
        this.receivedAllTime = receivedAllTime;
    }

    public BigDecimal getReceivedInPeriod() {
        return receivedInPeriod;
    }

    public void setReceivedInPeriod(final BigDecimal receivedInPeriod) {
        this.receivedInPeriod = receivedInPeriod;
    }

    public AccountStatusVO getStatus() {
        return status;
    }

    public void setStatus(final AccountStatusVO status) {
        this.status = status;
    }

    /**
     * For example, after setTransactionsAllTime(12) with no call for the period,
     * getTransactionsAllTime returns 12 and getTransactionsInPeriod returns 0.
     */
    public long getTransactionsAllTime() {
        return transactionsAllTime;
    }

    public void setTransactionsAllTime(final long transactionsAllTime) {
        this.transactionsAllTime = transactionsAllTime;
    }

    public long getTransactionsInPeriod() {
        return transactionsInPeriod;
    }

    public void setTransactionsInPeriod(final long transactionsInPeriod) {
        this.transactionsInPeriod = transactionsInPeriod;
    }

}
