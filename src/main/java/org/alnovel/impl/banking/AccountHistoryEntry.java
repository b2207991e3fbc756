package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.utils.CurrencyAmount;

/**
 * A transfer as seen in the history of an account: its amount is negative when the account paid it, and the related
 * account is the other side
 */
public class AccountHistoryEntry {

    private final Account account;
    private final Transfer transfer;

    public AccountHistoryEntry(final Account account, final Transfer transfer) {
        this.account = account;
        this.transfer = transfer;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * The amount from the point of view of the account: negative when debited
     */
    public BigDecimal getAmount() {
        final BigDecimal amount = transfer.getAmount();
        return account != null && account.equals(transfer.getFrom()) ? amount.negate() : amount;
    }

    public CurrencyAmount getCurrencyAmount() {
        return new CurrencyAmount(transfer.getCurrency(), getAmount());
    }

    public Date getDate() {
        return transfer.getDate();
    }

    public String getDescription() {
        final Transaction transaction = getTransaction();
        return transaction == null ? null : transaction.getDescription();
    }

    /**
     * The account on the other side of the transfer
     */
    public Account getRelatedAccount() {
        return account != null && account.equals(transfer.getFrom()) ? transfer.getTo() : transfer.getFrom();
    }

    public Transaction getTransaction() {
        return transfer.getTransaction();
    }

    public String getTransactionNumber() {
        return transfer.getTransactionNumber();
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public TransferType getType() {
        return transfer.getType();
    }
}
