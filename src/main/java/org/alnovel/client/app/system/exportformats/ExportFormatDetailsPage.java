/*
 * Shows one export format's details page, both for creating a format and for viewing or editing
 * one. It goes through the export format RPC service for the CRUD calls and builds an
 * ExportFormatForm from the loaded data.
 */
package org.alnovel.client.app.system.exportformats;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.exportformats.ExportFormatData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ExportFormatRpcService;
import org.alnovel.utils.Submodule;

public class ExportFormatDetailsPage extends DetailsPage<ExportFormatDTO, ExportFormatData, Void> {
    private ExportFormatRpcService exportFormatService = ExportFormatRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.EXPORT_FORMATS;
    }

    @Override
    protected Void getDataParamsForNew() {
        // Creating an export format needs no extra parameters, which matches the Void parameter
        // type.
        return null;
    }

    @Override
    protected CRUDRpcService<ExportFormatDTO, ExportFormatData, Void> getService() {
        return exportFormatService;
    }

    @Override
    protected void initialize() {
        // The form is built from the inherited data object, so that object's built-in flag decides
        // which fields can be edited.
        ExportFormatForm form = new ExportFormatForm(data);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.ExportFormats.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.ExportFormats.HEADING_NEW);
    }

}
