/*
 * Import form for user files. It adds a group choice, an activation email option and a
 * use-groups-from-file switch, tags the upload with the users import type, and locks the three
 * extra fields once the record is saved. The switch decides whether a group is required and how
 * the group field is labelled.
 */
package org.alnovel.client.app.system.imports;

import java.util.stream.Collectors;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.UserImportedFileDTO;
import org.alnovel.model.system.imports.UserImportedFileData;
import org.alnovel.model.users.groups.GroupVO;

public class UserImportForm extends ImportForm {

    private SingleSelectionField<GroupVO> groups;
    private BooleanField sendActivationEmail;
    private BooleanField useGroupsFromFile = bind(UserImportedFileDTO.USE_GROUPS_FROM_FILE, new BooleanField(message(SystemKeys.Imports.USE_GROUPS_FROM_FILE)));

    public UserImportForm(UserImportedFileData dto) {
        super(dto);
        useGroupsFromFile.setValue(true);
        // The switch is set to true and its change event is fired before the handler is
        // registered, and before groups is assigned. So updateGroupField does not run here and
        // cannot reach an unassigned groups field.
        useGroupsFromFile.fireChangeEvent();
        useGroupsFromFile.addChangeHandler(evt -> updateGroupField());
        sendActivationEmail = bind(UserImportedFileDTO.SEND_ACTIVATION_EMAIL, new BooleanField(message(SystemKeys.Imports.SEND_ACTIVATION_EMAIL)));
        groups = bind(UserImportedFileDTO.GROUP, new SingleSelectionField<GroupVO>(message(SystemKeys.Imports.DEFAULT_GROUP)));
        groups.setAllowEmpty(true);
        groups.setEmptyLabel(message(GeneralKeys.Ui.SINGLE_SELECTION_FIELD_EMPTY_LABEL));

        // Group options are loaded only for an unsaved record, taken from the group entries that
        // come with the data.
        if (dto.getDto().isTransient()) {
            groups.setOptions(dto.getGroups()
                    .stream()
                    .map(d -> d.getGroup())
                    .collect(Collectors.toList()));
        }
    }

    @Override
    protected void addBasic() {
        super.addBasic();
        add(useGroupsFromFile);
        add(groups);
        add(sendActivationEmail);
    }

    @Override
    protected void appendUploadParameters() {
        super.appendUploadParameters();
        upload.setParameter("type", ImportType.USERS_IMPORT.name());
    }

    @Override
    protected void setReadOnlyFields() {
        super.setReadOnlyFields();
        setReadOnly(groups, getModel().isPersistent());
        setReadOnly(sendActivationEmail, getModel().isPersistent());
        setReadOnly(useGroupsFromFile, getModel().isPersistent());
    }

    private void updateGroupField() {
        boolean groupsFromFile = useGroupsFromFile.getValue();
        // Taking groups from the file makes the chosen group an optional default. Without them a
        // group must be picked, the empty choice is disallowed, and the label switches to GROUP.
        groups.setRequired(!groupsFromFile);
        groups.setAllowEmpty(groupsFromFile);
        groups.setOptions(groups.getOptions());
        groups.setLabel(groupsFromFile ? SystemKeys.Imports.DEFAULT_GROUP : SystemKeys.Imports.GROUP);
    }
}
