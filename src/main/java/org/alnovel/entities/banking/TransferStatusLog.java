/*
 * Records one status change of a transfer: the new status, when it happened, who made it and
 * optional comments. The transfer, status and user are foreign keys. The network is resolved
 * through the transfer, so a log has no network until its transfer is set.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

/**
 * A change of the status of a transfer
 */
@Entity
@Table(name = "transfer_status_logs")
public class TransferStatusLog extends NetworkedEntity {

    private static final long serialVersionUID = 8166813311451373211L;

    @ManyToOne
    @JoinColumn(name = "transfer_id", nullable = false)
    private Transfer transfer;

    @ManyToOne
    @JoinColumn(name = "status_id", nullable = false)
    private TransferStatus status;

    /**
     * Stored as a full timestamp, holding both date and time, and required.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * Optional; stays null when no user is recorded for the change.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Free text held in a large-object column; it may be null.
     */
    @Lob
    @Column(name = "comments")
    private String comments;

    public BasicUser getBy() {
        return by;
    }

    public String getComments() {
        return comments;
    }

    public Date getDate() {
        return date;
    }

    public TransferStatus getStatus() {
        return status;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setStatus(final TransferStatus status) {
        this.status = status;
    }

    public void setTransfer(final Transfer transfer) {
        this.transfer = transfer;
    }

    /**
     * Reads through the transfer rather than the status, and returns null while no transfer is
     * set.
     */
    @Override
    public Network getNetwork() {
        return transfer == null ? null : transfer.getNetwork();
    }
}
