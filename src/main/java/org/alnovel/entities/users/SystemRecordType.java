package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.recordtypes.RecordTypeNature;

/**
 * A type of records kept by the system
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemRecordType extends RecordType {

    static final long serialVersionUID = 415140181231093183L;

    @Column(name = "admin_menu")
    private boolean adminMenu;

    @Override
    public RecordTypeNature getNature() {
        return RecordTypeNature.SYSTEM;
    }

    /**
     * Changes to system records are shown only to administrators
     */
    public boolean isShowUpdateToUsers() {
        return false;
    }

    public boolean isAdminMenu() {
        return adminMenu;
    }

    public void setAdminMenu(final boolean adminMenu) {
        this.adminMenu = adminMenu;
    }

}
