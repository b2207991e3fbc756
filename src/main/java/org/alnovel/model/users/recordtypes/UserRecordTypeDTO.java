/*
 * A concrete RecordTypeDTO that adds three boolean options (generalSearch, purgeRecords and
 * showUpdateToUsers), a ProfileManagementSection and a UserMainMenu, each with accessors and a
 * descriptor. UserRecordTypeVO carries only profileSection and userMenu, so the three flags are
 * not present on that view.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * The data of user record type that is saved
 */
public class UserRecordTypeDTO extends RecordTypeDTO {

    private static final long serialVersionUID = 398788891L;

    /**
     * The Boolean descriptors wrap boolean accessors, so reads box true or false, and writing null
     * throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, UserRecordTypeDTO> GENERAL_SEARCH = new BasicProperty<>(UserRecordTypeDTO.class, "generalSearch", Boolean.class, UserRecordTypeDTO::isGeneralSearch, UserRecordTypeDTO::setGeneralSearch);
    public static final BasicProperty<ProfileManagementSection, UserRecordTypeDTO> PROFILE_SECTION = new BasicProperty<>(UserRecordTypeDTO.class, "profileSection", ProfileManagementSection.class, UserRecordTypeDTO::getProfileSection, UserRecordTypeDTO::setProfileSection);
    public static final BasicProperty<Boolean, UserRecordTypeDTO> PURGE_RECORDS = new BasicProperty<>(UserRecordTypeDTO.class, "purgeRecords", Boolean.class, UserRecordTypeDTO::isPurgeRecords, UserRecordTypeDTO::setPurgeRecords);
    public static final BasicProperty<Boolean, UserRecordTypeDTO> SHOW_UPDATE_TO_USERS = new BasicProperty<>(UserRecordTypeDTO.class, "showUpdateToUsers", Boolean.class, UserRecordTypeDTO::isShowUpdateToUsers, UserRecordTypeDTO::setShowUpdateToUsers);
    /**
     * USER_MENU's value type is UserMainMenu, while SystemRecordTypeDTO's ADMIN_MENU uses
     * AdminMainMenu; each DTO subtype holds only its own kind of menu.
     */
    public static final BasicProperty<UserMainMenu, UserRecordTypeDTO> USER_MENU = new BasicProperty<>(UserRecordTypeDTO.class, "userMenu", UserMainMenu.class, UserRecordTypeDTO::getUserMenu, UserRecordTypeDTO::setUserMenu);

    /**
     * The three flags start false, so a freshly built DTO has all of them off until they are set.
     */
    private boolean generalSearch;
    /**
     * Starts null, as does userMenu; no default is picked here.
     */
    private ProfileManagementSection profileSection;
    private boolean purgeRecords;
    private boolean showUpdateToUsers;
    private UserMainMenu userMenu;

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
