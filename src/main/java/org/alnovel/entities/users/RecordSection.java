/*
 * Maps a named, orderable section of a record type's form to its own table. Each section belongs
 * to exactly one record type, and its network is read from that type rather than stored.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.HasOrder;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Network;

/**
 * A section of the form of a record type, which groups its fields
 */
@Entity
@Table(name = "record_sections")
public class RecordSection extends NamedEntity implements HasOrder {

    static final long serialVersionUID = 887750204983927363L;

    /**
     * Required owner. RecordType removes its sections in cascade and loads them sorted by the
     * order property below.
     */
    @ManyToOne
    @JoinColumn(name = "record_type_id", nullable = false)
    private RecordType recordType;

    @Lob
    @Column(name = "description")
    private String description;

    /**
     * Position among the record type's sections. As an Integer it may be null, which leaves its
     * place in the sorted list to the database's null ordering.
     */
    @Column(name = "order_index")
    private Integer order;

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Returns null while no record type is set instead of throwing.
     */
    @Override
    public Network getNetwork() {
        return recordType == null ? null : recordType.getNetwork();
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordType recordType) {
        this.recordType = recordType;
    }

}
