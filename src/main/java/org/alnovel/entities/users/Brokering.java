/*
 * Maps one link between a brokered user and its broker, with a main-broker flag and a begin and
 * end date. The network is not stored on the row; it is read through the brokered user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * The relation between a broker and a user it brokers. Only brokerings without end date are active
 */
@Entity
@Table(name = "brokerings")
public class Brokering extends BaseEntity {

    static final long serialVersionUID = 3971837814117141144L;

    /**
     * Required foreign key to the brokered user; getNetwork also reads through this field.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    @ManyToOne
    @JoinColumn(name = "broker_id", nullable = false)
    private User broker;

    /**
     * Primitive boolean, so a new brokering starts with main set to false.
     */
    @Column(name = "main_broker")
    private boolean main;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date", nullable = false)
    private Date beginDate;

    /**
     * Nullable column; a row whose end date is still null counts as an active brokering.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(final Date beginDate) {
        this.beginDate = beginDate;
    }

    public User getBroker() {
        return broker;
    }

    public void setBroker(final User broker) {
        this.broker = broker;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(final boolean main) {
        this.main = main;
    }

    /**
     * Returns null while user is unset, so callers must handle a null network on unsaved or partly
     * built rows.
     */
    @Override
    public Network getNetwork() {
        return user == null ? null : user.getNetwork();
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
