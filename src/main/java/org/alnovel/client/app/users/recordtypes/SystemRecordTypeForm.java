/*
 * Record type form for system record types. After the inherited fields, it adds a required
 * admin-menu choice bound to SystemRecordTypeDTO.ADMIN_MENU that offers every AdminMainMenu
 * constant. It then adds the inherited information text.
 */
package org.alnovel.client.app.users.recordtypes;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.SystemRecordTypeDTO;
import org.alnovel.model.utils.AdminMainMenu;

/**
 * Form containing the system record type information
 */
public class SystemRecordTypeForm extends RecordTypeForm {
    private SingleSelectionField<AdminMainMenu> adminMenu = bind(SystemRecordTypeDTO.ADMIN_MENU, new SingleSelectionField<AdminMainMenu>(message(UsersKeys.RecordTypes.MENU)));

    public SystemRecordTypeForm(RecordTypeData data) {
        super(data);
        adminMenu.setRequired(true);
        adminMenu.setOptions(Arrays.asList(AdminMainMenu.values()));
        add(adminMenu);
        // Added last, so the information text appears below the menu choice.
        add(informationText);
    }
}
