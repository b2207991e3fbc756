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
 * The rates of an account as they were at a date, with the balance they apply to. The rates at a later date are
 * derived from these and the transfers since.
 */
@Entity
@Table(name = "account_rates")
public class AccountRates extends SimpleEntity {

    private static final long serialVersionUID = 2465131929408130478L;

    @ManyToOne
    @JoinColumn(name = "account_id", nullable = false)
    private Account account;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    @Column(name = "balance", precision = 21, scale = 6)
    private BigDecimal balance;

    /**
     * The average age of the balance, in days. Null when the a-rate isn't enabled.
     */
    @Column(name = "a_rate", precision = 21, scale = 6)
    private BigDecimal aRate;

    /**
     * The days the balance still lasts. Null when the d-rate isn't enabled.
     */
    @Column(name = "d_rate", precision = 21, scale = 6)
    private BigDecimal dRate;

    public Account getAccount() {
        return account;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public Date getDate() {
        return date;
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

    public BigDecimal getaRate() {
        return aRate;
    }

    public BigDecimal getdRate() {
        return dRate;
    }

    public void setaRate(final BigDecimal aRate) {
        this.aRate = aRate;
    }

    public void setdRate(final BigDecimal dRate) {
        this.dRate = dRate;
    }
}
