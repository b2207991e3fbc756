/*
 * A record type kept by the system, stored in the shared record_types table with subclass SYSTEM.
 * Its nature is fixed to SYSTEM, and it also stores an admin menu value.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.utils.AdminMainMenu;

/**
 * A type of records kept by the system
 */
@Entity
@DiscriminatorValue("SYSTEM")
public class SystemRecordType extends RecordType {

    static final long serialVersionUID = 415140181231093183L;

    /**
     * Stored by enum name in up to 30 characters; may be null.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "admin_menu", length = 30)
    private AdminMainMenu adminMenu;

    /**
     * A constant matching the SYSTEM discriminator, so it is correct even before the entity is
     * saved and the nature column is read.
     */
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

    public AdminMainMenu getAdminMenu() {
        return adminMenu;
    }

    public void setAdminMenu(final AdminMainMenu adminMenu) {
        this.adminMenu = adminMenu;
    }

}
