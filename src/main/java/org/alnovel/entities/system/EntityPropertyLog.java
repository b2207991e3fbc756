/*
 * Records one changed property inside an entity log. Each record holds the property name or custom
 * field id, a name, the old and new values as text, and a position. Every row must point to its
 * EntityLog through entity_log_id. That log is loaded lazily, only when getEntityLog is first used
 * inside an open session. setValues fills both values in one call.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.SimpleEntity;

/**
 * The change of a property of a logged entity
 */
@Entity
@Table(name = "entity_property_logs")
public class EntityPropertyLog extends SimpleEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a plain id, not a relation, so no foreign key ties it to the custom field row. It
     * stays null when the change is not to a custom field.
     */
    @Column(name = "custom_field_id")
    private Long customFieldId;

    /**
     * The log that owns this change. The column is not nullable, so setEntityLog must be called
     * before the record is persisted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "entity_log_id", nullable = false)
    private EntityLog entityLog;

    @Column(name = "name")
    private String name;

    /**
     * Stored as a large object, so a long text value is kept whole rather than cut to a column
     * length.
     */
    @Lob
    @Column(name = "new_value")
    private String newValue;

    @Lob
    @Column(name = "old_value")
    private String oldValue;

    /**
     * Kept as an Integer, so the column can hold null when no position was given.
     */
    @Column(name = "order_index")
    private Integer order;

    @Column(name = "property_name")
    private String propertyName;

    public Long getCustomFieldId() {
        return customFieldId;
    }

    public EntityLog getEntityLog() {
        return entityLog;
    }

    public String getName() {
        return name;
    }

    public String getNewValue() {
        return newValue;
    }

    public String getOldValue() {
        return oldValue;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setCustomFieldId(final Long customFieldId) {
        this.customFieldId = customFieldId;
    }

    public void setEntityLog(final EntityLog entityLog) {
        this.entityLog = entityLog;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNewValue(final String newValue) {
        this.newValue = newValue;
    }

    public void setOldValue(final String oldValue) {
        this.oldValue = oldValue;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * Java picks this overload for an int argument and autoboxes the value into the same field.
     * For example, setOrder(3) stores Integer 3, and setOrder((Integer) null) takes the other
     * overload.
     */
    public void setOrder(final int order) {
        this.order = order;
    }

    /**
     * Sets both values
     */
    public void setValues(final String oldValue, final String newValue) {
        // The two assignments are independent, so either value may be null, for example a property
        // that had no value before the change.
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

}
