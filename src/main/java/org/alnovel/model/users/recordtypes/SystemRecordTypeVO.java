/*
 * A record type view that adds the AdminMainMenu value, mirroring SystemRecordTypeDTO's field,
 * with accessors and a descriptor bound to this class.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.AdminMainMenu;

/**
 * A view of system record type
 */
public class SystemRecordTypeVO extends RecordTypeVO {

    private static final long serialVersionUID = -414132491L;

    public static final BasicProperty<AdminMainMenu, SystemRecordTypeVO> ADMIN_MENU = new BasicProperty<>(SystemRecordTypeVO.class, "adminMenu", AdminMainMenu.class, SystemRecordTypeVO::getAdminMenu, SystemRecordTypeVO::setAdminMenu);

    /**
     * Starts null; no default menu is chosen here.
     */
    private AdminMainMenu adminMenu;

    public AdminMainMenu getAdminMenu() {
        return adminMenu;
    }

    public void setAdminMenu(final AdminMainMenu adminMenu) {
        this.adminMenu = adminMenu;
    }

}
