/*
 * A group view that adds the admin type to what GroupVO carries; the id constructor sets only the
 * inherited id, leaving adminType null, and ADMIN_TYPE exposes the type by name.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;

/**
 * A view of admin group
 */
public class AdminGroupVO extends GroupVO {

    private static final long serialVersionUID = -95310993L;

    public static final BasicProperty<AdminGroupType, AdminGroupVO> ADMIN_TYPE = new BasicProperty<>(AdminGroupVO.class, "adminType", AdminGroupType.class, AdminGroupVO::getAdminType, AdminGroupVO::setAdminType);

    private AdminGroupType adminType;

    public AdminGroupVO() {
    }

    public AdminGroupVO(final Long id) {
        setId(id);
    }

    public AdminGroupType getAdminType() {
        return adminType;
    }

    public void setAdminType(final AdminGroupType adminType) {
        this.adminType = adminType;
    }

}
