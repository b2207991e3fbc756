/*
 * JPA entity for one period of an operator's membership in an operator group: which operator,
 * which group, which user made the change, when it began and ended, and an optional comment. The
 * operator and start date are required columns. The group, acting user and end date may be null.
 * The network comes from the operator, so it resolves even for a row that has no group.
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
 * A period in which an operator belonged to an operator group
 */
@Entity
@Table(name = "operator_group_logs")
public class OperatorGroupLog extends BaseEntity {

    static final long serialVersionUID = 1009167542149685141L;

    @ManyToOne
    @JoinColumn(name = "operator_id", nullable = false)
    private Operator operator;

    /**
     * Nullable join column, unlike the operator, so a row can be stored with no group.
     */
    @ManyToOne
    @JoinColumn(name = "group_id")
    private OperatorGroup group;

    /**
     * Optional user who made the change; nullable join column.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date", nullable = false)
    private Date startDate;

    /**
     * Nullable, unlike the start date, which is required.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    /**
     * Mapped as a large object, so no column length bounds the comment.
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

    public OperatorGroup getGroup() {
        return group;
    }

    public void setGroup(final OperatorGroup group) {
        this.group = group;
    }

    @Override
    public Network getNetwork() {
        // Uses the required operator instead of the optional group, and returns null only while no
        // operator is set.
        return operator == null ? null : operator.getNetwork();
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(final Operator operator) {
        this.operator = operator;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

}
