/*
 * Abstract base for background actions run over a set of users. Every subclass shares one table
 * and is told apart by the string in the "subclass" column, so each concrete subclass needs its
 * own discriminator value. Each user the action covers is a BulkActionUser row that points back to
 * its action, and the network is stored directly on this row.
 */
package org.alnovel.entities.users;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * An action run in background over every user matched by a query
 */
@Entity
@Table(name = "bulk_actions")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class BulkAction extends BaseEntity implements DefinesNetwork {

    static final long serialVersionUID = 2117381613939619681L;

    /**
     * Nullable join; getNetwork returns this stored value as it is.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date", nullable = false)
    private Date creationDate;

    /**
     * Nullable and, unlike creationDate, not required, so a saved action can have no finish date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "finish_date")
    private Date finishDate;

    /**
     * mappedBy means BulkActionUser.bulkAction holds the foreign key, so adding to this set alone
     * stores nothing. Only REMOVE cascades: deleting the action deletes its user rows, but new
     * rows must be persisted on their own.
     */
    @OneToMany(mappedBy = "bulkAction", cascade = CascadeType.REMOVE)
    private Set<BulkActionUser> users = new HashSet<>();

    public BasicUser getBy() {
        return by;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(final Date finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * Returns the stored network; it is not derived from the user or from by.
     */
    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public Set<BulkActionUser> getUsers() {
        return users;
    }

    public void setUsers(final Set<BulkActionUser> users) {
        this.users = users;
    }

}
