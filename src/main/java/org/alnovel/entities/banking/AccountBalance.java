/*
 * JPA entity with one row per account, whose primary key is the account id itself, holding the
 * balance and the reserved amount. The key column is written through accountId, while the account
 * link only reads that same column.
 */
package org.alnovel.entities.banking;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.alnovel.entities.SimpleEntity;

/**
 * The cached balance of an account, and the amount reserved on it
 */
@Entity
@Table(name = "account_balances")
public class AccountBalance implements Serializable {

    private static final long serialVersionUID = -4339406212380733287L;

    /**
     * Shares the account_id column with the account join below, and this field is the one JPA
     * writes.
     */
    @Id
    @Column(name = "account_id")
    private Long accountId;

    /**
     * Marked insertable and updatable false, so assigning account alone never writes the column,
     * and setAccount therefore copies its id too.
     */
    @OneToOne
    @JoinColumn(name = "account_id", insertable = false, updatable = false)
    private Account account;

    /**
     * Declared not nullable, so both balance and reserved must be set before saving.
     */
    @Column(name = "balance", nullable = false, precision = 21, scale = 6)
    private BigDecimal balance;

    @Column(name = "reserved", nullable = false, precision = 21, scale = 6)
    private BigDecimal reserved;

    public Account getAccount() {
        return account;
    }

    public Long getAccountId() {
        return accountId;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getReserved() {
        return reserved;
    }

    public void setAccountId(final Long accountId) {
        this.accountId = accountId;
    }

    public void setBalance(final BigDecimal balance) {
        this.balance = balance;
    }

    public void setReserved(final BigDecimal reserved) {
        this.reserved = reserved;
    }

    public void setAccount(final Account account) {
        this.account = account;
        // Keeps the key in line with the link, so use setAccount rather than only assigning the
        // account.
        this.accountId = SimpleEntity.getId(account);
    }
}
