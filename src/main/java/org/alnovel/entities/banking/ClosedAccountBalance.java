/*
 * Holds, per account and moment, the closed balance and the reserved amount, both with 6 decimal
 * places; the account, date and balance are required, while reserved may be left null.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.SimpleEntity;

/**
 * The balance of an account at a date, closed so the balance at later dates doesn't need to sum the earlier transfers
 */
@Entity
@Table(name = "closed_account_balances")
public class ClosedAccountBalance extends SimpleEntity {

    private static final long serialVersionUID = 7839411236734128467L;

    @ManyToOne
    @JoinColumn(name = "account_id", nullable = false)
    private Account account;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * Precision 21 with scale 6 gives up to 15 digits before the decimal point and 6 after.
     */
    @Column(name = "balance", nullable = false, precision = 21, scale = 6)
    private BigDecimal balance;

    /**
     * Nullable, unlike balance, so code reading it must handle null.
     */
    @Column(name = "reserved", precision = 21, scale = 6)
    private BigDecimal reserved;

    public Account getAccount() {
        return account;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public Date getDate() {
        return date;
    }

    public BigDecimal getReserved() {
        return reserved;
    }

    public void setAccount(final Account account) {
        this.account = account;
    }

    public void setBalance(final BigDecimal balance) {
        this.balance = balance;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setReserved(final BigDecimal reserved) {
        this.reserved = reserved;
    }

}
