/*
 * Adds one flag, canChangeEnable, to the inherited group view data. UserGroupData extends this
 * class with group-set and move-target choices.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;

/**
 * What is needed to show group
 */
public class GroupData extends BasicGroupData {

    private static final long serialVersionUID = -829088668L;

    public static final BasicProperty<Boolean, GroupData> CAN_CHANGE_ENABLE = new BasicProperty<>(GroupData.class, "canChangeEnable", Boolean.class, GroupData::isCanChangeEnable, GroupData::setCanChangeEnable);

    /**
     * Primitive, so it reads false until the setter sets it true.
     */
    private boolean canChangeEnable;

    public boolean isCanChangeEnable() {
        return canChangeEnable;
    }

    public void setCanChangeEnable(final boolean canChangeEnable) {
        this.canChangeEnable = canChangeEnable;
    }

}
