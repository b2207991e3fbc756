/*
 * Table of export formats showing name and content type; picking a row navigates to that format's
 * details page by id. Both columns share one style resolver keyed on the ENABLED property, and
 * each row's remove control follows the rules below.
 */
package org.alnovel.client.app.system.exportformats;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.exportformats.ExportFormatVO;

public class ExportFormatResults extends DataTableWithRemove<ExportFormatVO> {
    public ExportFormatResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<ExportFormatVO>() {
            @Override
            protected String resolveHistoryToken(ExportFormatVO record) {
                // Builds a DETAILS history token that carries the record id under the "id"
                // parameter.
                return Pages.token(ExportFormatPageAnchor.DETAILS, "id", record.getId());
            }
        });
        DisabledPropertyStyleNameResolver<ExportFormatVO> styleNameResolver = new DisabledPropertyStyleNameResolver<ExportFormatVO>(ExportFormatVO.ENABLED, true);

        PropertyColumn<ExportFormatVO> name = new PropertyColumn<ExportFormatVO>(GeneralKeys.Ui.NAME, ExportFormatVO.NAME);
        name.setStyleNameResolver(styleNameResolver);
        addColumn(name);

        PropertyColumn<ExportFormatVO> contentType = new PropertyColumn<ExportFormatVO>(SystemKeys.ExportFormats.CONTENT_TYPE, ExportFormatVO.CONTENT_TYPE);
        contentType.setStyleNameResolver(styleNameResolver);
        addColumn(contentType);
    }

    @Override
    protected boolean isRemoveVisible(ExportFormatVO vo, int index, boolean last) {
        // A format whose internal name matches a built-in format is never removable. Otherwise a
        // global format is removable only by a global admin, and any other format is removable.
        // For example, a custom global row shows remove for a global admin and hides it for anyone
        // else.
        if (BuiltInExportFormat.getByInternalName(vo.getInternalName()) != null) {
            return false;
        }
        if (vo.isGlobal()) {
            return LoggedUser.isGlobalAdmin();
        }
        return true;
    }
}
