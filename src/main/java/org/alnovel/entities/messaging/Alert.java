/*
 * Serves as the abstract root of the alert hierarchy: all subtypes share the alerts table, and the
 * subclass column tells them apart. Each alert keeps up to five string arguments, a required
 * timestamp and a removed flag.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;

/**
 * An alert about something that went wrong, for administrators. Its message is built from the type and the
 * arguments.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 20)
@Table(name = "alerts")
public abstract class Alert extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Every argument column, arg0 to arg4, is a plain nullable string, so an alert type that needs
     * fewer than five arguments leaves the rest null.
     */
    @Column(name = "arg0")
    private String arg0;

    @Column(name = "arg1")
    private String arg1;

    @Column(name = "arg2")
    private String arg2;

    @Column(name = "arg3")
    private String arg3;

    @Column(name = "arg4")
    private String arg4;

    /**
     * Required, and kept to the millisecond through TemporalType.TIMESTAMP. Persisting an alert
     * whose date is null fails.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * A primitive boolean, so a new alert starts with removed set to false.
     */
    @Column(name = "removed")
    private boolean removed;

    public String getArg0() {
        return arg0;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public Date getDate() {
        return date;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setArg0(final String arg0) {
        this.arg0 = arg0;
    }

    public void setArg1(final String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(final String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(final String arg3) {
        this.arg3 = arg3;
    }

    public void setArg4(final String arg4) {
        this.arg4 = arg4;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setRemoved(final boolean removed) {
        this.removed = removed;
    }

}
