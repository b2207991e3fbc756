/*
 * Records the change of one named property within a logged entity change: the property name, its
 * old and new values as strings, and a link to the EntityLogVO that holds who, when and what kind.
 * Several of these may point to the same EntityLogVO, one per changed property. Each field is
 * exposed through a static property constant bound to its accessors.
 */
package org.alnovel.model.system.entitylogs;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * The change of a property of a logged entity
 */
public class EntityPropertyLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<EntityLogVO, EntityPropertyLogVO> ENTITY_LOG = new BasicProperty<>(EntityPropertyLogVO.class, "entityLog", EntityLogVO.class, EntityPropertyLogVO::getEntityLog, EntityPropertyLogVO::setEntityLog);
    public static final BasicProperty<String, EntityPropertyLogVO> NAME = new BasicProperty<>(EntityPropertyLogVO.class, "name", String.class, EntityPropertyLogVO::getName, EntityPropertyLogVO::setName);
    public static final BasicProperty<String, EntityPropertyLogVO> NEW_VALUE = new BasicProperty<>(EntityPropertyLogVO.class, "newValue", String.class, EntityPropertyLogVO::getNewValue, EntityPropertyLogVO::setNewValue);
    public static final BasicProperty<String, EntityPropertyLogVO> OLD_VALUE = new BasicProperty<>(EntityPropertyLogVO.class, "oldValue", String.class, EntityPropertyLogVO::getOldValue, EntityPropertyLogVO::setOldValue);

    private EntityLogVO entityLog;
    private String name;
    /**
     * Both values are String whatever the logged property's own type, so comparing or formatting
     * them is left to the reader of the log. Each stays null until set.
     */
    private String newValue;
    private String oldValue;

    public EntityLogVO getEntityLog() {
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

    public void setEntityLog(final EntityLogVO entityLog) {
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
}
