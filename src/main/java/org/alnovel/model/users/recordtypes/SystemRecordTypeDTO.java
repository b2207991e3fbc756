/*
 * A concrete RecordTypeDTO that adds only an AdminMainMenu value with its accessors and
 * descriptor; SystemRecordTypeVO holds the same field on the view side.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.AdminMainMenu;

/**
 * The data of system record type that is saved
 */
public class SystemRecordTypeDTO extends RecordTypeDTO {

    private static final long serialVersionUID = -817538739L;

    public static final BasicProperty<AdminMainMenu, SystemRecordTypeDTO> ADMIN_MENU = new BasicProperty<>(SystemRecordTypeDTO.class, "adminMenu", AdminMainMenu.class, SystemRecordTypeDTO::getAdminMenu, SystemRecordTypeDTO::setAdminMenu);

    private AdminMainMenu adminMenu;

    public AdminMainMenu getAdminMenu() {
        return adminMenu;
    }

    public void setAdminMenu(final AdminMainMenu adminMenu) {
        this.adminMenu = adminMenu;
    }

}
