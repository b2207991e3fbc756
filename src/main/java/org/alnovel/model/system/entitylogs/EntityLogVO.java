/*
 * Records one logged change to an entity: which kind of entity (type), what happened (event),
 * when, by which user, through which channel and from which remote address. Each field has a
 * matching static property constant that names it and binds its getter and setter, and every
 * accessor just reads or replaces the field. Changes to individual properties are held separately
 * in EntityPropertyLogVO, which points back to one of these through its entityLog field.
 */
package org.alnovel.model.system.entitylogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * A change of a logged entity
 */
public class EntityLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant takes the owning class, the property name string, the value class and method
     * references to the getter and setter. The name string matches the accessor pair, as in by
     * with getBy and setBy.
     */
    public static final BasicProperty<BasicUserVO, EntityLogVO> BY = new BasicProperty<>(EntityLogVO.class, "by", BasicUserVO.class, EntityLogVO::getBy, EntityLogVO::setBy);
    public static final BasicProperty<String, EntityLogVO> CHANNEL = new BasicProperty<>(EntityLogVO.class, "channel", String.class, EntityLogVO::getChannel, EntityLogVO::setChannel);
    public static final BasicProperty<DateTime, EntityLogVO> DATE = new BasicProperty<>(EntityLogVO.class, "date", DateTime.class, EntityLogVO::getDate, EntityLogVO::setDate);
    public static final BasicProperty<EntityLogEvent, EntityLogVO> EVENT = new BasicProperty<>(EntityLogVO.class, "event", EntityLogEvent.class, EntityLogVO::getEvent, EntityLogVO::setEvent);
    public static final BasicProperty<String, EntityLogVO> NAME = new BasicProperty<>(EntityLogVO.class, "name", String.class, EntityLogVO::getName, EntityLogVO::setName);
    public static final BasicProperty<String, EntityLogVO> REMOTE_ADDRESS = new BasicProperty<>(EntityLogVO.class, "remoteAddress", String.class, EntityLogVO::getRemoteAddress, EntityLogVO::setRemoteAddress);
    public static final BasicProperty<EntityLogType, EntityLogVO> TYPE = new BasicProperty<>(EntityLogVO.class, "type", EntityLogType.class, EntityLogVO::getType, EntityLogVO::setType);

    private BasicUserVO by;
    private String channel;
    private DateTime date;
    /**
     * Null until set; once filled it is CREATE, DELETE or UPDATE.
     */
    private EntityLogEvent event;
    private String name;
    private String remoteAddress;
    /**
     * Uses the same EntityLogType as EntityPropertyLogQuery.type, the value a property-log search
     * is parameterized by.
     */
    private EntityLogType type;

    public BasicUserVO getBy() {
        return by;
    }

    public String getChannel() {
        return channel;
    }

    public DateTime getDate() {
        return date;
    }

    public EntityLogEvent getEvent() {
        return event;
    }

    public String getName() {
        return name;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public EntityLogType getType() {
        return type;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public void setEvent(final EntityLogEvent event) {
        this.event = event;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setType(final EntityLogType type) {
        this.type = type;
    }
}
