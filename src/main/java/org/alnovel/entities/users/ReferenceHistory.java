/*
 * Maps one period during which a user held a given reference level towards another user. The
 * embedded DatePeriod is stored in the same row, with its begin and end in begin_date and
 * end_date. The network is that of the giving user.
 */
package org.alnovel.entities.users;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.users.references.ReferenceLevel;

/**
 * A period in which a user had a reference level to another user
 */
@Entity
@Table(name = "reference_histories")
public class ReferenceHistory extends BaseEntity {

    static final long serialVersionUID = 331560705666499263L;

    /**
     * Both users are required by their non-nullable join columns.
     */
    @ManyToOne
    @JoinColumn(name = "from_user_id", nullable = false)
    private User from;

    @ManyToOne
    @JoinColumn(name = "to_user_id", nullable = false)
    private User to;

    /**
     * Stored by enum name, up to 20 characters, like the level of Reference.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "level", length = 20)
    private ReferenceLevel level;

    /**
     * An open period is stored as a null end_date. A null period leaves both date columns null.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "begin", column = @Column(name = "begin_date")), @AttributeOverride(name = "end", column = @Column(name = "end_date")) })
    private DatePeriod period;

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
     * Returns null while from is unset; the receiving user is not consulted.
     */
    @Override
    public Network getNetwork() {
        return from == null ? null : from.getNetwork();
    }

    public DatePeriod getPeriod() {
        return period;
    }

    public void setPeriod(final DatePeriod period) {
        this.period = period;
    }

    public User getTo() {
        return to;
    }

    public void setTo(final User to) {
        this.to = to;
    }

}
