/*
 * Record type form for user record types. After the inherited fields it adds, in this order: a
 * required user-menu choice, a required profile-section choice, three boolean flags and the
 * inherited information text. Each field is bound to its UserRecordTypeDTO property before it is
 * added. Each choice offers every constant of its enum.
 */
package org.alnovel.client.app.users.recordtypes;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.UserRecordTypeDTO;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * User record types form
 */
public class UserRecordTypeForm extends RecordTypeForm {
    /**
     * The initializer runs after super(data) returns and before the constructor body, so this
     * field is already bound when the body adds it first.
     */
    private SingleSelectionField<UserMainMenu> userMenu = bind(UserRecordTypeDTO.USER_MENU, new SingleSelectionField<UserMainMenu>(message(UsersKeys.RecordTypes.MENU)));
    private SingleSelectionField<ProfileManagementSection> profileSection;
    private BooleanField generalSearch;
    private BooleanField showUpdateToUsers;
    private BooleanField purgeRecords;

    public UserRecordTypeForm(RecordTypeData data) {
        super(data);

        userMenu.setRequired(true);
        userMenu.setOptions(Arrays.asList(UserMainMenu.values()));
        add(userMenu);

        // The remaining fields are bound inside the constructor, and each is bound before add so
        // the form places them in exactly this sequence.
        profileSection = bind(UserRecordTypeDTO.PROFILE_SECTION, new SingleSelectionField<ProfileManagementSection>(message(UsersKeys.RecordTypes.PROFILE_SECTION)));
        profileSection.setRequired(true);
        profileSection.setOptions(Arrays.asList(ProfileManagementSection.values()));
        add(profileSection);

        generalSearch = bind(UserRecordTypeDTO.GENERAL_SEARCH, new BooleanField(message(UsersKeys.RecordTypes.GENERAL_SEARCH)));
        add(generalSearch);

        showUpdateToUsers = bind(UserRecordTypeDTO.SHOW_UPDATE_TO_USERS, new BooleanField(message(UsersKeys.RecordTypes.SHOW_UPDATE_TO_USERS)));
        add(showUpdateToUsers);

        purgeRecords = bind(UserRecordTypeDTO.PURGE_RECORDS, new BooleanField(message(UsersKeys.RecordTypes.PURGE_RECORDS)));
        add(purgeRecords);

        // Added after all the user-specific fields, so the information text ends the form.
        add(informationText);
    }
}
