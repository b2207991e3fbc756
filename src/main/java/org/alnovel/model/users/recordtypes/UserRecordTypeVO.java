/*
 * A record type view that adds the profile section and user menu that UserRecordTypeDTO also
 * holds, each with accessors and a descriptor declared on this class. The DTO's three boolean
 * options have no counterpart here, so copying a DTO into this view drops them.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * A view of user record type
 */
public class UserRecordTypeVO extends RecordTypeVO {

    private static final long serialVersionUID = 1781226077L;

    public static final BasicProperty<ProfileManagementSection, UserRecordTypeVO> PROFILE_SECTION = new BasicProperty<>(UserRecordTypeVO.class, "profileSection", ProfileManagementSection.class, UserRecordTypeVO::getProfileSection, UserRecordTypeVO::setProfileSection);
    public static final BasicProperty<UserMainMenu, UserRecordTypeVO> USER_MENU = new BasicProperty<>(UserRecordTypeVO.class, "userMenu", UserMainMenu.class, UserRecordTypeVO::getUserMenu, UserRecordTypeVO::setUserMenu);

    /**
     * Both fields start null and are stored as given.
     */
    private ProfileManagementSection profileSection;
    private UserMainMenu userMenu;

    public ProfileManagementSection getProfileSection() {
        return profileSection;
    }

    public void setProfileSection(final ProfileManagementSection profileSection) {
        this.profileSection = profileSection;
    }

    public UserMainMenu getUserMenu() {
        return userMenu;
    }

    public void setUserMenu(final UserMainMenu userMenu) {
        this.userMenu = userMenu;
    }

}
