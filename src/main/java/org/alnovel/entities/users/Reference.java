/*
 * Maps an evaluation one user gives another, with a level, free-text comments and a timestamp, to
 * the refs table. All subclasses share that table and are told apart by the subclass column, so
 * subclasses such as transaction feedback add their own columns to the same rows. The network is
 * that of the giving user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.references.ReferenceLevel;

/**
 * An evaluation a user gives to another user
 */
@Entity
@Table(name = "refs")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class Reference extends BaseEntity {

    static final long serialVersionUID = 281960505496386856L;

    /**
     * Required giving user, whose network the reference reports.
     */
    @ManyToOne
    @JoinColumn(name = "from_user_id", nullable = false)
    private User from;

    @ManyToOne
    @JoinColumn(name = "to_user_id", nullable = false)
    private User to;

    /**
     * Stored by enum name rather than ordinal, so reordering ReferenceLevel constants leaves
     * stored rows valid, while renaming one does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "level", length = 20)
    private ReferenceLevel level;

    @Lob
    @Column(name = "comments")
    private String comments;

    /**
     * Stored with both date and time; nullable.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    public String getComments() {
        return comments;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public User getFrom() {
        return from;
    }

    public void setFrom(final User from) {
        this.from = from;
    }

    public ReferenceLevel getLevel() {
        return level;
    }

    public void setLevel(final ReferenceLevel level) {
        this.level = level;
    }

    /**
     * Returns null while from is unset; the receiving user's network is not consulted.
     */
    @Override
    public Network getNetwork() {
        return from == null ? null : from.getNetwork();
    }

    public User getTo() {
        return to;
    }

    public void setTo(final User to) {
        this.to = to;
    }

}
