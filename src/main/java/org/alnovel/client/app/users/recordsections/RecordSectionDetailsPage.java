/*
 * Shows and edits one section of a record type, giving the base details page the section service
 * and, for a new section, the parent record type. initialize builds a form over the loaded data
 * with a required name and an optional description, and hands it to the base page. New and saved
 * sections share one heading.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordSectionRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details of a section of a record type, new (with the "recordTypeId" parameter) or saved (with "id"): its name and
 * description
 */
public class RecordSectionDetailsPage extends DetailsPage<RecordSectionDTO, RecordSectionData, RecordTypeVO> {

    /**
     * The same service serves loading and saving through getService.
     */
    private RecordSectionRpcService recordSectionService = RecordSectionRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(GeneralSubmodule.UI, UsersSubmodule.RECORD_TYPES);
    }

    @Override
    protected RecordTypeVO getDataParamsForNew() {
        // The new section's parent record type is identified only by the id read as a long from
        // the "recordTypeId" parameter; no other record type field is set.
        return new RecordTypeVO(parameters.getRequiredLong("recordTypeId"));
    }

    @Override
    protected CRUDRpcService<RecordSectionDTO, RecordSectionData, RecordTypeVO> getService() {
        return recordSectionService;
    }

    @Override
    protected void initialize() {
        // The form is built over the data field, so initialize relies on the base page having set
        // data before it runs.
        final DTOForm<RecordSectionDTO, RecordSectionData> form = new DTOForm<>(data);
        final TextField name = form.bind(RecordSectionDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        // Name must be filled, while the description bound below may stay empty.
        name.setRequired(true);
        form.add(name);
        form.add(form.bind(RecordSectionDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION))));
        // Hands the finished form to the base page.
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.RecordTypes.SECTIONS);
    }

    @Override
    protected String resolveHeadingForNew() {
        // A new section shows the same heading as a saved one.
        return resolveHeadingForDetails();
    }
}
