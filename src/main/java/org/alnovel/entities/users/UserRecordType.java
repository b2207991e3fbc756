/*
 * Defines a record type for users, stored as the USER subtype of RecordType, with flags and
 * placements used where user records are shown and searched. The two enum placements are stored by
 * constant name, and every boolean defaults to false on a new instance.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * A type of records kept for users
 */
@Entity
@DiscriminatorValue("USER")
public class UserRecordType extends RecordType {

    static final long serialVersionUID = 3438442289308695518L;

    @Column(name = "general_search")
    private boolean generalSearch;

    /**
     * EnumType.STRING stores the constant's name, which must fit in 30 characters. Renaming a
     * constant leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "profile_section", length = 30)
    private ProfileManagementSection profileSection;

    /**
     * This is stored by name in the same way as the profile section, so the 30-character limit
     * applies here too.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "user_menu", length = 30)
    private UserMainMenu userMenu;

    @Column(name = "purge_records")
    private boolean purgeRecords;

    @Column(name = "show_update_to_users")
    private boolean showUpdateToUsers;

    /**
     * This is fixed to USER, matching the discriminator value, so it doesn't depend on any stored
     * column. Changing one without the other would make the nature disagree with the stored
     * subtype.
     */
    @Override
    public RecordTypeNature getNature() {
        return RecordTypeNature.USER;
    }

    public boolean isGeneralSearch() {
        return generalSearch;
    }

    public void setGeneralSearch(final boolean generalSearch) {
        this.generalSearch = generalSearch;
    }

    public ProfileManagementSection getProfileSection() {
        return profileSection;
    }

    public void setProfileSection(final ProfileManagementSection profileSection) {
        this.profileSection = profileSection;
    }

    public boolean isPurgeRecords() {
        return purgeRecords;
    }

    public void setPurgeRecords(final boolean purgeRecords) {
        this.purgeRecords = purgeRecords;
    }

    public boolean isShowUpdateToUsers() {
        return showUpdateToUsers;
    }

    public void setShowUpdateToUsers(final boolean showUpdateToUsers) {
        this.showUpdateToUsers = showUpdateToUsers;
    }

    public UserMainMenu getUserMenu() {
        return userMenu;
    }

    public void setUserMenu(final UserMainMenu userMenu) {
        this.userMenu = userMenu;
    }

}
