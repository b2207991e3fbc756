package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

/**
 * An execution of an account fee, over all the accounts it applies to
 */
@Entity
@Table(name = "account_fee_logs")
public class AccountFeeLog extends NetworkedEntity {

    private static final long serialVersionUID = 3350851017227524012L;

    @ManyToOne
    @JoinColumn(name = "account_fee_id", nullable = false)
    private AccountFee accountFee;

    /**
     * The date the fee is charged for: the scheduled date of the execution, or when it was run manually
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * Who ran a manual execution
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Set once every account was charged or failed
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "finish_date")
    private Date finishDate;

    public AccountFee getAccountFee() {
        return accountFee;
    }

    public BasicUser getBy() {
        return by;
    }

    public Date getDate() {
        return date;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setAccountFee(final AccountFee accountFee) {
        this.accountFee = accountFee;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setFinishDate(final Date finishDate) {
        this.finishDate = finishDate;
    }

    @Override
    public Network getNetwork() {
        return accountFee == null ? null : accountFee.getNetwork();
    }

    public boolean isFinished() {
        return finishDate != null;
    }
}
