/*
 * Records a span of time in which a user belonged to a group, with a start and an optional end
 * timestamp, the user who made the change and a free-text comment. Only the user, the group and
 * the start date are required. The network is read through the user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * A period in which a user belonged to a group
 */
@Entity
@Table(name = "user_group_logs")
public class UserGroupLog extends BaseEntity {

    static final long serialVersionUID = 1414983321967357266L;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    /**
     * Typed as Group rather than UserGroup, so the log may point at any group kind.
     */
    @ManyToOne
    @JoinColumn(name = "group_id", nullable = false)
    private Group group;

    /**
     * Nullable, so a change can be logged without an acting user.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date", nullable = false)
    private Date startDate;

    /**
     * Nullable, unlike the start date, so a row may carry no recorded end.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    /**
     * Large object, so comments are not cut off by a column length.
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

    public Group getGroup() {
        return group;
    }

    public void setGroup(final Group group) {
        this.group = group;
    }

    @Override
    public Network getNetwork() {
        // Returns null when no user is set.
        return user == null ? null : user.getNetwork();
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
