/*
 * Abstract JPA entity for a record of a record type, stored with all subclasses in the records
 * table and told apart by the string in the subclass column. It holds the record type, the creator
 * and last modifier with their timestamps, and a set of custom field values. The link to those
 * values is held on the value side, through its owner property. The network is not stored here but
 * read through the record type.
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
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Network;

/**
 * A record of a record type
 */
@Entity
@Table(name = "records")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class Record extends BaseEntity
        implements EntityWithCustomValues<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, RecordCustomFieldValue> {

    static final long serialVersionUID = 1171351419537884904L;

    /**
     * The column is not nullable, so a record needs a type before it is flushed.
     */
    @ManyToOne
    @JoinColumn(name = "type_id", nullable = false)
    private RecordType type;

    @ManyToOne
    @JoinColumn(name = "created_by_id")
    private BasicUser createdBy;

    /**
     * Stored as a timestamp, keeping both date and time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @ManyToOne
    @JoinColumn(name = "modified_by_id")
    private BasicUser modifiedBy;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified_date")
    private Date lastModifiedDate;

    /**
     * The value entity's owner property holds the foreign key; persisting or removing a record
     * cascades to these values, but merge is not cascaded.
     */
    @OneToMany(mappedBy = "owner", cascade = { CascadeType.PERSIST, CascadeType.REMOVE })
    private Set<RecordCustomFieldValue> customValues = new HashSet<>();

    /**
     * The plain negation of isTransient from BaseEntity.
     */
    public boolean isPersistent() {
        return !isTransient();
    }

    public BasicUser getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(final BasicUser createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public Set<RecordCustomFieldValue> getCustomValues() {
        return customValues;
    }

    /**
     * Replaces the set reference; the new values are linked in the database only through their own
     * owner property.
     */
    public void setCustomValues(final Set<RecordCustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(final Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public BasicUser getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(final BasicUser modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no type is set, instead of throwing, so a record without a type
        // reports no network.
        return type == null ? null : type.getNetwork();
    }

    public RecordType getType() {
        return type;
    }

    public void setType(final RecordType type) {
        this.type = type;
    }

}
