/*
 * Logs a change of an account's limits as an abstract entity whose subclasses share one table,
 * told apart by the subclass column. Each entry holds the account, the moment of the change, an
 * optional author and a short description, and takes its network from the account.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;

/**
 * A change of the limits of an account
 */
@Entity
@Table(name = "account_limit_logs")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass")
public abstract class BaseAccountLimitLog extends NetworkedEntity {

    private static final long serialVersionUID = 4186522301306744716L;

    @ManyToOne
    @JoinColumn(name = "account_id", nullable = false)
    private Account account;

    /**
     * Null when the limits were changed by the system
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private User by;

    /**
     * Required, as is the account; the description is optional and holds at most 100 characters.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "modified_at", nullable = false)
    private Date modifiedAt;

    @Column(name = "description", length = 100)
    private String description;

    public Account getAccount() {
        return account;
    }

    public User getBy() {
        return by;
    }

    public String getDescription() {
        return description;
    }

    public Date getModifiedAt() {
        return modifiedAt;
    }

    public void setAccount(final Account account) {
        this.account = account;
    }

    public void setBy(final User by) {
        this.by = by;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setModifiedAt(final Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    @Override
    public Network getNetwork() {
        // Null while no account is set, so an entry without its account has no network.
        return account == null ? null : account.getNetwork();
    }
}
