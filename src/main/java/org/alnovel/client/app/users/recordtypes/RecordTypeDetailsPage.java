/*
 * Shows and edits one record type. The form is chosen from the runtime class of the loaded DTO.
 * Once the record type is persistent, tabs for its custom fields and its sections are added, and
 * both share the page's RecordTypeData. Loading and saving go through RecordTypeRpcService via
 * getService. For a new record, the nature comes from the required "nature" page parameter.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.app.users.recordfields.RecordCustomFieldsTab;
import org.alnovel.client.app.users.recordsections.RecordSectionsTab;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.UserRecordTypeDTO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordTypeRpcService;
import org.alnovel.utils.Submodule;

public class RecordTypeDetailsPage
        extends
        DetailsPage<RecordTypeDTO, RecordTypeData, RecordTypeNature> {

    /**
     * Static, so one value is shared by every instance; RecordSectionsTab sets it to true after a
     * section is moved. This class neither reads nor resets it.
     */
    public static boolean reloadFieldsTab = false;

    private RecordTypeRpcService recordTypeService = RecordTypeRpcService
            .get();

    @Override
    public Submodule requiredTranslation() {
        // Combines the translation submodules for fields, record types, record fields, record
        // sections and users, so the messages used by the form and both tabs are available.
        return Submodules.aggregate(SystemSubmodule.FIELDS,
                UsersSubmodule.RECORD_TYPES, UsersSubmodule.RECORD_FIELDS,
                UsersSubmodule.RECORD_SECTIONS, UsersSubmodule.USERS);
    }

    @Override
    protected RecordTypeNature getDataParamsForNew() {
        // The nature of a new record type is read from the page parameters as a RecordTypeNature
        // constant.
        return parameters.getRequiredEnum("nature", RecordTypeNature.class);
    }

    @Override
    protected CRUDRpcService<RecordTypeDTO, RecordTypeData, RecordTypeNature> getService() {
        return recordTypeService;
    }

    @Override
    protected void initialize() {
        RecordTypeDTO recordType = data.getDto();

        // Initialize the form
        RecordTypeForm form;
        // A UserRecordTypeDTO gets the user form; every other DTO class falls through to the
        // system form.
        if (recordType instanceof UserRecordTypeDTO) {
            form = new UserRecordTypeForm(data);
        } else {
            form = new SystemRecordTypeForm(data);
        }

        initForm(form);

        // Tabs appear only for a saved record type, because the sections tab looks its sections up
        // by the DTO's id.
        if (recordType.isPersistent()) {
            // Tabs
            addTab(message(UsersKeys.RecordTypes.FIELDS), new RecordCustomFieldsTab(data));
            addTab(message(UsersKeys.RecordTypes.SECTIONS), new RecordSectionsTab(data));
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.RecordTypes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.RecordTypes.HEADING_NEW);
    }

}
