/*
 * Extends PhoneVO with two per-phone flags, canEdit and canRemove, each in a primitive field with
 * accessors and a static Boolean descriptor.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;

/**
 * A view of managed phone
 */
public class ManagedPhoneVO extends PhoneVO {

    /**
     * Fixed serialization version for this class.
     */
    private static final long serialVersionUID = -558466752L;

    public static final BasicProperty<Boolean, ManagedPhoneVO> CAN_EDIT = new BasicProperty<>(ManagedPhoneVO.class, "canEdit", Boolean.class, ManagedPhoneVO::isCanEdit, ManagedPhoneVO::setCanEdit);
    public static final BasicProperty<Boolean, ManagedPhoneVO> CAN_REMOVE = new BasicProperty<>(ManagedPhoneVO.class, "canRemove", Boolean.class, ManagedPhoneVO::isCanRemove, ManagedPhoneVO::setCanRemove);

    /**
     * Both flags start false, so a phone whose flags were never set reports that it can be neither
     * edited nor removed.
     */
    private boolean canEdit;
    private boolean canRemove;

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(final boolean canRemove) {
        this.canRemove = canRemove;
    }

}
