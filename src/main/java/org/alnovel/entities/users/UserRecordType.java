package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.recordtypes.RecordTypeNature;

/**
 * A type of records kept for users
 */
@Entity
@DiscriminatorValue("USER")
public class UserRecordType extends RecordType {

    static final long serialVersionUID = 3438442289308695518L;

    @Column(name = "general_search")
    private boolean generalSearch;

    @Column(name = "profile_section")
    private boolean profileSection;

    @Column(name = "user_menu")
    private boolean userMenu;

    @Column(name = "purge_records")
    private boolean purgeRecords;

    @Column(name = "show_update_to_users")
    private boolean showUpdateToUsers;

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

    public boolean isProfileSection() {
        return profileSection;
    }

    public void setProfileSection(final boolean profileSection) {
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

    public boolean isUserMenu() {
        return userMenu;
    }

    public void setUserMenu(final boolean userMenu) {
        this.userMenu = userMenu;
    }

}
