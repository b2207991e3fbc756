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

import lombok.Getter;
import lombok.Setter;

/**
 * A change of the limits of an account
 */
@Entity
@Table(name = "account_limit_logs")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass")
@Getter
@Setter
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

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "modified_at", nullable = false)
    private Date modifiedAt;

    @Column(name = "description", length = 100)
    private String description;

    @Override
    public Network getNetwork() {
        return account == null ? null : account.getNetwork();
    }
}
