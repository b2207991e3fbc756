package org.alnovel.client.app.users.records;

import java.util.Set;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details of a record: the custom fields of its type, new (with the "recordTypeId" parameter, and "userId" for another
 * user's record) or saved (with "id"). A record of a single form type is the one that the type has, if any. Through the
 * VIEW anchor a saved record is only shown. A record belongs under the menu of the search of its type: the system
 * records, the logged user's own records, or the records of another user.
 */
public class RecordDetailsPage extends DetailsPage<RecordDTO, RecordData, RecordDataParams> {

    /**
     * Returns the menu token of a record of the given type, owned by the given user, or a system
     * record without a user
     */
    public static String resolveMenuToken(final RecordTypeVO type, final UserVO user) {
        final Parameters parameters = new Parameters("recordTypeId", type.getId());
        if (user == null) {
            return Pages.token(RecordsPageAnchor.SYSTEM_SEARCH, parameters);
        } else if (user.getId() != null && user.getId().equals(LoggedUser.getUserId())) {
            return Pages.token(RecordsPageAnchor.MY_SEARCH, parameters);
        }
        return Pages.token(RecordsPageAnchor.USER_SEARCH, parameters.add("userId", user.getId()));
    }

    private RecordRpcService recordService = RecordRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(GeneralSubmodule.UI, SystemSubmodule.FIELDS, UsersSubmodule.RECORDS, UsersSubmodule.RECORD_TYPES);
    }

    @Override
    protected RecordDataParams getDataParamsForNew() {
        final RecordDataParams params = new RecordDataParams();
        params.setRecordType(new RecordTypeVO(parameters.getRequiredLong("recordTypeId")));
        params.setUser(UsersHelper.getLocator(parameters.getLong("userId")));
        return params;
    }

    @Override
    protected CRUDRpcService<RecordDTO, RecordData, RecordDataParams> getService() {
        return recordService;
    }

    @Override
    protected void initialize() {
        final RecordDTO record = getModel();
        setHeading(record.getType().getName());
        setMenuToken(resolveMenuToken(record.getType(), record instanceof UserRecordDTO ? ((UserRecordDTO) record).getUser() : null));

        // Each field of the type that the user sees, edited when he may edit it
        final DTOForm<RecordDTO, RecordData> form = new DTOForm<>(data);
        final Set<Long> editableFieldIds = data.getEditableFieldIds();
        WebCustomFieldHelper.createEditors(data.getFields(), record).forEach((field, editor) -> {
            editor.setReadOnly(editableFieldIds == null || !editableFieldIds.contains(field.getId()));
            form.add(editor);
        });
        initForm(form);
        if (isViewOnly() && data.isEditable()) {
            final ActionButton edit = new ActionButton(message(GeneralKeys.Ui.EDIT));
            edit.addClickHandler(event -> Navigation.push(RecordsPageAnchor.DETAILS, "id", record.getId()));
            form.addAction(edit);
        }
    }

    @Override
    protected boolean isEditable() {
        return super.isEditable() && !isViewOnly();
    }

    private boolean isViewOnly() {
        return getPageAnchor() == RecordsPageAnchor.VIEW && getModel().isPersistent();
    }
}
