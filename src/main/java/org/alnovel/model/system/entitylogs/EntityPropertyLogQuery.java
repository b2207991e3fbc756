/*
 * Carries the filters for a search over entity property logs: the entity kind, the entity id, the
 * user who made the change and a date period. It extends QueryParameters and adds four nullable
 * fields, each exposed through a static property constant bound to its getter and setter.
 */
package org.alnovel.model.system.entitylogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters for searching the changes of a logged entity
 */
public class EntityPropertyLogQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicUserVO, EntityPropertyLogQuery> BY = new BasicProperty<>(EntityPropertyLogQuery.class, "by", BasicUserVO.class, EntityPropertyLogQuery::getBy, EntityPropertyLogQuery::setBy);
    /**
     * Long rather than long, so an unset id stays null instead of defaulting to 0.
     */
    public static final BasicProperty<Long, EntityPropertyLogQuery> ENTITY_ID = new BasicProperty<>(EntityPropertyLogQuery.class, "entityId", Long.class, EntityPropertyLogQuery::getEntityId, EntityPropertyLogQuery::setEntityId);
    public static final BasicProperty<DatePeriodDTO, EntityPropertyLogQuery> PERIOD = new BasicProperty<>(EntityPropertyLogQuery.class, "period", DatePeriodDTO.class, EntityPropertyLogQuery::getPeriod, EntityPropertyLogQuery::setPeriod);
    public static final BasicProperty<EntityLogType, EntityPropertyLogQuery> TYPE = new BasicProperty<>(EntityPropertyLogQuery.class, "type", EntityLogType.class, EntityPropertyLogQuery::getType, EntityPropertyLogQuery::setType);

    /**
     * Same BasicUserVO type as EntityLogVO.by; null until set.
     */
    private BasicUserVO by;
    private Long entityId;
    /**
     * Has no default period; the field is null until a DatePeriodDTO is set.
     */
    private DatePeriodDTO period;
    private EntityLogType type;

    public BasicUserVO getBy() {
        return by;
    }

    public Long getEntityId() {
        return entityId;
    }

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public EntityLogType getType() {
        return type;
    }

    public void setBy(final BasicUserVO by) {
        this.by = by;
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }

    public void setType(final EntityLogType type) {
        this.type = type;
    }
}
