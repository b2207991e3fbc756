/*
 * Records one logged change: who made it, when, from which channel and remote address, which
 * entity by id, the event and type, a name, an optional owner id, its network, and the
 * per-property changes as ordered child rows. The property logs are saved and deleted with the
 * log. Everything else is a plain column set through setters; date, entityId, event and type are
 * required by their columns.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;

/**
 * A change of a logged entity, made by a user, with the change of each property
 */
@Entity
@Table(name = "entity_logs")
public class EntityLog extends SimpleEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Nullable, so a log can be stored with no user.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Limited to 50 characters, so a longer channel text doesn't fit the column.
     */
    @Column(name = "channel", length = 50)
    private String channel;

    /**
     * TIMESTAMP keeps both date and time; the getter returns this same Date object, so changing it
     * alters the log.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * A plain id, not an association, so loading a log never loads the logged entity and JPA maps
     * no relation to any table.
     */
    @Column(name = "entity_id", nullable = false)
    private Long entityId;

    @Enumerated(EnumType.STRING)
    @Column(name = "event", nullable = false)
    private EntityLogEvent event;

    @Column(name = "name")
    private String name;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Optional plain id like entityId, with a nullable column.
     */
    @Column(name = "owner_entity_id")
    private Long ownerEntityId;

    /**
     * Ordered on load by each property log's order property and owned by this log; each must have
     * entityLog set, since that column stores the link.
     */
    @OneToMany(mappedBy = "entityLog", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("order")
    private List<EntityPropertyLog> propertyLogs = new ArrayList<EntityPropertyLog>();

    @Column(name = "remote_address")
    private String remoteAddress;

    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    private EntityLogType type;

    public BasicUser getBy() {
        return by;
    }

    public String getChannel() {
        return channel;
    }

    public Date getDate() {
        return date;
    }

    public Long getEntityId() {
        return entityId;
    }

    public EntityLogEvent getEvent() {
        return event;
    }

    public String getName() {
        return name;
    }

    public Network getNetwork() {
        return network;
    }

    public Long getOwnerEntityId() {
        return ownerEntityId;
    }

    public List<EntityPropertyLog> getPropertyLogs() {
        return propertyLogs;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public EntityLogType getType() {
        return type;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setEvent(final EntityLogEvent event) {
        this.event = event;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOwnerEntityId(final Long ownerEntityId) {
        this.ownerEntityId = ownerEntityId;
    }

    public void setPropertyLogs(final List<EntityPropertyLog> propertyLogs) {
        this.propertyLogs = propertyLogs;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setType(final EntityLogType type) {
        this.type = type;
    }

    /**
     * Primitive overload of the Long setter: the value is boxed into the same field, so this path
     * can't store null, while a null argument resolves to the Long overload.
     */
    public void setEntityId(final long entityId) {
        this.entityId = entityId;
    }

}
