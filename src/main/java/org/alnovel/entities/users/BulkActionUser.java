/*
 * Maps one user covered by a bulk action, with that user's status, an optional message and the
 * time it was processed. Many rows point to one BulkAction, which deletes them in cascade when it
 * is removed.
 */
package org.alnovel.entities.users;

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

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;

/**
 * A user over which a bulk action runs, with the result for that user
 */
@Entity
@Table(name = "bulk_actions_users")
public class BulkActionUser extends BaseEntity {

    static final long serialVersionUID = 81280938587121517L;

    /**
     * Required back-reference that owns the link behind BulkAction.users; it must be set for the
     * row to belong to the action.
     */
    @ManyToOne
    @JoinColumn(name = "bulk_action_id", nullable = false)
    private BulkAction bulkAction;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    /**
     * Required and stored by constant name, limited to 20 characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false, length = 20)
    private BulkActionUserStatus status;

    /**
     * Large object column, so the message has no fixed length limit.
     */
    @Lob
    @Column(name = "message")
    private String message;

    /**
     * Nullable, so a row can be saved before a process date is set.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "process_date")
    private Date processDate;

    public BulkAction getBulkAction() {
        return bulkAction;
    }

    public void setBulkAction(final BulkAction bulkAction) {
        this.bulkAction = bulkAction;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    /**
     * Read through the user, not through the bulk action's own network field; null while user is
     * unset.
     */
    @Override
    public Network getNetwork() {
        return user == null ? null : user.getNetwork();
    }

    public Date getProcessDate() {
        return processDate;
    }

    public void setProcessDate(final Date processDate) {
        this.processDate = processDate;
    }

    public BulkActionUserStatus getStatus() {
        return status;
    }

    public void setStatus(final BulkActionUserStatus status) {
        this.status = status;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
