/*
 * Records a span of time during which a user held a status, in user_status_logs, together with who
 * set it and an optional free-text comment. The user, status and start date are required columns;
 * the end date and the acting user are not. The network is derived from the user rather than
 * stored.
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
import org.alnovel.model.users.users.UserStatus;

/**
 * A period in which a user had a status
 */
@Entity
@Table(name = "user_status_logs")
public class UserStatusLog extends BaseEntity {

    static final long serialVersionUID = 234836875480606710L;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;

    /**
     * The status is stored by its constant name, in at most 20 characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false, length = 20)
    private UserStatus status;

    /**
     * This is a second link to the same user type. It is optional, so a row can exist without
     * anyone recorded as having set the status.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date", nullable = false)
    private Date startDate;

    /**
     * Unlike start_date, this column accepts null, so a log can exist before its period has an
     * end.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    /**
     * The comment is mapped as a large object, so it has no length limit like the other columns.
     */
    @Lob
    @Column(name = "comment")
    private String comment;

    public BasicUser getBy() {
        return by;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The network is read through the user and is null while no user is set.
     */
    @Override
    public Network getNetwork() {
        return user == null ? null : user.getNetwork();
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(final UserStatus status) {
        this.status = status;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

}
