package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;

import lombok.Getter;
import lombok.Setter;

/**
 * An action taken on a payment pending authorization
 */
@Entity
@Table(name = "transaction_authorizations")
@Getter
@Setter
public class TransactionAuthorization extends NetworkedEntity {

    private static final long serialVersionUID = -7232958049932622960L;

    @ManyToOne
    @JoinColumn(name = "transaction_id", nullable = false)
    private BasePayment transaction;

    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    private TransactionAuthorizationType type;

    /**
     * The level acted upon, when authorizing by levels
     */
    @ManyToOne
    @JoinColumn(name = "level_id")
    private AuthorizationLevel level;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    @Enumerated(EnumType.STRING)
    @Column(name = "action", nullable = false)
    private AuthorizationAction action;

    @Lob
    @Column(name = "comments")
    private String comments;

    @Override
    public Network getNetwork() {
        return transaction == null ? null : transaction.getNetwork();
    }
}
