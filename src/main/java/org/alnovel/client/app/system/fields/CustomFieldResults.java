/*
 * Table of custom fields showing name, internal name and type. Selecting a row navigates to the
 * details anchor given by the creator, passing the field's id.
 */
package org.alnovel.client.app.system.fields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Custom fields by name, internal name and type, a row opening the field's details page
 */
public class CustomFieldResults extends DataTableWithRemove<CustomFieldVO> {

    public CustomFieldResults(final PageAnchor<?> detailsAnchor) {
        // Selecting a row navigates to the history token this listener resolves.
        setRecordSelectedListener(new NavigateOnRecordSelected<CustomFieldVO>() {
            @Override
            protected String resolveHistoryToken(final CustomFieldVO field) {
                // The token is the details anchor with the row's field id as its id parameter.
                return Pages.token(detailsAnchor, "id", field.getId());
            }
        });
        addColumn(new PropertyColumn<CustomFieldVO>(GeneralKeys.Ui.NAME, CustomFieldVO.NAME));
        addColumn(new PropertyColumn<CustomFieldVO>(GeneralKeys.Ui.INTERNAL_NAME, CustomFieldVO.INTERNAL_NAME));
        addColumn(new PropertyColumn<CustomFieldVO>(SystemKeys.Fields.TYPE, CustomFieldVO.TYPE));
    }
}
